package com.baidu.media.playback.request;

import com.baidu.media.base.Result;
import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaFromType;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.bean.dto.AudioProgramDetail;
import com.baidu.media.bean.dto.MusicBean;
import com.baidu.media.bean.dto.NewsDetailBean;
import com.baidu.media.bean.mapper.AudioBeanMapper;
import com.baidu.media.bean.mapper.MusicBeanMapper;
import com.baidu.media.bean.mapper.NewsBeanMapper;
import com.baidu.media.repository.album.AlbumRepositoryImpl;
import com.baidu.media.repository.news.NewsRepositoryImpl;
import com.baidu.media.repository.recent.RecentRepositoryImpl;

/**
 * Completes a player item with what its details hold (play URL, cover, quality, lyric id),
 * blocking, off the main thread.
 */
public final class MediaPlayHelper {
    public static final int OK = 0;
    /** The item's source has no details to fetch. */
    public static final int ERROR_NO_SOURCE = 1;
    /** Fetching the details failed. */
    public static final int ERROR_REQUEST = 2;

    private MediaPlayHelper() {
    }

    /**
     * @param force fetch even when the item already has its play URL
     * @return {@link #OK} when the item is complete
     */
    public static int requestMediaInfo(MediaBean bean, MediaPlayListType listType, boolean force) {
        if (bean == null) {
            return ERROR_NO_SOURCE;
        }
        if (!force && bean.getPlayUrl() != null && bean.getCover() != null) {
            return OK;
        }
        int fromType = bean.getFromType() != MediaFromType.DEFAULT_UNKNOWN
                ? bean.getFromType() : listType == null ? MediaFromType.DEFAULT_UNKNOWN : listType.getFromType();
        MediaBean detail;
        if (fromType == MediaFromType.MUSIC) {
            Result<MusicBean> result = RecentRepositoryImpl.songDetail(bean.getId());
            detail = result.isSucceed() ? MusicBeanMapper.transform(result.getData()) : null;
        } else if (fromType == MediaFromType.NEWS) {
            Result<NewsDetailBean> result = new NewsRepositoryImpl().getNewsDetail(bean.getId());
            detail = result.isSucceed() ? NewsBeanMapper.transform(result.getData()) : null;
        } else if (fromType == MediaFromType.AUDIO) {
            Result<AudioProgramDetail> result = new AlbumRepositoryImpl().getProgramDetail(
                    bean.getId(), bean.getAlbumId(), String.valueOf(bean.getEpisode()));
            detail = result.isSucceed() ? AudioBeanMapper.transform(result.getData()) : null;
        } else {
            return ERROR_NO_SOURCE;
        }
        if (detail == null) {
            return ERROR_REQUEST;
        }
        bean.merge(detail);
        return OK;
    }
}
