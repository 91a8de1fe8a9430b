package com.baidu.car.radio.page.main;

import com.baidu.media.base.Result;

import java.util.List;

/**
 * Loads the tiles of a list page; called on a background thread by {@link MediaListPresenter}.
 */
public interface MediaItemProvider {
    Result<List<MediaEntry>> loadItems();
}
