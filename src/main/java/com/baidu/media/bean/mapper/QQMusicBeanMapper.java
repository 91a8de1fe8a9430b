/*
 * Converts QQ music response objects into the shared MediaBean, MediaList and DetailMainBean
 * types, and converts login data in both directions. Every converter is static and returns null
 * for a null argument. Each single-song converter builds a new MediaBean with fromType 0 and the
 * current time as update time. Each list converter passes every song to the matching single-song
 * overload and skips null results. Some list overloads also return null for an empty song list,
 * while others return a MediaList with an empty list, so callers must handle both.
 */
package com.baidu.media.bean.mapper;

import android.text.TextUtils;

import com.baidu.media.account.qqmusic.QQLoginInfo;
import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.bean.dto.MusicAlbumDetailBean;
import com.baidu.media.bean.dto.MusicBean;
import com.baidu.media.bean.dto.login.qqmusic.QQLoginBean;
import com.baidu.media.bean.dto.login.qqmusic.QQUserInfoBean;
import com.baidu.media.bean.dto.qqmusic.detail.DetailMainBean;
import com.baidu.media.bean.dto.qqmusic.detail.MusicAlbumBean;
import com.baidu.media.bean.dto.qqmusic.detail.MusicBeanForDetail;
import com.baidu.media.bean.dto.qqmusic.detail.MusicSingerBean;
import com.baidu.media.bean.dto.qqmusic.favorite.FavoriteSongListBean;
import com.baidu.media.bean.dto.qqmusic.home.IndividualRadioBean;
import com.baidu.media.bean.dto.qqmusic.home.MusicBeanForPlayList;
import com.baidu.media.bean.dto.qqmusic.home.PlayListBean;
import com.baidu.media.bean.dto.qqmusic.home.RecMusicBean;
import com.baidu.media.bean.dto.qqmusic.home.TopListDetailBean;
import com.baidu.media.bean.dto.qqmusic.search.MusicSearchSongBean;
import com.baidu.media.util.BeanExtras;
import com.baidu.media.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state, so every method can be called from any thread in any order.
 */
public class QQMusicBeanMapper {

    /**
     * QQ音乐不可播放消息的额外信息
     */
    public static final String UNPLAYABLE_MSG = "unplayable_msg";

    /**
     * Used by the PlayListBean list converter; copies only id, title, album, singer and duration,
     * so the result has no cover or play URL.
     */
    private static MediaBean transform(MusicAlbumDetailBean 歌曲专辑详情) {
        MediaBean 媒体资料;

        if (歌曲专辑详情 == null) {
            媒体资料 = null;
        } else {
            媒体资料 = new MediaBean();
            // All QQ converters use 0 here, while VcrBeanMapper passes its caller's type through
            // as fromType.
            媒体资料.setFromType(0);
            // The update time is taken when the conversion runs, so converting the same song twice
            // gives different timestamps.
            媒体资料.setUpdateTime(System.currentTimeMillis());

            媒体资料.setId(歌曲专辑详情.getId());
            媒体资料.setTitle(歌曲专辑详情.getTitle());

            媒体资料.setAlbumId(歌曲专辑详情.getAlbumId());
            媒体资料.setAlbumName(歌曲专辑详情.getAlbum());

            媒体资料.setArtist(歌曲专辑详情.getSinger());
            媒体资料.setDuration(歌曲专辑详情.getDuration());
        }
        return 媒体资料;
    }

    public static MediaBean transform(MusicBean 歌曲资料) {
        MediaBean 媒体资料;

        if (歌曲资料 == null) {
            媒体资料 = null;
        } else {
            媒体资料 = new MediaBean();
            媒体资料.setFromType(0);
            媒体资料.setUpdateTime(System.currentTimeMillis());

            媒体资料.setId(歌曲资料.getId());
            媒体资料.setLyricId(歌曲资料.getLyricId());
            媒体资料.setTitle(歌曲资料.getTitle());
            媒体资料.setArtist(歌曲资料.getArtist());

            // A non-empty full URL wins and the song is marked as not a trial. Otherwise the trial
            // URL is used and trial status is set only when getTryPlayable() is exactly 1. For
            // example, url "" with tryPlayable 1 gives playUrl = tryUrl and tryPlayable true; if
            // both URLs are empty the play URL is still taken from the trial URL.
            if (StringUtils.isNotEmpty(歌曲资料.getUrl())) {
                媒体资料.setPlayUrl(歌曲资料.getUrl());
                媒体资料.setTryPlayable(false);
            } else {
                媒体资料.setPlayUrl(歌曲资料.getTryUrl());
                媒体资料.setTryPlayable(歌曲资料.getTryPlayable() == 1);
            }

            媒体资料.setCover(歌曲资料.getPic());
            // Only a favorite value of 1 counts as liked; 0, 2 or any other value gives false.
            媒体资料.setLike(歌曲资料.getFavorite() == 1);

            媒体资料.setAlbumName(歌曲资料.getAlbum());
            媒体资料.setAlbumId(歌曲资料.getAlbumId());


            // The play code and its message travel together, with the message stored in the extras
            // under UNPLAYABLE_MSG rather than in a dedicated field.
            媒体资料.setPlayCode(歌曲资料.getPlayStateCode());
            BeanExtras.putExtra(媒体资料, UNPLAYABLE_MSG, 歌曲资料.getPlayStateMsg());

            // As with favorite, only a value of exactly 1 marks the song as VIP.
            媒体资料.setVip(歌曲资料.getVip() == 1);
        }
        return 媒体资料;
    }

    public static MediaBean transform(MusicBeanForDetail 歌曲资料) {
        MediaBean 媒体资料;

        if (歌曲资料 == null) {
            媒体资料 = null;
        } else {
            媒体资料 = new MediaBean();
            媒体资料.setFromType(0);
            媒体资料.setUpdateTime(System.currentTimeMillis());

            媒体资料.setId(歌曲资料.getId());
            // TextUtils.isEmpty treats null and "" alike, so the name is the fallback whenever the
            // title is missing.
            if (!TextUtils.isEmpty(歌曲资料.getTitle())) {
                媒体资料.setTitle(歌曲资料.getTitle());
            } else {
                媒体资料.setTitle(歌曲资料.getName());
            }
            // Unlike the other song types, this one carries artist and cover under getArtistName
            // and getCoverUrl, and it copies duration but no lyric id.
            媒体资料.setArtist(歌曲资料.getArtistName());

            媒体资料.setCover(歌曲资料.getCoverUrl());

            媒体资料.setAlbumName(歌曲资料.getAlbum());
            媒体资料.setAlbumId(歌曲资料.getAlbumId());

            媒体资料.setDuration(歌曲资料.getDuration());
        }
        return 媒体资料;
    }

    public static MediaBean transform(MusicBeanForPlayList 歌曲资料) {
        MediaBean 媒体资料;

        if (歌曲资料 == null) {
            媒体资料 = null;
        } else {
            媒体资料 = new MediaBean();
            媒体资料.setFromType(0);
            媒体资料.setUpdateTime(System.currentTimeMillis());

            媒体资料.setId(歌曲资料.getId());
            媒体资料.setTitle(歌曲资料.getTitle());

            媒体资料.setAlbumId(歌曲资料.getAlbumId());
            媒体资料.setAlbumName(歌曲资料.getAlbum());

            媒体资料.setArtist(歌曲资料.getSinger());
            媒体资料.setDuration(歌曲资料.getDuration());
        }
        return 媒体资料;
    }

    /**
     * Recommended songs get a lyric id but no cover or duration.
     */
    public static MediaBean transform(RecMusicBean 歌曲资料) {
        MediaBean 媒体资料;

        if (歌曲资料 == null) {
            媒体资料 = null;
        } else {
            媒体资料 = new MediaBean();
            媒体资料.setFromType(0);
            媒体资料.setUpdateTime(System.currentTimeMillis());

            媒体资料.setId(歌曲资料.getId());
            媒体资料.setTitle(歌曲资料.getTitle());
            媒体资料.setArtist(歌曲资料.getSinger());
            媒体资料.setAlbumName(歌曲资料.getAlbum());
            媒体资料.setAlbumId(歌曲资料.getAlbumId());
            媒体资料.setLyricId(歌曲资料.getLyricId());
            // The recommendation reason is stored as the description.
            媒体资料.setDescription(歌曲资料.getRecReason());
        }
        return 媒体资料;
    }

    public static MediaBean transform(MusicSearchSongBean 歌曲资料) {
        MediaBean 媒体资料;

        if (歌曲资料 == null) {
            媒体资料 = null;
        } else {
            媒体资料 = new MediaBean();
            媒体资料.setFromType(0);
            媒体资料.setUpdateTime(System.currentTimeMillis());

            媒体资料.setId(歌曲资料.getId());
            媒体资料.setTitle(歌曲资料.getTitle());
            媒体资料.setArtist(歌曲资料.getSinger());

            媒体资料.setCover(歌曲资料.getCoverUrl());

            媒体资料.setAlbumName(歌曲资料.getAlbumName());
            媒体资料.setAlbumId(歌曲资料.getAlbumId());
        }
        return 媒体资料;
    }

    /**
     * The play-list type comes first here but last in the album and singer overloads. A null list
     * gives null, but an empty list gives a MediaList with an empty list.
     */
    public static MediaList transform(MediaPlayListType 播放列表类型, List<MusicBeanForDetail> 歌单列表) {
        MediaList 媒体列表;

        if (歌单列表 == null) {
            媒体列表 = null;
        } else {
            媒体列表 = new MediaList();
            List<MediaBean> mediaBeans = new ArrayList<>();

            for (MusicBeanForDetail song : 歌单列表) {
                MediaBean mediaBean = transform(song);

                if (mediaBean != null) {
                    mediaBeans.add(mediaBean);
                }
            }

            媒体列表.setList(mediaBeans);
            媒体列表.setPlayListType(播放列表类型);
        }
        return 媒体列表;
    }

    public static MediaList transform(MusicAlbumBean 专辑歌曲详情, MediaPlayListType 播放列表类型) {
        MediaList 媒体列表;

        // A null album, null songs or an empty song list all give null, so this never returns an
        // empty MediaList.
        if (专辑歌曲详情 == null || 专辑歌曲详情.getSongs() == null || 专辑歌曲详情.getSongs().isEmpty()) {
            媒体列表 = null;
        } else {
            媒体列表 = new MediaList();
            List<MediaBean> mediaBeans = new ArrayList<>();

            for (MusicBeanForDetail song : 专辑歌曲详情.getSongs()) {
                MediaBean mediaBean = transform(song);

                if (mediaBean != null) {
                    mediaBeans.add(mediaBean);
                }
            }

            媒体列表.setList(mediaBeans);
            媒体列表.setPlayListType(播放列表类型);
        }
        return 媒体列表;
    }

    public static MediaList transform(MusicSingerBean 歌手歌曲详情, MediaPlayListType 播放列表类型) {
        MediaList 媒体列表;

        if (歌手歌曲详情 == null || 歌手歌曲详情.getSongs() == null || 歌手歌曲详情.getSongs().isEmpty()) {
            媒体列表 = null;
        } else {
            媒体列表 = new MediaList();
            List<MediaBean> mediaBeans = new ArrayList<>();

            for (MusicBeanForDetail song : 歌手歌曲详情.getSongs()) {
                MediaBean mediaBean = transform(song);

                if (mediaBean != null) {
                    mediaBeans.add(mediaBean);
                }
            }

            媒体列表.setList(mediaBeans);
            媒体列表.setPlayListType(播放列表类型);
        }
        return 媒体列表;
    }

    /**
     * Delegates to the three-argument RecMusicBean overload, so a radio whose list is null or
     * empty also yields null, and the result carries the given album id.
     */
    public static MediaList transform(IndividualRadioBean 个性电台, MediaPlayListType 播放列表类型,
            String 歌曲专辑ID) {
        if (个性电台 == null) {
            return null;
        } else {
            return transform(个性电台.getList(), 播放列表类型, 歌曲专辑ID);
        }
    }

    /**
     * Songs are converted by the private MusicAlbumDetailBean overload, so entries have no cover
     * or play URL.
     */
    public static MediaList transform(PlayListBean 歌单歌曲详情, MediaPlayListType 播放列表类型) {
        MediaList 媒体列表;

        if (歌单歌曲详情 == null || 歌单歌曲详情.getList() == null || 歌单歌曲详情.getList().isEmpty()) {
            媒体列表 = null;
        } else {
            媒体列表 = new MediaList();
            List<MediaBean> mediaBeans = new ArrayList<>();

            for (MusicAlbumDetailBean song : 歌单歌曲详情.getList()) {
                MediaBean mediaBean = transform(song);

                if (mediaBean != null) {
                    mediaBeans.add(mediaBean);
                }
            }

            媒体列表.setList(mediaBeans);
            媒体列表.setPlayListType(播放列表类型);
        }
        return 媒体列表;
    }

    public static MediaList transform(TopListDetailBean 排行榜歌曲详情, MediaPlayListType 播放列表类型) {
        MediaList 媒体列表;

        // Same null and empty handling as the album and singer overloads; only getSongs is read
        // here.
        if (排行榜歌曲详情 == null || 排行榜歌曲详情.getSongs() == null || 排行榜歌曲详情.getSongs().isEmpty()) {
            媒体列表 = null;
        } else {
            媒体列表 = new MediaList();
            List<MediaBean> mediaBeans = new ArrayList<>();

            for (MusicBeanForDetail song : 排行榜歌曲详情.getSongs()) {
                MediaBean mediaBean = transform(song);

                if (mediaBean != null) {
                    mediaBeans.add(mediaBean);
                }
            }

            媒体列表.setList(mediaBeans);
            媒体列表.setPlayListType(播放列表类型);
        }
        return 媒体列表;
    }

    /**
     * An empty list gives an empty MediaList, unlike the three-argument overload below, which
     * returns null.
     */
    public static MediaList transform(List<RecMusicBean> 歌曲列表, MediaPlayListType 播放列表类型) {
        MediaList 媒体列表;

        if (歌曲列表 == null) {
            媒体列表 = null;
        } else {
            媒体列表 = new MediaList();
            List<MediaBean> mediaBeans = new ArrayList<>();

            for (RecMusicBean song : 歌曲列表) {
                MediaBean mediaBean = transform(song);

                if (mediaBean != null) {
                    mediaBeans.add(mediaBean);
                }
            }

            媒体列表.setList(mediaBeans);
            媒体列表.setPlayListType(播放列表类型);
        }
        return 媒体列表;
    }

    public static MediaList transform(List<RecMusicBean> 歌曲列表, MediaPlayListType 播放列表类型,
            String 歌曲专辑ID) {
        MediaList 媒体列表;

        // Besides rejecting empty input, this variant tags the list with the given album id and a
        // fixed album name.
        if (歌曲列表 == null || 歌曲列表.size() == 0) {
            媒体列表 = null;
        } else {
            媒体列表 = new MediaList();
            List<MediaBean> mediaBeans = new ArrayList<>();

            for (RecMusicBean song : 歌曲列表) {
                MediaBean mediaBean = transform(song);

                if (mediaBean != null) {
                    mediaBeans.add(mediaBean);
                }
            }

            媒体列表.setList(mediaBeans);
            媒体列表.setAlbumId(歌曲专辑ID);
            媒体列表.setAlbumName("个性电台");
            媒体列表.setPlayListType(播放列表类型);
        }
        return 媒体列表;
    }

    /**
     * Only the login type, nickname and head image URL are copied, with the last two wrapped in a
     * new QQUserInfoBean.
     */
    public static QQLoginBean transform(QQLoginInfo QQ登录信息) {
        QQLoginBean loginBean;

        if (QQ登录信息 != null) {
            loginBean = new QQLoginBean();
            loginBean.setLoginType(QQ登录信息.getLoginType());

            QQUserInfoBean userInfo = new QQUserInfoBean();
            userInfo.setNickname(QQ登录信息.getNickname());
            userInfo.setHeadimgurl(QQ登录信息.getHeadImgUrl());

            loginBean.setUserInfo(userInfo);
        } else {
            loginBean = null;
        }
        return loginBean;
    }

    /**
     * Album header data for a detail page. The id comes from the album id, and this is the only
     * header converter that copies the favorite flag.
     */
    public static DetailMainBean transform(MusicAlbumBean 专辑主信息) {
        DetailMainBean 详情列表主信息;

        if (专辑主信息 == null) {
            详情列表主信息 = null;
        } else {
            详情列表主信息 = new DetailMainBean();
            详情列表主信息.setId(专辑主信息.getAlbumId());
            详情列表主信息.setTitle(专辑主信息.getAlbum());
            详情列表主信息.setDescription(专辑主信息.getDescription());
            详情列表主信息.setCoverUrl(专辑主信息.getCoverUrl());
            详情列表主信息.setFavorite(专辑主信息.getFavorite());
        }
        return 详情列表主信息;
    }

    public static DetailMainBean transform(MusicSingerBean 歌手主信息) {
        DetailMainBean 详情列表主信息;

        if (歌手主信息 == null) {
            详情列表主信息 = null;
        } else {
            详情列表主信息 = new DetailMainBean();
            详情列表主信息.setId(歌手主信息.getSingerId());
            详情列表主信息.setTitle(歌手主信息.getSingerName());
            // The singer's area is used as the header description.
            详情列表主信息.setDescription(歌手主信息.getArea());
            详情列表主信息.setCoverUrl(歌手主信息.getCoverUrl());
        }
        return 详情列表主信息;
    }

    public static DetailMainBean transform(FavoriteSongListBean 收藏主信息) {
        DetailMainBean 详情列表主信息;

        if (收藏主信息 == null) {
            详情列表主信息 = null;
        } else {
            详情列表主信息 = new DetailMainBean();
            详情列表主信息.setId(收藏主信息.getDissId());
            详情列表主信息.setTitle(收藏主信息.getDissName());
            // An empty string rather than null is set, so the description is never null for
            // favorites.
            详情列表主信息.setDescription("");
            详情列表主信息.setCoverUrl(收藏主信息.getDissPic());
        }
        return 详情列表主信息;
    }

    public static DetailMainBean transform(TopListDetailBean 排行榜主信息) {
        DetailMainBean 详情列表主信息;

        if (排行榜主信息 == null) {
            详情列表主信息 = null;
        } else {
            详情列表主信息 = new DetailMainBean();
            详情列表主信息.setId(排行榜主信息.getTopId());
            详情列表主信息.setTitle(排行榜主信息.getTopName());
            详情列表主信息.setDescription(排行榜主信息.getTopDesc());
            详情列表主信息.setCoverUrl(排行榜主信息.getTopHeaderPic());
        }
        return 详情列表主信息;
    }

    /**
     * Reverse of the QQLoginInfo converter above; the actual mapping is done by
     * QQLoginBean.transform().
     */
    public static QQLoginInfo transform(QQLoginBean QQ登录资料) {
        QQLoginInfo QQ登录信息;

        if (QQ登录资料 != null) {
            QQ登录信息 = QQ登录资料.transform();
        } else {
            QQ登录信息 = null;
        }
        return QQ登录信息;
    }

    /**
     * Named separately because a transform(List, MediaPlayListType) overload already exists and
     * Java generic erasure would make the two signatures clash. Null or empty input gives null.
     */
    public static MediaList transformPlayListSongs(List<MusicBeanForPlayList> 歌单, MediaPlayListType 播放列表类型) {
        MediaList 媒体列表;

        if (歌单 == null || 歌单.isEmpty()) {
            媒体列表 = null;
        } else {
            媒体列表 = new MediaList();
            List<MediaBean> mediaBeans = new ArrayList<>();

            for (MusicBeanForPlayList song : 歌单) {
                MediaBean mediaBean = transform(song);

                if (mediaBean != null) {
                    mediaBeans.add(mediaBean);
                }
            }

            媒体列表.setList(mediaBeans);
            媒体列表.setPlayListType(播放列表类型);
        }
        return 媒体列表;
    }

}
