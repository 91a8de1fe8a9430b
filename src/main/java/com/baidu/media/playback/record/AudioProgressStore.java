package com.baidu.media.playback.record;

import com.baidu.media.base.SimpleOnPlayInfoCallback;
import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.player.PlayCallbackRegistry;
import com.baidu.media.player.PlayStateManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Where each audio album was left (its breakpoint), so it resumes there: while an audio album
 * plays, every change of program records the program's offset in the album, its index in the
 * loaded page, the page and the page size.
 */
public class AudioProgressStore {
    public static final int DEFAULT_PAGE_SIZE = 20;
    private static AudioProgressStore instance;

    private final Map<String, int[]> progress = new HashMap<>();

    public static synchronized AudioProgressStore getInstance() {
        if (instance == null) {
            instance = new AudioProgressStore();
            PlayCallbackRegistry.getInstance().register(new SimpleOnPlayInfoCallback() {
                @Override
                public void onPlayBeanChanged(int index, MediaBean bean) {
                    MediaList list = PlayStateManager.getInstance().getPlayList();
                    if (bean != null && index >= 0
                            && MediaPlayListType.isAudio(PlayStateManager.getInstance().getPlayListType())) {
                        instance.record(list, index);
                    }
                }
            });
        }
        return instance;
    }

    synchronized void record(MediaList list, int index) {
        if (list.getAlbumId() == null) {
            return;
        }
        int page = Math.max(1, list.getThisPage());
        int pageSize = list.getPerPageSize() > 0 ? list.getPerPageSize() : DEFAULT_PAGE_SIZE;
        progress.put(list.getAlbumId(), new int[]{(page - 1) * pageSize + index, index, page, pageSize});
    }

    /**
     * @return offset in the album, index in the page, page (from 1) and page size; for an album
     * never played: 0, 0, 1 and {@link #DEFAULT_PAGE_SIZE}
     */
    public synchronized int[] getProgress(String albumId) {
        int[] saved = progress.get(albumId);
        return saved == null ? new int[]{0, 0, 1, DEFAULT_PAGE_SIZE} : saved.clone();
    }
}
