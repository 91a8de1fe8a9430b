/*
 * Sets up the DCS side of the radio SDK: it fills the shared request parameter tables, initializes
 * TTS and the DcsManager, and binds a handler object to each directive, keyed by a namespace
 * string and a directive name. initialize is the single entry point and runs its steps in a fixed
 * order: request parameters, TTS, manager init with an event list, a request-state listener, the
 * YAML-driven registrations, and finally registerProcessors. The parameters are written again
 * whenever the listener's start is called, so configuration values and provider hooks are
 * re-applied at that point. List and page handlers that support caching read their settings from
 * car_radio_config.yml in the app assets, while the remaining handlers are registered
 * unconditionally. The small private helpers take a key argument they do not use and return live
 * values from DeviceInfo, the uid provider, FaceOsManager and the pay bridge.
 */
package com.baidu.car.radio.sdk.core.api.internal;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.AppUtils;
import com.baidu.car.radio.sdk.base.utils.DeviceInfo;
import com.baidu.car.radio.sdk.base.utils.UrlUtils;
import com.baidu.car.radio.sdk.core.api.CarRadioSdkConfiguration;
import com.baidu.car.radio.sdk.core.processor.ClosePlayListProcessor;
import com.baidu.car.radio.sdk.core.processor.GotoEpisodeProcessor;
import com.baidu.car.radio.sdk.core.processor.OpenFavouriteListProcessor;
import com.baidu.car.radio.sdk.core.processor.OpenHistoryListProcessor;
import com.baidu.car.radio.sdk.core.processor.OpenPlayListProcessor;
import com.baidu.car.radio.sdk.core.processor.OpenSubscribeListProcessor;
import com.baidu.car.radio.sdk.core.processor.PlaySubscribeListProcessor;
import com.baidu.car.radio.sdk.core.processor.SwitchMusicQualityProcessor;
import com.baidu.car.radio.sdk.core.processor.PauseProcessor;
import com.baidu.car.radio.sdk.core.processor.PlayAudioProcessor;
import com.baidu.car.radio.sdk.core.processor.PlayFavouriteListProcessor;
import com.baidu.car.radio.sdk.core.processor.PlayHistoryListProcessor;
import com.baidu.car.radio.sdk.core.processor.PlayProcessor;
import com.baidu.car.radio.sdk.core.processor.PreviousProcessor;
import com.baidu.car.radio.sdk.core.processor.RemoveFromFavoriteProcessor;
import com.baidu.car.radio.sdk.core.processor.RemoveFromSubscribeProcessor;
import com.baidu.car.radio.sdk.core.processor.RenderAlbumListProcessor;
import com.baidu.car.radio.sdk.core.processor.RenderAudioListProcessor;
import com.baidu.car.radio.sdk.core.processor.RenderCategoryAlbumProcessor;
import com.baidu.car.radio.sdk.core.processor.RenderCategoryListProcessor;
import com.baidu.car.radio.sdk.core.processor.RenderChannelListProcessor;
import com.baidu.car.radio.sdk.core.processor.RenderHomePageProcessor;
import com.baidu.car.radio.sdk.core.processor.RenderMemberInfoProcessor;
import com.baidu.car.radio.sdk.core.processor.RenderPayPageProcessor;
import com.baidu.car.radio.sdk.core.processor.RenderPayResultProcessor;
import com.baidu.car.radio.sdk.core.processor.RenderPlayerInfoProcessor;
import com.baidu.car.radio.sdk.core.processor.ResetPlayerProcessor;
import com.baidu.car.radio.sdk.core.processor.RequireLoginProcessor;
import com.baidu.car.radio.sdk.core.processor.SendResultProcessor;
import com.baidu.car.radio.sdk.core.processor.SetPlaybackModeProcessor;
import com.baidu.car.radio.sdk.core.processor.SetPlaybackPositionProcessor;
import com.baidu.car.radio.sdk.core.processor.SetPlaybackSpeedProcessor;
import com.baidu.car.radio.sdk.core.processor.SpeakProcessor;
import com.baidu.car.radio.sdk.core.processor.StopPlaybackProcessor;
import com.baidu.car.radio.sdk.core.processor.UnicastDeepLinkProcessor;
import com.baidu.car.radio.sdk.core.processor.UnsetPlaybackModeProcessor;
import com.baidu.car.radio.sdk.core.processor.bean.AddToFavorite;
import com.baidu.car.radio.sdk.core.processor.bean.RemoveFromFavorite;
import com.baidu.car.radio.sdk.core.processor.OperateNoticeProcessor;
import com.baidu.car.radio.sdk.core.processor.AddToFavoriteOrSubscribeProcessor;
import com.baidu.car.radio.sdk.core.processor.AddToSubscribeProcessor;
import com.baidu.car.radio.sdk.core.processor.AlbumCommandProcessor;
import com.baidu.car.radio.sdk.core.processor.AskPlayMusicAlbumProcessor;
import com.baidu.car.radio.sdk.core.processor.AskPlayProgressProcessor;
import com.baidu.car.radio.sdk.core.processor.AskPlayingArtistProcessor;
import com.baidu.car.radio.sdk.core.processor.AskPlayingWhatProcessor;
import com.baidu.car.radio.sdk.core.processor.CancelCommandProcessor;
import com.baidu.car.radio.sdk.core.processor.ClearListProcessor;
import com.baidu.car.radio.sdk.core.processor.CloseAppProcessor;
import com.baidu.car.radio.sdk.core.processor.CloseLyricsProcessor;
import com.baidu.car.radio.sdk.core.processor.ConnectionStateProcessor;
import com.baidu.car.radio.sdk.core.processor.DialogStateProcessor;
import com.baidu.car.radio.sdk.core.processor.LaunchPaymentProcessor;
import com.baidu.car.radio.sdk.core.processor.MusicSetMoveProcessor;
import com.baidu.car.radio.sdk.core.processor.NextTrackProcessor;
import com.baidu.car.radio.sdk.core.processor.OfflineAudioPageMerger;
import com.baidu.car.radio.sdk.core.processor.OfflineAudioProcessor;
import com.baidu.car.radio.sdk.core.processor.OpenLyricsProcessor;
import com.baidu.car.radio.sdk.core.processor.PausePlaybackProcessor;
import com.baidu.car.radio.sdk.core.processor.PlayCommandProcessor;
import com.baidu.car.radio.sdk.core.processor.QueryCommandProcessor;
import com.baidu.car.radio.sdk.core.processor.ResetCommandProcessor;
import com.baidu.car.radio.sdk.core.processor.ResumeCommandProcessor;
import com.baidu.car.radio.sdk.core.processor.StopIfActiveProcessor;
import com.baidu.car.radio.sdk.core.utils.TTSUtil;
import com.baidu.car.radio.sdk.faceos.FaceOsRegistry;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.sdk.net.dcs.DcsManager;
import com.baidu.car.radio.sdk.net.dcs.RequestStateListener;
import com.baidu.car.radio.sdk.net.dcs.bean.DefaultEventList;
import com.baidu.car.radio.sdk.net.http.CommonParams;
import com.baidu.car.radio.sdk.net.http.EnvConfig;
import com.baidu.car.radio.sdk.net.http.ParamRegistry;

import org.yaml.snakeyaml.Yaml;

import java.io.InputStream;
import java.util.Map;

/**
 * Holds only static methods and no state of its own; everything it configures lives in
 * CommonParams, ParamRegistry and the DcsManager singleton, so calling initialize twice repeats
 * every write and registration.
 */
class DcsInitializer {
    /**
     * Expects a non-null configuration whose getters are read immediately; the passed context is
     * used for the app version and channel lookups, while the asset file is opened through
     * AppContextHolder's context instead.
     */
    static void initialize(final Context context, final CarRadioSdkConfiguration configuration) {
        configureRequestParams(context, configuration);
        TTSUtil.init();
        // A null event list in the configuration falls back to DefaultEventList rather than being
        // passed through as null.
        DcsManager.getInstance().init(context, configuration.getEventList() == null ?
                DefaultEventList.getEventList() : configuration.getEventList());
        // Each call to start rebuilds all common parameters from the captured context and
        // configuration, so values such as app version, channel and extra params are rewritten,
        // while finish only logs an error entry tagged with this class name.
        DcsManager.getInstance().addDuerOSConnectListener(new RequestStateListener() {
            @Override
            public void start() {
                configureRequestParams(context, configuration);
            }

            @Override
            public void finish() {
                Logger.error("DcsInitializer", "onDisconnected: ");
            }
        });
        // A fresh SnakeYAML parser is created on each call and is used only for the single asset
        // load below.
        Yaml yaml = new Yaml();

        // Everything from the asset load to the last registration shares one try block, so the
        // first exception skips every later step in it. If the file is missing or empty, map is
        // null and the Processor lookup throws, leaving none of these handlers registered; if the
        // Processor key is absent, SendResult and ConnectionState still register, but the first
        // processor.get call throws and the rest are skipped.
        try {
            Map<String, Object> map;
            // try-with-resources closes the asset stream as soon as parsing finishes, and also
            // when parsing throws.
            try (InputStream configStream = AppContextHolder.getInstance().getContext().getAssets().open(
                    "car_radio_config.yml")) {
                // load returns an untyped Object; the cast assumes the document's top level is a
                // mapping, and any other shape fails here with a ClassCastException that the catch
                // below absorbs.
                map = (Map<String, Object>) yaml.load(configStream);
            }
            // Each key under Processor is a directive name whose value is itself a mapping; the
            // code reads only its cache and expireTime entries.
            Map<String, Object> processor = (Map<String, Object>) map.get("Processor");
            // These two handlers use local.-prefixed namespaces and need no settings, but they are
            // still reached only after the YAML has loaded.
            DcsManager.getInstance().registerProcessor("local.ai.dueros.device_interface.dcs_event_flow", "SendResult",
                    new SendResultProcessor());
            DcsManager.getInstance().registerProcessor("local.ai.dueros.device_interface.dcs_network", "ConnectionState",
                    new ConnectionStateProcessor());
            // The handler is created and registered even when its section is absent, in which case
            // it keeps whatever defaults its own class sets. For a RenderHomePage section with
            // cache true and expireTime 30000, setEnabled receives true and setDelayMillis
            // receives 30000. The int cast unboxes an Integer, so a missing expireTime throws a
            // NullPointerException and a non-Integer value throws a ClassCastException, ending the
            // block.
            RenderHomePageProcessor renderHomePageProcessor = new RenderHomePageProcessor();
            if (processor.get("RenderHomePage") != null) {
                renderHomePageProcessor.setEnabled((Boolean) ((Map<String, Object>) processor.get("RenderHomePage")).get("cache"));
                renderHomePageProcessor.setDelayMillis((int) ((Map<String, Object>) processor.get("RenderHomePage")).get("expireTime"));
            }
            DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_screen", "RenderHomePage",
                    renderHomePageProcessor);
            // Same pattern as the home page handler, under the same iov_media_screen namespace,
            // reading the RenderCategoryList section.
            RenderCategoryListProcessor renderCategoryListProcessor = new RenderCategoryListProcessor();
            if (processor.get("RenderCategoryList") != null) {
                renderCategoryListProcessor.setEnabled((Boolean) ((Map<String, Object>) processor.get("RenderCategoryList")).get("cache"));
                renderCategoryListProcessor.setDelayMillis((int) ((Map<String, Object>) processor.get("RenderCategoryList")).get("expireTime"));
            }
            DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_screen", "RenderCategoryList",
                    renderCategoryListProcessor);
            // These four handlers on iov_media_screen cover member info and payment directives and
            // take no settings from the YAML.
            DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_screen", "RenderMemberInfo",
                    new RenderMemberInfoProcessor());
            DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_screen", "LaunchPayment",
                    new LaunchPaymentProcessor());
            DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_screen", "RenderPayPage",
                    new RenderPayPageProcessor());
            DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_screen", "RenderPayResult",
                    new RenderPayResultProcessor());

            // The category-album handler on screen_extended_card has no YAML section, unlike the
            // album and audio list handlers registered after it.
            DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.screen_extended_card", "RenderCategoryAlbumList",
                    new RenderCategoryAlbumProcessor());
            // Configured from the RenderAlbumList section when present, following the same cache
            // and expireTime rules as the home page handler.
            RenderAlbumListProcessor renderAlbumListProcessor = new RenderAlbumListProcessor();
            if (processor.get("RenderAlbumList") != null) {
                renderAlbumListProcessor.setEnabled((Boolean) ((Map<String, Object>) processor.get("RenderAlbumList")).get("cache"));
                renderAlbumListProcessor.setDelayMillis((int) ((Map<String, Object>) processor.get("RenderAlbumList")).get("expireTime"));
            }
            DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.screen_extended_card", "RenderAlbumList",
                    renderAlbumListProcessor);
            // Configured from the RenderAudioList section when present; both list handlers share
            // the screen_extended_card namespace with the player-info handler that follows.
            RenderAudioListProcessor renderAudioListProcessor = new RenderAudioListProcessor();
            if (processor.get("RenderAudioList") != null) {
                renderAudioListProcessor.setEnabled((Boolean) ((Map<String, Object>) processor.get("RenderAudioList")).get("cache"));
                renderAudioListProcessor.setDelayMillis((int) ((Map<String, Object>) processor.get("RenderAudioList")).get("expireTime"));
            }
            DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.screen_extended_card", "RenderAudioList",
                    renderAudioListProcessor);
            DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.screen_extended_card", "RenderPlayerInfo",
                    new RenderPlayerInfoProcessor());
            // The channel list handler is the only configurable one outside the two screen
            // namespaces; it is registered on audio_live.
            RenderChannelListProcessor renderChannelListProcessor = new RenderChannelListProcessor();
            if (processor.get("RenderChannelList") != null) {
                renderChannelListProcessor.setEnabled((Boolean) ((Map<String, Object>) processor.get("RenderChannelList")).get("cache"));
                renderChannelListProcessor.setDelayMillis((int) ((Map<String, Object>) processor.get("RenderChannelList")).get("expireTime"));
            }
            DcsManager.getInstance().registerProcessor("ai.dueros.resource.audio_live", "RenderChannelList",
                    renderChannelListProcessor);

            // Login and speech handlers also sit inside the try block, so a YAML failure above
            // leaves them unregistered even though they read no settings.
            DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.authentication", "RequireLogin",
                    new RequireLoginProcessor());
            DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.voice_output", "Speak",
                    new SpeakProcessor());

            // OfflineAudioList and OfflineAudioListMerge are separate registrations; the merger
            // uses its own name as both namespace and directive, not a dueros namespace string.
            DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_screen", "OfflineAudioList",
                    new OfflineAudioProcessor());
            DcsManager.getInstance().registerProcessor("OfflineAudioListMerge", "OfflineAudioListMerge",
                    new OfflineAudioPageMerger());
            DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_screen", "OperateNotice",
                    new OperateNoticeProcessor());
            DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_screen", "UnicastDeepLink",
                    new UnicastDeepLinkProcessor());
        } catch (Exception e) {
            // Any failure is printed and then swallowed, so initialize still goes on to
            // registerProcessors and returns normally.
            e.printStackTrace();
        }
        // Runs after the YAML block whatever its outcome, so the control and query handlers are
        // registered even when the asset could not be read.
        registerProcessors();
    }

    /**
     * Writes two tables: CommonParams for the common request parameters and ParamRegistry for
     * values registered by key. putParamValue stores a string taken now, while putParam and
     * registerProvider store method references that receive the key and compute the value when it
     * is asked for. Called once from initialize and again from the listener, so each call rewrites
     * the same keys.
     */
    private static void configureRequestParams(
            final Context context,
            final CarRadioSdkConfiguration configuration
    ) {
        // The app key comes from the configuration's cipher token.
        CommonParams.setAppKey(configuration.getCipherToken());
        CommonParams.putParam("cuid", DcsInitializer::getCuid);
        // device_from, vehicle_channel and feed_version are fixed literals, unlike sv and channel,
        // which are read from the app through AppUtils.
        CommonParams.putParamValue("device_from", "1");
        CommonParams.putParamValue("sv", AppUtils.getVersionName(context));
        CommonParams.putParamValue("channel", AppUtils.getChannelName(context));
        CommonParams.putParamValue("vehicle_channel",
                "radio");
        // bduss and uuid are stored as providers, so a login change or a new device uuid is picked
        // up without calling this method again.
        CommonParams.putParam("bduss", DcsInitializer::getBduss);

        CommonParams.putParam("uuid", DcsInitializer::getUuid);
        CommonParams.putParamValue("appid", configuration.getAppId());

        // Only product uses putParamIfAbsent, so a product value already stored, by an earlier
        // call or by other code, is kept, and public is only the first-time default.
        CommonParams.putParamIfAbsent("product", "public");
        CommonParams.putParamValue("feed_version", "2.0.0");
        // device_id carries the same uuid as the uuid entry, but URL-encoded.
        CommonParams.putParam("device_id", DcsInitializer::getDeviceId);
        CommonParams.putParam("needBaiduBind", DcsInitializer::getNeedBaiduBind);
        // channel_id is written only when the configuration has a non-empty channel id; a later
        // call with an empty id does not remove a value stored earlier.
        if (!TextUtils.isEmpty(configuration.getChannelId())) {
            CommonParams.putParamValue("channel_id", configuration.getChannelId());
        }
        // The parameters are enabled when either the configuration asks for HTTP or the
        // environment config reports the HTTP road; otherwise only this flag is switched off and
        // the stored entries are not removed here.
        CommonParams.setEnabled(configuration.isHttp() || EnvConfig.getInstance().isHttpRoad());
        CommonParams.setConfig(configuration.getCustomLocationProvider());

        // ParamRegistry gets its own set: appid and client_id as static values, and cuid, BDUSS
        // and needBaiduBind as providers; note the upper-case BDUSS key here, unlike bduss in
        // CommonParams.
        ParamRegistry.registerStaticParam("appid", configuration.getAppId());
        ParamRegistry.registerProvider("cuid", DcsInitializer::getCuidValue);
        ParamRegistry.registerStaticParam("client_id", configuration.getClientId());
        ParamRegistry.registerProvider("BDUSS", DcsInitializer::getBdussForHeader);
        ParamRegistry.registerProvider("needBaiduBind", DcsInitializer::getLoginStatus);
        // Extra params from the configuration are written after the built-in ones, so an extra
        // entry that reuses a built-in key is the last value written for it.
        for (Map.Entry<String, String> entry : configuration.getExtraRequestParams().entrySet()) {
            CommonParams.putParamValue(entry.getKey(), entry.getValue());
        }
        // source_from is written only for the KW_MUSIC music source; other sources leave it
        // untouched.
        if (configuration.getMusicSource() == CarRadioSdkConfiguration.MusicSource.KW_MUSIC) {
            CommonParams.putParamValue("source_from", "KW_MUSIC");
        }
    }

    /**
     * Answers YES only when a pay bridge is registered and its isVip result compares identical to
     * Boolean.TRUE; a missing bridge or any other result gives NO. The key argument is ignored and
     * exists only to match the provider signature.
     */
    private static String getNeedBaiduBind(final String key) {
        return FaceOsRegistry.getPayBridge() != null && FaceOsRegistry.getPayBridge().isVip() == Boolean.TRUE ? "YES" : "NO";
    }


    /**
     * Percent-encodes the device uuid through UrlUtils so it can be placed in a URL.
     */
    private static String getDeviceId(final String key) {
        return UrlUtils.encode(DeviceInfo.getInstance().getUuid());
    }

    /**
     * Returns the raw device uuid with no encoding, read from DeviceInfo on each call.
     */
    private static String getUuid(final String key) {
        return DeviceInfo.getInstance().getUuid();
    }

    /**
     * Reads the current login token from FaceOsManager at call time, so the value follows login
     * state.
     */
    private static String getBduss(final String key) {
        return FaceOsManager.getInstance().getBduss();
    }

    /**
     * Derives the CUID from the device uuid through the uid provider held by SdkProviders; the
     * result depends on that provider's implementation.
     */
    private static String getCuid(final String key) {
        final String fixedDeviceId = DeviceInfo.getInstance().getUuid();
        return SdkProviders.INSTANCE.getUidProvider().getCUID(fixedDeviceId);
    }

    /**
     * Computes the same CUID as getCuid in one expression; this is the copy registered with
     * ParamRegistry.
     */
    private static String getCuidValue(String key) {
        return SdkProviders.INSTANCE.getUidProvider().getCUID(DeviceInfo.getInstance().getUuid());
    }

    /**
     * 获取bduss
     */
    private static String getBdussForHeader(String key) {
        // Registered under the BDUSS key in ParamRegistry; it reads the same FaceOsManager value
        // as getBduss.
        return FaceOsManager.getInstance().getBduss();
    }

    /**
     * Uses the same rule as getNeedBaiduBind, YES only for a registered pay bridge reporting VIP,
     * and is the provider behind needBaiduBind in ParamRegistry.
     */
    private static String getLoginStatus(String key) {
        return FaceOsRegistry.getPayBridge() != null && FaceOsRegistry.getPayBridge().isVip() == Boolean.TRUE ? "YES" : "NO";
    }

    /**
     * Package-private and static, so it can be run apart from initialize; it needs no
     * configuration and touches only the DcsManager singleton. Each call binds a new handler
     * instance to a namespace and directive name pair, so one handler class can serve several
     * pairs, as AskPlayingWhatProcessor does for two directives.
     */
    static void registerProcessors() {
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.app", "CloseApp",
                new CloseAppProcessor());
        // Most transport directives in this group use the local_audio_player namespace;
        // SetPlaybackSpeed is the one registered on audio_player.
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.local_audio_player", "Exit",
                new StopIfActiveProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.local_audio_player", "Continue",
                new CancelCommandProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_control", "Play",
                new PausePlaybackProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_control", "ClearCache",
                new ResetCommandProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.local_audio_player", "Pause",
                new PauseProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.local_audio_player", "Play",
                new PlayProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.local_audio_player", "Next",
                new NextTrackProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.local_audio_player", "Previous",
                new PreviousProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.local_audio_player", "Stop",
                new StopPlaybackProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.local_audio_player", "Play",
                new PlayProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.local_audio_player", "Replay",
                new ResetPlayerProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.local_audio_player", "SetPlaybackMode",
                new SetPlaybackModeProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.audio_player", "SetPlaybackSpeed",
                new SetPlaybackSpeedProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.local_audio_player", "UnsetPlaybackMode",
                new UnsetPlaybackModeProcessor());

        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_control", "musicSetMove",
                new MusicSetMoveProcessor());
        // The favourite add and remove handlers are constructed with bean classes, AddToFavorite
        // and RemoveFromFavorite, while the subscribe handlers beside them take no argument.
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_control", "AddToFavorite",//添加收藏
                new AddToFavoriteOrSubscribeProcessor(AddToFavorite.class));
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.local_audio_player", "AddToSubscribe",//添加订阅
                new AddToSubscribeProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_control", "RemoveFromFavorite",//删除收藏
                new RemoveFromFavoriteProcessor(RemoveFromFavorite.class));
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.local_audio_player", "RemoveFromSubscribe",//删除订阅
                new RemoveFromSubscribeProcessor());
        // SetPlaybackPosition, like GotoEpisode further down, is registered on the video_player
        // namespace rather than an audio one.
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.video_player", "SetPlaybackPosition",
                new SetPlaybackPositionProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_control", "AskPlayProgress",//询问播放器现在的位置
                new AskPlayProgressProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_control", "OpenHistoryList",
                new OpenHistoryListProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_control", "OpenPlayList",
                new OpenPlayListProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_control", "ClosePlayList",
                new ClosePlayListProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_control", "OpenFavouriteList",
                new OpenFavouriteListProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_control", "OpenSubscribeList",
                new OpenSubscribeListProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_control", "AskPlayingMusicTitle",
                new PlayCommandProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_control", "AskPlayingMusicArtist",
                new QueryCommandProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_control", "AskPlayingWhat",
                new AskPlayingWhatProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_control", "AskPlayingUnicastTitle",
                new AskPlayingWhatProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_control", "AskPlayingWhatAlbum",
                new AlbumCommandProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_control", "AskAuthor",
                new ResumeCommandProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_control", "ClearList",
                new ClearListProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.video_player", "GotoEpisode", //选集
                new GotoEpisodeProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_control", "PlayFavouriteList",
                new PlayFavouriteListProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_control", "PlaySubscribeList",
                new PlaySubscribeListProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_control", "PlayHistoryList",
                new PlayHistoryListProcessor());
        // SwitchMusicQuality is the only directive here under iov_music, and DialogState the only
        // one under a local.-prefixed namespace.
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_music", "SwitchMusicQuality",
                new SwitchMusicQualityProcessor());
        DcsManager.getInstance().registerProcessor("local.ai.dueros.device_interface.dialog_control", "DialogState",
                new DialogStateProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_control", "OpenLyrics",
                new OpenLyricsProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_control", "CloseLyrics",
                new CloseLyricsProcessor());
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_control", "AskPlayingUnicastArtist",
                new AskPlayingArtistProcessor());
        // One handler class serves both album questions; each instance is constructed with the
        // directive name it is registered under, music or unicast.
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_control", "AskPlayingMusicAlbum",
                new AskPlayMusicAlbumProcessor("AskPlayingMusicAlbum"));
        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_control", "AskPlayingUnicastAlbum",
                new AskPlayMusicAlbumProcessor("AskPlayingUnicastAlbum"));

        DcsManager.getInstance().registerProcessor("ai.dueros.device_interface.extensions.iov_media_control", "Play",
                new PlayAudioProcessor());
    }
}
