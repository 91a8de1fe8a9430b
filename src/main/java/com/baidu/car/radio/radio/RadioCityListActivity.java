/*
 * Shows city categories as a horizontal list beside a letter index bar, with the data loaded
 * through CityListViewModel. onCreate reads the city extra, binds the layout, wires the views,
 * then subscribes to the view model and calls loadCities. The observers switch a view flipper
 * between loading (0), content (1) and error (2). Each new city list is diffed in the background
 * and applied on the main thread only if no newer list has arrived since. Touching the letter bar
 * scrolls the list and shows a tip that a handler hides 500 ms after release. Tapping a city opens
 * RadioLocalActivity with the city's id.
 */
package com.baidu.car.radio.radio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.city.CityListViewModel;
import com.baidu.car.radio.common.business.annotation.ModuleName;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.databinding.NavigateListBindingBase;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryEntity;
import com.baidu.car.radio.view.NavigateBar;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.helper.VtsViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This activity is for displaying the city list.
 */
@ModuleName(value = "/radio/city_list")
public class RadioCityListActivity extends SimpleBaseActivity  {
    private static final String TAG = "RadioCityListActivity";
    private static final String PARAM_KEY_CITY = "city";
    /**
     * The only message CityListHandler reacts to; it is posted TOUCH_UP_TIME (500 ms) after a
     * letter touch is released and hides the letter tip.
     */
    private static final int MSG_TOUCH_UP = 1;
    private static final long TOUCH_UP_TIME = 500L;

    private NavigateListBindingBase binding;
    private LinearLayoutManager layoutManager;
    private String cityName;
    private RadioCityListAdapter adapter;
    private final Map<Integer, RenderCategoryEntity> categoryMap = new HashMap<>();

    private CityListViewModel viewModel;
    /**
     * Created in initObservers and used only by the letter bar's release callback and onDestroy.
     */
    private CityListHandler handler;
    // Counts diffs started on the main thread; only the latest one is applied.
    private int diffGeneration;

    /**
     * The city goes into the "city" extra, which initData reads back to build the title and the
     * adapter. FLAG_ACTIVITY_NEW_TASK is added when the context is not an Activity, because
     * Android requires it for launches from such contexts.
     */
    public static void start(final Context context, final String city) {
        final Intent intent = new Intent(context, RadioCityListActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(PARAM_KEY_CITY, city);
        context.startActivity(intent);
    }

    /**
     * Holds the activity through a WeakReference, so a pending delayed message does not keep a
     * finished activity reachable. onDestroy also clears the queue.
     */
    private static class CityListHandler extends Handler {
        private WeakReference<RadioCityListActivity> activityRef;

        public CityListHandler(final RadioCityListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TOUCH_UP) {
                final RadioCityListActivity activity = activityRef.get();
                // The activity may already have been collected when the delayed message runs; the
                // message is then ignored.
                if (activity == null) {
                    return;
                }
                activity.hideLetterTip();
            }
        }
    }

    /**
     * Retry reloads only when the view model reports a network. Otherwise nothing happens and the
     * error page stays.
     */
    private void onRefreshClick(final View view) {
        if (viewModel.isNetworkAvailable()) {
            loadData();
        }
    }

    /**
     * The value is unboxed, so the loading LiveData must not emit null.
     */
    private void updateLoadingState(final Boolean loading) {
        if (loading) {
            showLoading();
        } else {
            showContent();
        }
    }

    /**
     * The message text is not shown; only the error page (flipper child 2) is displayed.
     */
    private void showError(final String error) {
        binding.viewFlipper.setDisplayedChild(2);
    }

    /**
     * Diffing runs on a background thread against a copy of the shown items. The result is
     * applied back on the main thread in applyDiffResult, unless a newer list has started a diff.
     */
    private void updateCategoryList(final List<RenderCategoryEntity> newList) {
        Logger.debug(TAG, "updateCategoryList() called with: newList = [" + newList + "]");
        Logger.debug(TAG, "updateCategoryList: " + newList.size());
        // The copy keeps the background diff stable while the adapter's own list is replaced
        // later. For example, lists A and B arriving quickly get generations 1 and 2. The diff for
        // A finishes after B's started, finds 1 != 2 and is dropped, so only B's diff is applied.
        final List oldList = new ArrayList<>(adapter.getItems());
        final int generation = ++diffGeneration;
        ThreadUtils.runOnBackground(() -> calculateDiff(oldList, newList, generation));
    }

    private void updateLetters(final String [] letters) {
        binding.navigateBar.setLetters(letters);
    }

    private void onBackClick(final View view) {
        finish();
    }

    /**
     * Compares the copied items with newList on a background thread, so newList may not be
     * changed until applyDiffResult swaps it in. Items match only when their ids are
     * equal and non-empty, so two entries with empty ids always count as different and show up as
     * a removal plus an insertion.
     */
    private void calculateDiff(final List oldList, final List newList, final int generation) {
        ListUtils.size(oldList);
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return ListUtils.size(oldList);
            }

            @Override
            public int getNewListSize() {
                return ListUtils.size(newList);
            }

            @Override
            public boolean areItemsTheSame(final int oldItemPosition, final int newItemPosition) {
                final RenderCategoryEntity oldItem = (RenderCategoryEntity) oldList.get(oldItemPosition);
                final RenderCategoryEntity newItem = (RenderCategoryEntity) newList.get(newItemPosition);

                return TextUtils.equals(oldItem.getId(), newItem.getId())
                        && !TextUtils.isEmpty(oldItem.getId());
            }

            // Contents count as equal whenever ids match, so the diff emits no change event for an
            // entry that keeps its id.
            @Override
            public boolean areContentsTheSame(final int oldItemPosition, final int newItemPosition) {
                final RenderCategoryEntity oldItem = (RenderCategoryEntity) oldList.get(oldItemPosition);
                final RenderCategoryEntity newItem = (RenderCategoryEntity) newList.get(newItemPosition);

                return TextUtils.equals(oldItem.getId(), newItem.getId())
                        && !TextUtils.isEmpty(oldItem.getId());
            }
        });
        ThreadUtils.runOnMain(() -> {
            // A newer list started its own diff from the items shown now, so this one is dropped.
            if (generation == diffGeneration) {
                applyDiffResult(newList, result);
            }
        });
    }

    /**
     * The adapter's list is swapped before dispatching, so the adapter already reports the new
     * item count when RecyclerView processes the insert, remove and move notifications. VtsHub is
     * then asked to report again, since the visible list has changed.
     */
    private void applyDiffResult(final List newList, final DiffUtil.DiffResult result) {
        adapter.updateWithoutNotify(newList);
        result.dispatchUpdatesTo(adapter);
        VtsHub.getInstance().requestReportOnMain();
    }

    private void loadData() {
        viewModel.loadCities();
    }

    /**
     * Must run after initData, because the adapter is built with cityName. The scroll bar is tied
     * to the same RecyclerView, and the layout runs horizontally, so letter positions map to item
     * positions along the x axis.
     */
    private void setupRecyclerView() {
        final RecyclerView recyclerView = binding.recyclerList;
        binding.scrollBar.setRecyclerView(recyclerView);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RadioCityListAdapter(context, cityName);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener((position, categoryEntity) ->
                onLabelClick(position, categoryEntity));
        // With no item animator, diff results appear immediately without change animations.
        recyclerView.setItemAnimator(null);
        VtsViewUtils.registerScrollListener(recyclerView);
    }

    private void observeViewModel() {
        // Passing this as lifecycle owner delivers values only while the activity is at least
        // started, and removes the observers on destroy.
        this.viewModel.cityGroups.observe(this, this::updateCategoryList);
        this.viewModel.loading.observe(this, this::updateLoadingState);
        this.viewModel.errorMessage.observe(this, this::showError);
        this.viewModel.indexLetters.observe(this, this::updateLetters);
    }

    /**
     * The link url is only logged. Navigation uses the category id alone.
     */
    private void onLabelClick(final int position, final RenderCategoryEntity categoryEntity) {
        Logger.debug(TAG, "onLabelClick() called with: position = [" + position
                + "], categoryEntity = [" + categoryEntity + "]");
        final String url = categoryEntity.getLinkUrl();
        final String id = categoryEntity.getId();
        Logger.debug(TAG, "onLabelClick: " + "linkUrl: " + url
                + ", id: " + id);
        RadioLocalActivity.start(this, id);
    }

    private void showContent() {
        binding.viewFlipper.setDisplayedChild(1);
    }

    private void showLoading() {
        binding.viewFlipper.setDisplayedChild(0);
    }

    private void hideLetterTip() {
        binding.highlightTip.setVisibility(View.GONE);
    }

    /**
     * Runs before the layout is bound, because setupRecyclerView and initView both read cityName.
     */
    protected void initData() {
        cityName = getIntent().getStringExtra(PARAM_KEY_CITY);
        viewModel = new ViewModelProvider(this).get(CityListViewModel.class);
    }

    protected void initView() {
        setupRecyclerView();
        this.findViewById(R.id.view_back).setOnClickListener(viewClicked -> onBackClick(viewClicked));
        // With no city the title is left blank instead of formatting the prefix string with an
        // empty name.
        if (TextUtils.isEmpty(cityName)) {
            binding.tvCity.setText("");
        } else {
            binding.tvCity.setText(getResources().getString(R.string.radio_location_prefix, cityName));
        }

        binding.navigateBar.setOnLetterTouchListener(new NavigateBar.OnLetterTouchListener() {
            @Override
            public void onLetterTouchReleased() {
                // Removing the pending message before reposting restarts the 500 ms delay, so
                // repeated releases keep the tip until 500 ms after the last one.
                handler.removeMessages(MSG_TOUCH_UP);
                handler.sendEmptyMessageDelayed(MSG_TOUCH_UP, TOUCH_UP_TIME);
            }

            @Override
            public void onLetterSelected(final NavigateBar navigateBar, final int curIndex, final String curLetter) {
                Logger.info(TAG, "pos=" + curIndex + ", letter=" + curLetter);
                // The letter index is used directly as an adapter position, and offset 0 puts that
                // item at the start edge of the horizontal list.
                layoutManager.scrollToPositionWithOffset(curIndex, 0);

                final TextView tipTV = binding.highlightTip;
                tipTV.setText(navigateBar.getCurHighLightLetter());
                tipTV.setVisibility(View.VISIBLE);
                final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tipTV.getLayoutParams();
                // Moves the tip horizontally so it sits over the highlighted letter.
                params.leftMargin = navigateBar.getHighLightTipLeftMargin();
                tipTV.setLayoutParams(params);
            }
        });

        binding.loadError.retryButton.setOnClickListener(v -> onRefreshClick(v));
        binding.recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                // When scrolling stops, the bar highlights the letter for the first visible item.
                // onScrolled below does the same continuously while the list moves.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    final int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    binding.navigateBar.setCurHighLightLetter(firstVisibleItemPosition);
                }
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                binding.navigateBar.setCurHighLightLetter(firstVisibleItemPosition);
            }
        });

        VtsViewUtils.speakScrollCommands(binding.recyclerList, 0);
    }

    /**
     * Observers are registered before loadCities is called, so the loading, list and error values
     * it produces reach the UI. The handler is created here, after initView has installed the
     * listener that uses it.
     */
    protected void initObservers() {
        observeViewModel();
        handler = new CityListHandler(this);
        loadData();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();

        // The binding must exist before initView, which reads its views throughout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_radio_city_list);
        initView();
        initObservers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tip-hiding message so it cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
