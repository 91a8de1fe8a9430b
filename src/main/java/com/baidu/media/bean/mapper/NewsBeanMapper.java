/*
 * Converts news items, news details and news search results into MediaBean and MediaList models
 * tagged with source type 2. Single-item converters fill one bean each, and the list methods run
 * them over their input. The plain news list also records paging numbers based on a page size of
 * 20.
 */
package com.baidu.media.bean.mapper;

import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.bean.dto.NewsBean;
import com.baidu.media.bean.dto.NewsDetailBean;
import com.baidu.media.bean.dto.NewsSearchBean;
import com.baidu.media.util.BeanExtras;
import com.baidu.media.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class NewsBeanMapper {

    /**
     * Null input gives null. The subtitle is used as the artist line, and the album name is always
     * the fixed news label.
     */
    public static MediaBean transform(NewsBean newsBean) {
        if (newsBean == null) {
            return null;
        }
        MediaBean mediaBean = new MediaBean();

        mediaBean.setFromType(2);
        mediaBean.setUpdateTime(System.currentTimeMillis());

        mediaBean.setId(newsBean.getId());
        mediaBean.setTitle(newsBean.getTitle());
        mediaBean.setArtist(newsBean.getSubtitle());
        mediaBean.setPlayUrl(newsBean.getUrl());
        mediaBean.setCover(newsBean.getCoverUrl());
        mediaBean.setLike(newsBean.getFavorite() == 1);

        // Parses the duration as an integer without scaling. A non-numeric value is logged and
        // leaves the default duration.
        try {
            mediaBean.setDuration(Integer.valueOf(newsBean.getDuration()));
        } catch (Exception e) {
            Logger.logException(e);
        }

        mediaBean.setAlbumName("新闻");

        return mediaBean;
    }

    /**
     * Works like the plain news converter, but it also stores the message id extra and sets no
     * album name.
     */
    public static MediaBean transform(NewsDetailBean newsDetailBean) {

        if (newsDetailBean == null) {
            return null;
        }

        MediaBean mediaBean = new MediaBean();

        mediaBean.setFromType(2);
        mediaBean.setUpdateTime(System.currentTimeMillis());

        mediaBean.setId(newsDetailBean.getId());
        mediaBean.setTitle(newsDetailBean.getTitle());
        mediaBean.setArtist(newsDetailBean.getSubtitle());
        mediaBean.setPlayUrl(newsDetailBean.getUrl());
        mediaBean.setCover(newsDetailBean.getCoverUrl());
        mediaBean.setLike(newsDetailBean.getFavorite() == 1);
        BeanExtras.putExtra(mediaBean, "message_id", newsDetailBean.getMessageId());

        try {
            mediaBean.setDuration(Integer.valueOf(newsDetailBean.getDuration()));
        } catch (Exception e) {
            Logger.logException(e);
        }

        return mediaBean;
    }

    /**
     * This private helper serves the search list overload: the summary becomes the title and the
     * source site becomes the artist.
     */
    private static MediaBean transform(NewsSearchBean searchBean) {
        MediaBean mediaBean = new MediaBean();

        mediaBean.setFromType(2);
        mediaBean.setUpdateTime(System.currentTimeMillis());

        mediaBean.setId(searchBean.getId());
        mediaBean.setTitle(searchBean.getSummary());
        mediaBean.setArtist(searchBean.getSite());
        mediaBean.setPlayUrl(searchBean.getUrl());
        BeanExtras.putExtra(mediaBean, "message_id", searchBean.getMessageId());

        return mediaBean;
    }

    public static MediaList transform(MediaPlayListType playListType, List<NewsSearchBean> newsSearchBeanList) {
        MediaList mediaList = new MediaList();
        List<MediaBean> mediaBeanList = new ArrayList<>();
        for (NewsSearchBean newsSearchBean : newsSearchBeanList) {
            MediaBean mediaBean = transform(newsSearchBean);
            if (mediaBean != null) {
                mediaBeanList.add(mediaBean);
            }
        }

        mediaList.setList(mediaBeanList);
        mediaList.setPlayListType(playListType);
        return mediaList;
    }

    /**
     * Null or empty input returns a list with neither type nor items set.
     */
    public static MediaList transform(List<NewsBean> newsBeanList) {
        MediaList mediaList = new MediaList();
        if (newsBeanList == null || newsBeanList.size() <= 0) {
            return mediaList;
        }

        List<MediaBean> mediaBeanList = new ArrayList<>();
        for (NewsBean newsBean : newsBeanList) {
            MediaBean mediaBean = transform(newsBean);
            if (mediaBean != null) {
                mediaBeanList.add(mediaBean);
            }
        }

        mediaList.setPerPageSize(20);
        mediaList.setPlayListType(MediaPlayListType.NEWS);
        // Integer division counts only whole pages of 20, so 45 items give 2 and 19 items give 0.
        mediaList.setThisPage(newsBeanList.size() / 20);
        mediaList.setList(mediaBeanList);

        return mediaList;
    }
}
