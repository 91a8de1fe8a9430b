/*
 * Static media helpers: comparing two play items, checking whether a module and source pair is the
 * one currently bound for playback, and launching the player page for a source name. isSameItem
 * counts two items as the same when their module and album id match, so two tracks from one album
 * compare equal.
 */
package com.baidu.car.radio.util;

import android.text.TextUtils;

import com.baidu.car.radio.sdk.base.router.launcher.AppLauncher;
import com.baidu.car.radio.sdk.base.utils.observable.Observer;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;

/**
 * 媒体相关的Utils类
 */
public class MediaUtils {

    /**
     * 是否为同一条播放信息
     */
    public static boolean isSameItem(PlayItem item1, PlayItem item2) {
        // A null on either side is never a match, even when both are null.
        if (item1 == null || item2 == null) {
            return false;
        }

        if (item1 == item2) {
            return true;
        }

        // TextUtils.equals treats two null values as equal, so items with null modules and null
        // album ids match.
        return TextUtils.equals(item1.getModule(), item2.getModule())
                && TextUtils.equals(item1.getAlbumId(), item2.getAlbumId());
    }

    public static boolean isCurrentSource(String module, String source) {
        // The key is a plain concatenation; for example, module MUSIC with source 123 gives
        // MUSIC123, which is compared with PlaybackBindings.sourceKey.
        final String moduleSource = module + source;
        return moduleSource.equals(PlaybackBindings.sourceKey.get());
    }

    /**
     * 激活播放器
     */
    public static void activatePlayer(String source) {
        // An unknown source name launches nothing.
        if ("MUSIC".equals(source)) {
            AppLauncher.getInstance().launch("music_player");
        } else if ("AUDIO".equals(source)) {
            AppLauncher.getInstance().launch("audio_player");
        } else if ("NEWS".equals(source)) {
            AppLauncher.getInstance().launch("news_player");
        } else if ("RADIO".equals(source)) {
            AppLauncher.getInstance().launch("radio_player");
        }
    }

    private static final Observer<MediaListEntity> mediaListObserver =
            new Observer<MediaListEntity>() {
                @Override
                public void onChanged(MediaListEntity mediaListEntity) {
                    onMediaList(mediaListEntity);
                }

                public void onMediaList(MediaListEntity mediaListEntity) {

                }
            };
}
