/*
 * Attaches voice-click handling to six option views. Each one gets a spoken phrase, a position
 * index and a predicate that decides whether the click may go ahead. The predicates read
 * PlaySettings at the moment of the command, so they always test the current quality and mode. Two
 * title views are then given fixed indexes and dot tags.
 */
package com.baidu.car.radio.me.settings;

import android.content.Context;
import android.view.View;

import com.baidu.car.radio.R;
import com.baidu.car.radio.databinding.SettingsBinding;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.VtsIndexer;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.baidu.car.radio.vts.widget.PreformClickManager;

/**
 * 设置项目绑定
 *
 */
class SettingsItemsBinder {
    /**
     * All three fields are set once in the constructor and only read by bindItems and the
     * predicates.
     */
    final SettingsBinding binding;
    final Context context;
    final SettingsClickListener listener;

    public SettingsItemsBinder(SettingsBinding binding, SettingsClickListener listener, Context context) {
        this.binding = binding;
        this.context = context;
        this.listener = listener;
    }

    void bindItems() {
        // 位置: 0 左, 1 中, 2 右. Each option names the radio whose click (SettingsBindingImpl)
        // sets it.
        VtsViewUtils.speakOnClick(binding.qualityLowRadio, context.getString(R.string.vts_settings_quality_std),
                0, SettingsItemsBinder::canSelectStd);
        // The high and lossless predicates can refuse a click and also report it through
        // onQualityRestricted.
        VtsViewUtils.speakOnClick(binding.noneRadio, context.getString(R.string.vts_settings_quality_hq),
                1, this::canSelectHq);
        VtsViewUtils.speakOnClick(binding.qualityHighRadio, context.getString(R.string.vts_settings_quality_sq),
                2, this::canSelectSq);
        VtsViewUtils.speakOnClickWithArgs(binding.autoPlayRadio, context.getString(R.string.vts_settings_autoplay_lastsource),
                0, SettingsItemsBinder::isAutoPlayNotLastSource,
                new String[]{context.getString(R.string.vts_settings_autoplay_lastsource)});
        VtsViewUtils.speakOnClickWithArgs(binding.aiRadio, context.getString(R.string.vts_settings_autoplay_ai),
                1, SettingsItemsBinder::isAutoPlayNotAi,
                new String[]{context.getString(R.string.vts_settings_autoplay_ai)});
        VtsViewUtils.speakOnClickWithArgs(binding.lastSourceRadio ,context.getString(R.string.vts_settings_autoplay_none),
                2, SettingsItemsBinder::isAutoPlayNotNone,
                new String[]{context.getString(R.string.vts_settings_autoplay_none)});

        // The two title nodes get fixed indexes -100 and -101 and are then passed together to
        // setDotTag.
        VtsIndexer.bindIndexedNode(binding.autoPlayTitle, -100,
                R.string.vts_settings_serving_terms);

        VtsIndexer.bindIndexedNode(binding.qualityTitle, -101,
                R.string.vts_settings_privacy_policy);
        PreformClickManager.setDotTag(binding.autoPlayTitle, binding.qualityTitle);
    }

    /**
     * Standard quality needs no VIP, so the only refusal is when it is already selected.
     */
    private static boolean canSelectStd(VtsNodeInfo info) {
        return PlaySettings.getInstance().getQuality() != 1;
    }

    /**
     * Refuses when high quality is already set or the user is not a VIP, and reports it either
     * way. For a VIP already on 2, onQualityRestricted stays silent.
     */
    private boolean canSelectHq(VtsNodeInfo info) {
        if (PlaySettings.getInstance().getQuality() == 2 ||
                !QQMusicManager.getInstance().isVip()) {
            listener.onQualityRestricted();
            return false;
        }
        return true;
    }

    /**
     * Works like canSelectHq with quality 3.
     */
    private boolean canSelectSq(VtsNodeInfo info) {
        if (PlaySettings.getInstance().getQuality() == 3 ||
                !QQMusicManager.getInstance().isVip()) {
            listener.onQualityRestricted();
            return false;
        }
        return true;
    }

    /**
     * The three auto-play predicates each refuse a click on the mode that is already active.
     */
    private static boolean isAutoPlayNotLastSource(VtsNodeInfo info) {
        return PlaySettings.getInstance().getAutoPlayMode() != AutoPlayMode.LAST_SOURCE;
    }

    private static boolean isAutoPlayNotAi(VtsNodeInfo info) {
        return PlaySettings.getInstance().getAutoPlayMode() != AutoPlayMode.AI;
    }

    private static boolean isAutoPlayNotNone(VtsNodeInfo info) {
        return PlaySettings.getInstance().getAutoPlayMode() != AutoPlayMode.NONE;
    }
}
