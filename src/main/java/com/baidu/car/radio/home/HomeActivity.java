/*
 * Hosts the home screen: a ViewPager2 of fragments driven by a custom tab bar, where page 0 is an
 * AI page that can be dragged or broadcast into an atmosphere mode, page 1 is a listen page with
 * sub-tabs and tinted filter overlays, and page 2 is a short-video page when that feature flag is
 * on. Launch extras and later intents are parsed by handleBundle, which rewrites the static
 * pageIndex and then calls updateTabItem; that gates every page except 1 behind a login check
 * before selecting the tab and the ViewPager2 item. onCreate must run initPage (creates the
 * adapter), setContentView, initViews (needs the adapter), receivers, then initTabs (needs the tab
 * bar). The static pageIndex outlives instances, and the animating flag blocks all touches while
 * the atmosphere transition runs.
 */
package com.baidu.car.radio.home;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.R;
import com.baidu.car.radio.accounts.xmly.LoginLoadingHelper;
import com.baidu.car.radio.app.AppProvider;
import com.baidu.car.radio.common.business.annotation.ModuleName;
import com.baidu.car.radio.common.business.annotation.ModuleNameResolver;
import com.baidu.car.radio.common.business.home.NewsViewModel;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.common.ui.utils.ActivityHelper;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.faceos.FaceOSLoginChecker;
import com.baidu.car.radio.home.ai.AIFragment;
import com.baidu.car.radio.home.ai.AtmosphereView;
import com.baidu.car.radio.home.ai.playlist.AtmosphereAnimatorDelegate;
import com.baidu.car.radio.home.ai.viewmodel.AIMainViewModel;
import com.baidu.car.radio.home.base.HomeTabAdapter;
import com.baidu.car.radio.home.popup.PopupController;
import com.baidu.car.radio.interests.edit.InterestsEditActivity;
import com.baidu.car.radio.me.order.OrdersActivity;
import com.baidu.car.radio.me.skin.SkinManager;
import com.baidu.car.radio.play.audio.AudioPlayActivity;
import com.baidu.car.radio.play.music.MusicPlayActivity;
import com.baidu.car.radio.play.news.NewsPlayActivity;
import com.baidu.car.radio.play.radio.RadioPlayActivity;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.core.activate.ActivateInfo;
import com.baidu.car.radio.sdk.core.activate.ActivateManager;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.net.connectivity.NetworkStateListener;
import com.baidu.car.radio.sdk.net.msg.MsgCenterManager;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener;
import com.baidu.car.radio.util.DensityAdapter;
import com.baidu.car.radio.util.LastSourceHelper;
import com.baidu.car.radio.util.LocationHelper;
import com.baidu.car.radio.util.PaletteColorCache;
import com.baidu.car.radio.util.PermissionHelper;
import com.baidu.car.radio.util.VpaGuideUtil;
import com.baidu.car.radio.video.home.ShortVideoHomeFragment;
import com.baidu.car.radio.view.HomeDragLayout;
import com.baidu.car.radio.view.tab.MainSelectTab;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.webview.WebViewService;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleName(value = "/homepage")
public class HomeActivity extends SimpleBaseActivity implements View.OnClickListener,
        NetworkStateListener, HomeDragLayout.DragScrollerListener {

    /**
     * Root layout that reports vertical drags to this activity and the AI fragment; its scroller
     * is only enabled while page 0 is shown.
     */
    private HomeDragLayout dragLayout;

    private HomeTabAdapter tabAdapter;

    private MainSelectTab tabLayout;
    private ViewPager2 viewPager;
    private boolean viewsInitialized = false;
    /**
     * Last palette color per cache key 1/4/5/6, kept so switchTab can tint the filters for a
     * listen sub-tab whose color arrived while another sub-tab was shown.
     */
    private Map<Integer, Integer> pendingColors = new HashMap<>();
    private View inactivateAlertView;
    private NewsViewModel newsViewModel;
    /**
     * Selected listen sub-tab, 0 to 3; it picks which cached color tints the filter overlays and
     * is restored by handleBundle when a bundle carries no page index.
     */
    private int currentTab = 0;
    /**
     * Last border position reported by the drag layout; onDragScroll forwards a scroll only when
     * this changes.
     */
    private int scrollPosition;
    /**
     * Read once per instance; when false, page 2 gets no short-video handling in onTabClick or
     * handleBundle.
     */
    private boolean videoEnabled = AppProvider.getFeatureFlags().isKankanEnabled();
    // posts new intents to be handled after onNewIntent returns
    private Handler handler = new Handler();

    // currently selected home page, shared across instances
    private static int pageIndex;

    static {
        // Initial page at class load: page 0 only when the user is logged in and either nothing is
        // loaded in the player or the AI source is playing, otherwise page 1. Example: logged in
        // with a music item current and AI not playing gives index 1, so pageIndex is 1; not
        // logged in always gives 1.
        int index = AudioPlayerManager.getInstance().getCurrentItem() != null
                ? 1 : 0;
        boolean isAiPlaying = AudioPlayerManager.getInstance().isAiPlaying();
        boolean hasBduss = FaceOsManager.getInstance().hasBduss();
        pageIndex = hasBduss && (index == 0 || isAiPlaying)
                ? 0 : 1;
        Logger.info("HomeActivity", "代码块 init mPageIndex " + pageIndex);
    }

    private AtmosphereView atmosphereView;
    private ImageView leftFilterView;
    private ImageView rightFilterView;
    private Group filterViewGroup;
    private BroadcastReceiver loginReceiver;
    private BroadcastReceiver atmosphereReceiver;

    private AtmosphereAnimatorDelegate atmosphereDelegate;
    private FloatingActionButton fab;
    private PopupController popupController;

    /**
     * Held so the animation listener can hand the activity to ActivityHelper when the atmosphere
     * animation ends.
     */
    private Activity hostActivity;
    /**
     * True from animation start until end or cancel; dispatchTouchEvent swallows every touch while
     * it is set.
     */
    private boolean animating;

    /**
     * 进入指定视图
     *
     * @param context 上下文
     * @param params  参数
     */
    public static void start(Context context, Object params) {
        Logger.info("HomeActivity", "start(), params＝" + params);
        // A non-Bundle params value is ignored and an empty bundle is used, so the activity still
        // opens on the current page.
        Bundle bundle = new Bundle();
        if (params instanceof Bundle) {
            bundle = (Bundle) params;
        }
        // Callers that name no page reopen whatever page was last shown, since pageIndex is
        // static.
        if (!bundle.containsKey("PARAM_PAGE_INDEX")) {
            bundle.putInt("PARAM_PAGE_INDEX", pageIndex);
        }
        Intent intent = new Intent(context, HomeActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtras(bundle);
        Logger.info("HomeActivity", "start(), bundle＝" + bundle);
        context.startActivity(intent);
    }

    /**
     * Runs the login flow for the page and, once it reports back, applies the bundle with tab
     * updates enabled.
     */
    private void loadWithLoginCheck(int page, Bundle bundle) {
        FaceOSLoginChecker.getInstance()
                .checkLoginForPage(page, result -> onLoginResult(bundle, result));
    }

    /**
     * The page number passed back by the login checker is not used; the page comes from the bundle
     * again inside handleBundle.
     */
    private void onLoginResult(Bundle bundle, int page) {
        handleBundle(bundle, true);
    }

    @Override
    protected boolean isPaddingHandled() {
        return true;
    }

    @Override
    protected boolean isFaceOsEnabled() {
        return false;
    }

    /**
     * Runs before setContentView, so no view exists yet; bundles handled here use handleBundle
     * with tab updates off and only set state and fragments, and initTabs later selects the tab
     * from pageIndex.
     */
    protected void initPage() {
        Logger.info("HomeActivity", "================== 随心听进入首页 ===================");
        hostActivity = this;
        // 初始化TabAdapter
        tabAdapter = new HomeTabAdapter(this, videoEnabled);

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            // 解析外部传递的参数
            int requestedPage = bundle.getInt("PARAM_PAGE_INDEX", pageIndex);
            // A negative page index, such as the -1 sentinel, means keep the current page.
            if (requestedPage < 0) {
                requestedPage = pageIndex;
            }
            int tabIndex = bundle.getInt("PARAM_TAB_INDEX", 0);
            // Only listen page 1 with sub-tab 0 may be shown without a login; for example page 1
            // with sub-tab 2, or page 0, needs one.
            boolean requireLogin = !(requestedPage == 1 && tabIndex == 0);
            boolean isLoggedIn = FaceOsManager.getInstance().hasBduss();

            if (isLoggedIn || !requireLogin) {
                handleBundle(bundle, false);
            } else {
                int page = requestedPage;
                // The login check is queued on the main thread (it observes and shows a dialog).
                // Its callback calls handleBundle with tab updates enabled, after the views exist.
                ThreadUtils.post(() -> loadWithLoginCheck(page, bundle));
            }
            Logger.info("HomeActivity", "isParamsValid, mPageIndex="
                    + pageIndex + ", intent=" + intent);
        }

        newsViewModel = new ViewModelProvider(this).get(NewsViewModel.class);
        newsViewModel.setChannel(ModuleNameResolver.getModuleName(HomeActivity.class), getPackageName());
        // 监听网络状态
        NetStateManager.getInstance().addListener(this);
        // 监听激活状态
        ActivateManager.getInstance().getActivateObservable().observe(this, activateInfo -> {
            updateInactivateAlert(activateInfo);
        });
    }

    /**
     * Looks up the views, links the drag layout and the atmosphere animator to the AI fragment at
     * adapter position 0, and attaches the adapter. It is guarded by viewsInitialized because
     * onConnected may call it again.
     */
    protected void initViews() {
        dragLayout = findViewById(R.id.home_root);
        tabLayout = findViewById(R.id.home_tab);
        viewPager = findViewById(R.id.home_main_view_pager2);

        // 未激活提醒
        inactivateAlertView = findViewById(R.id.view_inactivate_alert);

        // 切换主题色(右)
        rightFilterView = findViewById(R.id.listen_rt_filter_view);
        // 切换主题色(左)
        leftFilterView = findViewById(R.id.listen_lb_filter_view);
        filterViewGroup = findViewById(R.id.filter_view_group);
        atmosphereView = new AtmosphereView(this);
        fab = findViewById(R.id.fab_home_main);
        fab.setVisibility(View.GONE);
        fab.setOnClickListener(this);

        // Position 0 of the adapter is assumed to be the AI fragment; the cast fails otherwise.
        AIFragment fragment = (AIFragment) tabAdapter.getFragment(0);

        // 拖动手势通知AIFragment
        dragLayout.setIDragScrollerListener(this);
        dragLayout.setGestureNotify(fragment);

        // Queued before the adapter is attached, so the web view service starts only once the main
        // queue first goes idle.
        registerIdleHandler();
        viewsInitialized = true;

        updateInactivateAlert(ActivateManager.getInstance().getActivateInfo());

        // 监听Fragment颜色
        bindFilterColors();

        atmosphereDelegate = new AtmosphereAnimatorDelegate(
                viewPager, tabLayout, fragment
        );

        viewPager.setAdapter(tabAdapter);
        // When pageIndex is not a valid adapter position, for example 3 on an adapter with three
        // pages, the listen page 1 is shown instead.
        if (tabAdapter != null && pageIndex < tabAdapter.getItemCount()) {
            viewPager.setCurrentItem(pageIndex);
        } else {
            viewPager.setCurrentItem(1);
        }
        // Keeps one neighbouring page alive on each side of the current page.
        viewPager.setOffscreenPageLimit(1);
        // 禁止滑动切换TAB
        viewPager.setUserInputEnabled(false);
        // ViewPager2 does not save or restore its own position; the page comes from the static
        // pageIndex and the saved PARAM_PAGE_INDEX instead.
        viewPager.setSaveEnabled(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event, so no child sees touches during the atmosphere
        // animation.
        if (animating) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    protected void initTabs() {
        setupTabs();
    }

    @Override
    public void onConnected() {
        Logger.info("HomeActivity", "net connected");
        // A connection event may arrive before onCreate has built the views; initViews is then run
        // here first so updateTabItem has a tab bar and pager.
        if (!viewsInitialized) {
            initViews();
        }

        // Re-selects the current page, which may open the login flow again for pages other than 1
        // when the user is still not logged in.
        updateTabItem(pageIndex);

        // 重新检查Vts Report
        VtsHub.getInstance().requestReportOnMain();
    }

    @Override
    public void onDisconnected() {
        Logger.info("HomeActivity", "dcs server disconnected");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab_home_main) {
            // The popup is created on first click and reused, so each later click toggles the same
            // instance.
            if (popupController == null) {
                popupController = new PopupController(this);
            }
            // Density is reset before showing the popup so it is laid out with the adapted
            // density.
            DensityAdapter.resetDensity(this);
            if (popupController.isShowing()) {
                popupController.dismiss();
            } else {
                popupController.show(fab, Gravity.TOP);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null drops the saved state, so the framework does not restore old fragments; the
        // page is restored only through pageIndex.
        super.onCreate(null);
        // Must run before initViews, which reads fragments from the tab adapter created here.
        initPage();
        setContentView(R.layout.activity_home);
        initViews();
        // 注册登录和氛围模式广播
        registerReceivers();
        FaceOSLoginChecker.getInstance().setAllowOpeningLogin(true);
        initTabs();
        // Auto-play runs in the background via ThreadUtils.execute.
        if (AppProvider.getFeatureFlags().isAutoPlay()) {
            // Plays the default source off the main thread, only when auto-play is on.
            ThreadUtils.execute(HomeActivity::playDefault);
        }

        // 延迟请求定位权限
        ThreadUtils.executeDelayed(() -> requestLocationPermission(), 500L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销广播
        unregisterReceivers();
        // 移除网络监听
        NetStateManager.getInstance().removeListener(this);
        // Undoes the observer added in setupTabs, so the player no longer calls into this
        // destroyed activity.
        AudioPlayerManager.getInstance().removePlaybackObserver(playItemListener);
        MsgCenterManager.getInstance().release();
        if (atmosphereView != null) {
            atmosphereView.release();
        }
        // 释放fragment
        tabAdapter.clearTabs();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only sends the whole task to the background; the activity is not finished, so its
        // state and static pageIndex stay as they are.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // hide home activity when press back
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info("HomeActivity", "onNewIntent called");
        // getExtras of the posted intent is read later in handleNewIntent, not while
        // super.onNewIntent is still on the stack.
        handler.post(() -> processNewIntent(intent));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info("HomeActivity", "onPause >>>>");
        // 通知各Tab onPause
        int count = tabAdapter.getItemCount();
        // Each fragment is told to pause directly, even ones that are not on screen.
        for (int i = 0; i < count; i++) {
            tabAdapter.getFragment(i).onPause();
        }
        VpaGuideUtil.sendGuide(VpaGuideUtil.GuideType.CLOSE);
    }

    /**
     * Asks for fine location with request code 1, showing the rationale string when needed; once
     * granted, a location update is requested for this activity.
     */
    private final PermissionHelper permissionHelper = new PermissionHelper(Manifest.permission.ACCESS_FINE_LOCATION,
            1,
            ResourceUtils.getString(R.string.permission_rationale_location),
            new PermissionHelper.PermissionGrantedCallback() {
                @Override
                public void onPermissionGranted(String permission) {
                    LocationHelper.getInstance().requestLocation(HomeActivity.this, true);
                }
            }
    );

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The helper returns true when it handled the result, for example request code 1, and the
        // framework default is then skipped.
        if (permissionHelper.onRequestPermissionsResult(this,
                requestCode, permissions, grantResults)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // -1 marks a missing key; a stored index that matches the current page changes nothing.
        int recoverIndex = savedInstanceState.getInt("PARAM_PAGE_INDEX", -1);
        if (recoverIndex >= 0 && recoverIndex != pageIndex) {
            pageIndex = recoverIndex;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume plays the voice tip for the current page.
        Logger.info("HomeActivity", String.format("onRealResume, pageIndex=%d", pageIndex));
        // Tab播放语音反馈
        newsViewModel.playVoiceTip(pageIndex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with onRestoreInstanceState so the page survives process recreation even though
        // ViewPager2 saving is off.
        outState.putInt("PARAM_PAGE_INDEX", pageIndex);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each focus change, gained or lost, asks for a fresh VTS report on the main thread.
        VtsHub.getInstance().requestReportOnMain();
    }

    /**
     * The four observers are tied to this activity's lifecycle and each caches its color before
     * deciding whether to apply it.
     */
    private void bindFilterColors() {
        // 分别监听1/4/5/6的取色
        PaletteColorCache.getObservable(1).observe(this, this::onFilterColor1);
        PaletteColorCache.getObservable(4).observe(this, this::onFilterColor4);
        PaletteColorCache.getObservable(5).observe(this, this::onFilterColor5);
        PaletteColorCache.getObservable(6).observe(this, this::onFilterColor6);
    }

    private void registerIdleHandler() {
        // The idle handler returns false, so the main looper removes it after the first idle
        // moment and the service is started once.
        Looper.myQueue().addIdleHandler(this::startWebViewService);
    }

    private void setupTabs() {
        // Tab titles come from the adapter and the initial highlight is the static pageIndex.
        tabLayout.setTabs(tabAdapter.getTitles(), pageIndex);
        tabLayout.setOnTabClickListener(this::onTabClicked);
        // 选中初始Tab
        updateTabItem(tabAdapter == null || pageIndex >= tabAdapter.getItemCount() ? 1 : pageIndex);
        // Removed again in onDestroy; without that removal the player would keep a reference to
        // this activity.
        AudioPlayerManager.getInstance().addPlaybackObserver(playItemListener);
    }

    /**
     * Recolors the tab bar scrollbar when the playing item changes or its play status is patched;
     * other patched fields are ignored.
     */
    private final PlayItemListener playItemListener = new PlayItemListener() {
        @Override
        public void onChanged(PlayItem info) {
            Logger.debug("HomeActivity", "playItem changed, update side bar");
            ThreadUtils.runOnUiThread(() -> refreshScrollbar());
        }

        @Override
        public void onUpdated(final List<Patch> patchList) {
            Iterables.forEach(patchList, this::handlePatch);
        }

        private void handlePatch(final Patch patch) {
            final String fieldName = patch.getFieldName();
            // Only a patch to the play-status field triggers a refresh; each refresh is posted to
            // the UI thread since player callbacks may come from elsewhere.
            if ("PlayItem#playStatus".equals(fieldName)) {
                Logger.debug("HomeActivity", "play status changed, update side bar");
                ThreadUtils.runOnUiThread(() -> refreshScrollbar());
            }
        }

        private void refreshScrollbar() {
            tabLayout.applyScrollbarColor();
        }
    };

    private void unregisterReceivers() {
        // Each receiver is nulled after unregistering, so a second call does nothing instead of
        // unregistering twice.
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
        if (atmosphereReceiver != null) {
            unregisterReceiver(atmosphereReceiver);
            atmosphereReceiver = null;
        }
    }

    private void registerReceivers() {
        // 监听登录广播
        if (loginReceiver == null) {
            // Each login broadcast starts a new LoginLoadingHelper that waits for the login to
            // finish.
            loginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    LoginLoadingHelper loadingHelper = new LoginLoadingHelper();
                    loadingHelper.waitForLogin();
                }
            };
            IntentFilter intentFilter = new IntentFilter("com.baidu.car.radio.AUDIO.LOGIN");
            registerReceiver(loginReceiver, intentFilter);
        }

        // 监听氛围模式进入/退出
        if (atmosphereReceiver == null) {
            // The null checks keep a repeated call from registering a second receiver for the same
            // actions.
            atmosphereReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    Logger.info("HomeActivity", "exit or enter atmosphere mode action");
                    if (!TextUtils.isEmpty(action)) {
                        switch (action) {
                            case "com.baidu.car.radio.AI_ENTER_ATMOSPHERE_MODE":
                                Logger.info("HomeActivity", "enter atmosphere mode action");
                                // Entering atmosphere mode reuses the drag path with bottom2Up
                                // false, so the downward animation runs and its end switches the
                                // view into atmosphere mode.
                                onMoveStateChanged(false, false);
                                break;
                            // The exit action and any other non-empty action share this branch;
                            // nothing happens unless page 0 is showing and the atmosphere view
                            // exists.
                            case "com.baidu.car.radio.AI_EXIT_ATMOSPHERE_MODE":
                            default:
                                Logger.info("HomeActivity", "exit atmosphere mode action");
                                if (pageIndex == 0 && atmosphereView != null) {
                                    atmosphereView.enterAtmosphereMode(false);
                                }
                        }
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.baidu.car.radio.AI_ENTER_ATMOSPHERE_MODE");
            intentFilter.addAction("com.baidu.car.radio.AI_EXIT_ATMOSPHERE_MODE");
            registerReceiver(atmosphereReceiver, intentFilter);
        }
    }

    private boolean startWebViewService() {
        Logger.info("HomeActivity", "this is web service idle handler.");
        // 尝试延后启动Webview Service
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, WebViewService.class));
        } else {
            startService(new Intent(this, WebViewService.class));
        }
        // Returning false removes this idle handler from the queue after its single run.
        return false;
    }

    private void requestLocationPermission() {
        permissionHelper.requestPermission(this);
    }

    private static void playDefault() {
        LastSourceHelper.getInstance().playDefaultSource();
    }

    /**
     * 听单子Tab切换时，用缓存的取色更新滤镜
     */
    public void switchTab(final int index) {
        Logger.error("HomeActivity", String.format("listenTabChange: tabPosition = %d", index));
        currentTab = index;
        // Sub-tabs 0/1/2/3 read cached colors 1/4/5/6. currentTab has already changed, so when no
        // color is cached yet the method returns, leaves the filters as they are, and the matching
        // observer applies the color once it arrives.
        int color;
        switch (index) {
            case 0:
                if (!pendingColors.containsKey(1)) {
                    return;
                }
                color = pendingColors.get(1);
                break;
            case 1:
                if (!pendingColors.containsKey(4)) {
                    return;
                }
                color = pendingColors.get(4);
                break;
            case 2:
                if (!pendingColors.containsKey(5)) {
                    return;
                }
                color = pendingColors.get(5);
                break;
            case 3:
                if (!pendingColors.containsKey(6)) {
                    return;
                }
                color = pendingColors.get(6);
                break;
            default:
                return;

        }
        // Without a skin, the mask caps alpha at 0x66 and keeps RGB; for example 0xFF336699
        // becomes 0x66336699 for both filter views.
        if (!SkinManager.getInstance().isSkinEnabled()) {
            color = color & 0x66ffffff;
        }
        leftFilterView.setColorFilter(color);
        rightFilterView.setColorFilter(color);
    }

    @Override
    public void onDragScroll(int percent, int broderPosition) {
        // Percent changes within the same border position are dropped; only a new border position
        // reaches the animator delegate.
        if (scrollPosition != broderPosition) {
            scrollPosition = broderPosition;
            atmosphereDelegate.onScrolled(percent, broderPosition);
        }
    }


    public void setAIMainViewModel(AIMainViewModel data) {
        Log.d("HomeActivity", "setAIMainViewModel() called with: mainViewModel=" + data);
        if (atmosphereView != null) {
            atmosphereView.bindViewModel(this, data);
        }
    }

    public void setNavigationVisible(boolean enabled) {
        // The drag scroller is enabled only when asked and page 0 is showing; on any other page it
        // is always off.
        dragLayout.setSupportScroller(enabled && pageIndex == 0);
    }

    @Override
    public void onMoveStateChanged(boolean isFling, boolean bottom2Up) {
        // Runs only on page 0 with an atmosphere view: it starts the atmosphere video, then the
        // move animation from the delegate, whose listener manages the touch lock.
        if (pageIndex == 0) {
            Logger.info("HomeActivity", "goonMove() called isFling=" + isFling + ",bottom2Up=" + bottom2Up);
            if (atmosphereView != null) {
                atmosphereView.playAtmosphereVideo(bottom2Up, true);
                // bottom2Up true animates back to the normal AI layout; false animates into
                // atmosphere mode.
                AnimatorSet animatorSet = atmosphereDelegate.animateMove(isFling, bottom2Up);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        ActivityHelper.onAnimationEnd(hostActivity);
                        Logger.error("HomeActivity", String.format("animEnd > %s", bottom2Up));
                        // 手指操作可用
                        animating = false;
                        // At the end the drag layout takes the new state and a status broadcast is
                        // sent with atmosphereStatus false after moving up, or true after moving
                        // down into atmosphere mode.
                        Intent intent = new Intent("com.baidu.car.radio.AI_ATMOSPHERE_STATUS");
                        if (bottom2Up) {
                            dragLayout.setDragState(HomeDragLayout.DragState.AI_NORMAL);
                            intent.putExtra("atmosphereStatus", false);
                        } else {
                            atmosphereView.enterAtmosphereMode(true);
                            dragLayout.setDragState(HomeDragLayout.DragState.AI_ATMOSPHERE);
                            intent.putExtra("atmosphereStatus", true);
                        }
                        sendBroadcast(intent);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        animating = false;
                    }
                });
                animatorSet.start();
            }
        }
    }

    private void processNewIntent(Intent newIntent) {
        // 解析内参
        handleNewIntent(newIntent);
    }

    /**
     * The filter overlays show only on the listen page and the drag scroller is switched off;
     * setNavigationVisible can enable it again for page 0.
     */
    private void onTabClicked(View clickTab, int index) {
        boolean isListen = index == 1;
        // 仅在听单页显示滤镜
        filterViewGroup.setVisibility(isListen ? View.VISIBLE : View.GONE);
        dragLayout.setSupportScroller(false);
        onTabClick(index);
        // Tab语音播放
        newsViewModel.playVoiceTipTimed(index, 1);
    }

    private void updateTabItem(int newPage) {
        Logger.info("HomeActivity", String.format("updateTabItem, pageIndex=%d", newPage));
        // The login checker calls loadFragmentAfterLogin with the page, so the tab and pager move
        // only after a login; page 1 switches at once.
        FaceOsManager faceOsManager = FaceOsManager.getInstance();
        // 听单不用检查登录
        if (newPage != 1 && !faceOsManager.hasBduss()) {
            FaceOSLoginChecker.getInstance()
                    .checkLoginForPage(newPage, this::loadFragmentAfterLogin);
        } else {
            loadFragmentPage(newPage);
        }
    }

    /**
     * The alert shows for a null info or any status other than 1 or 2; the view null check covers
     * calls made before initViews finds it.
     */
    private void updateInactivateAlert(final ActivateInfo info) {
        // 状态为1或2时隐藏未激活提醒
        boolean activated = info != null && (info.status == 2
                || info.status == 1);
        if (inactivateAlertView != null) {
            inactivateAlertView.setVisibility(activated ? View.GONE : View.VISIBLE);
        }
    }

    private void onTabClick(int select) {
        Logger.info("HomeActivity", String.format("onTabClick, position=%d, curPageIndex=%d", select, pageIndex));
        pageIndex = select;

        // The short-video fragment gets its selection callback before the page switch, and only
        // when video is enabled.
        if (videoEnabled && 2 == select) {
            ShortVideoHomeFragment videoFragment = (ShortVideoHomeFragment) tabAdapter.getFragment(2);
            if (videoFragment != null) {
                videoFragment.onTabSelected();
            }
        }
        updateTabItem(pageIndex);
    }

    private void handleNewIntent(Intent newIntent) {
        // An intent without extras leaves the current page unchanged.
        if (newIntent == null || newIntent.getExtras() == null) {
            return;
        }
        Bundle bundle = newIntent.getExtras();
        int lastPageIndex = pageIndex;
        // A missing page key means stay on the page shown now.
        int jumpToIndex = bundle.getInt("PARAM_PAGE_INDEX", lastPageIndex);
        Logger.info("HomeActivity", "onNewIntent called lastPageIndex=" + lastPageIndex + ",jumpIndex=" + jumpToIndex);
        // Same rule as updateTabItem: any page except 1 waits for a login when the user is not
        // logged in, then the bundle is applied with tab updates on.
        FaceOsManager faceOsManager = FaceOsManager.getInstance();
        // 听单不用检查登录
        if (jumpToIndex != 1 && !faceOsManager.hasBduss()) {
            FaceOSLoginChecker.getInstance()
                    .checkLoginForPage(jumpToIndex, r -> onNewBundle(bundle, r));
        } else {
            handleBundle(bundle, true);
        }
    }

    private void onNewBundle(Bundle bundle, int jumpToIndex) {
        Logger.info("HomeActivity", "onNewIntent called " + jumpToIndex);
        handleBundle(bundle, true);
    }

    /**
     * Sets pageIndex from PARAM_PAGE_INDEX, where -1 or a missing key keeps the previous page,
     * then runs the page-specific action. When tabEnabled is true, most paths then select the
     * page; the car-scene, player-launch and empty-vids paths return first and skip the tab
     * update.
     */
    private void handleBundle(Bundle bundle, boolean tabEnabled) {
        int lastPageIndex = pageIndex;
        int bundlePageIndex = bundle.getInt("PARAM_PAGE_INDEX", lastPageIndex);
        pageIndex = bundlePageIndex == -1 ? lastPageIndex : bundlePageIndex;
        Log.i("HomeActivity", "handleBundle: lastPageIndex "
                + lastPageIndex + " bundlePageIndex " + bundlePageIndex);

        switch (pageIndex) {
            // 1. 听单页
            case 1:
                // With bundlePageIndex -1 the listen sub-tab is kept; otherwise PARAM_TAB_INDEX is
                // used, defaulting to 0. Example: page 1 with no tab key selects sub-tab 0.
                int lastListenTab = currentTab;
                int listenTab = bundle.getInt("PARAM_TAB_INDEX", 0);
                currentTab = bundlePageIndex == -1 ? lastListenTab : listenTab;
                Log.i("HomeActivity", "handleBundle: lastListenTab "
                        + lastListenTab + " bundleListenTab " + listenTab);
                // Position 1 of the adapter is assumed to be the ListenFragment; the cast fails
                // otherwise.
                ListenFragment listenFragment = (ListenFragment) tabAdapter.getFragment(pageIndex);
                listenFragment.setListenTab(currentTab);
                break;
            // 2. 短视频页
            case 2:
                if (videoEnabled) {
                    if (bundle.containsKey("vids")) {
                        String[] vids = bundle.getStringArray("vids");
                        // A vids key with a null or empty array returns early, so no tab update
                        // follows.
                        if (vids == null || vids.length == 0) {
                            return;
                        }
                        Logger.warn("HomeActivity", "handleBundle: " + Arrays.asList(vids));
                        ShortVideoHomeFragment video = (ShortVideoHomeFragment)
                                tabAdapter.getFragment(2);
                        if (video != null) {
                            video.setAiRecommend(vids);
                        }
                    }
                }
                break;
            case 0:
                // 判断是否要处理场景
                if (bundle.containsKey("from")) {
                    // Scene handling applies only when the bundle has a from key; without it page
                    // 0 is just selected.
                    AIFragment ai = (AIFragment) tabAdapter.getFragment(0);
                    boolean isCarScenes = shouldApplyScenes(bundle, lastPageIndex);
                    // The AI page is switched to directly when its fragment is not ready, unless
                    // the scene is a car scene, which never shows page 0 here.
                    if (!ai.isReady() && !isCarScenes) {
                        loadPage(0);
                    }
                    ai.scheduleScenesChange(bundle, isCarScenes);
                    // A car scene only changes the AI fragment's scene; the previous page is
                    // restored and no tab update follows.
                    if (isCarScenes) {
                        pageIndex = lastPageIndex;
                        return;
                    }
                }
                break;
            // 3. 我的页
            case 3:
                // Sub-tab 0 opens orders and 1 opens interest editing; any other value, including
                // the default -1, only selects page 3.
                int targetPage = bundle.getInt("PARAM_TAB_INDEX", -1);
                if (targetPage == 0) {
                    // 自动跳订单
                    OrdersActivity.start(this);
                } else if (targetPage == 1) {
                    // 自动跳兴趣编辑
                    InterestsEditActivity.start(this);
                }
                break;
            // 4. 进入当前播放页
            case 4:
                PlayItem item = AudioPlayerManager.getInstance().getCurrentItem();
                Logger.info("HomeActivity", "enter Player >>>");
                // With nothing current or the AI source playing, page 0 is selected instead and
                // the method goes on to the tab update.
                if (item == null || AudioPlayerManager.getInstance().isAiPlaying()) {
                    Logger.info("HomeActivity", "current play is ai or playItem is null " + item);
                    pageIndex = 0;
                    break;
                }
                navigateToPlayPage(item);
                // Page 4 is not a tab: it opens the player for the current item and returns.
                // The previously shown page is put back as pageIndex.
                pageIndex = lastPageIndex;
                return;
            default:
                break;
        }
        if (tabEnabled) {
            updateTabItem(pageIndex);
        }
    }

    /**
     * Applies car scenes only when the previous page was not page 0, openAIType is not 1 and
     * vehicleScenesModeOpera is 1. Missing keys read as 0, so a bundle without
     * vehicleScenesModeOpera yields false; from page 1 with openAIType 0 and
     * vehicleScenesModeOpera 1 yields true.
     */
    private boolean shouldApplyScenes(Bundle bundle, int lastPageIndex) {
        final int openAiType = bundle.getInt("openAIType");
        final int closeScenesOpera = bundle.getInt("vehicleScenesModeOpera");
        return lastPageIndex != 0
                && openAiType != 1
                && closeScenesOpera == 1;
    }

    private void onFilterColor1(Integer color) {
        // Cached even when another sub-tab is shown, so switchTab can apply it later.
        // Keys 1/4/5/6 pair with listen sub-tabs 0/1/2/3.
        this.pendingColors.put(1, color);
        // Only sub-tab 0 shows this color now; for other sub-tabs it waits in pendingColors until
        // switchTab reads it.
        if (currentTab != 0) {
            return;
        }
        if (!SkinManager.getInstance().isSkinEnabled()) {
            color = color & 0x66ffffff;
        }
        leftFilterView.setColorFilter(color);
        rightFilterView.setColorFilter(color);
    }

    /**
     * Same as onFilterColor1, for cache key 4 and listen sub-tab 1; onFilterColor5 and
     * onFilterColor6 do the same for keys 5 and 6 with sub-tabs 2 and 3.
     */
    private void onFilterColor4(Integer color) {
        this.pendingColors.put(4, color);
        if (currentTab != 1) {
            return;
        }
        if (!SkinManager.getInstance().isSkinEnabled()) {
            color = color & 0x66ffffff;
        }
        leftFilterView.setColorFilter(color);
        rightFilterView.setColorFilter(color);
    }

    private void onFilterColor5(Integer color) {
        this.pendingColors.put(5, color);
        if (currentTab != 2) {
            return;
        }
        if (!SkinManager.getInstance().isSkinEnabled()) {
            color = color & 0x66ffffff;
        }
        leftFilterView.setColorFilter(color);
        rightFilterView.setColorFilter(color);
    }

    private void onFilterColor6(Integer color) {
        this.pendingColors.put(6, color);
        if (currentTab != 3) {
            return;
        }
        if (!SkinManager.getInstance().isSkinEnabled()) {
            color = color & 0x66ffffff;
        }
        leftFilterView.setColorFilter(color);
        rightFilterView.setColorFilter(color);
    }

    private void navigateToPlayPage(PlayItem playItem) {
        String module = playItem.getModule();
        Logger.info("HomeActivity", "according current playItem module enter indicator page " + module);
        // A null module goes to the music player, as does any module not matched below.
        if (module == null) {
            module = "MUSIC";
        }
        switch (module) {
            case "NEWS":
                NewsPlayActivity.launch(this, false, true);
                break;
            case "RADIO":
                RadioPlayActivity.launch(this, false, true);
                break;
            case "AUDIO":
                AudioPlayActivity.launch(this, false, true);
                break;
            case "MUSIC":
            default:
                MusicPlayActivity.launch(this, false, true);
                break;
        }
    }

    private void loadFragmentAfterLogin(int pageIndex) {
        Logger.info("HomeActivity", "login bd account success, HomeActivity loadFragment " + pageIndex);
        loadFragmentPage(pageIndex);
    }

    /**
     * Moves the tab highlight first, then switches the pager to the same page.
     */
    private void loadFragmentPage(int pageIndex) {
        Logger.info("HomeActivity", "loadFragmentPage called pageIndex=" + pageIndex);
        tabLayout.setSelIndex(pageIndex);
        loadPage(pageIndex);
    }

    /**
     * Does nothing before initViews has assigned the pager, or when the index is not a valid
     * adapter position.
     */
    private void loadPage(int pageIndex) {
        Logger.info("HomeActivity", "loadPage called pageIndex=" + pageIndex + ",viewPage2=" + viewPager);
        // 切换到指定页面
        if (viewPager != null) {
            // Switches without smooth scrolling, so no intermediate pages are laid out.
            if (viewPager.getAdapter() != null && pageIndex < viewPager.getAdapter().getItemCount()) {
                viewPager.setCurrentItem(pageIndex, false);
            }
        }
    }
}
