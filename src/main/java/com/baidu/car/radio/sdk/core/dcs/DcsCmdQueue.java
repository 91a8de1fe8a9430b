/*
 * Keeps two insertion-ordered maps keyed by media token, one of render player info and one of play
 * directives, which callers fill through the add methods. tryPlayFirstFromQueue walks the plays
 * from the oldest and pairs each with the render info of the same token. It converts the pair to a
 * PlayItem and starts it on AudioPlayerManager. Every pair it looks at is removed from both maps,
 * even one that fails to convert. retainOnly and the clear methods prune each map on its own,
 * without touching the other.
 */
package com.baidu.car.radio.sdk.core.dcs;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.bean.processor.Play;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPlayerInfo;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.core.mapper.EntityConverter;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Dcs指令队列
 */
public class DcsCmdQueue {

    /**
     * LinkedHashMap keeps insertion order, so the first entry here is the earliest added token
     * still present; putting an existing token again replaces its value but keeps its old
     * position.
     */
    private final Map<String, RenderPlayerInfo> renderPlayerInfos = new LinkedHashMap<>();
    private final Map<String, Play> plays = new LinkedHashMap<>();

    private DcsCmdQueue() {
    }

    public static DcsCmdQueue getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 移除指定token的playInfo
     */
    public RenderPlayerInfo removeRenderPlayerInfo(String token) {
        return renderPlayerInfos.remove(token);
    }

    /**
     * 添加play
     */
    public void addPlay(String token, Play play) {
        plays.put(token, play);
    }

    /**
     * 添加playInfo
     */
    public void addRenderPlayerInfo(String token, RenderPlayerInfo info) {
        renderPlayerInfos.put(token, info);
    }

    /**
     * 清空playInfo
     */
    public void clearRenderPlayerInfos() {
        renderPlayerInfos.clear();
    }

    /**
     * 只保留唯一的playInfo
     *
     * @param token 要保留的playInfo的token
     */
    public void retainOnly(String token) {
        // Removal goes through the iterator so the map is not changed under the loop; with keys a,
        // b, c and token b only b is left, and a token that is absent empties the map.
        for (Iterator<Map.Entry<String, RenderPlayerInfo>>
             it = renderPlayerInfos.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, RenderPlayerInfo> entry = it.next();
            if (!token.equals(entry.getKey())) {
                it.remove();
            }
        }
    }

    /**
     * 获取playInfo
     *
     * @return 获取playInfo
     */
    public RenderPlayerInfo getRenderPlayerInfo(String token) {
        return renderPlayerInfos.get(token);
    }

    /**
     * 清空play
     */
    public void clearPlays() {
        plays.clear();
    }

    /**
     * 开始playQueue中从队首开始找到一个有效的
     *
     * @return 是否找到可以执行的内容
     */
    public boolean tryPlayFirstFromQueue() {
        int playSize = plays.size();
        int playInfoSize = renderPlayerInfos.size();
        Logger.info("DCSCmdQueue", "tryPlayFirstFromQueue, play queue size=" + playSize
                + ", play info queue size=" + playInfoSize);
        // If either map is empty no token can be paired, so nothing is removed and false comes
        // back.
        if (playSize <= 0 || playInfoSize <= 0) {
            return false;
        }
        for (Iterator<Map.Entry<String, Play>> it = plays.entrySet().iterator();
             it.hasNext(); ) {
            Map.Entry<String, Play> entry = it.next();
            String token = entry.getKey();
            Play play = entry.getValue();
            // Both entries are taken out before they are checked, so an unusable pair is dropped,
            // not retried; with plays t1, t2 and infos t2 only, t1 is discarded and t2 plays,
            // which leaves both maps empty.
            RenderPlayerInfo playInfo = renderPlayerInfos.remove(token);
            it.remove();

            if (play == null || playInfo == null) {
                continue;
            }
            PlayItem item = EntityConverter.toPlayItem(playInfo, play);
            if (item == null) {
                continue;
            }

            //找到一个可执行的播放内容
            Logger.info("DCSCmdQueue", "tryPlayFirstFromQueue, start play=" + item);
            // The method returns after the first pair that plays, so later plays and any render
            // info without a matching play stay queued.
            AudioPlayerManager.getInstance().playItem(item);
            AudioPlayerManager.getInstance().startPlay();
            return true;
        }
        return false;
    }

    private static class InstanceHolder {
        private static final DcsCmdQueue instance = new DcsCmdQueue();
    }
}
