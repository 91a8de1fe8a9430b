/*
 * Shows the favorite radio list in a paged grid, with an edit mode for deleting selected entries.
 * onCreate wires the data binding, a RadioViewModel, the RadioGridAdapter and the click listeners,
 * then starts the first load. The view model sends state, list and selection changes back through
 * LiveData observers. Each shown list stores the next-page token that the load-more listener later
 * hands back to the view model. The binding, adapter and play-item observer fields are filled in
 * onCreate, and any callback or lifecycle method that reads them earlier throws
 * UninitializedPropertyAccessException.
 */
package com.baidu.car.radio.radio;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.databinding.FavoriteBindingBase;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackCallback;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.baidu.car.radio.view.decoration.SpreadItemDecoration;
import com.baidu.car.radio.view.decoration.VerticalEdgeItemDecoration;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.Set;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 收藏电台列表页面，支持分页加载与编辑删除
 */
public final class RadioFavoriteActivity extends SimpleBaseActivity {

    private static final String TAG = "RadioFavoriteActivity";

    /**
     * Holds the static start helper; the static start method below forwards to it.
     */
    public static final Companion companion = new Companion(null);

    /**
     * Set once in onCreate from the inflated layout; each method that reads it throws
     * UninitializedPropertyAccessException if it is still null.
     */
    private FavoriteBindingBase binding;
    /**
     * Created in onCreate; it receives each loaded list, and it is refreshed on restart and on
     * every play-item change.
     */
    private RadioGridAdapter adapter;
    /**
     * Paging token from the most recently shown list. Null or empty means there is no further
     * page, so load-more ends with no more data.
     */
    private String nextPage;
    /**
     * Built in onCreate, added to PlayManager in onStart and removed in onStop, so play-item
     * changes refresh the grid only while the activity is started.
     */
    private PlayItemListener playItemObserver;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Public constructor that takes an unused marker argument and only delegates to the
         * private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Opens the favorites screen from any context. A context that is not an Activity has no
         * task to join, so Android needs FLAG_ACTIVITY_NEW_TASK in that case. When started from an
         * Activity, the new screen goes on the caller's task.
         */
        public final void start(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Logger.debug(TAG, "start() called with: context = [" + context + "]");
            Intent intent = new Intent(context, RadioFavoriteActivity.class);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Static shortcut that behaves the same as companion.start.
     */
    public static final void start(Context context) {
        companion.start(context);
    }

    /**
     * Back button handler; it only finishes the activity.
     */
    private static final void onBackClicked(RadioFavoriteActivity radioFavoriteActivity, View view) {
        Intrinsics.checkNotNullParameter(radioFavoriteActivity, "this$0");
        radioFavoriteActivity.finish();
    }

    /**
     * Target of the state observer. A null state fails the check and throws before reaching
     * handleViewState.
     */
    private static final void onViewStateChanged(RadioFavoriteActivity radioFavoriteActivity, RadioViewModel.ViewState viewState) {
        Intrinsics.checkNotNullParameter(radioFavoriteActivity, "this$0");
        Intrinsics.checkNotNullExpressionValue(viewState, "it");
        radioFavoriteActivity.handleViewState(viewState);
    }

    /**
     * Load-more handler for the refresh layout. It reads nextPage, which the latest showMediaList
     * set, and either ends paging or asks the view model for that page. The footer stays open
     * until handleViewState receives LOADED or ERROR and calls finishLoadMore.
     */
    private static final void onLoadMore(RadioFavoriteActivity radioFavoriteActivity, RadioViewModel viewModel, RefreshLayout it) {
        Intrinsics.checkNotNullParameter(radioFavoriteActivity, "this$0");
        Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        Logger.debug(TAG, Intrinsics.stringPlus("load next page: ", radioFavoriteActivity.nextPage));
        // TextUtils.isEmpty is true for both null and "". In either case the footer closes as
        // having no more data and no request is made.
        if (TextUtils.isEmpty(radioFavoriteActivity.nextPage)) {
            it.finishLoadMoreWithNoMoreData();
        } else {
            String nextPage = radioFavoriteActivity.nextPage;
            // The isEmpty test above has already excluded null, so this check cannot throw here.
            Intrinsics.checkNotNull(nextPage);
            viewModel.loadMoreRadioList(nextPage);
        }
    }

    /**
     * Target of the media list observer; a null entity throws here instead of reaching
     * showMediaList.
     */
    private static final void onMediaListChanged(RadioFavoriteActivity radioFavoriteActivity, MediaListEntity it) {
        Intrinsics.checkNotNullParameter(radioFavoriteActivity, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        radioFavoriteActivity.showMediaList(it);
    }

    /**
     * Marks the delete button selected while at least one item is selected. For example, a set of
     * 2 gives selected true, and an empty set gives false.
     */
    private static final void updateSelectAllButton(RadioFavoriteActivity radioFavoriteActivity, Set it) {
        Intrinsics.checkNotNullParameter(radioFavoriteActivity, "this$0");
        FavoriteBindingBase binding = radioFavoriteActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Button button = binding.deleteButton;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        button.setSelected(!it.isEmpty());
    }

    /**
     * Maps each view state to a flipper page, to the load-more footer, or to a playback action.
     * Flipper child 0 is used for LOADING, 1 for LOADED and 2 for ERROR, and showMediaList uses 3
     * for an empty list. requestReportOnMain runs after every state, including ones that change no
     * view.
     */
    private final void handleViewState(RadioViewModel.ViewState viewState) {
        PlaybackController playbackController;
        int i = 0;
        switch (viewState) {
            case LOADING:
                FavoriteBindingBase binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.viewFlipper.setDisplayedChild(0);
                break;
            // Stops whatever the playback controller is playing while the state is DELETING.
            case DELETING:
                PlaybackController.getInstance().stop();
                break;
            // Shows the list page and ends the load-more footer as a success. This closes the
            // footer that onLoadMore left open.
            case LOADED:
                FavoriteBindingBase binding2 = this.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding2.viewFlipper.setDisplayedChild(1);
                FavoriteBindingBase binding3 = this.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding3.refreshLayout.finishLoadMore(true);
                break;
            // Shows the error page and ends the load-more footer as failed, so a pending page
            // request does not leave the footer open.
            case ERROR:
                Logger.error(TAG, "State error!");
                FavoriteBindingBase binding4 = this.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding4.viewFlipper.setDisplayedChild(2);
                FavoriteBindingBase binding5 = this.binding;
                if (binding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding5.refreshLayout.finishLoadMore(false);
                break;
            // In both delete outcomes, the controller is released first and then plays the
            // matching result string.
            case DELETE_SUCCEED:
                PlaybackController.getInstance().release();
                playbackController = PlaybackController.getInstance();
                i = R.string.deleting_succeed;
                playbackController.play(getString(i));
                break;
            case DELETE_FAILED:
                PlaybackController.getInstance().release();
                playbackController = PlaybackController.getInstance();
                i = R.string.deleting_failed;
                playbackController.play(getString(i));
                break;
        }
        VtsHub.getInstance().requestReportOnMain();
    }

    /**
     * Enters edit mode. The view model flag is set first, then the delete and done buttons are
     * shown and manage is hidden. notifyDataSetChanged makes every row rebind after the flag
     * change, and a VtsHub report is requested for the changed screen.
     */
    private static final void onEnterEditMode(RadioViewModel viewModel, RadioFavoriteActivity radioFavoriteActivity, View view) {
        Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
        Intrinsics.checkNotNullParameter(radioFavoriteActivity, "this$0");
        viewModel.setEditMode(true);
        Logger.debug(TAG, Intrinsics.stringPlus("setOnCheckedChangeListener: isEditMode: ", Boolean.valueOf(viewModel.isEditMode())));
        FavoriteBindingBase binding = radioFavoriteActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.deleteButton.setVisibility(View.VISIBLE);
        FavoriteBindingBase binding2 = radioFavoriteActivity.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.manageButton.setVisibility(View.GONE);
        FavoriteBindingBase binding3 = radioFavoriteActivity.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding3.doneButton.setVisibility(View.VISIBLE);
        RadioGridAdapter adapter = radioFavoriteActivity.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        adapter.notifyDataSetChanged();
        VtsHub.getInstance().requestReportOnMain();
    }

    /**
     * Shows a loaded list. An empty entity shows flipper child 3, and any other entity shows child
     * 1.
     */
    private final void showMediaList(MediaListEntity entity) {
        Logger.debug(TAG, Intrinsics.stringPlus("showMediaListEntity() called with: entity = ", entity));
        ViewFlipper viewFlipper;
        int displayedChild;
        if (entity.isEmpty()) {
            FavoriteBindingBase binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            viewFlipper = binding.viewFlipper;
            displayedChild = 3;
        } else {
            FavoriteBindingBase binding2 = this.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            viewFlipper = binding2.viewFlipper;
            displayedChild = 1;
        }
        viewFlipper.setDisplayedChild(displayedChild);
        // Replaces the paging token with the one from this entity, so the next load-more asks for
        // the page after this one.
        this.nextPage = entity.getNextPage();
        RadioGridAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        // Hands the entity to the adapter along with a callback; when the adapter runs it, the
        // callback posts scrollToTop on the list.
        adapter.setMediaListEntity(entity, () -> {
            scrollListToTop(this);
        });
    }

    /**
     * Stops any scroll in progress on the list and requests a VtsHub report. It does not change
     * the scroll position itself.
     */
    private static final void scrollToTop(InnerRecyclerView this_apply) {
        Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
        this_apply.stopScroll();
        VtsHub.getInstance().requestReportOnMain();
    }

    /**
     * Pull-to-refresh handler. It only closes the header or footer and does not reload any data.
     */
    private static final void finishRefresh(RefreshLayout it) {
        Intrinsics.checkNotNullParameter(it, "it");
        it.closeHeaderOrFooter();
    }

    /**
     * post queues scrollToTop on the list's main-thread message queue, so it runs after the
     * current message, for example the adapter update that called this.
     */
    private static final void scrollListToTop(RadioFavoriteActivity radioFavoriteActivity) {
        Intrinsics.checkNotNullParameter(radioFavoriteActivity, "this$0");
        FavoriteBindingBase binding = radioFavoriteActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        InnerRecyclerView innerRecyclerView = binding.recyclerView;
        innerRecyclerView.post(() -> {
            scrollToTop(innerRecyclerView);
        });
    }

    /**
     * Same effect as updateSelectAllButton: the delete button's selected state follows whether the
     * selection set is non-empty. Both run on each selection change.
     */
    private static final void updateDeleteButton(RadioFavoriteActivity radioFavoriteActivity, Set it) {
        Intrinsics.checkNotNullParameter(radioFavoriteActivity, "this$0");
        FavoriteBindingBase binding = radioFavoriteActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Button button = binding.deleteButton;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        button.setSelected(!it.isEmpty());
    }

    /**
     * Leaves edit mode by reversing onEnterEditMode. The flag is cleared, manage is shown again,
     * delete and done are hidden, every row rebinds, and a VtsHub report is requested.
     */
    private static final void onExitEditMode(RadioViewModel viewModel, RadioFavoriteActivity radioFavoriteActivity, View view) {
        Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
        Intrinsics.checkNotNullParameter(radioFavoriteActivity, "this$0");
        viewModel.setEditMode(false);
        FavoriteBindingBase binding = radioFavoriteActivity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.deleteButton.setVisibility(View.GONE);
        FavoriteBindingBase binding2 = radioFavoriteActivity.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.manageButton.setVisibility(View.VISIBLE);
        FavoriteBindingBase binding3 = radioFavoriteActivity.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding3.doneButton.setVisibility(View.GONE);
        RadioGridAdapter adapter = radioFavoriteActivity.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        adapter.notifyDataSetChanged();
        VtsHub.getInstance().requestReportOnMain();
    }

    /**
     * Delete button handler. If the selection LiveData has no value yet, the count is 0, and only
     * the nothing-selected message plays. With 3 selected items, for example, the confirm prompt
     * is formatted with 3 and offers cancel and delete.
     */
    private static final void onDeleteClicked(RadioViewModel viewModel, RadioFavoriteActivity radioFavoriteActivity, View view) {
        Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
        Intrinsics.checkNotNullParameter(radioFavoriteActivity, "this$0");
        Set set = (Set) viewModel.getSelectedItemsLiveData().getValue();
        int i = 0;
        if (set != null) {
            i = set.size();
        }
        int count = i;
        if (count == 0) {
            PlaybackController.getInstance().play(radioFavoriteActivity.getString(R.string.nothing_selected));
        } else {
            PlaybackController.getInstance().showConfirmDialog(radioFavoriteActivity.getString(R.string.radio_delete_selected_x_prompt, Integer.valueOf(count)), radioFavoriteActivity.getString(R.string.cancel), radioFavoriteActivity.getString(R.string.delete), new PlaybackCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                    viewModel.deleteSelectedFavorites();
                }
            });
        }
    }

    /**
     * Builds the screen in a fixed order. The binding comes first because every later step reads
     * it. Next come the view model, the adapter and list setup, then the listeners and observers,
     * and the load request comes last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(TAG, Intrinsics.stringPlus("onCreate() called with: savedInstanceState = [", savedInstanceState) + ']');
        // DataBindingUtil inflates the layout, sets it as the content view and returns its
        // binding, which is cast to FavoriteBindingBase.
        ViewDataBinding contentView = DataBindingUtil.setContentView(this, R.layout.activity_radio_favorite_list);
        Intrinsics.checkNotNullExpressionValue(contentView, "setContentView(this, R.layout.activity_radio_favorite_list)");
        this.binding = (FavoriteBindingBase) contentView;
        // A ViewModelProvider scoped to this activity returns the same RadioViewModel across
        // configuration changes, so a recreated activity reattaches to data already loaded.
        ViewModel viewModelInstance = new ViewModelProvider(this).get(RadioViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModelInstance, "ViewModelProvider(this).get(RadioViewModel::class.java)");
        RadioViewModel viewModel = (RadioViewModel) viewModelInstance;
        // LiveData delivers values only to started observers, so no list can arrive before
        // onStart. By then, the adapter below has been assigned.
        viewModel.getMediaListLiveData().observe((LifecycleOwner) this, (Observer<MediaListEntity>) it -> {
            onMediaListChanged(this, it);
        });
        RadioGridAdapter gridAdapter = new RadioGridAdapter((LifecycleOwner) this);
        // Selection changes go straight to the view model, while taps and long presses go through
        // FavoriteActionForwarder.
        gridAdapter.setSelectionListener(viewModel);
        gridAdapter.setOnUserActionListener(new FavoriteActionForwarder(viewModel));
        Unit unit = Unit.INSTANCE;
        this.adapter = gridAdapter;
        FavoriteBindingBase binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        InnerRecyclerView innerRecyclerView = binding.recyclerView;
        RadioGridAdapter adapter = this.adapter;
        if (adapter != null) {
            innerRecyclerView.setAdapter((RecyclerView.Adapter) adapter);
            FavoriteBindingBase binding2 = this.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding2.recyclerView.addItemDecoration((RecyclerView.ItemDecoration) new SpreadItemDecoration());
            Resources resources = getResources();
            FavoriteBindingBase binding3 = this.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The spacing values from the top, vertical and bottom dimension resources are passed
            // in that order, in pixels.
            binding3.recyclerView.addItemDecoration((RecyclerView.ItemDecoration) new VerticalEdgeItemDecoration(resources.getDimensionPixelSize(R.dimen.subpage_media_card_item_space_top), resources.getDimensionPixelSize(R.dimen.subpage_media_card_item_space_vertical), resources.getDimensionPixelSize(R.dimen.subpage_media_card_item_space_bottom)));
            FavoriteBindingBase binding4 = this.binding;
            if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Registers the list with VtsViewUtils for scroll events and scroll commands.
            VtsViewUtils.registerScrollListener((RecyclerView) binding4.recyclerView);
            FavoriteBindingBase binding5 = this.binding;
            if (binding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            VtsViewUtils.speakScrollCommands((RecyclerView) binding5.recyclerView, 1);
            FavoriteBindingBase binding6 = this.binding;
            if (binding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding6.titleBar.backButton.setOnClickListener(view -> {
                onBackClicked(this, view);
            });
            FavoriteBindingBase binding7 = this.binding;
            if (binding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding7.manageButton.setOnClickListener(view -> {
                onEnterEditMode(viewModel, this, view);
            });
            FavoriteBindingBase binding8 = this.binding;
            if (binding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding8.doneButton.setOnClickListener(view -> {
                onExitEditMode(viewModel, this, view);
            });
            viewModel.getSelectedItemsLiveData().observe((LifecycleOwner) this, (Observer<Set>) it -> {
                updateSelectAllButton(this, it);
            });
            viewModel.getSelectedItemsLiveData().observe((LifecycleOwner) this, (Observer<Set>) it -> {
                updateDeleteButton(this, it);
            });
            FavoriteBindingBase binding9 = this.binding;
            if (binding9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding9.deleteButton.setOnClickListener(view -> {
                onDeleteClicked(viewModel, this, view);
            });
            FavoriteBindingBase binding10 = this.binding;
            if (binding10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Retry reloads the list, but only when the view model reports the network available.
            binding10.loadError.retryButton.setOnClickListener(view -> {
                onRetryClicked(viewModel, view);
            });
            // The state observer drives the flipper pages, the footer completion and the playback
            // messages through handleViewState.
            viewModel.getStateLiveData().observe((LifecycleOwner) this, (Observer<RadioViewModel.ViewState>) it -> {
                onViewStateChanged(this, it);
            });
            // Initial load, after all observers are attached so the first state and list are not
            // missed.
            viewModel.loadRadioFavoriteList(false, false);
            // Any change of the current play item calls refresh on the adapter. The adapter is
            // read through access$getAdapter$p, so it must already be set.
            this.playItemObserver = new PlayItemListener() {
                @Override
                public void onChanged(PlayItem playItem) {
                    RadioGridAdapter gridAdapter = RadioFavoriteActivity.access$getAdapter$p(RadioFavoriteActivity.this);
                    if (gridAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                        throw null;
                    }
                    gridAdapter.refresh();
                }
            };
            FavoriteBindingBase binding11 = this.binding;
            if (binding11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            SmartRefreshLayout smartRefreshLayout = binding11.refreshLayout;
            // Pull-to-refresh only closes the header; loading more goes through onLoadMore.
            smartRefreshLayout.setOnRefreshListener((com.scwang.smart.refresh.layout.listener.OnRefreshListener) it -> {
                finishRefresh(it);
            });
            smartRefreshLayout.setOnLoadMoreListener((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) it -> {
                onLoadMore(this, viewModel, it);
            });
            FavoriteBindingBase binding12 = this.binding;
            if (binding12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            VtsViewUtils.speakScrollCommands((RecyclerView) binding12.recyclerView, 1);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }

    /**
     * Does nothing when checkNetworkAvailable returns false. Otherwise, it repeats the initial
     * load with the same two false arguments.
     */
    private static final void onRetryClicked(RadioViewModel viewModel, View view) {
        Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
        if (viewModel.checkNetworkAvailable()) {
            viewModel.loadRadioFavoriteList(false, false);
        }
    }

    /**
     * Returns the adapter field as it is, which may be null, for the anonymous play-item listener.
     */
    public static final RadioGridAdapter access$getAdapter$p(RadioFavoriteActivity radioFavoriteActivity) {
        return radioFavoriteActivity.adapter;
    }

    /**
     * Play-item changes that happen while the activity is stopped are not observed. onRestart runs
     * before onStart re-adds the observer, so this refresh catches up first.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        RadioGridAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.refresh();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
    }

    /**
     * Adds the observer that onCreate built. Paired with the removal in onStop, this means
     * PlayManager holds it only while the activity is started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        PlayManager instance = PlayManager.getInstance();
        PlayItemListener playItemListener = this.playItemObserver;
        if (playItemListener != null) {
            instance.addPlaybackObserver(playItemListener);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mPlayItemObserver");
            throw null;
        }
    }

    /**
     * Removes the same instance that onStart added, so PlayManager no longer calls into this
     * activity once it is stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        PlayManager instance = PlayManager.getInstance();
        PlayItemListener playItemListener = this.playItemObserver;
        if (playItemListener != null) {
            instance.removePlaybackObserver(playItemListener);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mPlayItemObserver");
            throw null;
        }
    }

}
