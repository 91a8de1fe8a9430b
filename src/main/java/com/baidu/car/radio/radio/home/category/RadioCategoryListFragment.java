/*
 * Shows one radio list, named by a list-id argument, in a flipper that switches between loading,
 * list and error panes. onViewCreated wires a fragment-scoped view model: it observes entities and
 * load state, starts the first load, and hooks up retry, pull-to-refresh and load-more. Each
 * entity goes to the adapter, and its next-page token is kept for load-more. Between onStart and
 * onStop a player listener rebinds all cards on item changes or playStatus patches. The fragment
 * must be created through newInstance, since without arguments onViewCreated throws.
 */
package com.baidu.car.radio.radio.home.category;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.car.radio.databinding.RadioCategoryListBaseBinding;
import com.baidu.car.radio.radio.RadioViewModel;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;
import java.util.Objects;

/**
 * Fragment to show program list of specified link.
 */
public final class RadioCategoryListFragment extends Fragment {
    public static final Companion Companion = new Companion();
    private static final String LOG_TAG = "RadioCategoryListFragment";

    private static final String ARG_LIST_ID = "list_id";

    /**
     * Child indices of viewFlipper. They must match the order of the children in the layout.
     */
    private static final int ITEM_INDEX_LOADING = 0;
    private static final int ITEM_INDEX_LOADED = 1;
    private static final int ITEM_INDEX_ERROR = 2;

    private RadioCategoryListBaseBinding binding;
    private RadioCategoryListAdapter adapter;
    /**
     * Next-page token from the last entity shown. A null or empty value ends load-more.
     */
    private String nextPage;

    /**
     * The adapter exists by the time callbacks arrive, because onViewCreated runs before onStart
     * registers this listener.
     */
    private final PlayItemListener playerListener = new PlayItemListener() {
        @Override
        public void onChanged(PlayItem playItem) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onUpdated(List<Patch> changes) {
            PlayItemListener.super.onUpdated(changes);
            if (null != changes) {
                for (Patch patch : changes) {
                    // Only playStatus patches count, and each matching patch triggers its own full
                    // rebind.
                    if ("PlayItem#playStatus".equals(patch.getFieldName())) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    /**
     * For Kotlin callers, which cannot reach the Companion field past the nested class of the
     * same name.
     */
    public static RadioCategoryListFragment newInstance(final String listId) {
        return Companion.newInstance(listId);
    }

    public static final class Companion {
        private Companion() {
        }

        public RadioCategoryListFragment newInstance(final String listId) {
            // Stores the id under ARG_LIST_ID, which onViewCreated reads back.
            Logger.debug(LOG_TAG, "newInstance() called with: linkUrl = [" + listId + "]");
            Bundle bundle = new Bundle();
            bundle.putString(ARG_LIST_ID, listId);
            RadioCategoryListFragment homeListCompatFragment = new RadioCategoryListFragment();
            homeListCompatFragment.setArguments(bundle);
            return homeListCompatFragment;
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        binding = RadioCategoryListBaseBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player listener is removed in onStop, so changes made while stopped are picked up
        // only by this rebind.
        this.adapter.refresh();
        VtsHub.getInstance().requestReport();
    }

    @Override
    public void onStart() {
        super.onStart();
        PlayManager.getInstance().addPlaybackObserver(playerListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        PlayManager.getInstance().removePlaybackObserver(playerListener);
    }

    @Override
    public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.debug(LOG_TAG, "onViewCreated() called with: view = [" + view + "], savedInstanceState = [" + savedInstanceState + "]");

        // ViewModelProvider(this) scopes the view model to this fragment, not to the activity.
        final RadioViewModel viewModel = new ViewModelProvider(this).get(RadioViewModel.class);
        viewModel.getMediaListLiveData().observe(getViewLifecycleOwner(),
                mediaListEntity -> dispatchEntity(RadioCategoryListFragment.this, mediaListEntity));
        viewModel.getStateLiveData().observe(getViewLifecycleOwner(),
                state -> dispatchState(RadioCategoryListFragment.this, state));

        adapter = new RadioCategoryListAdapter();
        binding.recyclerView.setAdapter(adapter);

        Bundle arguments = getArguments();
        // Missing arguments give null, and requireNonNull throws. Arguments without the key give
        // "", and the load still runs with that id.
        final String listId = arguments == null ? null : arguments.getString(ARG_LIST_ID, "");
        Objects.requireNonNull(listId);
        viewModel.loadRadioList(listId, false, false);

        binding.includeLoadError.retryButton.setOnClickListener(v -> retryLoad(viewModel, listId));

        // Pull-to-refresh only closes the header and starts no reload.
        binding.refreshLayout.setOnRefreshListener(RadioCategoryListFragment::finishRefreshing);

        binding.refreshLayout.setOnLoadMoreListener(refreshLayout ->
                dispatchLoadMore(RadioCategoryListFragment.this, viewModel, refreshLayout));

        VtsViewUtils.registerScrollListener(binding.recyclerView);
    }

    private static void finishRefreshing(final RefreshLayout it) {
        it.closeHeaderOrFooter();
    }

    private static void dispatchLoadMore(final RadioCategoryListFragment fragment,
                                         final RadioViewModel viewModel,
                                         final RefreshLayout it) {
        Logger.debug(LOG_TAG, "load next page: " + fragment.nextPage);
        // An empty token ends load-more with no more data. Otherwise the footer stays open until
        // handleState receives LOADED or ERROR.
        if (TextUtils.isEmpty(fragment.nextPage)) {
            it.finishLoadMoreWithNoMoreData();
        } else {
            viewModel.loadMoreRadioList(fragment.nextPage);
        }
    }

    private static void dispatchEntity(final RadioCategoryListFragment fragment,
                                       final MediaListEntity value) {
        fragment.showEntity(value);
    }

    private void showEntity(final MediaListEntity mediaListEntity) {
        // An empty entity shows the error pane even though loading succeeded. The token is
        // replaced on every entity, so an entity without one stops further load-more.
        binding.viewFlipper.setDisplayedChild(
                mediaListEntity.isEmpty() ? ITEM_INDEX_ERROR : ITEM_INDEX_LOADED);
        this.nextPage = mediaListEntity.getNextPage();
        adapter.setMediaListEntity(mediaListEntity);
        VtsHub.getInstance().requestReport();
    }

    private static void dispatchState(final RadioCategoryListFragment fragment,
                                      final RadioViewModel.ViewState it) {
        fragment.handleState(it);
    }

    private void handleState(RadioViewModel.ViewState it) {
        switch (it) {
            case LOADING:
                // When the flipper switches from the list to the loading pane, the loading view
                // stays transparent for 500 ms before it appears.
                if (binding.viewFlipper.getDisplayedChild() == ITEM_INDEX_LOADED) {
                    final View loadingView = binding.loadingView;
                    loadingView.setAlpha(0);
                    loadingView.postDelayed(() -> loadingView.setAlpha(1), 500);
                }
                binding.viewFlipper.setDisplayedChild(ITEM_INDEX_LOADING);
                break;
            case LOADED:
                binding.viewFlipper.setDisplayedChild(ITEM_INDEX_LOADED);
                // Closes a pending load-more footer, flagged as success here and as failure in the
                // ERROR case.
                binding.refreshLayout.finishLoadMore(true);
                break;
            case ERROR:
                binding.viewFlipper.setDisplayedChild(ITEM_INDEX_ERROR);
                binding.refreshLayout.finishLoadMore(false);
                break;
            default:
                Logger.error(LOG_TAG, "onStateChanged() unhandled " + it);
                break;
        }
    }

    /**
     * Retry reloads unless the view model reports edit mode. In edit mode the click does nothing.
     */
    private static void retryLoad(final RadioViewModel viewModel, final String listId) {
        if (!viewModel.isEditMode()) {
            viewModel.loadRadioList(listId, false, false);
        }
    }
}
