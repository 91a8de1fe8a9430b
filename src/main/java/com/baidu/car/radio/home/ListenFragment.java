/*
 * Hosts the listen home page. Four child fragments, kept in fragmentCache under positions 0 to 3,
 * are shown one at a time through a FragmentSwitcher and picked from a tab bar built from a string
 * array. Position 0 is open to everyone; any other position needs FaceOsManager.hasBduss, or else
 * FaceOSLoginChecker runs a login check and the switch happens only in its success callback. Setup
 * follows the fragment lifecycle: onCreate registers children and view models, onCreateView
 * inflates the binding, onViewCreated builds the tabs and header, and onActivityCreated refreshes
 * accounts, may resume the last source and restores currentTab.
 */
package com.baidu.car.radio.home;

import android.content.Context;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.car.radio.R;
import com.baidu.car.radio.app.AppProvider;
import com.baidu.car.radio.app.panel.PanelConfig;
import com.baidu.car.radio.audio.home.HomeAudioFragment;
import com.baidu.car.radio.common.business.home.HomeStatusViewModel;
import com.baidu.car.radio.common.ui.base.BaseFragment;
import com.baidu.car.radio.common.ui.base.FragmentSwitcher;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.databinding.ListenFragmentBinding;
import com.baidu.car.radio.databinding.LocalMediaEntryBaseBinding;
import com.baidu.car.radio.faceos.FaceOSLoginChecker;
import com.baidu.car.radio.home.music.HomeMusicFragment;
import com.baidu.car.radio.home.news.HomeNewsFragment;
import com.baidu.car.radio.playbar.PlayBarViewModel;
import com.baidu.car.radio.radio.home.HomeRadioFragment;
import com.baidu.car.radio.me.settings.AutoPlayMode;
import com.baidu.car.radio.me.settings.PlaySettings;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.ximalaya.XimalayaManager;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.connectivity.NetworkStateListener;
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.search.GlobalSearchActivity;
import com.baidu.car.radio.util.LastSourceHelper;
import com.baidu.car.radio.util.ToastHelper;
import com.baidu.car.radio.view.tab.SubTabSelectLayout;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.helper.VtsIndexer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ListenFragment extends BaseFragment implements NetworkStateListener {

    private HomeStatusViewModel homeViewModel;
    private PlayBarViewModel playbarViewModel;
    private FragmentSwitcher fragmentSwitcher;
    private ListenFragmentBinding binding;
    /**
     * Filled once in onCreate with positions 0 to 3. selectTab looks children up here.
     */
    private final ConcurrentHashMap<Integer, Fragment> fragmentCache = new ConcurrentHashMap<>();
    /**
     * Holds the last position requested or shown. setListenTab and selectTab write it; updateTabs
     * reads it to mark the selected entry, and initData reads it to restore the tab.
     */
    private int currentTab = 0;

    public static ListenFragment newInstance() {
        Bundle bundle = new Bundle();
        ListenFragment listenFragment = new ListenFragment();
        listenFragment.setArguments(bundle);
        return listenFragment;
    }

    /**
     * Both view models are scoped to this fragment, so they survive view recreation. They must
     * exist before bindViews and initData run.
     */
    protected void initViewModels() {
        fragmentSwitcher = new FragmentSwitcher(getChildFragmentManager())
                .attach(0, R.id.listen_fragment_container);
        homeViewModel = new ViewModelProvider(this).get(HomeStatusViewModel.class);
        playbarViewModel = new ViewModelProvider(this).get(PlayBarViewModel.class);
    }

    /**
     * Before the view exists, the position is only stored. initData applies it later, through the
     * login check when the tab needs an account.
     */
    public void setListenTab(int tabPosition) {
        Log.e("ListenFragment", String.format("setListenTab: tabPosition %d", tabPosition));
        currentTab = tabPosition;
        if (binding != null) {
            switchTab(tabPosition);
        }
    }

    public void switchTab(int position) {
        Logger.debug("ListenFragment", "tabSwitchByPosition() called with: position = [" + position +
                "]");
        FaceOsManager faceOsManager = FaceOsManager.getInstance();
        // Example: position 2 without an account goes to the login check, whose callback later
        // calls onLoginSuccess(2). Position 0, or any position when an account is present,
        // switches at once.
        if (position != 0 && !faceOsManager.hasBduss()) {
            FaceOSLoginChecker.getInstance().checkLoginForPage(position, this::onLoginSuccess);
        } else {
            switchToTab(position);
        }
    }

    private void onLoginSuccess(int tab) {
        Logger.info("ListenFragment", "login bd account success, ListenFragment loadFragment "
                + tab);
        switchToTab(tab);
    }

    /**
     * Updates the tab bar highlight, shows the child and forwards the position to the host
     * activity, which must be a HomeActivity for the cast to succeed. The binding check covers
     * calls made before onCreateView.
     */
    private void switchToTab(int position) {
        if (binding != null) {
            binding.tabSelectLayout.selectTab(position);
        }
        selectTab(position);
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).switchTab(position);
        }
    }

    protected void bindViews() {
        if (binding != null) {
            // Every status value is routed through switchTab, so it passes the same account check
            // as a direct call.
            binding.tabSelectLayout.setTabSelectCallback(homeViewModel);
        }
        homeViewModel.status.observe(getViewLifecycleOwner(), this::switchTab);

        // updateTabs marks the entry whose index equals currentTab, so a position stored by
        // setListenTab before the view existed is already highlighted.
        updateTabs();
        setupHeaderItems();
    }

    protected void initData() {
        // Shows each title emitted by the play bar view model as a toast.
        observeTabChanges();
        // These two calls refresh the accounts held by QQMusicManager and XimalayaManager;
        // onConnected repeats both.
        clearPlayCallbacks();
        stopPlayback();
        // The last source is resumed only when auto play is set to NONE and an account is present.
        if (PlaySettings.getInstance().getAutoPlayMode() == AutoPlayMode.NONE
                && FaceOsManager.getInstance().hasBduss()) {
            // This is a one-shot observer, registered before playLastSource so that the first item
            // change is seen. If that item's id matches the stored last source id, its saved
            // offset becomes its progress and is posted to the play bar. Either way, the observer
            // removes itself on the first change.
            PlayManager.getInstance().addPlaybackObserver(new PlayItemListener() {
                @Override
                public void onChanged(PlayItem playItem) {
                    Log.e("ListenFragment", "initData() onPlayItemChanged  item=" + playItem);
                    if (playItem != null) {
                        String item = CarRadioSdk.getMediaHelper().getLastSourceId();
                        if (item != null && item.equals(playItem.getId())) {
                            playItem.setProgress(playItem.getOffsetInMilliseconds());
                            playbarViewModel.progressLiveData.postValue(playItem.getOffsetInMilliseconds());
                        }
                    }
                    PlayManager.getInstance().removePlaybackObserver(this);
                }

                @Override
                public void onUpdated(List<Patch> item) {
                }
            });
            LastSourceHelper.getInstance().playLastSource(false);
        }
        bindPlaybar();
        // A non-zero tab cannot be shown directly without an account, so tab 0 is shown first and
        // switchTab then starts the login check for the saved tab. pendingTab is needed because
        // selectTab(0) overwrites currentTab. Example: setListenTab(3) before the view existed
        // leaves currentTab at 3; tab 0 is shown here and tab 3 follows a successful login.
        if (currentTab != 0 && !FaceOsManager.getInstance().hasBduss()) {
            int pendingTab = currentTab;
            binding.tabSelectLayout.selectTab(0);
            selectTab(0);
            switchTab(pendingTab);
        } else {
            // The tab bar highlight for this case was already set from currentTab by updateTabs.
            selectTab(currentTab);
        }
        playbarViewModel.refreshCurrentItem();
    }

    @Override
    public void onConnected() {
        clearPlayCallbacks();
        stopPlayback();
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the binding and the view lifecycle owner that initData uses
        // are already available.
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Children must be registered before any selectTab call reads fragmentCache.
        registerFragments();
        initViewModels();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        binding = (ListenFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_listen_main_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // VtsHub is asked for a report whenever the page becomes visible again, whether by
            // unhiding or by resuming.
            VtsHub.getInstance().requestReportOnMain();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        VtsHub.getInstance().requestReportOnMain();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();

    }

    private void selectTab(int position) {
        currentTab = position;
        // Positions outside 0 to 3 have no cached child and pass null to show.
        fragmentSwitcher.show(fragmentCache.get(position));
    }

    private void registerFragments() {
        fragmentCache.put(0, HomeMusicFragment.newInstance());
        fragmentCache.put(1, HomeAudioFragment.newInstance());
        fragmentCache.put(2, HomeRadioFragment.newInstance());
        fragmentCache.put(3, HomeNewsFragment.newInstance());
    }

    private void setupHeaderItems() {
        ViewGroup root = binding.topBarLayout;
        getContext().getResources().getDisplayMetrics();
        List<PanelConfig.ItemRenderer> entries =
                AppProvider.getPanelConfig().getItemRenderers();
        // With no panel entries the header is hidden; because it is INVISIBLE rather than GONE, it
        // still takes up its space.
        if (entries == null || entries.isEmpty()) {
            root.setVisibility(View.INVISIBLE);
        } else {
            root.setClipToOutline(true);
            root.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The corner radius is half the height, which gives semicircular ends. For a
                    // height of 80 the radius is 40.
                    int radius = view.getHeight();
                    outline.setRoundRect(0, 0, view.getWidth(), radius, radius / 2);
                }
            });
            Context ctx = root.getContext();
            LayoutInflater inflater = LayoutInflater.from(ctx);
            for (PanelConfig.ItemRenderer entry : entries) {
                // Each entry's layout is attached to root directly, in list order.
                LocalMediaEntryBaseBinding itemBinding =
                        LocalMediaEntryBaseBinding.inflate(inflater, root, true);
                itemBinding.itemText.setText(entry.getTitle(ctx));
                // A click hands the entry its context and the clicked view through dispatchAction.
                itemBinding.getRoot().setOnClickListener(v -> dispatchAction(entry, ctx, v));
                VtsIndexer.bindTextViewNodeByName(itemBinding.itemText,
                        getString(R.string.vts_scope_home));
            }
        }
        // The search click is set even when the header has no entries.
        binding.contentLayout.setOnClickListener(this::onSearchClick);
    }

    private void observeTabChanges() {
        playbarViewModel.titleLiveData.observe(getViewLifecycleOwner(), this::showToast);
    }

    private void bindPlaybar() {
        binding.playBar.bindViewModel(playbarViewModel, getLifecycle());
    }


    private void updateTabs() {
        Logger.debug("ListenFragment", "updateTabSelect() called ");
        String[] tabs = getTabNames();
        if (tabs != null) {
            List<SubTabSelectLayout.TabEntry> scrollerTab = new ArrayList<>();
            List<SubTabSelectLayout.TabEntry> fixTab = new ArrayList<>();
            // The counter starts at -1, so the first non-empty title gets index 0, and empty
            // separators consume no index. Example: titles A, B, empty, C give A 0 and B 1 as
            // scrolling tabs and C 2 as a fixed tab.
            AtomicInteger index = new AtomicInteger(-1);
            boolean isScroller = true;
            for (int i = 0; i < tabs.length; i++) {
                String title = tabs[i];
                // An empty entry separates the scrolling tabs from the fixed ones
                if (TextUtils.isEmpty(title)) {
                    isScroller = false;
                    continue;
                }
                SubTabSelectLayout.TabEntry tabEntry = new SubTabSelectLayout.TabEntry();
                tabEntry.index = index.incrementAndGet();
                tabEntry.title = title;
                tabEntry.selected = tabEntry.index == currentTab;
                if (isScroller) {
                    scrollerTab.add(tabEntry);
                } else {
                    fixTab.add(tabEntry);
                }

            }
            binding.tabSelectLayout.setFixTab(fixTab);
            binding.tabSelectLayout.setScrollerTab(scrollerTab);
        }
    }

    /**
     * Serves as the login callback for search; the tab argument it receives is ignored.
     */
    private void openSearch(int tab) {
        GlobalSearchActivity.start(getContext());
    }

    private String[] getTabNames() {
        return ResourceUtils.getStringArray(R.array.home_tab_listen);
    }

    private void onSearchClick(View ignored) {
        if (FaceOsManager.getInstance().hasBduss()) {
            GlobalSearchActivity.start(getContext());
        } else {
            // Passes 1000 instead of a tab position to the login check. On success, openSearch
            // opens the global search.
            FaceOSLoginChecker.getInstance().checkLoginForPage(1000,
                    this::openSearch);
        }
    }

    private static void dispatchAction(PanelConfig.ItemRenderer item,
                                       Context context,
                                       View view) {
        item.bindView(context, view);
    }

    private void clearPlayCallbacks() {
        QQMusicManager.getInstance().refreshAccount((QQMusicManager.LoginCallback) null);
    }

    private void stopPlayback() {
        XimalayaManager.getInstance().refreshAccount();
    }

    private void showToast(String toast) {
        ToastHelper.showToast(toast);
    }
}
