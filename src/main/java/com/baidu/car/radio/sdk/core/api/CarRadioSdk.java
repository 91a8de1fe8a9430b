/*
 * Static entry point that hands out one lazily created implementation per API area and forwards
 * initialization to the bootstrap. Each getter uses double-checked locking: a volatile field is
 * read outside the lock, each field has its own private lock object, and the null check is
 * repeated inside. Concurrent first calls therefore construct at most one instance, and later
 * calls skip the lock. restoreFromPersistence routes a saved state to the matching API by module
 * name, creating that API if it was never requested.
 */
package com.baidu.car.radio.sdk.core.api;

import android.content.Context;
import android.util.Log;

import com.baidu.car.radio.sdk.core.api.internal.AiApiImpl;
import com.baidu.car.radio.sdk.core.api.internal.AudioApiImpl;
import com.baidu.car.radio.sdk.core.api.internal.CacheApiImpl;
import com.baidu.car.radio.sdk.core.api.internal.GlobalCacheApiImpl;
import com.baidu.car.radio.sdk.core.api.internal.MediaHelperImpl;
import com.baidu.car.radio.sdk.core.api.internal.MusicApiImpl;
import com.baidu.car.radio.sdk.core.api.internal.NewsApiImpl;
import com.baidu.car.radio.sdk.core.api.internal.PersistenceRestorer;
import com.baidu.car.radio.sdk.core.api.internal.PremiumVipApiImpl;
import com.baidu.car.radio.sdk.core.api.internal.RadioApiImpl;
import com.baidu.car.radio.sdk.core.api.internal.RadioSdkBootstrap;
import com.baidu.car.radio.sdk.core.api.internal.Restorable;
import com.baidu.car.radio.sdk.core.api.internal.ShortVideoApiImpl;
import com.baidu.car.radio.sdk.core.api.internal.XimalayaApiImpl;

/**
 * 数字流媒体车机SDK。提供给上层相应的模块进行操作。Thread-safe。<br>
 */
public final class CarRadioSdk {
    /**
     * Each API has its own lock, so first-time construction of one API never waits on another.
     */
    private static final Object S_MUSIC_LOCK = new Object();
    /**
     * volatile is what lets the unlocked first read see a fully constructed instance; without it a
     * thread could observe the reference before the constructor's writes are visible.
     */
    private static volatile IMusicApi sMusicApi;

    private static final Object S_NEWS_LOCK = new Object();
    private static volatile INewsApi sNewsApi;

    private static final Object S_RADIO_LOCK = new Object();
    private static volatile IRadioApi sRadioApi;

    private static final Object S_AUDIO_LOCK = new Object();
    private static volatile IAudioApi sAudioApi;

    private static final Object S_AI_LOCK = new Object();
    private static volatile IAIApi sAIApi;

    private static final Object S_MEDIA_LOCK = new Object();
    private static volatile IMediaHelper sMediaHelper;

    private static final Object S_CACHE_LOCK = new Object();
    private static volatile ICacheApi sICacheApi;

    private static final Object S_VIDEO_LOCK = new Object();
    private static volatile IShortVideoApi sShortVideoApi;

    private static final Object S_XMLY_LOCK = new Object();
    private static volatile IXimalayaApi sXimalayaApi;

    private static final Object S_GLOBAL_CACHE_LOCK = new Object();
    private static volatile IGlobalCacheApi sGlobalCacheApi;

    private static final Object S_PREMIUM_VIP_LOCK = new Object();
    private static volatile IPremiumVipApi sPremiumVipApi;

    /**
     * 获取汽车之音API实例
     *
     * @return 汽车之音api
     */
    public static IAIApi getAIApi() {
        // Fast path: nothing in this class resets the field, so once it is set later calls return
        // without locking.
        if (null == sAIApi) {
            synchronized (S_AI_LOCK) {
                // Re-checked under the lock because another thread may have created the instance
                // between the first check and acquiring the lock.
                if (null == sAIApi) {
                    sAIApi = new AiApiImpl();
                }
            }
        }
        // The field is written only once, inside the locked null check, so this second read
        // returns the same instance the checks saw.
        return sAIApi;
    }

    /**
     * 获取有声api
     *
     * @return api
     */
    public static IAudioApi getAudioApi() {
        if (null == sAudioApi) {
            synchronized (S_AUDIO_LOCK) {
                if (null == sAudioApi) {
                    sAudioApi = new AudioApiImpl();
                }
            }
        }
        return sAudioApi;
    }

    /**
     * get ICacheApi
     *
     * @return ICacheApi
     */
    @Deprecated
    public static ICacheApi getCacheApi() {
        // Deprecated but still cached, so callers share one CacheApiImpl just as with the other
        // getters.
        if (null == sICacheApi) {
            synchronized (S_CACHE_LOCK) {
                if (null == sICacheApi) {
                    sICacheApi = new CacheApiImpl();
                }
            }
        }
        return sICacheApi;
    }

    /**
     * 获取全局缓存
     *
     * @return GlobalCacheApi实例
     */
    public static IGlobalCacheApi getGlobalCacheApi() {
        if (null == sGlobalCacheApi) {
            synchronized (S_GLOBAL_CACHE_LOCK) {
                if (null == sGlobalCacheApi) {
                    sGlobalCacheApi = new GlobalCacheApiImpl();
                }
            }
        }
        return sGlobalCacheApi;
    }

    /**
     * get media helper  instance.
     *
     * @return media helper instance.
     */
    public static IMediaHelper getMediaHelper() {
        if (null == sMediaHelper) {
            synchronized (S_MEDIA_LOCK) {
                if (null == sMediaHelper) {
                    sMediaHelper = new MediaHelperImpl();
                }
            }
        }
        return sMediaHelper;
    }

    /**
     * 获取音乐API实例
     *
     * @return 音乐api
     */
    public static IMusicApi getMusicApi() {
        if (null == sMusicApi) {
            synchronized (S_MUSIC_LOCK) {
                if (null == sMusicApi) {
                    sMusicApi = new MusicApiImpl();
                }
            }
        }
        return sMusicApi;
    }

    /**
     * 获取新闻api对象
     *
     * @return INewsApi
     */
    public static INewsApi getNewsApi() {
        if (null == sNewsApi) {
            synchronized (S_NEWS_LOCK) {
                if (null == sNewsApi) {
                    sNewsApi = new NewsApiImpl();
                }
            }
        }
        return sNewsApi;
    }

    /**
     * 获取超级会员接口
     *
     * @return IPremiumVipApi
     */
    public static IPremiumVipApi getPremiumVipApi() {
        if (null == sPremiumVipApi) {
            synchronized (S_PREMIUM_VIP_LOCK) {
                if (null == sPremiumVipApi) {
                    sPremiumVipApi = new PremiumVipApiImpl();
                }
            }
        }
        return sPremiumVipApi;
    }

    /**
     * 获取电台API实例
     *
     * @return 电台API
     */
    public static IRadioApi getRadioApi() {
        if (null == sRadioApi) {
            synchronized (S_RADIO_LOCK) {
                if (null == sRadioApi) {
                    sRadioApi = new RadioApiImpl();
                }
            }
        }
        return sRadioApi;
    }

    /**
     * 获取短视频api实例
     *
     * @return 短视频api
     */
    public static IShortVideoApi getShortVideoApi() {
        if (null == sShortVideoApi) {
            synchronized (S_VIDEO_LOCK) {
                if (null == sShortVideoApi) {
                    sShortVideoApi = new ShortVideoApiImpl();
                }
            }
        }
        return sShortVideoApi;
    }

    /**
     * get IXimalayaApi instance
     *
     * @return IXimalayaApi instance
     */
    public static IXimalayaApi getXimalayaApi() {
        if (null == sXimalayaApi) {
            synchronized (S_XMLY_LOCK) {
                if (null == sXimalayaApi) {
                    sXimalayaApi = new XimalayaApiImpl();
                }
            }
        }
        return sXimalayaApi;
    }

    /**
     * SDK的初始化接口
     *
     * @param context       外部上下文
     * @param configuration 配置
     * @param callback      回调
     */
    public static void initialize(Context context,
                                  CarRadioSdkConfiguration configuration,
                                  InitializeCallback callback) {
        // Touches none of the static fields above; the getters do not check whether this has run.
        RadioSdkBootstrap.initialize(context, configuration, callback);
    }

    /**
     * 常规初始化接口
     */
    public interface InitializeCallback {
        /**
         * 初始化成功
         */
        void onSuccess();

        /**
         * 初始化失败
         *
         * @param error 错误描述
         */
        void onError(String error);
    }

    /**
     * Dispatches on restorable.getModule(): "MUSIC", "NEWS", "RADIO" and "AUDIO" go to the
     * matching getter, and the state is applied only if that implementation also implements
     * PersistenceRestorer. Other non-null names are logged and ignored. A null restorable throws
     * NullPointerException on the first call.
     */
    public static void restoreFromPersistence(Restorable restorable) {
        // A null module returns silently; it must be caught before the switch, since switching on
        // a null String throws NullPointerException.
        if (restorable.getModule() == null) {
            return;
        }
        final String module = restorable.getModule();
        switch (module) {
            // Case labels are compared with String.equals, so matching is case-sensitive and
            // "music" falls through to the default branch.
            case "MUSIC":
                // Calling the getter creates the music API if it was never requested, so restoring
                // can be the first thing that builds it.
                final IMusicApi api = getMusicApi();
                // An implementation that does not implement PersistenceRestorer turns the restore
                // into a silent no-op, with nothing logged.
                if (api instanceof PersistenceRestorer) {
                    ((PersistenceRestorer) api).restoreState(restorable);
                }
                // The break keeps control from falling into the NEWS case, which would also hand
                // the same state to the news API.
                break;
            case "NEWS":
                final INewsApi newsApi = getNewsApi();
                if (newsApi instanceof PersistenceRestorer) {
                    ((PersistenceRestorer) newsApi).restoreState(restorable);
                }
                break;
            case "RADIO":
                final IRadioApi radioApi = getRadioApi();
                if (radioApi instanceof PersistenceRestorer) {
                    ((PersistenceRestorer) radioApi).restoreState(restorable);
                }
                break;
            // AUDIO is the last supported name; any other module's state reaches the default
            // branch and is dropped.
            case "AUDIO":
                final IAudioApi audioApi = getAudioApi();
                if (audioApi instanceof PersistenceRestorer) {
                    ((PersistenceRestorer) audioApi).restoreState(restorable);
                }
                break;
            default:
                // Logged at error level under the tag "CAR RADIO SDK"; the method then returns
                // normally.
                Log.e("CAR RADIO SDK", "restoreFromPersistence: unsupported module," + restorable.getModule());
                break;
        }
    }
}
