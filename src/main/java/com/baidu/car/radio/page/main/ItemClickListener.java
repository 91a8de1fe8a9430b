package com.baidu.car.radio.page.main;

/**
 * Tap on a tile of a list driven by {@link MediaListPresenter}.
 */
public interface ItemClickListener {
    /**
     * @param focused whether the tapped view had focus (key or rotary navigation)
     */
    void onItemClick(int position, MediaEntry entry, boolean focused);
}
