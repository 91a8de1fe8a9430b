/*
 * Shows the favorite short video screen and lets the user select and delete entries. onCreateView
 * inflates the binding, then onViewCreated fetches the activity-scoped FavoriteViewModel, builds
 * the adapter and wires up observers, buttons and voice helpers. Data flows from the view model's
 * LiveData into the UI: the list picks a view flipper page and feeds the adapter, the load state
 * switches pages or drives PlaybackController, the message code scrolls the list, and the selected
 * set labels the delete button. The manage and done buttons switch select mode, swap button
 * visibility, rebind every row and request a voice report.
 */
package com.baidu.car.radio.video.favorite;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.common.ui.view.recyclerview.HorizontalShadeRecyclerView;
import com.baidu.car.radio.databinding.FavoriteFragmentBinding;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackCallback;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.video.ShortVideo;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.baidu.car.radio.vts.widget.PreformClickManager;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ShortVideoFavoriteFragment extends Fragment {
    public static final Companion companion = new Companion(null);
    /**
     * Set in onCreateView. Every later access checks for null and throws
     * UninitializedPropertyAccessException if the field is read before that.
     */
    private FavoriteFragmentBinding binding;
    /**
     * Created in onViewCreated and checked the same way before each use.
     */
    private ShortVideoFavoriteAdapter mAdapter;

    /**
     * Animates the list to position i instead of jumping there.
     */
    private final void scrollToPosition(int i) {
        FavoriteFragmentBinding favoriteFragmentBinding = this.binding;
        if (favoriteFragmentBinding != null) {
            favoriteFragmentBinding.recyclerView.smoothScrollToPosition(i);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Runs once submitList has applied the new list. stopScroll halts any fling or smooth scroll
     * still in progress, so the list settles on the updated contents.
     */
    private static final void onListSubmitted(ShortVideoFavoriteFragment this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        FavoriteFragmentBinding favoriteFragmentBinding = this$0.binding;
        if (favoriteFragmentBinding != null) {
            favoriteFragmentBinding.recyclerView.stopScroll();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Receives the message-code value that the observer casts to int and uses it directly as the
     * adapter position to scroll to.
     */
    private static final void onScrollPositionChanged(ShortVideoFavoriteFragment this$0, int i) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.scrollToPosition(i);
    }

    /**
     * Back finishes the whole host activity rather than popping this fragment. Nothing happens if
     * the fragment is no longer attached.
     */
    private static final void onBackClicked(ShortVideoFavoriteFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        FragmentActivity activity = this$0.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * A null state fails here with a NullPointerException before it reaches the switch in
     * onStateChanged.
     */
    private static final void dispatchState(ShortVideoFavoriteFragment this$0, FavoriteViewModel.LoadState state) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(state, "it");
        this$0.onStateChanged(state);
    }

    /**
     * Forwards the observed list, which may be null, to showVideoList.
     */
    private static final void applyVideoListFor(ShortVideoFavoriteFragment this$0, List list) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.showVideoList(list);
    }

    /**
     * Formats the count into delete_count_x. For example, a set of 3 selected videos gives the
     * string with 3, and an empty set gives 0.
     */
    private static final void updateDeleteCount(ShortVideoFavoriteFragment this$0, Set videos) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(videos, "videos");
        FavoriteFragmentBinding favoriteFragmentBinding = this$0.binding;
        if (favoriteFragmentBinding != null) {
            favoriteFragmentBinding.deleteButton.setText(
                    this$0.getResources().getString(R.string.delete_count_x, Integer.valueOf(videos.size())));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Maps each load state to the UI: LOADING shows flipper page 0 and ERROR shows page 2, while
     * the list pages are chosen in showVideoList. The delete states leave the pages alone and only
     * drive PlaybackController, and any other state is just logged.
     */
    private final void onStateChanged(FavoriteViewModel.LoadState state) {
        switch (state) {
            case LOADING:
                FavoriteFragmentBinding favoriteFragmentBinding = this.binding;
                if (favoriteFragmentBinding != null) {
                    favoriteFragmentBinding.viewFlipper.setDisplayedChild(0);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            // Playback is stopped while deletion runs and released when it ends, whether the
            // delete succeeded or failed.
            case DELETING:
                setDeleting(true);
                break;
            case DELETE_SUCCEED:
                setDeleting(false);
                break;
            case DELETE_FAILED:
                setDeleting(false);
                // A failed delete also plays the failure message through the playback controller.
                PlaybackController.getInstance().play(
                        getString(R.string.short_video_delete_favorite_failed));
                break;
            case ERROR:
                FavoriteFragmentBinding favoriteFragmentBinding2 = this.binding;
                if (favoriteFragmentBinding2 != null) {
                    favoriteFragmentBinding2.viewFlipper.setDisplayedChild(2);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                Logger.debug("ShortVideoFavoriteFragment", Intrinsics.stringPlus("onStateChanged: ", state));
                break;
        }
        // Requested for every state, including those that are only logged, since each one may
        // change what is on screen.
        VtsHub.getInstance().requestReportOnMain();
    }

    /**
     * Select mode is set before notifyDataSetChanged so that every rebound row shows its checkbox.
     * The manage button becomes INVISIBLE, which keeps its layout space, while delete and done
     * appear. A voice report is then requested because the rows' voice node filters depend on
     * select mode.
     */
    private static final void onEditClicked(FavoriteViewModel viewModel, ShortVideoFavoriteFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ((FavoriteViewModel) viewModel).setSelectMode(true);
        FavoriteFragmentBinding favoriteFragmentBinding = this$0.binding;
        if (favoriteFragmentBinding != null) {
            favoriteFragmentBinding.deleteButton.setVisibility(View.VISIBLE);
            FavoriteFragmentBinding favoriteFragmentBinding2 = this$0.binding;
            if (favoriteFragmentBinding2 != null) {
                favoriteFragmentBinding2.manageButton.setVisibility(View.INVISIBLE);
                FavoriteFragmentBinding favoriteFragmentBinding3 = this$0.binding;
                if (favoriteFragmentBinding3 != null) {
                    favoriteFragmentBinding3.doneButton.setVisibility(View.VISIBLE);
                    ShortVideoFavoriteAdapter shortVideoFavoriteAdapter = this$0.mAdapter;
                    if (shortVideoFavoriteAdapter != null) {
                        shortVideoFavoriteAdapter.notifyDataSetChanged();
                        VtsHub.getInstance().requestReportOnMain();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Undoes onEditClicked: it leaves select mode, hides delete and done, shows manage, then
     * clears the selection and rebinds every row before requesting the voice report.
     */
    private static final void onDoneClicked(FavoriteViewModel viewModel, ShortVideoFavoriteFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        viewModel.setSelectMode(false);
        FavoriteFragmentBinding favoriteFragmentBinding = this$0.binding;
        if (favoriteFragmentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        favoriteFragmentBinding.deleteButton.setVisibility(View.GONE);
        FavoriteFragmentBinding favoriteFragmentBinding2 = this$0.binding;
        if (favoriteFragmentBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        favoriteFragmentBinding2.manageButton.setVisibility(View.VISIBLE);
        FavoriteFragmentBinding favoriteFragmentBinding3 = this$0.binding;
        if (favoriteFragmentBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        favoriteFragmentBinding3.doneButton.setVisibility(View.GONE);
        // Outside select mode, bind unchecks every row regardless of the selection, and clearing
        // here also resets the view model's selection before the rebind.
        viewModel.clearSelection();
        ShortVideoFavoriteAdapter shortVideoFavoriteAdapter = this$0.mAdapter;
        if (shortVideoFavoriteAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        shortVideoFavoriteAdapter.notifyDataSetChanged();
        VtsHub.getInstance().requestReportOnMain();
    }

    /**
     * Reloads through loadData(false); any resulting state and list reach the UI through the
     * observers registered in onViewCreated.
     */
    private static final void onRefreshClicked(FavoriteViewModel viewModel, View view) {
        Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
        viewModel.loadData(false);
    }

    /**
     * A null or empty list shows flipper page 3 and returns without calling submitList, so the
     * adapter keeps its previous items. Otherwise page 1 is shown and the list is submitted; for
     * example, five videos become five rows diffed against the old ones.
     */
    private final void showVideoList(List<ShortVideo> list) {
        Logger.debug("ShortVideoFavoriteFragment", "showVideoList: called.");
        Collection<ShortVideo> videos = list;
        if (videos == null || videos.isEmpty()) {
            Logger.error("ShortVideoFavoriteFragment", Intrinsics.stringPlus("showVideoList: videos: ", list));
            FavoriteFragmentBinding favoriteFragmentBinding = this.binding;
            if (favoriteFragmentBinding != null) {
                favoriteFragmentBinding.viewFlipper.setDisplayedChild(3);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        Logger.debug("ShortVideoFavoriteFragment", Intrinsics.stringPlus("showVideoList: size: ", Integer.valueOf(list.size())));
        FavoriteFragmentBinding favoriteFragmentBinding2 = this.binding;
        if (favoriteFragmentBinding2 != null) {
            favoriteFragmentBinding2.viewFlipper.setDisplayedChild(1);
            ShortVideoFavoriteAdapter shortVideoFavoriteAdapter = this.mAdapter;
            if (shortVideoFavoriteAdapter != null) {
                // The commit callback runs onListSubmitted after the diff has been applied.
                shortVideoFavoriteAdapter.submitList(list, () -> onListSubmitted(this));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Called with true on DELETING and with false on both delete outcomes.
     */
    private final void setDeleting(boolean deleting) {
        if (deleting) {
            PlaybackController.getInstance().stop();
        } else {
            PlaybackController.getInstance().release();
        }
    }

    /**
     * Reads the selection straight from the LiveData value, which can be null if nothing has been
     * set yet. With nothing selected, it plays the nothing_selected message. Otherwise a confirm
     * dialog shows the count with cancel and delete labels; for example, 2 selected videos format
     * the prompt with 2.
     */
    private static final void onDeleteClicked(FavoriteViewModel viewModel, ShortVideoFavoriteFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(viewModel, "$viewModel");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Set<ShortVideo> selected = (Set<ShortVideo>) ((FavoriteViewModel) viewModel).getSelectedVideosLiveData().getValue();
        if (selected == null || selected.isEmpty()) {
            PlaybackController.getInstance().play(this$0.getString(R.string.nothing_selected));
        } else {
            PlaybackController.getInstance().showConfirmDialog(
                    this$0.getString(R.string.short_video_delete_selected_x_prompt, Integer.valueOf(selected.size())),
                    this$0.getString(R.string.cancel),
                    this$0.getString(R.string.delete),
                    (PlaybackCallback) new PlaybackCallback() {
                        // The delete is issued from this callback's onError. When the network is
                        // down, it plays the network error message and returns without deleting;
                        // when connected, it runs the default onError and then deleteSelection.
                        @Override
                        public void onError() {
                            if (!NetStateManager.getInstance().isConnected()) {
                                PlaybackController.getInstance().play(
                                        ResourceUtils.getString(R.string.net_work_error));
                                return;
                            }
                            PlaybackCallback.super.onError();
                            viewModel.deleteSelection();
                        }
                    });
        }
    }

    /**
     * Inflates with the fragment's own inflater rather than the parameter and does not attach to
     * the container, since the fragment manager adds the returned root.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        FavoriteFragmentBinding inflate = FavoriteFragmentBinding.inflate(
                getLayoutInflater(), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater, container, false)");
        this.binding = inflate;
        if (inflate != null) {
            View root = inflate.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
            return root;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) requireActivity();
        // The view model is scoped to the activity, so it is shared with other fragments of the
        // same activity and outlives this fragment's view.
        ViewModel model = new ViewModelProvider(storeOwner).get(FavoriteViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(requireActivity()).get(\n            FavoriteViewModel::class.java\n        )");
        FavoriteViewModel viewModel = (FavoriteViewModel) model;
        // The observers are registered before mAdapter exists. This works because LiveData
        // delivers nothing until the view lifecycle reaches STARTED, which happens after
        // onViewCreated returns, so showVideoList finds the adapter set. Tying the observers to
        // the view lifecycle also removes them when the view is destroyed.
        viewModel.getVideoList().observe(getViewLifecycleOwner(), list -> applyVideoListFor(this, list));
        viewModel.getState().observe(getViewLifecycleOwner(), state -> dispatchState(this, state));
        viewModel.getMessageCode().observe(getViewLifecycleOwner(), position -> onScrollPositionChanged(this, (int) position));
        Object adapterCompanion = ShortVideoFavoriteAdapter.companion;
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
        // Rows get the view lifecycle owner so their bindings stop updating when this view is
        // destroyed.
        this.mAdapter = new ShortVideoFavoriteAdapter(viewModel, lifecycleOwner);
        FavoriteFragmentBinding favoriteFragmentBinding = this.binding;
        if (favoriteFragmentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        HorizontalShadeRecyclerView recyclerView = favoriteFragmentBinding.recyclerView;
        ShortVideoFavoriteAdapter shortVideoFavoriteAdapter = this.mAdapter;
        if (shortVideoFavoriteAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        recyclerView.setAdapter((RecyclerView.Adapter) shortVideoFavoriteAdapter);
        FavoriteFragmentBinding favoriteFragmentBinding2 = this.binding;
        if (favoriteFragmentBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Each listener captures the same viewModel local, so every button acts on the
        // activity-scoped instance.
        favoriteFragmentBinding2.manageButton.setOnClickListener(clicked -> onEditClicked(viewModel, this, clicked));
        FavoriteFragmentBinding favoriteFragmentBinding3 = this.binding;
        if (favoriteFragmentBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        favoriteFragmentBinding3.doneButton.setOnClickListener(clicked -> onDoneClicked(viewModel, this, clicked));
        FavoriteFragmentBinding favoriteFragmentBinding4 = this.binding;
        if (favoriteFragmentBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        favoriteFragmentBinding4.deleteButton.setOnClickListener(clicked -> onDeleteClicked(viewModel, this, clicked));
        FavoriteFragmentBinding favoriteFragmentBinding5 = this.binding;
        if (favoriteFragmentBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        favoriteFragmentBinding5.titleBar.backButton.setOnClickListener(clicked -> onBackClicked(this, clicked));
        // Keeps the delete button label in step with the selected set.
        viewModel.getSelectedVideosLiveData().observe(getViewLifecycleOwner(), set -> updateDeleteCount(this, set));
        // The refresh button is found by id within this view rather than through the binding, and
        // it is null-checked, so a layout without it simply gets no refresh listener.
        View findViewById = view.findViewById(R.id.bt_refresh);
        if (findViewById != null) {
            findViewById.setOnClickListener(clicked -> onRefreshClicked(viewModel, clicked));
        }
        FavoriteFragmentBinding favoriteFragmentBinding6 = this.binding;
        if (favoriteFragmentBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Hooks the list into the voice helpers for scrolling.
        VtsViewUtils.registerScrollListener((RecyclerView) favoriteFragmentBinding6.recyclerView);
        FavoriteFragmentBinding favoriteFragmentBinding7 = this.binding;
        if (favoriteFragmentBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        VtsViewUtils.speakScrollCommands((RecyclerView) favoriteFragmentBinding7.recyclerView, 0);
        // The manage, delete and done buttons are passed together to
        // PreformClickManager.setDotTag.
        PreformClickManager.Companion clickManager = PreformClickManager.companion;
        View[] views = new View[3];
        FavoriteFragmentBinding favoriteFragmentBinding8 = this.binding;
        if (favoriteFragmentBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        views[0] = (View) favoriteFragmentBinding8.manageButton;
        FavoriteFragmentBinding favoriteFragmentBinding9 = this.binding;
        if (favoriteFragmentBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        views[1] = (View) favoriteFragmentBinding9.deleteButton;
        FavoriteFragmentBinding favoriteFragmentBinding10 = this.binding;
        if (favoriteFragmentBinding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        views[2] = (View) favoriteFragmentBinding10.doneButton;
        clickManager.setDotTag(views);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Creates the fragment with no arguments; all its data comes from the activity's
         * FavoriteViewModel.
         */
        public final ShortVideoFavoriteFragment newInstance() {
            return new ShortVideoFavoriteFragment();
        }
    }
}
