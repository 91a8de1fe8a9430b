/*
 * Hosts the home music page. onCreate obtains the fragment-scoped view model and onCreateView
 * inflates the binding. onViewCreated then wires retry, builds a two-row horizontal grid with
 * HomeMusicAdapter, registers for interest resets, observes items, load state and the music
 * account, and makes a first load that may use cached data. Later reloads come from retry, account
 * changes, label resets, and onResume when the login state differs from the snapshot taken in
 * onCreateView. loginCheckEnabled is shared between updateLoginCheck and the layout manager, so
 * horizontal scrolling is allowed only while a music account exists.
 */
package com.baidu.car.radio.home.music;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.common.business.keeper.PlayItemKeeper;
import com.baidu.car.radio.common.business.annotation.ModuleName;
import com.baidu.car.radio.common.business.report.BuryPointUtil;
import com.baidu.car.radio.common.business.report.EventData;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.common.ui.view.recyclerview.GridSpacingDecoration;
import com.baidu.car.radio.databinding.MusicListBinding;
import com.baidu.car.radio.interests.InterestsManager;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicAccount;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.helper.VtsViewUtils;

import java.util.List;

/**
 * Registered with InterestsManager from onViewCreated until onDestroyView, so label resets reach
 * it only while a view exists.
 */
@ModuleName(value = "/music")
public class HomeMusicFragment extends Fragment implements InterestsManager.InterestsListener {
    private static final String TAG = "MusicFragment";

    private MusicListBinding binding;
    private HomeMusicViewModel viewModel;
    private HomeMusicAdapter adapter;

    /**
     * Snapshot of hasAccount taken only in onCreateView and only read in onResume. For example, if
     * it is false at view creation and the user then logs in, every later onResume sees true,
     * differs, and reloads until the view is recreated.
     */
    private boolean musicLoggedIn = false;
    /**
     * Holds the opposite of the value passed to setLoginCheckEnable: true means scrolling is
     * allowed.
     */
    private boolean loginCheckEnabled = true;

    public static HomeMusicFragment newInstance() {
        Bundle arguments = new Bundle();
        HomeMusicFragment fragment = new HomeMusicFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Forces a server load. The view model first checks the network and reports ERROR when it is
     * offline.
     */
    private void onRetryClicked(View v) {
        requestData(true);
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        Context context = recyclerView.getContext();

        // Two spans in horizontal orientation give two rows, with columns added as the list
        // scrolls sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2, 
                RecyclerView.HORIZONTAL, false) {
            // scrolling follows the login state of the music account
            @Override
            public boolean canScrollHorizontally() {
                return loginCheckEnabled;
            }
        };
        // The lookup reads the adapter field lazily at layout time, so the adapter assigned
        // further down is in place by then.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Section types span both rows and take a whole column. Others take one row. For
                // the free list [FREE, FAVORITE, RECENT], FREE fills column 0 and FAVORITE and
                // RECENT stack in column 1.
                int viewType = adapter.getItemViewType(position);
                switch (viewType) {
                    case MusicItemWrapper.TYPE_BANNER:
                    case MusicItemWrapper.TYPE_GUESS_LIKE:
                    case MusicItemWrapper.TYPE_ALBUM:
                    case MusicItemWrapper.TYPE_RANKING:
                    case MusicItemWrapper.TYPE_CATEGORY:
                    case MusicItemWrapper.TYPE_FREE:
                        return 2;
                    default:
                        return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new GridSpacingDecoration(
                ResourceUtils.getDimensionPixelSize(R.dimen.horizontal_list_item_space),
                ResourceUtils.getDimensionPixelSize(R.dimen.horizontal_list_item_space_vertical))
                    .setFirstColumnLeft(ResourceUtils.getDimensionPixelSize(R.dimen.horizontal_list_item_left_space))
                    .setLastColumnRight(ResourceUtils.getDimensionPixelSize(R.dimen.horizontal_list_margin_right)));

        // Passing the fragment as store owner scopes holder view models to the fragment, so they
        // outlive view recreation. Observers use the view lifecycle.
        adapter = new HomeMusicAdapter(context, getViewLifecycleOwner(),
                this, getChildFragmentManager());
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);

        QQMusicManager musicManager = QQMusicManager.getInstance();
        boolean hasAccount = musicManager.hasAccount();

        // Sets the initial scroll lock from the current account before any account update arrives.
        updateLoginCheck(recyclerView, hasAccount);

        VtsViewUtils.speakScrollCommands(recyclerView, 0);
        VtsViewUtils.registerScrollListener(recyclerView);
    }

    private void updateLoginCheck(RecyclerView recyclerView, boolean hasAccount) {
        // The recycler view is only used as a presence check. The state change is applied to
        // binding.musicList.
        if (recyclerView == null) {
            return;
        }
        
        // With no account the list's login check is turned on and horizontal scrolling stops. With
        // an account both are reversed.
        if (!hasAccount) {
            binding.musicList.setLoginCheckEnable(true);
            loginCheckEnabled = false;
        } else {
            binding.musicList.setLoginCheckEnable(false);
            loginCheckEnabled = true;
        }
    }

    /**
     * Load state changes only trigger a voice report on the main thread. Items are shown
     * separately through showItems.
     */
    private static void onLoadStateChanged(LoadState loadState) {
        VtsHub.getInstance().requestReportOnMain();
    }

    private void onAccountStateUpdated(QQMusicAccount account) {
        boolean hasAccount = account != null;

        // Any account change, login or logout, forces a server reload before the scroll lock is
        // updated.
        requestData(true);

        if (!hasAccount) {
            PlayItem item = PlayManager.getInstance().getCurrentItem();
            Logger.debug(TAG, "onAccountStateUpdated() playItem = " + item);
            // On logout, the kept play item is cleared only if the current item belongs to the
            // "MUSIC" module. A null current item is skipped.
            if (item != null && "MUSIC".equals(item.getModule())) {
                PlayItemKeeper.getInstance().clearPlayItem("MUSIC");
            }
        }
        updateLoginCheck(binding.musicList, hasAccount);
    }

    private void showItems(List<MusicItemWrapper> items) {
        Logger.info(TAG, "showItems, size=" + ListUtils.size(items));
        // Replaces the whole list. With the item animator set to null, no change animations run.
        adapter.setItems(items);
    }

    private void requestData(boolean fromServer) {
        Logger.info(TAG, "" + fromServer);
        // fromServer is passed as the view model's forceRefresh. Only true triggers the network
        // check.
        viewModel.load(fromServer);
    }

    private void registerInterestsListener() {
        InterestsManager.getInstance().addListener(this);
    }

    private void unregisterInterestsListener() {
        InterestsManager.getInstance().removeListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the fragment rather than its view, so loaded items survive view recreation.
        ViewModelProvider factory = new ViewModelProvider(this);
        viewModel = factory.get(HomeMusicViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_music,
                container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);

        QQMusicManager musicManager = QQMusicManager.getInstance();
        // Taken here so onResume can detect a login change made while the page was away.
        musicLoggedIn = musicManager.hasAccount();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerInterestsListener in onViewCreated, so each view registers the
        // listener once.
        unregisterInterestsListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            // Reports event_state 2 when hidden and 1 when shown. Showing also requests a voice
            // report.
            BuryPointUtil.reportData(EventData.builder().setEventId("").setEvent(-1)
                    .putIntParam("event_state", 2).build());
        } else {
            VtsHub.getInstance().requestReportOnMain();
            BuryPointUtil.reportData(EventData.builder().setEventId("").setEvent(-1)
                    .putIntParam("event_state", 1).build());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a bduss the list is moved back to its first position on every resume.
        if (!FaceOsManager.getInstance().hasBduss()) {
            binding.musicList.scrollToPosition(0);
        }
        QQMusicManager musicManager = QQMusicManager.getInstance();
        boolean loggedIn = musicManager.hasAccount();
        // Reloads only when the login state differs from the creation-time snapshot, and without
        // forcing the server.
        if (musicLoggedIn != loggedIn) {
            requestData(false);
        }
        VtsHub.getInstance().requestReportOnMain();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only the error layout's root is clickable for retry.
        binding.loadErrorLayout.getRoot().setOnClickListener(this::onRetryClicked);
        setupRecyclerView(binding.musicList);

        registerInterestsListener();
        observeViewModel();
        // The first load runs after observers are attached, so its results reach showItems and
        // onLoadStateChanged.
        requestData(false);
    }


    private void observeViewModel() {
        // All three observers are bound to the view lifecycle and stop when the view is destroyed.
        viewModel.getItemsLiveData().observe(getViewLifecycleOwner(), this::showItems);
        viewModel.getStateLiveData().observe(getViewLifecycleOwner(), HomeMusicFragment::onLoadStateChanged);

        QQMusicManager musicManager = QQMusicManager.getInstance();
        musicManager.getAccountObservable().observe(getViewLifecycleOwner(), this::onAccountStateUpdated);
    }

    @Override
    public void onLabelsReset() {
        requestData(true);
    }
}
