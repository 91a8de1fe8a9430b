/*
 * Validates a voice request to change music quality and, when it is allowed, shows a success
 * prompt and passes the quality to PageLiveData as tip text. The checks run in a fixed order: a
 * non-empty quality, a logged-in pay bridge, VIP status unless normal quality is requested, and no
 * AI item playing. The first check that fails returns false, and the login and VIP failures each
 * show their own prompt. The prompts shown come from the shared TTS content, not from this
 * instance's lists.
 */
package com.baidu.car.radio.sdk.core.processor;

import android.text.TextUtils;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.faceos.FaceOsRegistry;
import com.baidu.car.radio.sdk.core.processor.base.MessageProcessor;
import com.baidu.car.radio.sdk.core.processor.bean.SwitchMusicQuality;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.core.utils.TTSUtil;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Random;

public class SwitchMusicQualityProcessor extends MessageProcessor<SwitchMusicQuality> {
    private static final String TAG = "SwitchMusicQualityProcessor";

    private Random random = new Random();

    /**
     * Gson fills the four lists from the success, fail, nonVip and unlogin keys, and the pick
     * methods below draw from them.
     */
    @SerializedName("success")
    private List<String> ttsSuccessList;
    @SerializedName("fail")
    private List<String> ttsFailList;
    @SerializedName("nonVip")
    private List<String> ttsNonVip;
    @SerializedName("unlogin")
    private List<String> ttsUnLogin;

    @Override
    public Class<SwitchMusicQuality> getPayloadClass() {
        return SwitchMusicQuality.class;
    }

    @Override
    public boolean process(Header header, SwitchMusicQuality payload) {
        Logger.info(TAG, String.format("switchMusicQuality=%s", payload));
        // check payload is null
        if (payload == null || TextUtils.isEmpty(payload.quality)) {
            Logger.error(TAG, "process null switchMusicQuality Payload");
            return false;
        }

        // check user login state
        if (FaceOsRegistry.getPayBridge() == null
                || !FaceOsRegistry.getPayBridge().isLogin()) {
            Logger.error(TAG, "qq music account not login.");
            showToast(TTSUtil.getTtsContent().getTtsMusic().getSwitchMusicQuality().pickUnLoginTts());
            return false;
        }

        // only vip accounts may switch to a quality other than normal
        if (FaceOsRegistry.getPayBridge() == null
                || (!FaceOsRegistry.getPayBridge().isVip()
                && !"NORMAL_QUALITY".equalsIgnoreCase(payload.quality))) {
            Logger.error(TAG, "qq music account not a vip account.");
            showToast(TTSUtil.getTtsContent().getTtsMusic().getSwitchMusicQuality().pickNonVipTts());
            return false;
        }

        // check play item whether is voice assistant
        AudioPlayerManager audioPlayerManager = AudioPlayerManager.getInstance();
        // Rejected without a prompt, unlike the login and VIP failures.
        if (audioPlayerManager.isAiPlaying()) {
            Logger.error(TAG, "current play item is AI not support");
            return false;
        }

        String successTts = TTSUtil.getTtsContent().getTtsMusic().getSwitchMusicQuality().pickSuccessTts();
        showToast(successTts);

        PageLiveData.setTipText(payload.quality);
        return true;
    }

    /**
     * Each pick method returns a random element of its own list, or an empty string when that list
     * is null or empty.
     */
    public String pickSuccessTts() {
        if (ttsSuccessList != null && ttsSuccessList.size() > 0) {
            return ttsSuccessList.get(random.nextInt(ttsSuccessList.size()));
        }
        return "";
    }

    public String pickNonVipTts() {
        if (ttsNonVip != null && ttsNonVip.size() > 0) {
            return ttsNonVip.get(random.nextInt(ttsNonVip.size()));
        }
        return "";
    }

    public String pickUnLoginTts() {
        if (ttsUnLogin != null && ttsUnLogin.size() > 0) {
            return ttsUnLogin.get(random.nextInt(ttsUnLogin.size()));
        }
        return "";
    }

    @Override
    public String toString() {
        return "SwitchMusicQualityProcessor{" +
                "ttsSuccessList=" + ttsSuccessList +
                ", ttsFailList=" + ttsFailList +
                ", ttsNonVip=" + ttsNonVip +
                ", ttsUnLogin=" + ttsUnLogin +
                '}';
    }
}
