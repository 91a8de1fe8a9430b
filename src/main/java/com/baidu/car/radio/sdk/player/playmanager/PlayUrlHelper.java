/*
 * Resolves the URL to play for an item through a pluggable MediaUrlResolver. It writes the trial
 * URL, chorus offset and available quality list back onto the PlayItem. For music, preferredType
 * picks the URL: 3 tries SQ then HQ, 2 tries HQ, and anything else falls to standard. When notify
 * is set, the chosen quality is sent to PlayManager as a soundQuality patch if the item is still
 * current. setPreferredType re-resolves the current item on a background thread. Without
 * setMediaUrlLoader, loadPlayUrl returns the item's own URL unchanged.
 */
package com.baidu.car.radio.sdk.player.playmanager;

import android.text.TextUtils;

import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.http.mediaurl.MediaUrlBean;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlayQuality;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The play url helper.
 */
class PlayUrlHelper {

    private static final PlayUrlHelper INSTANCE = new PlayUrlHelper();
    // 音质开关
    private int preferredType;
    private MediaUrlResolver mediaUrlLoader;

    private PlayUrlHelper() {
    }

    static PlayUrlHelper getInstance() {
        return INSTANCE;
    }

    private String getMusicPlayUrl(MediaUrlBean urlBean, boolean notify) {
        final String playUrlSq = urlBean.getPlayUrlSq();
        final String playUrlHq = urlBean.getPlayUrlHq();
        final String playUrl = urlBean.getPlayUrl();
        final String sourceId = urlBean.getSourceId();
        Logger.debug("PlayUrlHelper", "getMusicPlayUrl() called with: urlBean = [" + urlBean + "]");
        Logger.debug("PlayUrlHelper", "getMusicPlayUrl: mPreferredType: " + preferredType);
        // Fallback trace: type 3 with empty SQ but a present HQ returns HQ and reports quality 2.
        // Type 3 with both empty drops to standard and reports 1.
        switch (preferredType) {
            case 3:
                // 优先SQ，其次HQ
                if (!TextUtils.isEmpty(playUrlSq)) {
                    Logger.warn("PlayUrlHelper", "getMusicPlayUrl: return sq");
                    notifySoundQualityChanged(3, sourceId, notify);
                    return playUrlSq;
                } else if (!TextUtils.isEmpty(playUrlHq)) {
                    Logger.warn("PlayUrlHelper", "getMusicPlayUrl: return hq");
                    notifySoundQualityChanged(2, sourceId, notify);
                    return playUrlHq;
                }
                break;
            case 2:
                // 优先HQ
                if (!TextUtils.isEmpty(playUrlHq)) {
                    Logger.warn("PlayUrlHelper", "getMusicPlayUrl: return hq");
                    notifySoundQualityChanged(2, sourceId, notify);
                    return playUrlHq;
                }
                break;
            case 0:
                // 标准音质，不通知音质变化
                return TextUtils.isEmpty(playUrl) ? urlBean.getTry30sUrl() : playUrl;
            default:
                break;
        }
        Logger.warn("PlayUrlHelper", "getMusicPlayUrl: return std");
        notifySoundQualityChanged(1, sourceId, notify);
        // Even when the standard URL is empty and the trial URL is returned instead, the reported
        // quality is still 1.
        return TextUtils.isEmpty(playUrl) ? urlBean.getTry30sUrl() : playUrl;
    }

    private static List<PlayQuality> buildPlayQualityList(MediaUrlBean urlBean) {
        // Entries are added in ascending quality order, standard (1), HQ (2), SQ (3), skipping
        // empty URLs. A null bean gives an empty list.
        List<PlayQuality> list = new ArrayList<>();
        if (urlBean == null) {
            return list;
        }
        final String std = urlBean.getPlayUrl();
        if (!TextUtils.isEmpty(std)) {
            PlayQuality stdQuality = new PlayQuality();
            stdQuality.setName("\u6807\u51c6");
            stdQuality.setType(1);
            stdQuality.setClickUrl(std);
            list.add(stdQuality);
        }

        final String hq = urlBean.getPlayUrlHq();
        if (!TextUtils.isEmpty(hq)) {
            PlayQuality hqQuality = new PlayQuality();
            hqQuality.setName("HQ");
            hqQuality.setType(2);
            hqQuality.setClickUrl(hq);
            list.add(hqQuality);
        }
        final String sq = urlBean.getPlayUrlSq();
        if (!TextUtils.isEmpty(sq)) {
            PlayQuality sqQuality = new PlayQuality();
            sqQuality.setName("SQ");
            sqQuality.setType(3);
            sqQuality.setClickUrl(sq);
            list.add(sqQuality);
        }
        return list;
    }

    private void notifySoundQualityChanged(int pType, String pMediaItemId, boolean notify) {
        Logger.debug("PlayUrlHelper", "notifySoundQualityChanged() called with: quality = [" + pType + "], mediaItemId = ["
                        + pMediaItemId + "], notify = [" + notify + "]");
        if (!notify) {
            return;
        }
        PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        if (currentItem == null) {
            Logger.warn("PlayUrlHelper", "notifySoundQualityChanged: quit notifying due to current play item is null.");
            return;
        }
        // Resolution can finish after playback has moved on, so the patch is dropped when the
        // current item's id no longer matches the resolved source id.
        if (!Objects.equals(pMediaItemId, currentItem.getId())) {
            Logger.warn("PlayUrlHelper", "notifySoundQualityChanged: quit notifying due to play item already changed.");
            return;
        }
        List<Patch> patches = Patch.builder()
                .put("PlayItem#soundQuality", pType)
                .build();
        PlayManager.getInstance().applyPatches(patches);
    }

    private void loadPlayUrlAsync(PlayItem playItem, boolean notify) {
        // Runs on the calling thread; setPreferredType is what moves it off the caller's thread.
        loadPlayUrl(playItem, notify);
    }

    String loadPlayUrl(PlayItem playItem, boolean notify) {
        Logger.info("PlayUrlHelper", "loadPlayUrl() called with: playItem = [" + playItem + "], notify = [" + notify + "]");
        final String playUrl = playItem.getPlayUrl();
        String module = playItem.getModule();
        Logger.info("PlayUrlHelper", "loadPlayUrl: module: " + module + ", origin play url: " + playUrl);
        if (mediaUrlLoader == null) {
            Logger.error("PlayUrlHelper", "loadPlayUrl: mMediaUrlLoader is null.");
            return playUrl;
        }
        //有声播放vip音频的时候直接播放原本的url
        if ("AUDIO".equals(playItem.getModule()) && playItem.isPaymentRequired()) {
            return playUrl;
        }
        // 只有音乐和有声模块才通过url加载器获取播放url
        if (!"MUSIC".equals(module) && !"AUDIO".equals(module)) {
            return playUrl;
        }
        MediaUrlBean bean = mediaUrlLoader.getMediaUrl(playItem);
        if (bean == null) {
            Logger.error("PlayUrlHelper", "loadPlayUrl: mediaUrlBean is null.");
            return playUrl;
        }
        // These fields are written before the URL is chosen, so they change even when the chosen
        // URL turns out empty.
        playItem.setTryPlayUrl(bean.getTry30sUrl());
        playItem.setChorusOffset(bean.getTryBegin());
        playItem.setPlayQualityList(buildPlayQualityList(bean));
        final String latestUrl;
        if ("MUSIC".equals(module)) {
            latestUrl = getMusicPlayUrl(bean, notify);
        } else {
            latestUrl = bean.getPlayUrl();
        }
        // The item's playUrl is overwritten only by a non-empty, different URL. An empty result
        // leaves the item alone and returns the original URL.
        if (!TextUtils.isEmpty(latestUrl)) {
            if (!Objects.equals(latestUrl, playUrl)) {
                playItem.setPlayUrl(latestUrl);
            }
            Logger.info("PlayUrlHelper", "loadPlayUrl: latest play url: " + latestUrl);
            return latestUrl;
        } else {
            Logger.error("PlayUrlHelper", "loadPlayUrl: playUrl is empty.");
            return playUrl;
        }
    }

    /**
     * Sets preferred type.
     *
     * @param type   the type
     * @param notify the notify
     */
    void setPreferredType(int type, boolean notify) {
        preferredType = type;
        final PlayItem playItem = PlayManager.getInstance().getCurrentItem();
        if (playItem != null) {
            // The item is captured now, so the background reload targets the item current at this
            // call even if playback changes before it runs.
            ThreadUtils.execute(() -> loadPlayUrlAsync(playItem, notify));
        }
    }

    public void requestPlayUrl(PlayItem playItem) {
        // Read once into a local, so a concurrent setMediaUrlLoader call cannot swap the loader
        // between the null check and the call.
        MediaUrlResolver loader = mediaUrlLoader;
        if (loader != null) {
            loader.prefetchItem(playItem);
        }
    }

    void setMediaUrlLoader(MediaUrlResolver loader) {
        Logger.debug("PlayUrlHelper", "setMediaUrlLoader() called with: loader = [" + loader + "]");
        mediaUrlLoader = loader;
    }
}
