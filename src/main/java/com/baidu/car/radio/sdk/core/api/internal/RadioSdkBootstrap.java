/*
 * Sets up the whole SDK once per process, in a fixed order on the calling thread. It first checks
 * the process, prints a banner and checks the app id. It then registers context, network and
 * activity managers, configures the request signer and providers, wires the primary, music,
 * Ximalaya and face-OS accounts, and starts the player, DCS/HTTP mode, activation and statistics.
 * Account and face-OS observers registered along the way call the private callbacks at the bottom,
 * which reset the uid or clear cached data by module type. callback.onSuccess is reached only if
 * none of the steps throws.
 */
package com.baidu.car.radio.sdk.core.api.internal;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.car.radio.sdk.faceos.FaceOsRegistry;
import com.baidu.car.radio.sdk.faceos.api.FaceOsClient;
import com.baidu.car.radio.sdk.faceos.api.FaceOsData;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.sdk.account.bind.BindMode;
import com.baidu.car.radio.sdk.account.bind.BindingController;
import com.baidu.car.radio.sdk.account.bind.PrimaryAccountBinding;
import com.baidu.car.radio.sdk.account.bind.QQMusicAccountBinding;
import com.baidu.car.radio.sdk.source.AccountProvider;
import com.baidu.car.radio.sdk.ximalaya.XimalayaAccount;
import com.baidu.car.radio.sdk.ximalaya.XimalayaManager;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.kv.KvStore;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.utils.AppUtils;
import com.baidu.car.radio.sdk.core.activate.ActivateApi;
import com.baidu.car.radio.sdk.core.activate.ActivateManager;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.api.CarRadioSdkConfiguration;
import com.baidu.car.radio.sdk.core.api.ICUIDProvider;
import com.baidu.car.radio.sdk.core.api.LatestMediaManager;
import com.baidu.car.radio.sdk.core.favorite.FavoriteManager;
import com.baidu.car.radio.sdk.core.favorite.audio.AudioSubscriptionManager;
import com.baidu.car.radio.sdk.core.history.audio.AudioHistoryCache;
import com.baidu.car.radio.sdk.core.activity.AppActivityManager;
import com.baidu.car.radio.sdk.core.media.mediaurl.MediaUrlManager;
import com.baidu.car.radio.sdk.net.http.CommonParams;
import com.baidu.car.radio.sdk.net.http.EnvConfig;
import com.baidu.car.radio.sdk.net.http.HttpSigner;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.stat.QNStat;

import java.util.Arrays;
import java.util.List;

/**
 * SDK bootstrap: handles the SDK initialization logic.
 */
public final class RadioSdkBootstrap {

    /**
     * Process tags listed here skip initialization entirely.
     */
    private static final List<String> SKIPPED_PROCESS_NAMES = Arrays.asList(
            "urlProvider"
    );

    private RadioSdkBootstrap() {
    }

    /**
     * SDK initialization entry point
     */
    public static void initialize(Context applicationContext,
                                  CarRadioSdkConfiguration configuration, CarRadioSdk.InitializeCallback callback) {
        // In a skipped process the method returns without calling either callback method.
        if (!isSdkProcess(applicationContext)) {
            return;
        }
        printBanner();

        // A null or empty app id stops setup before any manager is registered.
        if (TextUtils.isEmpty(configuration.getAppId())) {
            callback.onError("app id can not be empty.");
            return;
        }

        // Register component managers
        AppContextHolder.getInstance().init(applicationContext);
        NetStateManager.getInstance().init(applicationContext);
        AppActivityManager.getInstance().register(applicationContext);

        initNetwork(configuration);

        initAccounts(applicationContext, configuration);
        LatestMediaManager.getInstance().init();

        PlayerInitializer.initialize(applicationContext, configuration);
        initHttpMode(applicationContext, configuration);
        initActivation(applicationContext, configuration);
        initStat(applicationContext, configuration);
        callback.onSuccess();
        Logger.debug("CarRadioSdk", "initialize() called with: applicationContext = [" + applicationContext + "], configuration = [" + configuration + "], callback = [" + callback + "]");
    }

    /**
     * Stores the uid provider and action precondition in SdkProviders, configures request signing,
     * and adds the product id to the common request parameters.
     */
    private static void initNetwork(CarRadioSdkConfiguration configuration) {
        // 1. set uid and action precondition
        ICUIDProvider uidProvider = configuration.getCuidProvider();
        if (uidProvider == null) {
            // A missing provider becomes an identity function, which matches the default
            // SdkProviders returns.
            uidProvider = (uid) -> uid;
        }
        SdkProviders.INSTANCE.setUidProvider(uidProvider);
        // A null precondition is stored as is; SdkProviders.getActionPrecondition then falls back
        // to allowing every action.
        SdkProviders.INSTANCE.setActionPrecondition(configuration.actionPrecondition);

        // 2. set http signer parameters
        HttpSigner.configure(configuration.getAk(),
                configuration.getCn(),
                configuration.getSignPrefix(),
                configuration.getSignPostfix());

        // 3. set product ID
        String product = configuration.getProduct();
        if (product != null) {
            CommonParams.putParamValue("product", product);
        }
    }

    private static void printBanner() {
        Logger.info("CarRadioSdk", "+-------- CarRadioSdk --------+");
        // The version is left-aligned and padded to 23 characters, so this line is 31 characters
        // wide, the same as both border lines.
        Logger.info("CarRadioSdk", String.format("| VER: %-23s|", "0.6.156-SNAPSHOT"));
        Logger.info("CarRadioSdk", "+-----------------------------+");

    }

    /**
     * Returns false when the process tag can't be read or is in SKIPPED_PROCESS_NAMES; any other
     * tag counts as an SDK process.
     */
    private static boolean isSdkProcess(Context applicationContext) {
        String tag = AppUtils.getProcessTag(applicationContext);
        if (tag == null) {
            Logger.error("CarRadioSdk", "get process tag failed");
            return false;
        }

        if (SKIPPED_PROCESS_NAMES.contains(tag)) {
            Logger.info("CarRadioSdk", "housework process name: " + tag);
            return false;
        }

        return true;
    }

    private static void clearAllCaches() {
        CarRadioSdk.getGlobalCacheApi().clearAll();
    }

    /**
     * Wires four account sources in order: the primary account, the music binding, Ximalaya, and
     * the face-OS client when one is configured.
     */
    private static void initAccounts(Context applicationContext, CarRadioSdkConfiguration configuration) {
        // region 1. primary linked account
        AccountProvider accountProvider = configuration.getPrimaryAccountProvider();
        if (accountProvider != null) {
            Logger.info("CarRadioSdk", "use external primary account provider: " + accountProvider);
        } else {
            Logger.info("CarRadioSdk", "no external primary account provider set, fallback to FaceOsManager");
            // Without an external provider, the face-OS manager's account bridge serves as the
            // primary account source.
            accountProvider = FaceOsManager.getInstance().getAccountBridge();
        }

        FaceOsRegistry.setAccountBridge(accountProvider);
        // The switch observer is registered before the current id is read. Later switches go
        // through onPrimaryAccountSwitched, which uses the same null-to-empty rule.
        accountProvider.observe((uid) -> {
            onPrimaryAccountSwitched(uid);
        });
        String id = accountProvider.getAccountId();
        Logger.info("CarRadioSdk", "PrimaryAccount getuid=" + id);
        KvStore.setUid(id == null ? "" : id);
        // endregion

        // region 2. music account
        BindingController controller;
        // Only KW_MUSIC uses the primary account binding; every other music source binds through
        // QQMusicAccountBinding.
        if (configuration.getMusicSource() == CarRadioSdkConfiguration.MusicSource.KW_MUSIC) {
            controller = new PrimaryAccountBinding();
        } else {
            controller = new QQMusicAccountBinding();
        }

        FaceOsRegistry.setPayBridge(controller);

        // region 2.1 BindMode
        BindMode bindMode = BindMode.USER;
        boolean bindToBaidu = true;
        // The legacy int sets the defaults: 0 gives DEVICE with no Baidu binding, and 1 gives USER
        // with Baidu binding. Any other value keeps USER and true. Explicit settings below
        // override these defaults.
        int oldQQMusicMode = configuration.getQQMusicBindMode();
        if (oldQQMusicMode == 0) {
            bindMode = BindMode.DEVICE;
            bindToBaidu = false;
        } else if (oldQQMusicMode == 1) {
            bindMode = BindMode.USER;
        }

        if (configuration.musicBindMode != null) {
            bindMode = configuration.musicBindMode;
        }

        if (configuration.bindMusicToBaidu != null) {
            bindToBaidu = configuration.bindMusicToBaidu;
        }
        // Baidu binding applies only in USER mode. For example, legacy 1 plus musicBindMode DEVICE
        // plus bindMusicToBaidu true ends as DEVICE with bindToBaidu false. Legacy 0 plus
        // musicBindMode USER keeps bindToBaidu false unless bindMusicToBaidu is set.
        if (bindMode != BindMode.USER) {
            bindToBaidu = false;
        }
        // endregion

        // region 2.2 setup with correct Mode
        Logger.info("CarRadioSdk", "MusicBindMode=" + bindMode + ", bindToBaidu=" + bindToBaidu);
        // Mode and bound flag are set before bind(), and the account-change listener is attached
        // only after bind() returns.
        controller.setBindMode(bindMode);
        controller.setBound(bindToBaidu);
        controller.bind();
        // endregion

        controller.setAfterAccountChangedListener(RadioSdkBootstrap::onMusicAccountChanged);
        // endregion

        // region 3. ximalaya account
        XimalayaManager.getInstance().init();
        // Each Ximalaya account emission goes to clearAudioCaches. Observers added with
        // observeForever here are never removed.
        XimalayaManager.getInstance().getAccountObservable().observeForever(RadioSdkBootstrap::clearAudioCaches);
        // endregion

        // region 4. faceos api provider
        final FaceOsClient client = configuration.getFaceOsApi();
        // Face-OS init and its two observers exist only when the configuration supplies a client.
        if (client != null) {
            FaceOsManager manager = FaceOsManager.getInstance();
            manager.init(applicationContext, client);
            manager.getCurrentAccountObservable().observeForever(RadioSdkBootstrap::updateStatUid);
            manager.getLogoutObservable().observeForever(RadioSdkBootstrap::clearCacheOnFaceOsLogin);
        }
        // endregion
    }

    /**
     * Keeps audio data while the account is present and cached. A null or uncached account clears
     * the AUDIO entries from the request cache, history, player, media URLs and subscriptions.
     */
    private static void clearAudioCaches(XimalayaAccount account) {
        if (account == null || !account.isCached()) {
            CarRadioSdk.getGlobalCacheApi().clearRequestCacheWithType("AUDIO");
            AudioHistoryCache.getInstance().clear();
            com.baidu.car.radio.sdk.player.playmanager.PlayManager.getInstance().clearCache("AUDIO");
            MediaUrlManager.getInstance().clearSource("AUDIO");
            AudioSubscriptionManager.getInstance().clearCache();
        }
    }

    private static void initActivation(Context applicationContext, CarRadioSdkConfiguration configuration) {
        ActivateApi activateApi = configuration.getActivateApi();
        // A custom activation API is set before init so that init sees it; otherwise
        // ActivateManager keeps its own.
        if (activateApi != null) {
            ActivateManager.getInstance().setActivateApi(activateApi);
        }
        ActivateManager.getInstance().init(applicationContext);
    }

    private static void initHttpMode(Context applicationContext, CarRadioSdkConfiguration configuration) {
        // DCS is initialized whatever the HTTP setting is; the flag below only chooses the connect
        // mode.
        DcsInitializer.initialize(applicationContext, configuration);
        // HTTP connect mode: configured explicitly or by the environment
        BaseApiImpl.connected = configuration.isHttp() || EnvConfig.getInstance().isHttpRoad();
    }

    private static void initStat(Context applicationContext, CarRadioSdkConfiguration configuration) {
        QNStat.getInstance().init(applicationContext, configuration.getAk(),
                configuration.getCn(), configuration.getAppId(), "",
                configuration.getChannelId(), configuration.getAppVersion());
        // The stat library is always initialized with the credentials, but tracking and reporting
        // start only when internal stats are enabled.
        if (configuration.isInternalStat()) {
            StatReporter.getInstance().startTracking();
            QNStat.getInstance().start();
        }
    }

    //region Callbacks

    private static void onPrimaryAccountSwitched(String uid) {
        Logger.info("CarRadioSdk", "PrimaryAccount switch uid=" + uid);
        // A null uid is stored as an empty string, as during setup.
        KvStore.setUid(uid == null ? "" : uid);
    }

    /**
     * Clears MUSIC-typed entries from the request cache, player, media URLs and favorites whenever
     * the music binding reports an account change.
     */
    private static void onMusicAccountChanged() {
        Logger.info("CarRadioSdk", "MusicAccountManager onAccountChanged()");
        CarRadioSdk.getGlobalCacheApi().clearRequestCacheWithType("MUSIC");
        com.baidu.car.radio.sdk.player.playmanager.PlayManager.getInstance().clearCache("MUSIC");
        MediaUrlManager.getInstance().clearSource("MUSIC");
        FavoriteManager.getInstance().clearModule("MUSIC");
    }

    private static void updateStatUid(FaceOsData data) {
        // A null account or a null bduss both become an empty string.
        QNStat.getInstance().setBduss(data != null && data.getBduss() != null ? data.getBduss() : "");
    }

    /**
     * Wired to the face-OS logout observable. The data argument is ignored, and every emission
     * clears all global caches.
     */
    private static void clearCacheOnFaceOsLogin(FaceOsData data) {
        // Clearing every cache runs on a background thread instead of inside the observer
        // callback.
        ThreadUtils.execute(() -> clearAllCaches());
    }

    //endregion
}
