/*
 * Converts AudioBean and AudioList into the shared MediaBean and MediaList types, with an int type
 * that selects behaviour: 0 music, 1 audio, 2 news, anything else unknown. The list converter maps
 * the type to a play-list type and converts each item through the single-item converter. It then
 * checks whether all items share one album id, sets an extended list type from that result, and
 * for single-album audio lists fills in missing episode numbers by position.
 */
package com.baidu.media.bean.mapper;

import android.text.TextUtils;

import com.baidu.media.bean.AudioBean;
import com.baidu.media.bean.AudioList;
import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.util.BeanExtras;

import java.util.ArrayList;
import java.util.List;

public class VcrBeanMapper {

    /**
     * The type is stored as fromType. Type 1 also copies the album id into the extras as
     * "message_id". Type 2 with a non-empty desc replaces the artist with desc and the album name
     * with a fixed label.
     */
    public static MediaBean transform(AudioBean audioBean, int type) {
        MediaBean mediaBean;

        if (audioBean == null) {
            mediaBean = null;
        } else {
            mediaBean = new MediaBean();

            mediaBean.setFromType(type);
            mediaBean.setUpdateTime(System.currentTimeMillis());

            mediaBean.setId(audioBean.id);
            mediaBean.setTitle(audioBean.title);
            mediaBean.setArtist(audioBean.artist);
            mediaBean.setPlayUrl(audioBean.playUrl);
            mediaBean.setCover(audioBean.coverUrl);
            mediaBean.setAlbumId(audioBean.albumId);
            mediaBean.setAlbumName(audioBean.albumName);

            if (1 == type) {
                BeanExtras.putExtra(mediaBean, "message_id", audioBean.albumId);
            } else if (2 == type) {
                if (!TextUtils.isEmpty(audioBean.desc)) {
                    mediaBean.setArtist(audioBean.desc);
                    mediaBean.setAlbumName("新闻");
                }
            }
        }

        return mediaBean;
    }

    public static MediaList transform(AudioList audioList, int type) {
        MediaList mediaList;

        // A null list object, a null item list or zero items all give null.
        if (audioList == null || audioList.list == null || audioList.list.size() == 0) {
            mediaList = null;
        } else {
            mediaList = new MediaList();

            mediaList.setAlbumId(audioList.listId);
            mediaList.setAlbumName(audioList.title);

            if (type == 0) {
                mediaList.setPlayListType(MediaPlayListType.VOICE_MUSIC);
            } else if (1 == type) {
                mediaList.setPlayListType(MediaPlayListType.VOICE_AUDIO);
            } else if (2 == type) {
                mediaList.setPlayListType(MediaPlayListType.VOICE_NEWS);
            } else {
                mediaList.setPlayListType(MediaPlayListType.DEFAULT_UNKNOWN);
            }

            List<AudioBean> list = audioList.list;
            List<MediaBean> transList = new ArrayList<>();
            // the list counts as one album only if every item has the first item's non-null album id
            boolean albumMatch = true;
            String lastAlbumId = null;
            for (int i = 0; i < list.size(); i++) {
                AudioBean audioBean = list.get(i);

                MediaBean mediaBean = transform(audioBean, type);
                if (mediaBean != null) {
                    transList.add(mediaBean);

                    String albumId = mediaBean.getAlbumId();
                    // If the first item is null, no id is recorded, so any later item clears
                    // albumMatch. A list with one item always keeps albumMatch true. For example,
                    // album ids "a", "a", "b" clear it at index 2.
                    if (i == 0) {
                        lastAlbumId = albumId;
                    } else if (albumMatch
                            && (lastAlbumId == null || albumId == null || !lastAlbumId.equals(albumId))) {
                        albumMatch = false;
                    }
                }
            }

            // list ext types: 11/21 single album, 12/22 mixed (music/audio)
            if (albumMatch) {
                // Type 2 and unknown types get no extended list type in either branch.
                if (type == 0) {
                    mediaList.setListExtType(11);
                } else if (1 == type) {
                    mediaList.setListExtType(21);

                    for (int j = 0; j < transList.size(); j++) {
                        MediaBean mediaBean = transList.get(j);
                        // An episode below 1 is replaced by the 1-based position in the converted
                        // list; for example, the third item with episode 0 gets 3. Positions count
                        // only converted items, so a skipped null item shifts later numbers down.
                        if (mediaBean.getEpisode() < 1) {
                            mediaBean.setEpisode(j + 1);
                        }
                    }
                }
            } else {
                if (type == 0) {
                    mediaList.setListExtType(12);
                } else if (1 == type) {
                    mediaList.setListExtType(22);
                }
            }

            mediaList.setList(transList);
        }

        return mediaList;
    }

}
