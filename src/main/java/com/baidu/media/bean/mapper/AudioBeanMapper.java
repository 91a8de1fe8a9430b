/*
 * Builds the shared MediaBean and MediaList play models from audio program, album, search and
 * radio data, tagging every bean it creates with source type 1. It also maps audio beans or lists
 * back into album list entries. Single-item converters fill one MediaBean each, and the list
 * overloads run them over their input and attach the play list type. Beans are stamped with the
 * current time on creation, and a program detail supplies both the like flag and the subscribe
 * flag from one subscription value.
 */
package com.baidu.media.bean.mapper;

import android.text.TextUtils;

import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.bean.dto.AudioAlbumList;
import com.baidu.media.bean.dto.AudioProgramDetail;
import com.baidu.media.bean.dto.AudioProgramList;
import com.baidu.media.bean.dto.AudioSearchBean;
import com.baidu.media.bean.search.RadioEntity;
import com.baidu.media.util.BeanExtras;
import com.baidu.media.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class AudioBeanMapper {
    /**
     * Returns null for null input. Title, artist and duration are left unset. Only album, id, play
     * URL, cover and the two flags are filled, and the flags come from isSubscribe, where 1 means
     * true and any other value false.
     */
    public static MediaBean transform(AudioProgramDetail audioProgramDetail) {
        if (audioProgramDetail == null) {
            return null;
        }

        MediaBean mediaBean = new MediaBean();

        mediaBean.setFromType(1);
        mediaBean.setUpdateTime(System.currentTimeMillis());

        mediaBean.setAlbumId(audioProgramDetail.getAlbumId());
        mediaBean.setAlbumName(audioProgramDetail.getAlbumName());

        mediaBean.setId(audioProgramDetail.getId());
        mediaBean.setPlayUrl(audioProgramDetail.getUrl());
        mediaBean.setCover(audioProgramDetail.getCoverUrl());
        mediaBean.setLike(audioProgramDetail.getIsSubscribe() == 1);
        mediaBean.setSubscribe(audioProgramDetail.getIsSubscribe() == 1);

        return mediaBean;
    }

    /**
     * 转换从 {@link AudioProgramList.ListBean}
     */
    private static MediaBean transform(AudioProgramList.ListBean listsBean) {
        // Only the paged list overload below calls this helper. No play URL is copied, so these
        // beans carry metadata and a title only.
        if (listsBean == null) {
            return null;
        }

        MediaBean mediaBean = new MediaBean();

        mediaBean.setFromType(1);
        mediaBean.setUpdateTime(System.currentTimeMillis());

        mediaBean.setAlbumName(listsBean.getAlbum());
        mediaBean.setAlbumId(listsBean.getAlbumId());

        mediaBean.setId(listsBean.getId());
        mediaBean.setArtist(listsBean.getArtist());
        mediaBean.setCover(listsBean.getCoverUrl());

        mediaBean.setCategoryName(listsBean.getCategory());
        mediaBean.setDuration(listsBean.getDuration());
        mediaBean.setTitle(listsBean.getName());

        try {
            // The raw duration set just above stays in place if this scaled assignment throws.
            // Otherwise it is replaced by the value times 1000, so 95 becomes 95000.
            mediaBean.setDuration(listsBean.getDuration() * 1000);
        } catch (Exception e) {
            Logger.logException(e);
        }

        return mediaBean;
    }

    /**
     * There is no null check, so a null search bean throws.
     */
    public static MediaBean transform(AudioSearchBean searchBean) {

        MediaBean mediaBean = new MediaBean();

        mediaBean.setFromType(1);
        mediaBean.setUpdateTime(System.currentTimeMillis());

        mediaBean.setId(searchBean.getId());
        mediaBean.setTitle(searchBean.getName());
        mediaBean.setArtist(searchBean.getArtist());

        mediaBean.setPlayUrl(searchBean.getUrl());
        mediaBean.setAlbumId(searchBean.getAlbumId());
        mediaBean.setCover(searchBean.getCoverUrl());
        mediaBean.setAlbumName(searchBean.getAlbum());

        // Stores the search message id as an extra keyed message_id, alongside the regular fields.
        BeanExtras.putExtra(mediaBean, "message_id", searchBean.getMessageId());

        return mediaBean;
    }

    /**
     * Combines two sources. Identity, play URL, cover and the subscription flags come from the
     * program detail, while title, artist and duration come from the radio entity. Neither
     * argument is null-checked.
     */
    public static MediaBean transform(RadioEntity audioSearchBean, AudioProgramDetail audioProgramDetail) {
        MediaBean mediaBean = new MediaBean();

        mediaBean.setFromType(1);
        mediaBean.setUpdateTime(System.currentTimeMillis());

        mediaBean.setId(audioProgramDetail.getId());
        mediaBean.setTitle(audioSearchBean.getName());
        mediaBean.setArtist(audioSearchBean.getArtist());

        mediaBean.setPlayUrl(audioProgramDetail.getUrl());
        mediaBean.setCover(audioProgramDetail.getCoverUrl());
        mediaBean.setSubscribe(audioProgramDetail.getIsSubscribe() == 1);
        mediaBean.setLike(audioProgramDetail.getIsSubscribe() == 1);
        try {
            // Scales the radio duration by 1000, so 180 becomes 180000. On an exception the bean
            // keeps its default duration.
            mediaBean.setDuration(audioSearchBean.getDuration() * 1000);
        } catch (Exception e) {
            Logger.logException(e);
        }

        return mediaBean;
    }

    /**
     * Wraps one search result into a single-item list and copies its album id onto the list.
     */
    public static MediaList transform(MediaPlayListType playListType, AudioSearchBean audioSearchBean) {
        MediaList mediaList = new MediaList();
        List<MediaBean> mediaBeanList = new ArrayList<>();
        mediaBeanList.add(transform(audioSearchBean));
        mediaList.setPlayListType(playListType);
        mediaList.setList(mediaBeanList);
        mediaList.setAlbumId(audioSearchBean.getAlbumId());
        return mediaList;
    }

    public static MediaList transform(MediaPlayListType playListType, RadioEntity audioSearchBean,
                                      AudioProgramDetail audioProgramDetail) {
        MediaList mediaList = new MediaList();
        List<MediaBean> mediaBeanList = new ArrayList<>();
        MediaBean medBean = transform(audioSearchBean, audioProgramDetail);
        medBean.setLike(audioProgramDetail.getIsSubscribe() == 1);
        medBean.setSubscribe(audioProgramDetail.getIsSubscribe() == 1);
        mediaBeanList.add(medBean);
        mediaList.setPlayListType(playListType);
        mediaList.setList(mediaBeanList);
        return mediaList;
    }

    public static MediaList transform(MediaPlayListType playListType, List<AudioSearchBean> audioSearchBeanList) {
        MediaList mediaList = new MediaList();
        List<MediaBean> mediaBeanList = new ArrayList<>();

        for (AudioSearchBean searchBean : audioSearchBeanList) {
            MediaBean medBean = transform(searchBean);
            if (medBean != null) {
                mediaBeanList.add(medBean);
            }
        }

        mediaList.setList(mediaBeanList);
        mediaList.setPlayListType(playListType);

        return mediaList;
    }

    /**
     * 详细分页列表信息
     *
     * @param list        服务器返回的分页列表
     * @param page        当前页码，用来计算集数
     * @param mediaSource 列表内容的来源
     * @return MediaList
     */
    public static MediaList transform(List<AudioProgramList.ListBean> list, int page, MediaPlayListType mediaSource) {
        // A null page yields null rather than an empty list, unlike the other list overloads here.
        if (list == null) {
            return null;
        }

        MediaList mediaList = new MediaList();
        List<MediaBean> mediaBeanList = new ArrayList<>();

        for (AudioProgramList.ListBean listsBean : list) {
            MediaBean medBean = transform(listsBean);
            if (medBean != null) {
                // Episode numbers assume 20 items per page and a 1-based page number. For example,
                // on page 3 the first kept item gets (3 - 1) * 20 + 0 + 1 = 41 and the next gets
                // 42. The offset counts beans already added, so a null entry does not consume a
                // number.
                if (medBean.getEpisode() < 1) {
                    // 服务器没有返回集数信息，需要本地计算。
                    medBean.setEpisode((page - 1) * 20 + mediaBeanList.size() + 1);
                }
                mediaBeanList.add(medBean);
            }
        }
        mediaList.setList(mediaBeanList);
        mediaList.setPlayListType(mediaSource);
        return mediaList;
    }

    public static AudioAlbumList.ListBean transform(MediaBean mediaBean) {
        // Only beans from the audio source (type 1) map to an album entry. Music or news beans and
        // null input give null.
        if (mediaBean == null || mediaBean.getFromType() != 1) {
            return null;
        }

        AudioAlbumList.ListBean listsBean = new AudioAlbumList.ListBean();
        if (mediaBean != null) {
            // An empty cover is not copied, so the entry keeps whatever cover a new ListBean
            // starts with.
            if (!TextUtils.isEmpty(mediaBean.getCover())) {
                listsBean.setCoverUrl(mediaBean.getCover());
            }

            listsBean.setAlbumId(mediaBean.getAlbumId());
            Logger.log("AudioAlbumList transform getAlbumName==" + mediaBean.getAlbumName());
            listsBean.setName(mediaBean.getAlbumName());
        }

        return listsBean;
    }

    /**
     * Never returns null: a null list or a null item list gives a blank entry. The list's own
     * cover wins, then the first item's cover is used, and an empty item list leaves the cover
     * unset.
     */
    public static AudioAlbumList.ListBean transform(MediaList mediaList) {
        AudioAlbumList.ListBean resultBean = new AudioAlbumList.ListBean();
        if (mediaList == null || mediaList.getList() == null) {
            return resultBean;
        }

        if (!TextUtils.isEmpty(mediaList.getCoverUrl()))
            resultBean.setCoverUrl(mediaList.getCoverUrl());
        else if (mediaList.getList().size() > 0)
            resultBean.setCoverUrl(mediaList.getList().get(0).getCover());

        resultBean.setAlbumId(mediaList.getAlbumId());
        resultBean.setName(mediaList.getAlbumName());

        return resultBean;
    }
}
