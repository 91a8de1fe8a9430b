/*
 * Wires up playback at SDK start from a CarRadioSdkConfiguration. It pushes cache sizes, source
 * type, duration mode and optional player tuning into the play managers, then initialises
 * AiPlayManager and PlayManager. It gives AudioPlayerManager a resolver that fetches media URLs
 * through MediaUrlManager, installs audio-focus checks, attaches playback observers, and registers
 * three event processors with DataProviderRegistry by channel name. Everything is static calls on
 * shared singletons, and the tuning values are written before the two managers are initialised.
 */
package com.baidu.car.radio.sdk.core.api.internal;

import android.content.Context;
import android.media.AudioManager;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.api.CarRadioSdkConfiguration;
import com.baidu.car.radio.sdk.core.dataprovider.DataProviderRegistry;
import com.baidu.car.radio.sdk.core.dataprovider.PlayerDataObserver;
import com.baidu.car.radio.sdk.core.event.processor.MiscEventProcessor;
import com.baidu.car.radio.sdk.core.event.processor.PlaybackControlProcessor;
import com.baidu.car.radio.sdk.core.event.processor.PlayerEventProcessor;
import com.baidu.car.radio.sdk.core.history.audio.AudioHistoryRecorder;
import com.baidu.car.radio.sdk.core.media.mediaurl.MediaUrlManager;
import com.baidu.car.radio.sdk.net.http.mediaurl.MediaUrlBean;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.focus.AudioFocusManager;
import com.baidu.car.radio.sdk.player.playmanager.AiPlayManager;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;
import com.baidu.car.radio.sdk.player.playmanager.MediaUrlResolver;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.sdk.player.playmanager.PlayerConfig;

class PlayerInitializer {
    private static final String TAG = "PlayerInitializer";

    static void initialize(Context context, CarRadioSdkConfiguration carRadioSdkConfiguration) {
        // 播放器相关的配置
        long cacheSizeInBytes = carRadioSdkConfiguration.getMaxCacheSize("MUSIC");
        // Cache limits are read per media kind, "MUSIC" and "AUDIO", and handed to PlayManager
        // under those same names.
        long audioCacheSize = carRadioSdkConfiguration.getMaxCacheSize("AUDIO");
        PlayManager.getInstance().setCacheSize("MUSIC", cacheSizeInBytes);
        PlayManager.getInstance().setCacheSize("AUDIO", audioCacheSize);
        PlayManager.getInstance().setSourceType(carRadioSdkConfiguration.getNotificationId());
        PlayManager.getInstance().setUseRawDuration(carRadioSdkConfiguration.isADTSSupport());
        BundleSettings playerConfig = carRadioSdkConfiguration.getPlayerConfiguration();
        // Without a player bundle, the static PlayerConfig fields keep whatever values they
        // already held. With one, a missing key gives false for extension renderers and -1 for
        // buffer duration.
        if (playerConfig != null) {
            PlayerConfig.preferExtensionRenderers = playerConfig.getBoolean(BundleSettings.PREFER_LIB_FLAC_KEY, false);
            PlayerConfig.bufferDurationMs = playerConfig.getInt(BundleSettings.MAX_BUFFER_MS_KEY, -1);
        }
        // Players are initialised only after the cache sizes and PlayerConfig fields above have
        // been written.
        AiPlayManager.getInstance().initPlayers(context);
        PlayManager.getInstance().initialize(context);
        AudioPlayerManager.getInstance().setMediaUrlResolver(new MediaUrlResolver() {
            @Override
            public MediaUrlBean getMediaUrl(PlayItem item) {
                MediaUrlBean bean = MediaUrlManager.getInstance().loadMediaUrl(item.getId(), item.getModule(),
                        item.getSourceName(), item.getAudioPaymentType(), item.getAlbumId());
                Logger.debug(TAG, "loadMediaUrl: return " + bean);
                return bean;
            }

            @Override
            public void prefetchItem(PlayItem item) {
                MediaUrlManager.getInstance().removeUrl(item.getId(), item.getModule());
            }
        });
        // 音频相关的流程配置
        PlayManager.getInstance().setAudioFocusChecker(() -> PlayerInitializer.checkAudioFocusForMusic());
        AiPlayManager.getInstance().setAudioFocusChecker(() -> PlayerInitializer.checkAudioFocusForPlayer());

        // Each observer is a fresh instance, and history is recorded only for PlayManager
        // playback, not for AiPlayManager.
        PlayManager.getInstance().addPlaybackObserver(new PlayerDataObserver());
        AiPlayManager.getInstance().addPlaybackObserver(new PlayerDataObserver());
        PlayManager.getInstance().addPlaybackObserver(new AudioHistoryRecorder());
        // 数据提供者通道相关的处理器注册
        DataProviderRegistry.getInstance()
                .registerProvider("player", new PlayerEventProcessor());
        DataProviderRegistry.getInstance()
                .registerProvider("display", new PlaybackControlProcessor());
        DataProviderRegistry.getInstance()
                .registerProvider("app", new MiscEventProcessor());
    }

    /**
     * Returns true only when the focus request yields AudioManager.AUDIOFOCUS_GAIN; a delayed,
     * refused or any other result counts as no focus. This is the hook given to AiPlayManager.
     */
    private static boolean checkAudioFocusForPlayer() {
        int value = AudioFocusManager.getInstance().requestAudioFocus();
        Logger.debug(TAG, "player obtain audioFocus value " + value);
        return value == AudioManager.AUDIOFOCUS_GAIN;
    }

    /**
     * PlayManager's hook, with the same rule as checkAudioFocusForPlayer: it logs the raw result,
     * then compares it with AUDIOFOCUS_GAIN.
     */
    private static boolean checkAudioFocusForMusic() {
        int value = AudioFocusManager.getInstance().requestAudioFocus();
        Logger.debug(TAG, "player obtain audioFocus value " + value);
        return value == AudioManager.AUDIOFOCUS_GAIN;
    }
}
