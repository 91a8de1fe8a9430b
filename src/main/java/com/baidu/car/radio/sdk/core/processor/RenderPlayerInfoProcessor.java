/*
 * Reconciles incoming player-info payloads with the item the player currently holds. The process
 * method asks AudioPlayerManager for the current item. When that item's id matches the payload's
 * audio item id, buildPatchList compares favorite state, play mode, token and quality menu, and
 * the resulting patches for differing fields are applied directly. When the ids differ, or nothing
 * differs, the payload is instead queued in DcsCmdQueue under its audio item id.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.dcs.DcsCmdQueue;
import com.baidu.car.radio.sdk.core.mapper.EntityConverter;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPlayerInfo;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlayQuality;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;
import com.baidu.car.radio.sdk.player.playmanager.PlayModeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * RenderPlayInfo processor.
 */
public class RenderPlayerInfoProcessor extends MessageProcessor<RenderPlayerInfo> {

    /**
     * Any queued info for the same audio item id is removed before adding, so the queue keeps the
     * newest payload for that id.
     */
    private void enqueuePlayerInfo(RenderPlayerInfo infoPayload) {
        Logger.info("RenderPlayerInfoProcessor", "new render player info, put into queue.");
        String audioItemId = infoPayload.getAudioItemId();
        DcsCmdQueue.getInstance().removeRenderPlayerInfo(audioItemId);
        DcsCmdQueue.getInstance().addRenderPlayerInfo(audioItemId, infoPayload);
    }

    private boolean isSameAudio(PlayItem item, RenderPlayerInfo infoPayload) {
        // A null current item counts as different audio, so the payload gets queued.
        return item != null && item.getId().equals(infoPayload.getAudioItemId());
    }

    /**
     * This is called only after isSameAudio succeeded, so item is non-null here. Each difference
     * found adds one builder entry under a "PlayItem#" key.
     */
    private List<Patch> buildPatchList(PlayItem item, RenderPlayerInfo infoPayload) {
        RenderPlayerInfo.ContentBean contentBean = infoPayload.getContent();
        Patch.Builder builder = Patch.builder();

        List<RenderPlayerInfo.ControlsBean> controls = infoPayload.getControls();
        if (!ListUtils.isEmpty(controls)) {
            for (RenderPlayerInfo.ControlsBean controlsBean : controls) {
                if ("FAVORITE".equals(controlsBean.getName())) {
                    // 1.收藏状态
                    boolean isLike = controlsBean.isSelected();
                    if (isLike != item.isLike()) {
                        builder.put("PlayItem#isLike", isLike);
                    }
                } else if ("REPEAT".equals(controlsBean.getName())) {
                    // 2. 播放模式
                    Object playModeObj = PlayModeUtils.toPlayerPlayMode(controlsBean.getSelectedValue());
                    // Play mode is compared by identity. An unrecognised value, which converts to
                    // null, adds no patch.
                    if (playModeObj != null && playModeObj != item.getPlayMode()) {
                        builder.put("PlayItem#playMode", playModeObj);
                    }
                }
            }
        }

        // 3.Token
        String token = infoPayload.getToken();
        // A null token adds nothing; a changed non-null token is patched.
        if (token != null && !token.equals(item.getToken())) {
            builder.put("PlayItem#token", token);
        }

        // 4. 音质
        List<RenderPlayerInfo.QualityMenuBean> qualityMenu = contentBean.getQualityMenu();
        // A null quality menu skips the quality check entirely, while an empty one is still
        // compared.
        if (qualityMenu != null) {
            List<PlayQuality> playQualities = new ArrayList<>();
            for (RenderPlayerInfo.QualityMenuBean menuItem : qualityMenu) {
                playQualities.add(EntityConverter.toPlayQuality(menuItem));
            }
            List<PlayQuality> currentPlayQualities = item.getPlayQualityList();
            boolean modelQualityEquals = true;

            // Both lists empty counts as equal; exactly one empty counts as different.
            if (playQualities.size() == 0 && ListUtils.size(currentPlayQualities) == 0) {
                modelQualityEquals = true;
            } else if (playQualities.size() == 0 || ListUtils.size(currentPlayQualities) == 0) {
                modelQualityEquals = false;
            } else {
                // Checks that each new quality has a matching entry in the current list; extra
                // entries in the current list don't matter. E.g. new [A,B] against current [A,B,C]
                // is equal and adds no patch. New [A,D] against current [A,B] stops at D and
                // patches.
                for (PlayQuality playQuality : playQualities) {
                    boolean qualityEquals = false;
                    for (PlayQuality currentPlayQuality : currentPlayQualities) {
                        if (playQuality.isSame(currentPlayQuality)) {
                            qualityEquals = true;
                            break;
                        }
                    }

                    if (!qualityEquals) {
                        modelQualityEquals = false;
                        break;
                    }
                }
            }

            if (!modelQualityEquals) {
                // The whole new list replaces the old one, not just the missing entries.
                builder.put("PlayItem#playQuality", playQualities);
            }
        }

        return builder.build();
    }

    @Override
    public Class<RenderPlayerInfo> getPayloadClass() {
        return RenderPlayerInfo.class;
    }

    @Override
    public boolean process(Header header, RenderPlayerInfo infoPayload) {
        if (infoPayload == null) {
            Logger.error("RenderPlayerInfoProcessor", "process null infoPayload");
            return false;
        }

        Logger.info("RenderPlayerInfoProcessor", "info=" + infoPayload);
        PlayItem item = AudioPlayerManager.getInstance().getCurrentItem();
        if (isSameAudio(item, infoPayload)) {
            List<Patch> updatePatchList = buildPatchList(item, infoPayload);
            Logger.info("RenderPlayerInfoProcessor", "updatePatchList=" + updatePatchList);
            // With no differences the code does not return here but falls through to queue the
            // payload.
            if (!ListUtils.isEmpty(updatePatchList)) {
                Logger.info("RenderPlayerInfoProcessor", "is the same audio, just update patch.");
                AudioPlayerManager.getInstance().applyPatches(updatePatchList);
                return true;
            }
        }

        // Reached for different audio or for an empty patch list.
        enqueuePlayerInfo(infoPayload);
        return true;
    }
}
