package com.baidu.media.data.loader;

import com.baidu.media.bean.LoadMoreResultBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads more of a source list (an audio album shown before it plays), at its start or its end.
 * It remembers, per album, the first and last page loaded. Blocking; runs off the main thread.
 */
public class SourceListLoader {
    private static final SourceListLoader INSTANCE = new SourceListLoader();

    private final AudioPageLoader pages = new AudioPageLoader();
    /** Per album: first page, last page, whether the last page is the album's last. */
    private final Map<String, int[]> loaded = new HashMap<>();

    public static SourceListLoader getInstance() {
        return INSTANCE;
    }

    /** Records the page a source list shows when it is (re)loaded. */
    public synchronized void onListShown(MediaList list) {
        if (list != null && list.getAlbumId() != null) {
            int page = Math.max(1, list.getThisPage());
            loaded.put(list.getAlbumId(), new int[]{page, page, list.isLastPage() ? 1 : 0});
        }
    }

    /**
     * @param atStart true at the start of the list (the page before), false at its end
     */
    public LoadMoreResultBean loadMore(boolean atStart, MediaPlayListType type, String albumId) {
        int[] range;
        synchronized (this) {
            range = loaded.get(albumId);
        }
        if (range == null) {
            range = new int[]{1, 1, 0};
        }
        LoadMoreResultBean result = pages.load(type, albumId, atStart ? range[0] : range[1], 0,
                range[2] == 1, atStart);
        if (result.isSuccess()) {
            MediaList list = result.getList();
            synchronized (this) {
                int[] current = loaded.get(albumId);
                if (current != null && current != range) {
                    return result;
                }
                if (atStart) {
                    range[0] = list.getThisPage();
                } else {
                    range[1] = list.getThisPage();
                    range[2] = list.isLastPage() ? 1 : 0;
                }
                loaded.put(albumId, range);
            }
        }
        return result;
    }
}
