/*
 * Bundle of SDK settings built through a builder. newBuilder takes five identity strings, checking
 * each with Preconditions.checkNotNull. The Builder collects the optional settings with fluent
 * setters, and build copies everything into this object's fields. Maps are copied at build time,
 * so later changes to the builder do not show up in a built configuration. The audio user-data
 * bind mode is not kept as a field; the constructor turns it into a "use_third_ability" extra
 * request parameter.
 */
package com.baidu.car.radio.sdk.core.api;

import com.baidu.car.radio.sdk.account.bind.BindMode;
import com.baidu.car.radio.sdk.faceos.api.FaceOsClient;
import com.baidu.car.radio.sdk.source.AccountProvider;
import com.baidu.car.radio.sdk.base.kv.Preconditions;
import com.baidu.car.radio.sdk.core.activate.ActivateApi;
import com.baidu.car.radio.sdk.core.api.internal.BundleSettings;
import com.baidu.car.radio.sdk.net.location.LocationSource;
import com.baidu.car.radio.sdk.net.dcs.bean.DirectiveStructure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数字车机流广播 SDK 配置类
 */
public final class CarRadioSdkConfiguration {
    /**
     * Builder state is read once here; cacheSizeMap and extraRequestParams are copied with putAll
     * into this object's own maps, so reusing or mutating the builder afterwards leaves this
     * configuration's maps unchanged.
     */
    private CarRadioSdkConfiguration(Builder builder) {
        appId = builder.appId;
        clientId = builder.clientId;
        cacheSizeMap.putAll(builder.cacheSizeMap);
        cipherToken = builder.cipherToken;
        faceOsApi = builder.faceOsApi;
        product = builder.product;
        activateApi = builder.activateApi;
        qqMusicBindMode = builder.qqMusicBindMode;
        ak = builder.ak;
        cn = builder.cn;
        signPrefix = builder.signPrefix;
        signPostfix = builder.signPostfix;
        // The list reference is taken as it is; getEventList wraps it only on the way out.
        eventList = builder.eventList;
        isHttp = builder.isHttp;
        isInternalStat = builder.isInternalStat;
        // Explicit extra params are copied first, so the "use_third_ability" entry written next
        // always replaces a caller-supplied parameter with the same key.
        extraRequestParams.putAll(builder.extraRequestParams);
        // The builder defaults the mode to BAIDU; only CP maps to "YES", and every other mode,
        // BAIDU included, maps to "NO".
        if (builder.audioUserDataBindMode == IAudioApi.UserDataBindMode.CP) {
            this.extraRequestParams.put("use_third_ability", "YES");
        } else {
            this.extraRequestParams.put("use_third_ability", "NO");
        }
        notificationId = builder.notificationId;
        musicSource = builder.musicSource;
        playerConfiguration = builder.playerConfiguration;
        appVersion = builder.appVersion;
        channelId = builder.channelId;
        mPrimaryAccountProvider = builder.mPrimaryAccountProvider;
        cuidProvider = builder.mCUIDProvider;
        musicBindMode = builder.mMusicBindMode;
        bindMusicToBaidu = builder.mBindMusicToBaidu;
        isADTSSupport = builder.isADTSSupport;
        customLocationProvider = builder.customLocationProvider;
        actionPrecondition = builder.actionPrecondition;
    }

    /**
     * The five arguments become the builder's final fields, so no setter can change them later.
     */
    public static Builder newBuilder(String appId, String clientId, String cipherToken,
                                     String ak, String cn) {
        return new Builder(Preconditions.checkNotNull(appId, "appId must not be null"),
                Preconditions.checkNotNull(clientId, "clientId must not be null"),
                Preconditions.checkNotNull(cipherToken, "cipherToken must not be null"),
                Preconditions.checkNotNull(ak, "AK must not be empty"),
                Preconditions.checkNotNull(cn, "CN must not be empty"));
    }


    public ActivateApi getActivateApi() {
        return activateApi;
    }

    public String getAk() {
        return ak;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCipherToken() {
        return cipherToken;
    }

    public String getClientId() {
        return clientId;
    }

    public String getCn() {
        return cn;
    }

    public ICUIDProvider getCuidProvider() {
        return cuidProvider;
    }

    public LocationSource getCustomLocationProvider() {
        return customLocationProvider;
    }

    /**
     * Returns a fresh read-only view on each call, so callers cannot add or remove events; returns
     * null when setEventList was never called.
     */
    public List<DirectiveStructure> getEventList() {
        if (null != eventList) {
            return Collections.unmodifiableList(eventList);
        }
        return null;
    }

    /**
     * Unlike getEventList, this returns the live map, so a caller's changes are seen by every
     * later reader of this configuration.
     */
    public Map<String, String> getExtraRequestParams() {
        return extraRequestParams;
    }

    public FaceOsClient getFaceOsApi() {
        return faceOsApi;
    }

    /**
     * Per-module cache limit: "AUDIO" and "MUSIC" start at the builder's 500 MiB default, and
     * other modules report 0 unless setMaxCacheSize was called for them. For example,
     * getMaxCacheSize("AUDIO") with no override returns 524288000, while getMaxCacheSize("NEWS")
     * returns 0.
     */
    public long getMaxCacheSize(String module) {
        if (cacheSizeMap.containsKey(module)) {
            Long value = cacheSizeMap.get(module);
            // Guards the unboxing: a null value yields 0 instead of a NullPointerException.
            return null == value ? 0 : value;
        }
        return 0L;
    }

    public MusicSource getMusicSource() {
        return musicSource;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public BundleSettings getPlayerConfiguration() {
        return playerConfiguration;
    }

    public AccountProvider getPrimaryAccountProvider() {
        return mPrimaryAccountProvider;
    }

    public String getProduct() {
        return product;
    }

    public int getQQMusicBindMode() {
        return qqMusicBindMode;
    }

    public String getSignPostfix() {
        return signPostfix;
    }

    public String getSignPrefix() {
        return signPrefix;
    }

    public boolean isADTSSupport() {
        return isADTSSupport;
    }

    public boolean isHttp() {
        return isHttp;
    }

    public boolean isInternalStat() {
        return isInternalStat;
    }

    private final Map<String, Long> cacheSizeMap = new HashMap<>();
    /**
     * These initializers run first and are then overwritten from the builder in the constructor.
     */
    private boolean isHttp = false;
    private boolean isInternalStat = false;
    private final Map<String, String> extraRequestParams = new HashMap<>();
    private final String appId;
    private final String clientId;
    private final String cipherToken;
    private final FaceOsClient faceOsApi;
    private final String product;
    private final ActivateApi activateApi;
    private final int qqMusicBindMode;
    private final String ak;
    private final String cn;
    private String signPrefix;
    private String signPostfix;
    private final List<DirectiveStructure> eventList;
    private final int notificationId;
    private final MusicSource musicSource;
    private final BundleSettings playerConfiguration;
    private final String appVersion;
    private final String channelId;
    private final AccountProvider mPrimaryAccountProvider;
    private final ICUIDProvider cuidProvider;
    /**
     * musicBindMode, bindMusicToBaidu and actionPrecondition are public final fields with no
     * getters; bindMusicToBaidu is a boxed Boolean that stays null when never set, so callers must
     * check it before unboxing.
     */
    public final BindMode musicBindMode;
    public final Boolean bindMusicToBaidu;
    private final boolean isADTSSupport;
    private final LocationSource customLocationProvider;
    public final IActionPrecondition actionPrecondition;

    /**
     * 音乐源 {@link CarRadioSdkConfiguration.Builder#setMusicSource}
     * {@link Builder#setQQMusicBindMode(int)}
     */
    public enum MusicSource {
        /**
         * qq音乐音源
         */
        QQ_MUSIC,
        /**
         * 酷我音乐音源
         */
        KW_MUSIC
    }

    /**
     * Setters write plain fields and HashMaps without locking, so a builder should be filled from
     * one thread. Each setter returns this for chaining, and a value set later replaces an earlier
     * one.
     */
    public static class Builder {
        /**
         * An existing key is overwritten; a "use_third_ability" entry added here is replaced at
         * build time by the value derived from the audio bind mode.
         */
        public Builder addExtraRequestParam(String key, String value) {
            extraRequestParams.put(key, value);
            return this;
        }

        /**
         * Each build makes a new configuration with its own map copies, so one builder can produce
         * several configurations.
         */
        public CarRadioSdkConfiguration build() {
            return new CarRadioSdkConfiguration(this);
        }

        public Builder isHttp(boolean isHttp) {
            this.isHttp = isHttp;
            return this;
        }

        public Builder isInternalStat(boolean isInternalStat) {
            this.isInternalStat = isInternalStat;
            return this;
        }

        public Builder notificationId(int notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        /**
         * Copies all entries into the builder, with later keys overriding earlier ones; a null map
         * makes HashMap.putAll throw NullPointerException.
         */
        public Builder putExtraRequestParams(Map<String, String> params) {
            extraRequestParams.putAll(params);
            return this;
        }

        /**
         * Defaults to false, as do isHttp and isInternalStat.
         */
        public Builder setADTSSupport(boolean adtsSupport) {
            this.isADTSSupport = adtsSupport;
            return this;
        }

        public Builder setActionPrecondition(IActionPrecondition actionPrecondition) {
            this.actionPrecondition = actionPrecondition;
            return this;
        }

        /**
         * Passed to the configuration unchanged; null is accepted here and is also the default.
         */
        public Builder setActivateApi(ActivateApi activateApi) {
            this.activateApi = activateApi;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setAudioUserDataBindMode(IAudioApi.UserDataBindMode userDataBindMode) {
            // Unlike most setters, this one checks for null; the stored mode decides the
            // "use_third_ability" parameter in the constructor.
            this.audioUserDataBindMode = Preconditions.checkNotNull(userDataBindMode);
            return this;
        }

        public Builder setBindMusicToBaidu(Boolean bindMusicToBaidu) {
            mBindMusicToBaidu = bindMusicToBaidu;
            return this;
        }

        public Builder setCUIDProvider(ICUIDProvider cuidProvider) {
            mCUIDProvider = cuidProvider;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setCustomLocationProvider(LocationSource customLocationProvider) {
            this.customLocationProvider = customLocationProvider;
            return this;
        }

        /**
         * 汽车之音的事件定义列表
         *
         * @param list 上报事件列表
         * @return 本builder对象
         */
        public Builder setEventList(List<DirectiveStructure> list) {
            // The argument is copied into a new ArrayList, so later changes to the caller's list
            // do not reach the builder or any configuration built from it.
            this.eventList = new ArrayList<>(Preconditions.checkNotNull(list,
                    "eventList argument must no be null"));
            return this;

        }

        /**
         * 设置FaceOs接口
         *
         * @param api 人脸api client
         * @return 本builder对象
         */
        public Builder setFaceOsApi(FaceOsClient api) {
            // Null is checked here, unlike plain setters such as setPrimaryAccountProvider, which
            // accept null and pass it into the configuration.
            faceOsApi = Preconditions.checkNotNull(api, "FaceOsApi argument must not be null");
            return this;
        }

        /**
         * 设置模块的缓存大小
         *
         * @param module       模块
         * @param maxCacheSize cache size
         * @return 本builder对象
         */
        public Builder setMaxCacheSize(String module, long maxCacheSize) {
            // Replaces the 500 MiB default for "AUDIO" or "MUSIC", or adds a limit for another
            // module; a module left unset reads as 0 from getMaxCacheSize.
            cacheSizeMap.put(Preconditions.checkNotNull(module, "module must not be null"),
                    Preconditions.checkNonNegative(maxCacheSize,
                            "cache size must not be negative"));
            return this;
        }

        /**
         * 设置音乐绑定模式
         *
         * @param mode 绑定模式
         * @return 本Builder对象
         */
        public Builder setMusicBindMode(BindMode mode) {
            // Stored as given; null is accepted and is also the value when this is never called,
            // read through the public musicBindMode field.
            mMusicBindMode = mode;
            return this;
        }

        public Builder setMusicSource(MusicSource musicSource) {
            this.musicSource = musicSource;
            return this;
        }

        public Builder setPlayerConfiguration(BundleSettings config) {
            playerConfiguration = config;
            return this;
        }

        /**
         * 设置主账号供应方
         *
         * @param provider 供应方
         * @return Builder
         */
        public Builder setPrimaryAccountProvider(AccountProvider provider) {
            mPrimaryAccountProvider = provider;
            return this;
        }

        /**
         * SDK的产品线
         *
         * @param product 产品线英文名称
         * @return 本builder对象
         */
        public Builder setProduct(String product) {
            this.product =
                    Preconditions.checkNotNull(product, "product argument must no be null");
            return this;
        }

        /**
         * 设置QQ音乐绑定模式
         *
         * @param mode 绑定模式
         * @return 本 builder 对象
         */
        @Deprecated
        public Builder setQQMusicBindMode(int mode) {
            qqMusicBindMode = mode;
            return this;
        }

        /**
         * 云端校验的签名后缀
         *
         * @param postfix 后缀
         * @return 本builder对象
         */
        public Builder setSignPostfix(String postfix) {
            // The empty-string concatenation leaves the message as "signPostfix argument must not
            // be null".
            signPostfix = Preconditions.checkNotNull(postfix,
                    "signPostfix " + "" + "argument must not be null");
            return this;
        }

        /**
         * 云端校验的签名前缀
         *
         * @param prefix 前缀
         * @return 本builder对象
         */
        public Builder setSignPrefix(String prefix) {
            signPrefix = Preconditions.checkNotNull(prefix,
                    "signPrefix argument must not be null");
            return this;
        }

        /**
         * Seeds cacheSizeMap with defaults for the two modules, so getMaxCacheSize reports the
         * limit for them without any setter call; 500 * 1024 * 1024 = 524288000 is computed in int
         * and fits below Integer.MAX_VALUE.
         */
        private Builder(String appId, String clientId, String cipherToken, String ak, String cn) {
            this.appId = appId;
            this.clientId = clientId;
            this.cipherToken = cipherToken;
            this.ak = ak;
            this.cn = cn;
            cacheSizeMap.put("AUDIO", DEFAULT_MAX_CACHE_SIZE);
            cacheSizeMap.put("MUSIC", DEFAULT_MAX_CACHE_SIZE);
        }

        /**
         * With the BAIDU default, build writes "use_third_ability"="NO" unless
         * setAudioUserDataBindMode(CP) is called.
         */
        private IAudioApi.UserDataBindMode audioUserDataBindMode = IAudioApi.UserDataBindMode.BAIDU;
        /**
         * 默认缓存大小 500M
         */
        private static final long DEFAULT_MAX_CACHE_SIZE = 500 * 1024 * 1024;
        /**
         * 车机应用的appid
         */
        private final String appId;
        /**
         * 设备id
         */
        private final String clientId;
        /**
         * Together with appId and clientId, these are fixed when the builder is created; no setter
         * changes them.
         */
        private final String cipherToken;
        private final String ak;
        private final String cn;
        /**
         * 汽车之音事件定义列表
         */
        private List<DirectiveStructure> eventList;
        /**
         * 各模块的cache大小
         */
        private final Map<String, Long> cacheSizeMap = new HashMap<>();
        /**
         * 本产品的产品线名称
         */
        private String product;
        /**
         * 是否原生http协议
         */
        private boolean isHttp = false;
        /**
         * 是否内部打点
         */
        private boolean isInternalStat = false;
        /**
         * FaceOs相关的API
         */
        private FaceOsClient faceOsApi;
        /**
         * 激活接口实现
         */
        private ActivateApi activateApi;
        /**
         * 播放器配置
         */
        private BundleSettings playerConfiguration;
        /**
         * 是否将音乐绑定到百度
         */
        private Boolean mBindMusicToBaidu;
        /**
         * Stays -1 unless the deprecated setQQMusicBindMode is called, and getQQMusicBindMode then
         * reports -1.
         */
        private int qqMusicBindMode = -1;
        private ICUIDProvider mCUIDProvider;
        /**
         * 绑定模式
         */
        private BindMode mMusicBindMode;

        /**
         * Null unless setMusicSource is called; no default is chosen between QQ_MUSIC and
         * KW_MUSIC.
         */
        private MusicSource musicSource;
        /**
         * 额外的请求参数
         */
        private final Map<String, String> extraRequestParams = new HashMap<>();
        /**
         * 签名前缀
         */
        private String signPrefix;
        /**
         * 签名后缀
         */
        private String signPostfix;

        /**
         * 应用的版本
         */
        private String appVersion;
        /**
         * channelId
         */
        private String channelId;

        /**
         * Stays 0 unless notificationId(int) is called.
         */
        private int notificationId;
        /**
         * 主账号提供商
         */
        private AccountProvider mPrimaryAccountProvider;
        /**
         * 是否返回adts音频
         */
        private boolean isADTSSupport;

        /**
         * 经纬度供应器，默认不供应
         */
        private LocationSource customLocationProvider;

        /**
         * 动作前置判断接口
         */
        private IActionPrecondition actionPrecondition;
    }
}
