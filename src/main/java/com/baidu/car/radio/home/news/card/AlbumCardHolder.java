/*
 * Shows an AlbumEntity as a card with its title, track count and a cover loaded by Glide. The
 * binding also receives the item and the shared PlaybackBindings.sourceKey observable.
 */
package com.baidu.car.radio.home.news.card;

import com.baidu.car.radio.adapter.binding.BaseMediaBinding;
import com.baidu.car.radio.databinding.PlayerControlBinding;
import com.baidu.car.radio.home.news.bean.AlbumEntity;
import com.baidu.car.radio.util.PlaybackBindings;
import com.bumptech.glide.Glide;

public class AlbumCardHolder extends BaseMediaBinding<PlayerControlBinding, AlbumEntity> {
    public AlbumCardHolder(PlayerControlBinding binding) {
        super(binding);
    }

    @Override
    protected boolean isDisabled() {
        return false;
    }

    private void loadCover(String url) {
        Glide
                .with(getBinding().getRoot().getContext())
                .load(url)
                .into(getBinding().coverImage);
    }

    @Override
    protected void bindItem() {
        getBinding().setNewsItem(getData());
        getBinding().setTitleObservable(PlaybackBindings.sourceKey);
        getBinding().titleView.setText(getData().title);
        // Concatenation turns the int into text, so 12 tracks shows as "12". setText(int) would
        // instead treat the number as a resource id.
        getBinding().maskBlurView.setText(getData().trackCount + "");
        loadCover(getData().imageUrl);
    }
}
