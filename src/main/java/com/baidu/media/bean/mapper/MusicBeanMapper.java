/*
 * Converts music data from album, song, search, suggestion, chart, personal list and lyric
 * responses into the shared MediaBean, MediaList and MusicAlbumBean models, and maps a MediaBean
 * back to an album detail. Music beans are tagged with source type 0, set apart from audio (1) and
 * news (2) in the sibling mappers. Single-item converters build one object each. The list methods
 * loop over those converters, mostly skipping null results, and attach the play list type. The
 * MusicBean converter alone chooses among several play URLs, and it reads the saved high-quality
 * preference from HighQualityManager each time it runs.
 */
package com.baidu.media.bean.mapper;

import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.bean.dto.AlbumSongBean;
import com.baidu.media.bean.dto.MusicAlbumBean;
import com.baidu.media.bean.dto.MusicAlbumDetailBean;
import com.baidu.media.bean.dto.MusicBean;
import com.baidu.media.bean.dto.MusicLrc;
import com.baidu.media.bean.dto.MusicSearchBean;
import com.baidu.media.bean.dto.SearchSugBaseBean;
import com.baidu.media.bean.search.SugMusicEntity;
import com.baidu.media.bean.dto.qqmusic.LyricBean;
import com.baidu.media.bean.dto.qqmusic.favorite.SelfMusicListBean;
import com.baidu.media.bean.dto.qqmusic.home.TopListBean;
import com.baidu.media.bean.dto.qqmusic.home.TopListDetailBean;
import com.baidu.media.account.quality.HighQualityManager;
import com.baidu.media.util.BeanExtras;
import com.baidu.media.util.Logger;
import com.baidu.media.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MusicBeanMapper {
    private static final String TAG = "MusicBeanMapper";
    public static final String PIC_CORP = "?param=200x200";


    /**
     * Returns null for null input. No play URL or cover is set, so beans from album song lists
     * carry metadata only.
     */
    public static MediaBean transform(AlbumSongBean albumSongBean) {
        if (albumSongBean == null) {
            return null;
        }

        MediaBean mediaBean = new MediaBean();

        mediaBean.setFromType(0);
        mediaBean.setUpdateTime(System.currentTimeMillis());

        mediaBean.setId(albumSongBean.getId());
        mediaBean.setTitle(albumSongBean.getName());

        mediaBean.setArtist(albumSongBean.getArtistName());
        mediaBean.setAlbumName(albumSongBean.getAlbum());

        // The duration is multiplied by 1000, so 240 becomes 240000. If that throws, the error is
        // logged and the bean keeps its default duration.
        try {
            mediaBean.setDuration(albumSongBean.getDuration() * 1000);
        } catch (Exception e) {
            Logger.logException(e);
        }


        return mediaBean;
    }

    /**
     * Returns null for null input. The duration is copied without scaling, unlike the song and
     * MusicBean converters that multiply by 1000. The vip flag and the try-play state are carried
     * over as given.
     */
    public static MediaBean transform(MusicAlbumDetailBean musicAlbumDetailBean) {
        if (musicAlbumDetailBean == null) {
            return null;
        }

        MediaBean mediaBean = new MediaBean();

        mediaBean.setFromType(0);
        mediaBean.setUpdateTime(System.currentTimeMillis());

        mediaBean.setId(musicAlbumDetailBean.getId());
        mediaBean.setTitle(musicAlbumDetailBean.getTitle());

        mediaBean.setAlbumId(musicAlbumDetailBean.getAlbumId());
        mediaBean.setAlbumName(musicAlbumDetailBean.getAlbum());

        mediaBean.setArtist(musicAlbumDetailBean.getSinger());
        mediaBean.setDuration(musicAlbumDetailBean.getDuration());

        mediaBean.setVip(musicAlbumDetailBean.isVip());
        mediaBean.setTryPlayable(musicAlbumDetailBean.getTryPlayable());

        return mediaBean;
    }

    public static MediaList transformAlbumSongBeanList(MediaPlayListType mediaPlayListType, List<AlbumSongBean> albumSongBeanList) {
        MediaList mediaList = new MediaList();
        List<MediaBean> mediaBeanList = new ArrayList<>();
        // A null input list yields an empty item list. Elements are added without a null filter,
        // so a null element becomes a null entry.
        if (albumSongBeanList != null) {
            for (AlbumSongBean bean : albumSongBeanList) {
                mediaBeanList.add(transform(bean));
            }
        }

        mediaList.setList(mediaBeanList);
        mediaList.setPlayListType(mediaPlayListType);
        return mediaList;
    }

    /**
     * Returns null for null input. Builds a playable bean by choosing a URL in two stages, then
     * copies cover, favorite, play state, vip and album fields.
     */
    public static MediaBean transform(MusicBean musicBean) {
        if (musicBean == null) {
            return null;
        }
        MediaBean mediaBean = new MediaBean();

        mediaBean.setFromType(0);
        mediaBean.setUpdateTime(System.currentTimeMillis());

        mediaBean.setId(musicBean.getId());
        mediaBean.setLyricId(musicBean.getLyricId());
        mediaBean.setTitle(musicBean.getTitle());
        mediaBean.setArtist(musicBean.getArtist());

        // A non-empty normal URL means full playback: try-play is off and the URL is marked
        // cacheable. Otherwise the trial URL is used, try-play follows the source flag (1 means
        // true), and caching is off.
        if (StringUtils.isNotEmpty(musicBean.getUrl())) {
            Logger.log(TAG, "普通 play url==" + musicBean.getUrl());
            mediaBean.setPlayUrl(musicBean.getUrl());
            mediaBean.setTryPlayable(false);
            mediaBean.setIsPlayUrlCache(true);
        } else {
            Logger.log(TAG, "试听 play url==" + musicBean.getTryUrl());
            mediaBean.setPlayUrl(musicBean.getTryUrl());
            mediaBean.setTryPlayable(musicBean.getTryPlayable() == 1);
            mediaBean.setIsPlayUrlCache(false);
        }

        // Both quality flags are cleared first, so after the optional upgrade below at most one of
        // them is true.
        mediaBean.setHqSource(false);
        mediaBean.setSqSource(false);

        // With the saved high-quality preference on, a non-empty SQ URL takes priority over HQ and
        // replaces the URL chosen above. The try-play and cache flags from the first stage are
        // left unchanged. With the preference off, or with both URLs empty, the earlier URL stays.
        if (HighQualityManager.getInstance().isSavedEnabled()) {
            if (StringUtils.isNotEmpty(musicBean.getUrlSq())) {
                Logger.log(TAG, "SQ play url==" + musicBean.getUrlSq());
                mediaBean.setPlayUrl(musicBean.getUrlSq());
                mediaBean.setSqSource(true);
            } else if (StringUtils.isNotEmpty(musicBean.getUrlHq())) {
                Logger.log(TAG, "HQ play url==" + musicBean.getUrlHq());
                mediaBean.setPlayUrl(musicBean.getUrlHq());
                mediaBean.setHqSource(true);
            }
        }

        mediaBean.setCover(musicBean.getPic());
        mediaBean.setLike(musicBean.getFavorite() == 1);
        mediaBean.setPlayCode(musicBean.getPlayStateCode());
        // The play state message is kept as an unplayable_msg extra next to the numeric play state
        // code.
        BeanExtras.putExtra(mediaBean, "unplayable_msg", musicBean.getPlayStateMsg());
        mediaBean.setVip(musicBean.getVip() == 1);
        Logger.log("mediaBean id==" + mediaBean.getId() + "==isVIP==" + mediaBean.isVip()
                + "==isPlayable==" + mediaBean.getTryPlayable() + "==isSQSource==" + mediaBean.isSqSource()
                + "==isHQSource==" + mediaBean.isHqSource());

        mediaBean.setAlbumName(musicBean.getAlbum());
        mediaBean.setAlbumId(musicBean.getAlbumId());

        try {
            // The duration is read as a float, scaled by 1000 and truncated to an int, so 215.6
            // becomes 215600. A parse error is logged and leaves the default duration.
            mediaBean.setDuration((int) (Float.valueOf(musicBean.getDuration()) * 1000));
        } catch (Exception e) {
            Logger.logException(e);
        }

        return mediaBean;
    }

    /**
     * There is no null check. Only id, title, artist and play URL are filled, and the artist comes
     * from the album artist name.
     */
    public static MediaBean transform(MusicSearchBean musicSearchBean) {
        MediaBean mediaBean = new MediaBean();

        mediaBean.setFromType(0);
        mediaBean.setUpdateTime(System.currentTimeMillis());

        mediaBean.setId(musicSearchBean.getId());
        mediaBean.setTitle(musicSearchBean.getName());
        mediaBean.setArtist(musicSearchBean.getAlbumArtistName());
        mediaBean.setPlayUrl(musicSearchBean.getMediaUrl());

        return mediaBean;
    }

    /**
     * Search results map one-to-one in input order, and null results are skipped.
     */
    public static MediaList transform(MediaPlayListType playListType, List<MusicSearchBean> musicSearchBeanList) {
        MediaList mediaList = new MediaList();
        List<MediaBean> mediaBeanList = new ArrayList<>();
        for (MusicSearchBean searchBean : musicSearchBeanList) {
            MediaBean mediaBean = transform(searchBean);
            if (mediaBean != null) {
                mediaBeanList.add(mediaBean);
            }
        }

        mediaList.setList(mediaBeanList);
        mediaList.setPlayListType(playListType);

        return mediaList;
    }

    public static MediaList transform(List<MusicAlbumDetailBean> musicAlbumDetailBeanList, MediaPlayListType type) {
        MediaList mediaList = new MediaList();
        // The type is set before the empty check, so even an empty result reports its play list
        // type. In that case no item list is assigned.
        mediaList.setPlayListType(type);
        if (musicAlbumDetailBeanList == null || musicAlbumDetailBeanList.size() <= 0) {
            return mediaList;
        }


        List<MediaBean> mediaBeanList = new ArrayList<>();
        for (MusicAlbumDetailBean musicAlbumDetailBean : musicAlbumDetailBeanList) {
            MediaBean mediaBean = transform(musicAlbumDetailBean);
            if (mediaBean != null) {
                // Items loaded for the LIKE list are forced to liked, since the single-item
                // converter sets no like flag.
                if (MediaPlayListType.LIKE == type) {
                    mediaBean.setLike(true);
                }
                mediaBeanList.add(mediaBean);
            }
        }

        mediaList.setList(mediaBeanList);

        return mediaList;
    }

    /**
     * 实现的是MediaBean转换成MusicAlbumDetailBean
     */
    public static com.baidu.media.bean.dto.MusicAlbumDetailBean transformMediaBean(MediaBean appMediaBean) {
        // This is the reverse of the detail mapping. Album id and duration are not copied back,
        // and the input is not null-checked.
        MusicAlbumDetailBean musicAlbumDetailBean = new MusicAlbumDetailBean();
        musicAlbumDetailBean.setAlbum(appMediaBean.getAlbumName());
        musicAlbumDetailBean.setCoverUrl(appMediaBean.getCover());
        musicAlbumDetailBean.setId(appMediaBean.getId());
        musicAlbumDetailBean.setSinger(appMediaBean.getArtist());
        musicAlbumDetailBean.setTitle(appMediaBean.getTitle());
        musicAlbumDetailBean.setPlayUrl(appMediaBean.getPlayUrl());
        musicAlbumDetailBean.setVip(appMediaBean.isVip());
        musicAlbumDetailBean.setTryPlayable(appMediaBean.getTryPlayable());

        return musicAlbumDetailBean;
    }


    /**
     * Suggestion songs fill only id, title and singer, so the bean has no play URL or cover. There
     * is no null check.
     */
    public static MediaBean transform(SearchSugBaseBean.DataBean.SongBean songBean) {
        MediaBean mediaBean = new MediaBean();

        mediaBean.setFromType(0);
        mediaBean.setUpdateTime(System.currentTimeMillis());

        mediaBean.setId(songBean.getId());
        mediaBean.setTitle(songBean.getTitle());
        mediaBean.setArtist(songBean.getSinger());

        return mediaBean;
    }

    /**
     * Uses the same minimal mapping as the suggestion song overload, taking id, title and singer
     * from a suggestion entity.
     */
    public static MediaBean transform(SugMusicEntity sugMusicList) {

        MediaBean mediaBean = new MediaBean();

        mediaBean.setFromType(0);
        mediaBean.setUpdateTime(System.currentTimeMillis());

        mediaBean.setId(sugMusicList.getId());
        mediaBean.setTitle(sugMusicList.getTitle());
        mediaBean.setArtist(sugMusicList.getSinger());

        return mediaBean;
    }


    /**
     * Keeps input order and skips null results. The input list must not be null, because the loop
     * reads it directly.
     */
    public static MediaList transformSongBeanList(MediaPlayListType playListType, List<SearchSugBaseBean.DataBean.SongBean> songBeanList) {
        MediaList mediaList = new MediaList();
        List<MediaBean> mediaBeanList = new ArrayList<MediaBean>();
        for (SearchSugBaseBean.DataBean.SongBean list : songBeanList) {
            MediaBean medBean = transform(list);
            if (medBean != null) {
                mediaBeanList.add(medBean);
            }
        }
        mediaList.setList(mediaBeanList);
        mediaList.setPlayListType(playListType);

        return mediaList;
    }

    /**
     * Converts each suggestion entity in order through the single-entity overload and skips null
     * results.
     */
    public static MediaList transformSugMusicEntityList(MediaPlayListType playListType, List<SugMusicEntity> sugMusicLists) {
        MediaList tempSugMusicList = new MediaList();
        List<MediaBean> tempList = new ArrayList<>();
        for (SugMusicEntity sugMusicList : sugMusicLists) {
            MediaBean tempMediaBean = transform(sugMusicList);
            if (tempMediaBean != null) {
                tempList.add(tempMediaBean);
            }
        }
        tempSugMusicList.setList(tempList);
        tempSugMusicList.setPlayListType(playListType);
        return tempSugMusicList;
    }

    /**
     * Maps a chart entry to an album card: the chart id, header picture and name become the album
     * id, picture and title.
     */
    public static MusicAlbumBean transform(TopListDetailBean inData) {
        MusicAlbumBean musicAlbumBean = new MusicAlbumBean();
        musicAlbumBean.setId(inData.getTopId());
        musicAlbumBean.setPic(inData.getTopHeaderPic());
        musicAlbumBean.setTitle(inData.getTopName());
        return musicAlbumBean;
    }

    /**
     * Returns null, not an empty list, when the chart response or its list is null or empty.
     */
    public static List<MusicAlbumBean> transform(TopListBean topListEntity) {
        if (topListEntity == null || topListEntity.getList() == null || topListEntity.getList().isEmpty()) {
            return null;
        }

        List<MusicAlbumBean> albumList = new ArrayList<MusicAlbumBean>();
        for (TopListDetailBean list : topListEntity.getList()) {
            MusicAlbumBean item = transform(list);
            if (item != null) {
                albumList.add(item);
            }
        }

        return albumList;
    }

    /**
     * Personal song lists map directly from their diss id, picture and name. Every element is
     * converted, and the input list must not be null.
     */
    public static List<MusicAlbumBean> transform(List<SelfMusicListBean.SelfMusicBean> myAlbumList) {
        List<MusicAlbumBean> albumList = new ArrayList<MusicAlbumBean>();
        for (SelfMusicListBean.SelfMusicBean list : myAlbumList) {
            MusicAlbumBean temp = new MusicAlbumBean();
            temp.setPic(list.getDissPic());
            temp.setId(list.getDissId());
            temp.setTitle(list.getDissName());
            albumList.add(temp);
        }

        return albumList;
    }

    /**
     * Copies the lyric URL, download value and content as they are. Null input gives null.
     */
    public static MusicLrc transform(LyricBean lyricBean) {
        if (lyricBean == null) {
            return null;
        }

        MusicLrc musicLrc = new MusicLrc();
        musicLrc.setLycUrl(lyricBean.getLycUrl());
        musicLrc.setLycDownload(lyricBean.getLycDownload());
        musicLrc.setLycContent(lyricBean.getLycContent());

        return musicLrc;
    }

    public static MusicBean transform(MediaBean mediaBean) {
        if (mediaBean == null) {
            return null;
        }
        return new MusicBean();
    }
}
