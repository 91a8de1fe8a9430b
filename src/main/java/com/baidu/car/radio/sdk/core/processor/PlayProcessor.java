/*
 * Handles play directives by comparing the payload's audio item id with the player's current item.
 * On a match it patches that item in place; otherwise it builds a new item. DcsCmdQueue holds the
 * queued plays and the render-player info, both keyed by audio item id. ENQUEUE only queues, and
 * starts the first queued entry when nothing is playing or playback has finished. REPLACE_ALL and
 * REPLACE_ENQUEUED clear the queue and play at once, except that a REPLACE_ENQUEUED of a different
 * item is queued while the current one still plays. After a replace, a player page matching the
 * item's module may be launched.
 */
package com.baidu.car.radio.sdk.core.processor;

import android.text.TextUtils;

import com.baidu.car.radio.sdk.base.router.launcher.AppLauncher;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.dcs.DcsCmdQueue;
import com.baidu.car.radio.sdk.core.event.StateEvent;
import com.baidu.car.radio.sdk.core.event.StateEventBus;
import com.baidu.car.radio.sdk.core.event.StateEventType;
import com.baidu.car.radio.sdk.core.mapper.EntityConverter;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.net.bean.processor.Play;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPlayerInfo;
import com.baidu.car.radio.sdk.net.dcs.RequestCache;
import com.baidu.car.radio.sdk.net.dcs.bean.DcsRequest;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;

import java.util.List;

public class PlayProcessor extends MessageProcessor<Play> {

    @Override
    public Class<Play> getPayloadClass() {
        return Play.class;
    }

    /**
     * Returns false only for a null payload or a missing audio item. Every other path returns
     * true, including an unknown behavior that does nothing.
     */
    @Override
    public boolean process(Header header, Play messagePayload) {
        if (messagePayload == null) {
            Logger.error("PlayProcessor", "process null playPayload");
            return false;
        }

        Logger.info("PlayProcessor", "play=" + messagePayload);
        if (messagePayload.getAudioItem() == null) {
            Logger.error("PlayProcessor", "error, audio item is null.");
            return false;
        }

        // 如果是同一首歌，合并播放列表
        PlayItem playItem = AudioPlayerManager.getInstance().getCurrentItem();
        // Same audio means the current item's id equals the payload's audio item id. A null
        // current item always counts as different, so handleSameAudio always gets a non-null
        // playItem.
        if (isSameAudio(playItem, messagePayload)) {
            handleSameAudio(header, playItem, messagePayload);
        } else {
            handlePlayItem(playItem, messagePayload);
        }
        return true;
    }

    private void handleSameAudio(Header header, PlayItem playItem, Play messagePayload) {
        String audioItemId = messagePayload.getAudioItem().getAudioItemId();
        // The render info is read here, before clearRenderPlayerInfos below empties the store;
        // read afterwards, it would always be null. It is only peeked, not removed.
        RenderPlayerInfo renderPlayerInfo = DcsCmdQueue.getInstance().getRenderPlayerInfo(messagePayload.getAudioItem().getAudioItemId());

        // ENQUEUE需要判断当前播放是否完成，若完成，切换到下一首进行播放
        String behavior = messagePayload.getPlayBehavior();
        if ("ENQUEUE".equals(behavior)) {
            DcsCmdQueue.getInstance().addPlay(audioItemId, messagePayload);

            // 如果当前没有在播放，或已经播放完成，则尝试播放
            if (playItem == null || playItem.getPlayStatus() == PlaybackState.FINISH) {
                DcsCmdQueue.getInstance().tryPlayFirstFromQueue();
            }
        } else if ("REPLACE_ALL".equals(behavior)
                || "REPLACE_ENQUEUED".equals(behavior)) {

            // 如果同一首歌为replace_all或replace_enqueue，清空所有播放队列
            DcsCmdQueue.getInstance().clearPlays();
            DcsCmdQueue.getInstance().clearRenderPlayerInfos();

            // The list holds a playUrl patch when the stream URL differs from the current one. It
            // holds a progress patch only for REPLACE_ALL.
            List<Patch> updatePatchList = buildPatchList(playItem, messagePayload);
            Logger.info("PlayProcessor", "updatePatchList=" + updatePatchList);

            // 如果修改播放链接（音频重播）
            // 如果修改进度条，则需要调整
            if (hasPlayUrlPatch(updatePatchList)) {
                // For a changed URL, the offset is first set to the current progress, so the
                // replacement stream starts where the old one had reached. The patches are then
                // applied and playback restarts.
                playItem.setOffsetInMilliseconds(playItem.getProgress());
                AudioPlayerManager.getInstance().applyPatches(updatePatchList);
                AudioPlayerManager.getInstance().startPlay();
            } else if (hasProgressPatch(updatePatchList) && playItem.getPlayStatus() != PlaybackState.FAILED) {
                adjustProgress(messagePayload.getAudioItem().getStream().getOffsetInMilliseconds());
            }
            // Token and style template are appended only after both checks, so they don't change
            // the one-patch count that hasProgressPatch relies on.
            updatePatchList.add(new Patch("PlayItem#token", messagePayload.getAudioItem().getStream().getToken()));
            updatePatchList.add(new Patch("PlayItem#styleTemplate", renderPlayerInfo == null ? null : renderPlayerInfo.getStyleTemplate()));
            AudioPlayerManager.getInstance().applyPatches(updatePatchList);
            AudioPlayerManager.getInstance().startOrContinuePlay();

            // screen请求
            if (isScreenRequest(header)) {
                switchPlayerByModule(behavior, playItem);
            }
        } else {
            Logger.warn("PlayProcessor", "handleSameAudio error behavior=" + behavior);
        }
    }

    /**
     * The REPLACE branches resolve the render info first and then fall through to build and play a
     * new item. ENQUEUE, REPLACE_ENQUEUED while something still plays, missing info and unknown
     * behaviors all return earlier without building anything.
     */
    private void handlePlayItem(PlayItem playItem, Play playPayload) {
        String behavior = playPayload.getPlayBehavior();
        String audioItemId = playPayload.getAudioItem().getAudioItemId();
        RenderPlayerInfo info;
        PlayItem newPlayItem;

        if ("REPLACE_ALL".equals(behavior)) {
            info = DcsCmdQueue.getInstance().getRenderPlayerInfo(audioItemId);
            // Without render info, EntityConverter has nothing to build the item from, so the
            // directive is dropped. The queue is left untouched in that case.
            if (info == null) {
                Logger.error("PlayProcessor", "info is null, may be something error.");
                return;
            }

            DcsCmdQueue.getInstance().clearPlays();
            DcsCmdQueue.getInstance().clearRenderPlayerInfos();

        } else if ("REPLACE_ENQUEUED".equals(behavior)) {
            DcsCmdQueue.getInstance().clearPlays();
            DcsCmdQueue.getInstance().retainOnly(audioItemId);

            // 判断当前播放是否完成，未完成，则加入待播放队列
            // 完成，则播放
            if (playItem != null && playItem.getPlayStatus() != PlaybackState.FINISH) {
                DcsCmdQueue.getInstance().addPlay(audioItemId, playPayload);
                return;
            }

            info = DcsCmdQueue.getInstance().removeRenderPlayerInfo(audioItemId);
            if (info == null) {
                Logger.error("PlayProcessor", "info is null, may be something error.");
                return;
            }
        } else if ("ENQUEUE".equals(behavior)) {
            DcsCmdQueue.getInstance().addPlay(audioItemId, playPayload);

            if (playItem == null || playItem.getPlayStatus() == PlaybackState.FINISH) {
                DcsCmdQueue.getInstance().tryPlayFirstFromQueue();
            }
            return;
        } else {
            Logger.warn("PlayProcessor", "handlePlayItem error behavior=" + behavior);
            return;
        }

        // The new item is made from the stored render info plus the play payload, then handed to
        // the player and started.
        newPlayItem = EntityConverter.toPlayItem(info, playPayload);
        AudioPlayerManager.getInstance().playItem(newPlayItem);
        AudioPlayerManager.getInstance().startOrContinuePlay();

        switchPlayerByModule(behavior, newPlayItem);
    }

    /**
     * Launches the player page for the item's module: AUDIO, MUSIC, NEWS or RADIO. It returns
     * without launching for ENQUEUE, a null item, a null module, the bar style template or any
     * other module value.
     */
    private void switchPlayerByModule(String behavior, PlayItem playItem) {
        // behavior是ENQUEUE，不唤起播放页面
        if ("ENQUEUE".equals(behavior)) {
            return;
        }
        if (playItem == null) {
            return;
        }
        String module = playItem.getModule();
        if (module == null) {
            return;
        }

        // 如果是轻播放器，直接返回
        if ("IOV_PLAYER_BAR_STYLE".equals(playItem.getStyleTemplate())) {
            return;
        }
        switch (module) {
            case "AUDIO":
                AppLauncher.getInstance().launch("audio_player");
                break;
            case "MUSIC":
                AppLauncher.getInstance().launch("music_player");
                break;
            case "NEWS":
                AppLauncher.getInstance().launch("news_player");
                break;
            case "RADIO":
                AppLauncher.getInstance().launch("radio_player");
                break;
            default:
                //nothing to handle
        }
    }

    private boolean isScreenRequest(Header header) {
        // The cached request is found by the directive's dialog request id. If none is cached, the
        // result is false.
        DcsRequest dcsRequest = RequestCache.getInstance().getRequest(header.getDialogRequestId());
        if (dcsRequest != null && "ai.dueros.device_interface.screen".equals(dcsRequest.getHeader().getNamespace())) {
            return true;
        }
        return false;
    }

    private boolean isSameAudio(PlayItem playItem, Play messagePayload) {
        if (playItem == null) {
            return false;
        }
        if (messagePayload.getAudioItem() == null) {
            return false;
        }
        // Current item id and payload id must match exactly, so the current item's id must be
        // non-null here.
        if (playItem.getId().equals(messagePayload.getAudioItem().getAudioItemId())) {
            return true;
        }
        return false;
    }

    /**
     * True only when the list holds exactly one patch and it is the progress patch. For example,
     * [playUrl, progress] gives false.
     */
    private boolean hasProgressPatch(List<Patch> patches) {
        if (ListUtils.size(patches) == 1) {
            if ("PlayItem#progress".equals(patches.get(0).getFieldName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any patch targets playUrl, whatever else the list contains. An empty or null-sized
     * list gives false.
     */
    private boolean hasPlayUrlPatch(List<Patch> patches) {
        if (ListUtils.size(patches) <= 0) {
            return false;
        }
        boolean isUrlChanged = false;
        for (Patch patch : patches) {
            if ("PlayItem#playUrl".equals(patch.getFieldName())) {
                isUrlChanged = true;
                break;
            }
        }
        if (isUrlChanged) {
            return true;
        }
        return false;
    }

    /**
     * A non-positive duration skips the seek. If the duration is 60000, a request of 75000
     * dispatches an error event without seeking, and -500 seeks to 0.
     */
    private void adjustProgress(long newProgress) {
        long duration = AudioPlayerManager.getInstance().getDuration();
        Logger.info("PlayProcessor", "progress=" + newProgress + ", duration=" + duration);
        if (duration <= 0) {
            Logger.error("PlayProcessor", "adjust progress, duration error, ignore");
            return;
        }
        // A request exactly equal to the duration is also rejected and reported on StateEventBus.
        if (newProgress >= duration) {
            Logger.error("PlayProcessor", "adjust progress, 超出时长");
            StateEvent event = new StateEvent(StateEventType.MEDIA_ADJUST_PROCESS_ERROR, "超出时长啦");
            StateEventBus.getInstance().dispatch(event);
            return;
        }
        if (newProgress < 0) {
            newProgress = 0;
        }
        AudioPlayerManager.getInstance().seekTo(newProgress);
    }

    /**
     * playItem must be non-null, since its play URL is compared. TextUtils.equals counts two null
     * URLs as equal, so no URL patch is made for them.
     */
    private List<Patch> buildPatchList(PlayItem playItem, Play messagePayload) {
        Patch.Builder builder = Patch.builder();

        //streamItem不为空，执行更新操作
        if (messagePayload.getAudioItem() != null
                && messagePayload.getAudioItem().getStream() != null) {
            Play.AudioItemBean.StreamBean stream = messagePayload.getAudioItem().getStream();
            String url = stream.getUrl();

            if (!TextUtils.equals(playItem.getPlayUrl(), url)) {
                builder.put("PlayItem#playUrl", url);
            }
            // 替换进度信息，只在REPLACE_ALL的时候有效
            if ("REPLACE_ALL".equals(messagePayload.getPlayBehavior())) {
                builder.put("PlayItem#progress", stream.getOffsetInMilliseconds());
            }
        }
        return builder.build();
    }
}
