/*
 * Resumes playback of the previously played source or of AI content, behind account checks.
 * playLastSource reads the stored last source from the SDK media helper. Music and audio lists go
 * straight to the player, starting at the stored item and progress. News and radio are resumed
 * through a one-time WorkManager job that needs a connected network and retries with linear
 * backoff. playAi fetches the AI content view model on first use and triggers it after 500 ms.
 * playDefaultSource chooses between the two by the auto-play setting, and canPlay runs first on
 * both paths and speaks a TTS prompt when it refuses.
 */
package com.baidu.car.radio.util;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.baidu.car.radio.ExApplication;
import com.baidu.car.radio.R;
import com.baidu.car.radio.home.ai.viewmodel.AIContentViewModel;
import com.baidu.car.radio.me.settings.AutoPlayMode;
import com.baidu.car.radio.me.settings.PlaySettings;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.utils.TTSUtil;
import com.baidu.car.radio.sdk.net.patch.PlayItem;

import java.util.concurrent.TimeUnit;

/**
 * 管理上一次播放信息帮助类
 */
public final class LastSourceHelper {
    /**
     * Eagerly built singleton; the instance also keeps the AI view model once it has been fetched.
     */
    private static final LastSourceHelper instance = new LastSourceHelper();

    /**
     * Fetched on the first playAi call and reused afterwards; playAiNow relies on it already being
     * set.
     */
    private AIContentViewModel aiHelper;

    private LastSourceHelper() {
    }

    public static LastSourceHelper getInstance() {
        return instance;
    }

    /**
     * 播放上一次的播放源
     *
     * @param needPlayNow true-准备好之后立刻播放
     */
    public void playLastSource(final boolean needPlayNow) {
        Logger.info("LastSourceHelper", "play called playNow=" + needPlayNow);

        // Passes false, so only the Baidu account check applies here and no music account is
        // needed.
        if (!canPlay(false)) {
            return;
        }

        final MediaListEntity mediaList = CarRadioSdk.getMediaHelper().getLastSource();
        if (mediaList == null) {
            return;
        }
        if ("MUSIC".equals(mediaList.getModule()) || "AUDIO".equals(mediaList.getModule())) {
            // Falls back to index 0 when the stored id matches no item, and only a matched item
            // gets the stored progress as its start offset. Example: with ids [a, b, c] and last
            // id b, playback starts at index 1 from the saved offset.
            int lastIndex = 0;
            final String lastId = CarRadioSdk.getMediaHelper().getLastSourceId();
            if (lastId != null) {
                for (int idx = 0; idx < mediaList.getPlayItems().size(); idx++) {
                    PlayItem item = mediaList.getPlayItems().get(idx);
                    if (item.getId().equals(lastId)) {
                        item.setOffsetInMilliseconds(
                                CarRadioSdk.getMediaHelper().getLastSourceProgress());
                        Logger.info("LastSourceHelper", "find last item = " + item);
                        lastIndex = idx;
                        break;
                    }
                }
                // The stored song may still be the player's (stopped) item: playing now continues it.
                CarRadioSdk.getMediaHelper().playMediaList(mediaList, lastIndex,
                        false, needPlayNow, null, false, () -> needPlayNow);
            } else {
                // With no stored id, the whole list goes through the four-argument overload, which
                // takes no start index and no offset.
                CarRadioSdk.getMediaHelper().playMediaList(mediaList, false, false, null);
            }
        } else {
            // A module other than MUSIC, AUDIO, NEWS or RADIO leaves worker null, so nothing is
            // played.
            Class<? extends ListenableWorker> worker = null;
            if ("NEWS".equals(mediaList.getModule())) {
                worker = NewsLastSourceWorker.class;
            } else if ("RADIO".equals(mediaList.getModule())) {
                worker = RadioLastSourceWorker.class;
            }

            if (worker != null) {
                // One-time request that passes playNow as input data and waits for a connected
                // network. It retries with linear backoff starting at 5 seconds, and the tag lets
                // these jobs be looked up or cancelled as a group.
                OneTimeWorkRequest periodicWork =
                        new OneTimeWorkRequest.Builder(worker)
                                .setInputData(new Data.Builder()
                                        .putBoolean("playNow", needPlayNow)
                                        .build())
                                .setConstraints(new Constraints.Builder()
                                        .setRequiredNetworkType(NetworkType.CONNECTED)
                                        .build())
                                .setBackoffCriteria(BackoffPolicy.LINEAR, 5, TimeUnit.SECONDS)
                                .addTag("LAST_SOURCE_WORKER_TAG")
                                .build();
                WorkManager.getInstance().enqueue(periodicWork);
            }
        }
    }

    /**
     * Shortcut for callers that want playback to start as soon as the list is ready.
     */
    public void playLastSourceNow() {
        playLastSource(true);
    }

    private void playAiNow(boolean needPlayNow) {
        aiHelper.toggleAILastSource(needPlayNow);
    }

    /**
     * 播放AI
     *
     * @param needPlayNow 是否立刻播放
     */
    public void playAi(final boolean needPlayNow) {
        Logger.info("LastSourceHelper", "playAI called");

        // Passing true means AI needs both the Baidu account and a music account.
        if (!canPlay(true)) {
            return;
        }

        if (aiHelper == null) {
            aiHelper = ExApplication.getInstance().getViewModel(AIContentViewModel.class);
        }

        // The toggle runs 500 ms later through ThreadUtils, and canPlay is not checked again at
        // that point.
        ThreadUtils.postDelayed(() -> {
            playAiNow(needPlayNow);
        }, 500);
    }


    /**
     * 启动后自动播放
     */
    public void playDefaultSource() {
        final AutoPlayMode playMode =
                PlaySettings.getInstance().getAutoPlayMode();

        // Any mode other than AI or LAST_SOURCE starts nothing.
        switch (playMode) {
            case AI:
                playAi(true);
                break;
            case LAST_SOURCE:
                playLastSourceNow();
                break;
            default:
                break;
        }
    }

    /**
     * Returns false, after logging and speaking a TTS prompt, when FaceOsManager reports no bduss.
     * With forAi it also returns false when QQMusicManager has no account. Example: logged into
     * Baidu but not music gives true for last source and false for AI.
     */
    public boolean canPlay(boolean forAi) {
        if (!FaceOsManager.getInstance().hasBduss()) {
            Logger.error("LastSourceHelper", "due to baidu account not login, not invoke lastSource");

            TTSUtil.play(AppContextHolder.getInstance().getContext()
                    .getString(R.string.please_login_baidu_account));
            return false;
        }

        final boolean musicLogin = QQMusicManager.getInstance().hasAccount();
        if (forAi && !musicLogin) {
            Logger.error("LastSourceHelper", "due to music account not login, not invoke lastSource");

            TTSUtil.play(AppContextHolder.getInstance().getContext()
                    .getString(R.string.music_account_not_login));
            return false;
        }

        return true;
    }
}
