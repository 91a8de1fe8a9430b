/*
 * Bootstraps the car radio app separately in each process it runs in. onCreate first sets up what
 * every process shares: density adaptation, logging, crash handling, stats tracing and an app-wide
 * view model store. In the main process it then reads manifest meta-data and a decrypted token,
 * builds the CarRadioSdk configuration and starts SDK initialization. Only after the SDK reports
 * success does the callback wire account and cache observers, page routes, player observers, the
 * music service and steering-wheel control. The remote process gets only network-state and DCS
 * directive setup. The nested SteerWheelHandler turns steering-wheel and voice events into
 * AudioPlayerManager calls queued through ThreadUtils.post.
 */
package com.baidu.car.radio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebView;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.baidu.car.radio.accounts.qqmusic.QQMusicBindActivity;
import com.baidu.car.radio.accounts.qqmusic.QQMusicPriority;
import com.baidu.car.radio.accounts.xmly.XMLYBindWebViewActivity;
import com.baidu.car.radio.app.AppProvider;
import com.baidu.car.radio.app.mode.Mode;
import com.baidu.car.radio.audio.albumlist.history.AudioRecentPlayListActivity;
import com.baidu.car.radio.audio.albumlist.history.RecentPlayRepository;
import com.baidu.car.radio.audio.albumlist.purchased.AudioPurchasedAlbumsActivity;
import com.baidu.car.radio.audio.albumlist.purchased.AudioPurchasedRepository;
import com.baidu.car.radio.audio.albumlist.subscriptions.AudioSubscriptionsActivity;
import com.baidu.car.radio.audio.albumlist.subscriptions.SubscriptionsRepository;
import com.baidu.car.radio.audio.albumlist.vip.AudioVipZoneActivity;
import com.baidu.car.radio.audio.medialist.MediaListLoader;
import com.baidu.car.radio.categorylist.music.MusicCategoryListActivity;
import com.baidu.car.radio.common.business.util.CrashHandler;
import com.baidu.car.radio.common.business.util.OpEventListener;
import com.baidu.car.radio.common.business.observer.PlayStatusObserver;
import com.baidu.car.radio.common.business.service.MusicService;
import com.baidu.car.radio.common.business.report.BuryPointUtil;
import com.baidu.car.radio.common.business.report.PlayEventTracker;
import com.baidu.car.radio.common.business.analytics.event.StatCenter;
import com.baidu.car.radio.faceos.FaceOsFactory;
import com.baidu.car.radio.home.HomeActivity;
import com.baidu.car.radio.me.settings.PlaySettings;
import com.baidu.car.radio.me.skin.SkinManager;
import com.baidu.car.radio.music.favorite.MusicFavoriteLoader;
import com.baidu.car.radio.payment.audio.AudioPlayListRefresher;
import com.baidu.car.radio.payment.audio.PayPageRepository;
import com.baidu.car.radio.payment.audio.PayStateListener;
import com.baidu.car.radio.play.audio.AudioPlayActivity;
import com.baidu.car.radio.play.music.MusicPlayActivity;
import com.baidu.car.radio.play.news.NewsPlayActivity;
import com.baidu.car.radio.play.radio.RadioPlayActivity;
import com.baidu.car.radio.receiver.CommandReceiver;
import com.baidu.car.radio.sdk.faceos.api.FaceOsData;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicAccount;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.premium.PremiumVipManager;
import com.baidu.car.radio.sdk.ximalaya.XimalayaAccount;
import com.baidu.car.radio.sdk.ximalaya.XimalayaManager;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.router.launcher.AppLauncher;
import com.baidu.car.radio.search.GlobalSearchActivity;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.executor.RepeatingTimer;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.utils.AppUtils;
import com.baidu.car.radio.sdk.base.utils.DeviceInfo;
import com.baidu.car.radio.sdk.base.utils.FileUtils;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.core.activity.AppActivityManager;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.api.CarRadioSdkConfiguration;
import com.baidu.car.radio.sdk.core.api.internal.BundleSettings;
import com.baidu.car.radio.sdk.core.processor.command.BasicDirectiveRegistry;
import com.baidu.car.radio.sdk.core.processor.command.CompactDirectiveRegistry;
import com.baidu.car.radio.sdk.core.processor.command.DirectiveRegistry;
import com.baidu.car.radio.sdk.core.dataprovider.DataProviderManager;
import com.baidu.car.radio.sdk.net.dcs.DcsManager;
import com.baidu.car.radio.sdk.net.http.EnvConfig;
import com.baidu.car.radio.sdk.net.msg.MsgCenterManager;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.player.focus.AudioFocusManager;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.util.AppLifecycleObserver;
import com.baidu.car.radio.util.CipherManager;
import com.baidu.car.radio.util.CommandUtils;
import com.baidu.car.radio.util.DensityAdapter;
import com.baidu.car.radio.util.PlaybackBindings;
import com.baidu.car.radio.util.GlobalTipImpl;
import com.baidu.car.radio.util.ToastHelper;
import com.baidu.car.radio.util.VpaManager;
import com.baidu.car.radio.view.refresh.RefreshStyles;
import com.baidu.car.radio.voicesearch.VoiceSearchMediaListActivity;
import com.baidu.car.radio.vts.helper.VtsLifecycleCallbacks;
import com.baidu.car.radio.webview.WebViewActivity;
import com.baidu.mobstat.StatService;
import com.baidu.steerwheel.event.ControlManager;
import com.baidu.steerwheel.event.SteerWheelEventAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as a ViewModelStoreOwner, so view models obtained through its providers live in
 * viewModelStore. This class never clears that store, so those view models last as long as the
 * process. getViewModelStore returns null until onCreate has run.
 */
public class ExApplication extends MultiDexApplication implements ViewModelStoreOwner {
    private static final String secret = null;
    /**
     * Assigned at the start of onCreate; getInstance and createAppViewModelProvider see null
     * before that.
     */
    private static ExApplication instance;
    public static final MutableLiveData<String> stringLiveData = new MutableLiveData<>();
    /**
     * Carries the login state: true is posted on a FaceOS logout and false when an account with a
     * BDUSS arrives. Only true triggers a navigation.
     */
    private final MutableLiveData<Boolean> loginStateLiveData = new MutableLiveData<>();
    /**
     * These seven values come from manifest meta-data in readAppMetaData, which runs only in the
     * main process. In any other process they stay null, and they must be read before the SDK
     * configuration is built.
     */
    private String appId;
    private String clientId;
    private String accessKey;
    private String channelNumber;
    private String signPrefix;
    private String signPostfix;
    private String channelId;
    /**
     * Both the store and the factory are created in onCreate. A provider built before that would
     * get null for them.
     */
    private ViewModelStore viewModelStore;
    private ViewModelProvider.AndroidViewModelFactory viewModelFactory;
    /**
     * Created only inside the SDK success callback, so it stays null if initialization fails.
     */
    private OpEventListener businessHelper;
    /**
     * One instance is shared by ControlManager.init and the playback observer that reports
     * PAUSE_BY_EVENT, so focus interruptions go back through the same adapter that receives wheel
     * events.
     */
    private SteerWheelEventAdapter steerWheelAdapter = new SteerWheelHandler();

    /**
     * Each call builds a new provider over the one shared store, so asking twice for the same
     * class returns the same view model instance. It throws IllegalArgumentException when the
     * context's application is not this class.
     */
    public static ViewModelProvider createViewModelProvider(Context context) {
        ExApplication app = fromContext(context);
        return new ViewModelProvider(app, app.viewModelFactory);
    }

    public static ExApplication getInstance() {
        return instance;
    }

    /**
     * The application-scoped instance of a view model, shared with createAppViewModelProvider.
     */
    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        return new ViewModelProvider(this, viewModelFactory).get(modelClass);
    }

    /**
     * Unlike createViewModelProvider, this needs no context, but it fails fast with
     * IllegalStateException if the application has not been created yet.
     */
    public static ViewModelProvider createAppViewModelProvider() {
        ExApplication app = instance;
        if (app == null) {
            throw new IllegalStateException("createAppViewModelProvider called before application creation");
        }
        return new ViewModelProvider(app, app.viewModelFactory);
    }

    private static ExApplication fromContext(Context context) {
        // Only the application context is checked, so an Activity or Service context of this app
        // is accepted as well.
        Context appContext = context.getApplicationContext();
        if (appContext instanceof ExApplication) {
            return (ExApplication) appContext;
        }
        throw new IllegalArgumentException("illegal context");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install needs the base context that super.attachBaseContext has just attached.
        // It runs before onCreate so that classes in secondary dex files can be loaded from
        // onCreate onwards.
        MultiDex.install(this);
    }

    @Override
    public Resources getResources() {
        // Every resource lookup goes through DensityAdapter.adaptResources, including the display
        // metrics that logBuildInfo prints.
        return DensityAdapter.adaptResources(super.getResources());
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super.onCreate so the static accessors work for everything the rest of
        // this method starts.
        instance = this;
        // Density is adapted before any resource is read, so logBuildInfo reports the adapted
        // metrics.
        DensityAdapter.adaptDensity(this);
        Context appContext = getApplicationContext();
        AppContextHolder.getInstance().init(this);
        ToastHelper.init(this);
        registerActivityLifecycleCallbacks(new VtsLifecycleCallbacks());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver());
        // The store and factory are created here, after the lifecycle callbacks are registered but
        // before any provider in this class is used.
        viewModelStore = new ViewModelStore();
        viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(this);
        CrashHandler.getInstance().init(this);
        // 在这里初始化log模块
        Logger.setConsoleLevel(4);
        Logger.setFileLevel(8);
        Logger.init(this);
        // onCreate runs once per process, so the process name in this line tells main-process and
        // remote-process logs apart.
        Logger.info("ExApplication", "========== 随心听进程启动 ========== "
            + "进程：" + AppUtils.getProcessName(appContext));
        // 打印构建产物信息
        logBuildInfo();

        // The dev setting is the iov.config file the debug menu writes into the files dir: when it
        // is there, EnvConfig reads its environment and hosts from it; otherwise it stays online.
        EnvConfig.setDebugMode(new File(getFilesDir(), "iov.config").isFile());

        // Observing with ProcessLifecycleOwner means a posted value is delivered only while the
        // app is at least started. A true posted in the background therefore opens the home page
        // when the app next comes to the foreground.
        loginStateLiveData.observe(ProcessLifecycleOwner.get(), this::onLoginStateChanged);

        StatService.setAuthorizedState(this, true);
        //自动追踪app页面Activity的生命周期回调
        StatService.autoTrace(appContext);

        // The main process gets the full SDK and UI setup, the remote process only networking and
        // DCS, and any other process neither.
        if (AppUtils.isMainProcess(this)) {
            // Must come before the configuration builder below, which reads appId, clientId,
            // accessKey, channelNumber, the sign affixes and channelId.
            readAppMetaData();
            AudioPlayerManager.getInstance().setAiEnabled(true);
            // PlaySettings watches the QQ Music account from before SDK initialization; this
            // observer is never removed.
            QQMusicManager.getInstance()
                .getAccountObservable().observeForever(PlaySettings.getInstance());

            // Null when the token file is empty, cannot be decrypted or lacks a token; the null
            // still goes into the builder.
            String token = readEncryptedToken();
            // 生成SDK的配置项
            BundleSettings settings = new BundleSettings()
                .putBoolean(BundleSettings.PREFER_LIB_FLAC_KEY, true);
            // The EX11 mode type selects the compact directive event list, and every other mode
            // gets the full DirectiveRegistry list. MUSIC and AUDIO get the same cache limit. The
            // version string is the same one logBuildInfo prints.
            CarRadioSdkConfiguration configuration = CarRadioSdkConfiguration
                .newBuilder(appId, clientId, token, accessKey, channelNumber)
                .setFaceOsApi(FaceOsFactory.createApi())
                .setActivateApi(FaceOsFactory.createLoginCallback())
                .setMaxCacheSize("MUSIC", 545259520L)
                .setMaxCacheSize("AUDIO", 545259520L)
                .setQQMusicBindMode(1)
                .setSignPrefix(signPrefix)
                .setSignPostfix(signPostfix)
                .setEventList(AppProvider.getMode().getModeType() == Mode.ModeType.EX11 ?
                        CompactDirectiveRegistry.getEventList() :
                        DirectiveRegistry.getEventList())
                .setPlayerConfiguration(settings)
                .isHttp(true)
                .isInternalStat(true)
                .setChannelId(channelId)
                .setAppVersion("1.0.0-release")
                .build();
            // Initialization reports back through this callback. onError only logs, so after a
            // failure no routes, player observers, MusicService or steering-wheel control are set
            // up.
            CarRadioSdk.initialize(appContext, configuration, new CarRadioSdk.InitializeCallback() {
                @Override
                public void onError(String errorMessage) {
                    Logger.error("ExApplication", "onError() called with: errorMessage = [" + errorMessage + "]");
                }

                @Override
                public void onSuccess() {
                    // Stats come first because reportAppStarted, scheduled further down, reports
                    // through BuryPointUtil.
                    initBusinessSdk();
                    //注册百度登录事件回调
                    observeAccountEvents(appContext);
                    // 观察有声缓存的通知
                    observeAudioCache(appContext);
                    // 观察音乐缓存的通知
                    observeMusicCache(appContext);
                    // 注册页面跳转
                    registerRoutes(appContext);
                    initPlayerService(appContext);
                    // 注册SDK提示处理器
                    registerSdkHandler(appContext);
                    // 初始化AudioPlayerManager
                    initPlayManager(appContext);

                    scheduleStartupTasks();
                    // From API 26 a background app must use startForegroundService, after which
                    // the service has to call startForeground promptly. Older releases use plain
                    // startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(new Intent(appContext, MusicService.class));
                    } else {
                        startService(new Intent(appContext, MusicService.class));
                    }

                    businessHelper = new OpEventListener(appContext);
                    PlaybackBindings.init();
                    VpaManager.getInstance().register();
                    CommandReceiver.getInstance().ensureInitialized();
                    CommandUtils.getInstance().register();
                    sendLaunchBroadcast();
                    Log.d("ExApplication", "prepare init ControlManager");
                    // Steering-wheel control is wired last, after the player observers exist, so
                    // wheel events find the player already set up.
                    ControlManager.getInstance().init(getApplicationContext(), steerWheelAdapter);
                }
            });
            // Runs right after initialization is requested, without waiting for the success
            // callback.
            RefreshStyles.installDefaults();
        } else if (AppUtils.isRemoteProcess(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From API 28 a WebView data directory cannot be shared between processes, so this
                // process gets its own suffix. The call must happen before this process creates
                // any WebView.
                WebView.setDataDirectorySuffix(".webview");
            }
            initNetwork();
            // The remote process registers only the basic directive event list with DCS.
            DcsManager.getInstance().init(this, BasicDirectiveRegistry.getEventList());
        }
        // Skin setup runs in every process, whichever branch was taken above.
        SkinManager.getInstance().init(this);
    }

    private void initNetwork() {
        NetStateManager.getInstance().init(getApplicationContext());
    }

    private void initAccountSession() {
        // Called from onFaceOsAccountLoaded once an account with a BDUSS has loaded.
        PremiumVipManager.getInstance().refresh();
    }

    private void initBusinessSdk() {
        BuryPointUtil.init(this, "YOUR_STAT_APP_ID", accessKey, secret);
        PlayEventTracker.getInstance().register();
        StatCenter.getInstance().setEnabled(true);
        // Whenever DeviceInfo notifies its listener, the stats header is reported again through
        // BuryPointUtil.reportHead.
        DeviceInfo.getInstance().setListener(BuryPointUtil::reportHead);
    }

    private void observeAccountEvents(Context appContext) {
        // All four observers are attached before loadFaceAccount is called, so none of them can
        // miss what that load delivers.
        FaceOsManager.getInstance().getAccountObservable().observeForever(this::onFaceOsAccountLoaded);
        FaceOsManager.getInstance().getLoginObservable().observeForever(this::onAccountChanged);
        FaceOsManager.getInstance().getPayStateObservable().observeForever(ExApplication::onLoginTypeChanged);
        FaceOsManager.getInstance().getLogoutObservable().observeForever(this::onFaceOsLogout);
        FaceOsManager.getInstance().loadFaceAccount();
    }

    private void onFaceOsLogout(FaceOsData faceOsData) {
        Logger.warn("ExApplication", "face os logout, exit app.");
        // Every activity except HomeActivity is finished. Posting true then makes
        // onLoginStateChanged reopen HomeActivity on the Listen page.
        AppActivityManager.getInstance().finishMatching(activity -> !(activity instanceof HomeActivity));
        loginStateLiveData.postValue(true);
        // Cache clearing is handed to ThreadUtils.execute; clearAllCaches then posts the player
        // reset back through ThreadUtils.post.
        ThreadUtils.execute(ExApplication::clearAllCaches);
    }

    private static void onLoginTypeChanged(Integer type) {
        boolean isLogin = FaceOsManager.getInstance().hasBduss();
        Logger.warn("ExApplication", "ignore login, type=" + type + ", isLogin=" + isLogin);
        // Activities are closed only when the type equals 1 and no BDUSS is held. Type 1 with a
        // BDUSS, or any other type, only logs.
        if (type == 1 && !isLogin) {
            AppActivityManager.getInstance().closeAll(false);
        }
    }

    private static void clearAllCaches() {
        // The SDK's global cache is cleared first; favorites and the player are reset afterwards
        // in a separate posted step.
        CarRadioSdk.getGlobalCacheApi().clearAll();
        ThreadUtils.post(ExApplication::flushPlaybackState);
    }

    private static void flushPlaybackState() {
        MusicFavoriteLoader.getInstance().clearMedia();
        AudioPlayerManager.getInstance().reset();
    }

    private static void stopPlayback() {
        AudioPlayerManager.getInstance().reset();
    }

    private static void onMusicCacheChanged(QQMusicAccount account) {
        // A null account and an account that is not cached are treated alike. The MUSIC media list
        // and the favorites are dropped, and activities that require a music account are finished.
        if (account == null || !account.isCached()) {
            // 当前音乐列表不再可用
            CarRadioSdk.getMediaHelper().clear("MUSIC");
            MusicFavoriteLoader.getInstance().clearMedia();
            // 退出当前逻辑
            AppActivityManager.getInstance().finishMatching(activity -> requiresMusicAccount(activity));
        }
    }

    private static boolean requiresMusicAccount(Activity activity) {
        // An activity without the QQMusicPriority annotation, or with a priority other than 1, is
        // kept open.
        QQMusicPriority priority = activity.getClass().getAnnotation(QQMusicPriority.class);
        return priority != null && priority.priority() == 1;
    }

    private static void onAudioCacheChanged(XimalayaAccount account) {
        // Three cases. A null account clears the AUDIO media list and every audio repository. A
        // non-null account that is not cached clears the repositories and, 100 ms later, refreshes
        // the play list. A cached account changes nothing.
        if (account == null) {
            // 当前有声列表不在可用
            CarRadioSdk.getMediaHelper().clear("AUDIO");
        }
        if (account == null || !account.isCached()) {
            // 当前有声列表不在可用
            MediaListLoader.getInstance().clearCache();
            // 清理支付页面的列表数据
            PayPageRepository.getInstance().clear();
            // 最近在听数据清除
            RecentPlayRepository.getInstance().clearCache();
            //已订阅数据刷新
            SubscriptionsRepository.getInstance().clearCache();
            //已购数据刷新
            AudioPurchasedRepository.getInstance().clear();
        }
        if (account != null && !account.isCached()) {
            ThreadUtils.postDelayed(ExApplication::clearPaymentState, 100L);
        }
    }

    private static void clearPaymentState() {
        // The refresher is started with null as its argument.
        new AudioPlayListRefresher().startRefresh(null);
    }

    private static void resetAudioPlayback() {
        // The player is reset before the five audio pages are finished, so none of them stays on
        // screen over a reset player.
        PlayManager.getInstance().reset();
        List<Class> classList = new ArrayList<>();
        classList.add(AudioPlayActivity.class);
        classList.add(AudioSubscriptionsActivity.class);
        classList.add(AudioRecentPlayListActivity.class);
        classList.add(AudioVipZoneActivity.class);
        classList.add(AudioPurchasedAlbumsActivity.class);
        AppActivityManager.getInstance().finishActivities(classList);
    }

    private void observeAudioCache(Context appContext) {
        // Registered only in the SDK success callback, so account changes before initialization
        // succeeds reach no cache observer.
        XimalayaManager.getInstance().getAccountObservable()
            .observeForever(ExApplication::onAudioCacheChanged);
    }

    private void observeMusicCache(Context appContext) {
        QQMusicManager.getInstance().getAccountObservable()
            .observeForever(ExApplication::onMusicCacheChanged);
    }

    private void onLoginStateChanged(Boolean isLogin) {
        // This class only ever posts true or false, so unboxing here never meets null. False does
        // nothing.
        if (isLogin) {
            openAudioHomeTab(this);
        }
    }

    private void onFaceOsAccountLoaded(FaceOsData account) {
        Logger.info("ExApplication", "load face os account=" + account);
        // An account is treated as logged in only when it carries a non-empty BDUSS. Without one,
        // the player reset is posted. With one, IM starts with its uid and BDUSS and the VIP state
        // is refreshed.
        boolean needLogin = account == null || TextUtils.isEmpty(account.getBduss());
        if (needLogin) {
            ThreadUtils.post(ExApplication::stopPlayer);
        } else {
            // 初始化IM系统
            MsgCenterManager.getInstance().initIM(this, account.getUid(), account.getBduss());
            initAccountSession();
        }
    }

    private static void stopPlayer() {
        AudioPlayerManager.getInstance().reset();
    }

    private void onAccountChanged(FaceOsData account) {
        boolean needLogin = account == null || TextUtils.isEmpty(account.getBduss());
        // On a login, audio playback is torn down only if the current item belongs to the AUDIO
        // module. The face account is then reloaded and false is posted. On a logout, only the
        // player is reset.
        if (!needLogin) {
            PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
            if (currentItem != null && "AUDIO".equals(currentItem.getModule())) {
                ThreadUtils.post(ExApplication::resetAudioPlayback);
            }
            // 重新加载百度登录信息
            FaceOsManager.getInstance().loadFaceAccount();
            loginStateLiveData.postValue(false);
        } else {
            // 注销
            ThreadUtils.post(ExApplication::stopPlayback);
        }
    }

    private void readAppMetaData() {
        try {
            // A missing package only prints the stack trace, leaving every field null for the SDK
            // builder.
            ApplicationInfo appInfo = this.getPackageManager()
                .getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            // 读取appId信息
            appId = appInfo.metaData.getString("appId");
            // 读取clientId信息
            clientId = appInfo.metaData.getString("clientId");
            // 读取ak信息
            accessKey = appInfo.metaData.getString("ak");
            // 读取cn信息
            channelNumber = String.valueOf(appInfo.metaData.getInt("cn"));
            // 读取signPrefix信息
            signPrefix = appInfo.metaData.getString("signPrefix");
            // 读取signPostfix信息
            signPostfix = appInfo.metaData.getString("signPostfix");
            //读取百度统计的分渠道信息
            channelId = appInfo.metaData.getString("BaiduMobAd_CHANNEL");
            // ak 与签名前后缀属于密钥，不写入日志
            Logger.info("ExApplication", "appId>" + appId + ",clientId>" + clientId + ",CN>" + channelNumber + ",mtjFromChannel>" + channelId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void sendLaunchBroadcast() {
        // An implicit broadcast that tells other components the main process has finished SDK
        // setup.
        sendBroadcast(new Intent("com.baidu.car.radio.APPLICATION_LAUNCHED"));
        Logger.info("ExApplication", "launch broadcast sent");
    }

    private void scheduleStartupTasks() {
        // Hands reportAppStarted to RepeatingTimer with a 2000 ms argument. This runs after
        // BuryPointUtil is initialized, which the report relies on.
        RepeatingTimer.schedule(2000L, ExApplication::reportAppStarted);
    }

    private void registerSdkHandler(Context appContext) {
        // Player tips raised by PlaybackController are shown through GlobalTipImpl from here on.
        PlaybackController.getInstance().setGlobalTip(new GlobalTipImpl(appContext));
    }

    private void initPlayerService(Context appContext) {
        AudioFocusManager.getInstance().initialize(appContext);
    }

    private void initPlayManager(Context appContext) {
        // Four observers are registered in this order: play status, the anonymous focus watcher,
        // payment state and recent plays.
        AudioPlayerManager playerManager = AudioPlayerManager.getInstance();
        playerManager.addPlaybackObserver(new PlayStatusObserver());
        playerManager.addPlaybackObserver(new PlayItemListener() {
            @Override
            public void onUpdated(List<Patch> patches) {
                Iterables.forEach(patches, this::onPlayStatusChanged);
            }

            /**
             * 当播放状态切换时，通知音频焦点状态
             */
            private void onPlayStatusChanged(Patch patch) {
                // Only patches for the play-status field matter here; all other fields are
                // ignored.
                if ("PlayItem#playStatus".equals(patch.getFieldName())) {
                    // The cast relies on this field's payload always being a PlaybackState.
                    PlaybackState newState = (PlaybackState) patch.getPayload();
                    // A PAUSE_BY_EVENT status is forwarded to the steering-wheel adapter, which
                    // reports the focus interruption to ControlManager 100 ms later.
                    if (newState == PlaybackState.PAUSE_BY_EVENT) {
                        Logger.debug("ExApplication", "onUpdated.PAUSE_BY_EVENT");
                        if (steerWheelAdapter != null) {
                            steerWheelAdapter.notifyAudioFocusInterrupted();
                        }
                    }
                }
            }
        });

        // 注册支付状态监听
        playerManager.addPlaybackObserver(new PayStateListener());
        // 最近在听的数据刷新入口
        playerManager.addPlaybackObserver(RecentPlayRepository.getInstance());
    }

    private void registerRoutes(Context appContext) {
        // AppLauncher is initialized before any route is registered. Each key maps to a handler
        // that takes a context and an optional data object.
        AppLauncher.getInstance().init(this);

        AppLauncher.getInstance().register("home", HomeActivity::start);
        AppLauncher.getInstance().register("news_home", ExApplication::openNewsHome);
        AppLauncher.getInstance().register("music_home", ExApplication::openMusicHome);
        AppLauncher.getInstance().register("audio_home", ExApplication::openAudioHome);
        AppLauncher.getInstance().register("radio_home", ExApplication::openRadioHome);
        AppLauncher.getInstance().register("news_player", ExApplication::openNewsPlay);
        AppLauncher.getInstance().register("music_player", ExApplication::openMusicPlay);
        AppLauncher.getInstance().register("audio_player", ExApplication::openAudioPlay);
        AppLauncher.getInstance().register("radio_player", ExApplication::openRadioPlay);
        AppLauncher.getInstance().register("music_category_list", MusicCategoryListActivity::start);
        // This is an instance method reference, so the route keeps a reference to this
        // application.
        AppLauncher.getInstance().register("music_login", this::openQqMusicBind);
        AppLauncher.getInstance().register("audio_subscribe", AudioSubscriptionsActivity::start);
        AppLauncher.getInstance().register("audio_recent", AudioRecentPlayListActivity::start);
        AppLauncher.getInstance().register("audio_vip_zone", AudioVipZoneActivity::start);
        AppLauncher.getInstance().register("audio_buy_albums", AudioPurchasedAlbumsActivity::start);
        AppLauncher.getInstance().register("audio_login", ExApplication::openXmlyBind);
        AppLauncher.getInstance().register("baidu_login", ExApplication::openBaiduLogin);
        AppLauncher.getInstance().register("webview", WebViewActivity::startWithBundle);
        AppLauncher.getInstance().register("media_list",VoiceSearchMediaListActivity::start);
        AppLauncher.getInstance().register("launch_payment", ExApplication::openPaymentPage);
        AppLauncher.getInstance().register("music_search", ExApplication::openSearch);
        // Music and audio search share one handler, so both keys open the same page.
        AppLauncher.getInstance().register("audio_search", ExApplication::openSearch);
    }

    /**
     * The module home routes open HomeActivity's Listen page (PARAM_PAGE_INDEX 1) on the module's
     * sub-tab (PARAM_TAB_INDEX): music 0, audio 1, radio 2, news 3.
     */
    private static void openNewsHome(Context context, Object o) {
        Bundle args = new Bundle();
        args.putInt("PARAM_PAGE_INDEX", 1);
        args.putInt("PARAM_TAB_INDEX", 3);
        HomeActivity.start(context, args);
    }

    private static void openMusicHome(Context context, Object o) {
        Bundle args = new Bundle();
        args.putInt("PARAM_PAGE_INDEX", 1);
        args.putInt("PARAM_TAB_INDEX", 0);
        HomeActivity.start(context, args);
    }

    private static void openAudioHome(Context context, Object o) {
        Bundle args = new Bundle();
        args.putInt("PARAM_PAGE_INDEX", 1);
        args.putInt("PARAM_TAB_INDEX", 1);
        HomeActivity.start(context, args);
    }

    /**
     * Opens the Listen page (1) on its sub-tab 0, the one page open without a login. This is the
     * target when the login state becomes true (after a FaceOS logout).
     */
    private void openAudioHomeTab(Context context) {
        Bundle args = new Bundle();
        args.putInt("PARAM_PAGE_INDEX", 1);
        args.putInt("PARAM_TAB_INDEX", 0);
        HomeActivity.start(context, args);
    }

    private static void openRadioHome(Context context, Object o) {
        Bundle args = new Bundle();
        args.putInt("PARAM_PAGE_INDEX", 1);
        args.putInt("PARAM_TAB_INDEX", 2);
        HomeActivity.start(context, args);
    }

    private static void openNewsPlay(Context context, Object data) {
        // The other three player pages are finished before the news player starts, so at most one
        // player type stays in the back stack. The music, audio and radio routes follow the same
        // pattern.
        List<Class> classList = new ArrayList<>();
        classList.add(MusicPlayActivity.class);
        classList.add(AudioPlayActivity.class);
        classList.add(RadioPlayActivity.class);
        AppActivityManager.getInstance().finishActivities(classList);
        NewsPlayActivity.start(context, data);
    }

    private static void openMusicPlay(Context context, Object data) {
        List<Class> classList = new ArrayList<>();
        classList.add(NewsPlayActivity.class);
        classList.add(AudioPlayActivity.class);
        classList.add(RadioPlayActivity.class);
        AppActivityManager.getInstance().finishActivities(classList);
        // Music and audio use startIfForeground, while news and radio start unconditionally.
        MusicPlayActivity.startIfForeground(context, data);
    }

    private static void openAudioPlay(Context context, Object data) {
        List<Class> classList = new ArrayList<>();
        classList.add(NewsPlayActivity.class);
        classList.add(MusicPlayActivity.class);
        classList.add(RadioPlayActivity.class);
        AppActivityManager.getInstance().finishActivities(classList);
        AudioPlayActivity.startIfForeground(context, data);
    }

    private static void openRadioPlay(Context context, Object data) {
        List<Class> classList = new ArrayList<>();
        classList.add(NewsPlayActivity.class);
        classList.add(MusicPlayActivity.class);
        classList.add(AudioPlayActivity.class);
        AppActivityManager.getInstance().finishActivities(classList);
        RadioPlayActivity.start(context, data);
    }

    private void openQqMusicBind(Context context, Object data) {
        // 跳转到QQ音乐登录页面
        QQMusicBindActivity.start(ExApplication.this);
    }

    private static void openXmlyBind(Context context, Object data) {
        // The current BDUSS is handed to the binding web page.
        XMLYBindWebViewActivity.start(context, FaceOsManager.getInstance().getBduss());
    }

    /**
     * The payment directive hands over the pay page's link, which opens as a web page.
     */
    private static void openPaymentPage(Context context, Object data) {
        if (data instanceof String) {
            WebViewActivity.startWithUrl(context, (String) data);
        } else {
            // Any non-String data, null included, only logs a warning and opens nothing.
            Logger.warn("ExApplication", "launch_payment without a link: " + data);
        }
    }

    /**
     * Music and audio voice searches both open the global search page, which shows the results
     * the search directives deliver.
     */
    private static void openSearch(Context context, Object data) {
        GlobalSearchActivity.start(context);
    }

    private static void openBaiduLogin(Context context, Object data) {
        // Both arguments are ignored; FaceOS shows its own login page.
        FaceOsManager.getInstance().openFaceOsLoginPage();
    }

    private void logBuildInfo() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Logger.info("ExApplication", "************** Build Information START **************");
        Logger.info("ExApplication", "* App ID  : com.baidu.car.radio");
        Logger.info("ExApplication", "* Version : 1.0.0-release");
        Logger.info("ExApplication", "* Branch  : app/df/g59");
        Logger.info("ExApplication", "* Commit  : c4d493420*");
        Logger.info("ExApplication", "* By      : builder@build.example");
        Logger.info("ExApplication", "* At      : 2021-12-22 18:35:00");
        Logger.info("ExApplication", "* density : " + metrics.density);
        Logger.info("ExApplication", "* DPI     : " + metrics.densityDpi);
        Logger.info("ExApplication", "* height  : " + metrics.heightPixels);
        Logger.info("ExApplication", "* width   : " + metrics.widthPixels);
        Logger.info("ExApplication", "* seDensity : " + metrics.scaledDensity);
        // The size string comes from resources, so it shows which resource qualifier was picked on
        // this screen.
        Logger.info("ExApplication", "* size    : " + getString(R.string.size));
        Logger.info("ExApplication", "* sdk Version : 0.6.156-SNAPSHOT");
        Logger.info("ExApplication", "************** Build Information END   **************");
    }

    private String readEncryptedToken() {
        // 初始化加解密管理器
        CipherManager.getInstance().init(this);
        String errorMessage;
        String tokenFileContent = FileUtils.readFile(this, "encrypted.txt");
        // Each failure step sets one message, which is logged once at the end before returning
        // null. An empty file, content that does not decrypt, and JSON without a "token" string
        // give three different messages.
        if (TextUtils.isEmpty(tokenFileContent)) {
            errorMessage = "cipher token: file is empty";
        } else {
            String fileContentJson = CipherManager.getInstance().decrypt(tokenFileContent);
            if (!TextUtils.isEmpty(fileContentJson)) {
                try {
                    JSONObject json = new JSONObject(fileContentJson);
                    // getString throws JSONException when "token" is missing, so that case is also
                    // reported as a bad format.
                    String token = json.getString("token");
                    return token;
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMessage = "cipher token: bad format";
                }
            } else {
                errorMessage = "cipher token: cannot be decrypted";
            }
        }
        Logger.error("ExApplication", errorMessage);
        return null;
    }

    private static void reportAppStarted() {
        // Runs from the timer set in scheduleStartupTasks, after BuryPointUtil has been
        // initialized.
        DataProviderManager.reportAppEvent();
        // 当前仅上报，不处理返回结果
        BuryPointUtil.reportEvent("MUS30032", -1);
    }
    /**
     * Every callback queues its player call through ThreadUtils.post rather than acting on the
     * thread that delivered the event. A focus interruption is queued with a 100 ms delay instead.
     */
    public static class SteerWheelHandler extends SteerWheelEventAdapter {

        @Override
        public void onClickNext() {
            ThreadUtils.post(SteerWheelHandler::playNextTask);
        }

        @Override
        public void onClickPause() {
            ThreadUtils.post(SteerWheelHandler::pausePlaybackTask);

        }

        @Override
        public void onClickPlay() {
            ThreadUtils.post(SteerWheelHandler::startPlaybackTask);
        }

        @Override
        public void onClickPlayListItem(String id) {
            super.onClickPlayListItem(id);
            List<PlayItem> queue = AudioPlayerManager.getInstance().getPlayList();//得到播放队列
            // An empty id, a null queue or an empty queue only logs.
            if (!TextUtils.isEmpty(id) && queue != null && queue.size() > 0) {
                int index = 0;//当前id所在索引
                // Only the first item whose id matches is played. If no id matches, nothing is
                // played even though index starts at 0.
                for (int i = 0; i < queue.size(); i++) {
                    if (id.equals(queue.get(i).getId())) {
                        index = i;
                        Log.i("ExApplication", "onCustomAction: PLAY_ID: index = " + index);
                        // A copy is needed because the lambda may capture only effectively final
                        // locals.
                        int finalIndex = index;
                        ThreadUtils.post(()-> playItemAt(queue, finalIndex));
                        break;
                    }
                }
            } else {
                Log.d("ExApplication", "onCustomAction——》PLAY_ID queue is null");
            }

        }

        @Override
        public void onClickPrevious() {
            ThreadUtils.post(SteerWheelHandler::playPreviousTask);

        }

        @Override
        public void notifyAudioFocusInterrupted() {
            ThreadUtils.postDelayed(SteerWheelHandler::interruptPlaybackTask, 100L);
        }

        @Override
        public void quitAppByVoiceAssistant() {
            ThreadUtils.post(SteerWheelHandler::quitAppTask);
        }

        private static void interruptPlaybackTask() {
            Log.d("ExApplication", "notifyAudioFocusInterrupted");
            ControlManager.getInstance().setPlaybackInterrupt();
        }

        private static void playItemAt(List<PlayItem> queue, int index) {
            // The item is set with true as its second argument, and playback is then started
            // explicitly.
            AudioPlayerManager.getInstance().setPlayItem(queue.get(index), true);
            AudioPlayerManager.getInstance().startPlay();
        }

        private static void quitAppTask() {
            Log.d("ExApplication", "quitAppByVoiceAssistant");
            // The position is rewound to 0 for the UI before stopping, so a later screen shows the
            // track from its start. Then every activity is closed.
            AudioPlayerManager.getInstance().seekToForRenderUI(0L);
            AudioPlayerManager.getInstance().stop();
            AppActivityManager.getInstance().closeAll(false);
        }

        private static void playPreviousTask() {
            Log.d("ExApplication", "onClickPrevious");
            AudioPlayerManager.getInstance().previous();
        }

        private static void playNextTask() {
            Log.d("ExApplication", "onClickNext");
            AudioPlayerManager.getInstance().next();

        }

        private static void pausePlaybackTask() {
            Log.d("ExApplication", "onClickPause");
            AudioPlayerManager.getInstance().pause();

        }

        private static void startPlaybackTask() {
            Log.d("ExApplication", "onClickPlay");
            // Unlike pausePlaybackTask's plain pause, this resumes a paused item or starts a
            // stopped one.
            AudioPlayerManager.getInstance().startOrContinuePlay();

        }
    }
}
