/*
 * Hosts the radio home list. It inflates the layout, wires a horizontal two-row grid to
 * HomeRadioAdapter, and asks HomeRadioViewModel for the page, redrawing whenever the view model
 * publishes new items. The playback observer is added in onStart and removed in onStop, and while
 * it is registered each playback change makes the adapter refresh its cached cards. Visibility
 * changes, resumes, load-state changes and scroll stops each request a VTS report on the main
 * thread, and hide/show changes also send a statistics event. Reloads come from the retry button
 * and from forced home page clears.
 */
package com.baidu.car.radio.radio.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.report.BuryPointUtil;
import com.baidu.car.radio.common.business.report.EventData;
import com.baidu.car.radio.common.business.annotation.ModuleName;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.common.ui.view.recyclerview.GridSpacingDecoration;
import com.baidu.car.radio.databinding.RadioHomeBinding;
import com.baidu.car.radio.interests.InterestsManager;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.helper.VtsViewUtils;

import java.util.List;

/**
 * @description: home of carRadio
 */
@ModuleName(value = "/radio")
public final class HomeRadioFragment extends androidx.fragment.app.Fragment
        implements InterestsManager.InterestsListener {
    public static final Companion Companion = new Companion();

    private static final String TAG = "HomeRadioFragment";

    private RadioHomeBinding binding;
    private HomeRadioAdapter adapter;
    private HomeRadioViewModel viewModel;

    /**
     * @desc Create the HomeRadioFragment
     * @return HomeRadioFragment
     */
    public static HomeRadioFragment newInstance() {
        // Same as Companion.create: it returns a new fragment whose argument bundle is empty.
        return HomeRadioFragment.Companion.create();
    }

    /**
     * Registered only between onStart and onStop, when the adapter already exists.
     */
    private final PlayItemListener playListener = new PlayItemListener() {
        @Override
        public void onUpdated(@NonNull final List<Patch> patches) {
            // Refreshes at most once per batch, because the loop stops at the first patch whose
            // field name matches.
            for (final Patch patch : patches) {
                if ("".equals(patch.getFieldName())) {
                    adapter.releaseHolders();
                    break;
                }
            }
        }

        @Override
        public void onChanged(@Nullable final PlayItem playItem) {
            adapter.releaseHolders();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removed again in onDestroyView, not in onDestroy.
        InterestsManager.getInstance().addListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_radio, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        InterestsManager.getInstance().removeListener(this);
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        // The report built below carries event state 2 when the fragment is hidden and 1 when it
        // is shown.
        reportEventState(hidden);
        // 当fragment可见(hidden = false)时才上报
        if (!hidden) {
            VtsHub.getInstance().requestReportOnMain();
        }
    }

    private void reportEventState(final boolean hidden) {
        EventData.Builder builder;
        int eventState;
        if (hidden) {
            builder = EventData.builder().setEventId("").setEvent(-1);
            eventState = 2;
        } else {
            builder = EventData.builder().setEventId("").setEvent(-1);
            eventState = 1;
        }

        BuryPointUtil.reportData(builder.putIntParam("event_state", eventState).build());
    }

    @Override
    public void onResume() {
        super.onResume();
        VtsHub.getInstance().requestReportOnMain();
    }

    @Override
    public void onStart() {
        super.onStart();
        PlayManager.getInstance().addPlaybackObserver(playListener);
        // onViewCreated runs before onStart, so the adapter is set by now. This refresh brings the
        // cards in line with whatever is playing at the moment the observer is added.
        adapter.releaseHolders();
    }

    @Override
    public void onStop() {
        super.onStop();
        PlayManager.getInstance().removePlaybackObserver(playListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewModelProvider provider = new ViewModelProvider(this);
        viewModel = provider.get(HomeRadioViewModel.class);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        // The grid is horizontal with two spans, so spans are rows and a span size of 2 fills a
        // whole column. Example: types [1, 4, 0, 2, 3] give a full column to type 1, one column
        // shared by the favourite and location cards, then full columns for types 2 and 3.
        final GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 2, GridLayoutManager.HORIZONTAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int position) {
                // The lookup reads the adapter field only when it is called during layout, which
                // happens after the adapter is assigned below.
                int viewType = adapter.getItemViewType(position);
                // 类型1、2、3的item占2格，其余占1格
                if (viewType == 1
                        || viewType == 2
                        || viewType == 3) {
                    return 2;
                }
                return 1;
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);
        final int horizontalSpacing = ResourceUtils.getDimensionPixelSize(R.dimen.horizontal_list_item_space);
        final GridSpacingDecoration itemDecoration = new GridSpacingDecoration(horizontalSpacing)
                .setFirstColumnLeft(ResourceUtils.getDimensionPixelSize(R.dimen.horizontal_list_item_left_space))
                .setLastColumnRight(ResourceUtils.getDimensionPixelSize(R.dimen.horizontal_list_margin_right));
        binding.recyclerView.addItemDecoration(itemDecoration);
        adapter = new HomeRadioAdapter(requireActivity());
        binding.recyclerView.setAdapter(adapter);
        // Scroll stops trigger VTS reports through ScrollIdleListener.
        binding.recyclerView.addOnScrollListener(new ScrollIdleListener());
        VtsViewUtils.speakScrollCommands(binding.recyclerView, 0);
        //重试点击事件
        binding.loadError.retryButton.setOnClickListener(v -> {
            loadData(true);
        });
        // Both observers are tied to the view lifecycle, so they stop with the view and are added
        // again when it is recreated.
        viewModel.getItems().observe(getViewLifecycleOwner(), this::showItems);
        viewModel.getLoadState().observe(getViewLifecycleOwner(), loadState -> {
            VtsHub.getInstance().requestReportOnMain();
        });
        // The first load is not forced, so it skips the network check and goes straight to the
        // SDK.
        loadData(false);
    }

    private void showItems(@NonNull final List<? extends RadioItemWrapper> items) {
        Logger.info(TAG, "showItems, size=" + ListUtils.size(items));
        //设置数据
        adapter.setItems(items);
        // Each new list starts again from the first card.
        binding.recyclerView.scrollToPosition(0);
    }

    private void loadData(boolean forceRefresh) {
        Logger.debug(TAG, "loadData() called with: forceRefresh = " + forceRefresh);
        viewModel.loadHomePage(forceRefresh);
    }

    @Override
    public void onHomePagesCleared(final boolean isMusicCleared,
                                   final boolean isSoundCleared,
                                   final boolean isForceRefresh) {
        // Only forced clears reload. ThreadUtils.runOnMainThread makes the reload happen on the
        // main thread whichever thread delivers this callback.
        if (isForceRefresh) {
            ThreadUtils.runOnMainThread(() -> loadData(true));
        }
    }

    /**
     * A simple companion to create the instance
     */
    public static final class Companion {

        private Companion() {

        }

        /**
         * Create HomeRadioFragment instance
         *
         * @return HomeRadioFragment
         */
        public HomeRadioFragment create() {
            // The bundle carries no values.
            Bundle args = new Bundle();
            HomeRadioFragment home = new HomeRadioFragment();
            home.setArguments(args);
            return home;
        }

    }
}
