package com.baidu.media.data.loader;

import com.baidu.media.bean.LoadMoreResultBean;
import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.player.PlayStateManager;

/**
 * Loads more of the list being played, at its start or its end, and adds it to the play list
 * (the item being played stays the current one). Blocking; runs off the main thread.
 */
public class PlayListLoader {
    private static final PlayListLoader INSTANCE = new PlayListLoader();

    private final AudioPageLoader pages = new AudioPageLoader();

    public static PlayListLoader getInstance() {
        return INSTANCE;
    }

    /**
     * @param atStart true at the start of the list (the page before), false at its end
     * @param current the item being played
     */
    public LoadMoreResultBean loadMore(boolean atStart, MediaBean current) {
        PlayStateManager state = PlayStateManager.getInstance();
        MediaList list = state.getPlayList();
        int pageSize = list.getPerPageSize() > 0 ? list.getPerPageSize() : AudioPageLoader.DEFAULT_PAGE_SIZE;
        int page = atStart ? pageOf(list, pageSize) : Math.max(1, list.getThisPage());
        LoadMoreResultBean result = pages.load(state.getPlayListType(), list.getAlbumId(), page,
                pageSize, list.isLastPage(), atStart);
        if (result.isSuccess()) {
            state.addToPlayList(result.getList(), atStart);
        }
        return result;
    }

    /** The page of the list's first item, by its episode number. */
    private static int pageOf(MediaList list, int pageSize) {
        if (list.getList().isEmpty()) {
            return 1;
        }
        int episode = Math.max(1, list.getList().get(0).getEpisode());
        return (episode - 1) / pageSize + 1;
    }
}
