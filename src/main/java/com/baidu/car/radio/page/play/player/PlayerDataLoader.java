package com.baidu.car.radio.page.play.player;

import com.baidu.media.base.Result;
import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;

import java.util.List;

/**
 * How the player and source-list pages load one kind of list (an album, the daily songs, news,
 * an audio album...) and one item's details, and turn them into the player's beans. Loading is
 * called off the main thread; {@link #load(String, String)} does the whole list step.
 *
 * @param <L> an item of the loaded list
 * @param <D> an item's details
 */
public interface PlayerDataLoader<L, D> {
    Result<List<L>> loadList(String id);

    Result<D> loadDetail(String id);

    MediaList toMediaList(List<L> list);

    MediaBean toMediaBean(D detail);

    /**
     * Loads the list and turns it into the player's list, named by the title when the list has
     * no name of its own. A failed load keeps its error; an empty list fails with
     * {@link #ERROR_EMPTY_LIST}.
     */
    default Result<MediaList> load(String title, String id) {
        Result<List<L>> loaded = loadList(id);
        Result<MediaList> result = new Result<MediaList>().merge(loaded);
        if (!loaded.isSucceed()) {
            return result;
        }
        MediaList mediaList = loaded.getData() == null ? null : toMediaList(loaded.getData());
        if (mediaList == null || mediaList.getList().isEmpty()) {
            return result.setSucceed(false).setErrorCode(ERROR_EMPTY_LIST).setErrorMsg("列表暂无内容");
        }
        if (mediaList.getAlbumName() == null) {
            mediaList.setAlbumName(title);
        }
        return result.setData(mediaList);
    }

    int ERROR_EMPTY_LIST = 6002;
}
