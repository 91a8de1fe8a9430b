/*
 * Binds the LiveData of a BaseMediaListViewModel to a media list layout: the load-failed flag, the
 * next-page flag, the loading flag, the selected index and the title. setViewModel and the
 * LiveData change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * then takes a snapshot of those bits and re-reads only the LiveData whose bits are set, moving
 * each observer registration along with it. It then updates the title bar, loading view and
 * refresh layout visibility, the refresh layout's loading state, and the title and subtitle of
 * loadErrorLayout. The two contained bindings are invalidated, given the lifecycle owner and
 * executed together with this one.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.R;
import com.baidu.car.radio.audio.medialist.BaseMediaListViewModel;
import com.baidu.car.radio.util.ViewBindings;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MediaListBinding extends MediaListBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout has six binding slots; slot 0, the root, includes layout_title_bar into slot
        // 3 and layout_load_error_large into slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0
                , new String[]{"layout_title_bar", "layout_load_error_large"}
                , new int[]{3, 4}
                , new int[]{R.layout.layout_title_bar, R.layout.layout_load_error_large});
        // The loading view (slot 2) and the recycler view (slot 5) are found by id; slot 1, the
        // refresh layout, is not in this map and has its tag cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_loading, 2);
        sViewsWithIds.put(R.id.recycler_view, 5);
    }

    /**
     * Starts with all bits set; the invalidateAll call in the constructor then replaces this with
     * the full-refresh bit 0x100.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public MediaListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a six-element array, indexed by the slot
        // numbers set up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MediaListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local field slots match localFieldId 0 to 6 in onFieldChange. The slot 4 include,
        // a LoadErrorBinding, becomes titleBar, and the slot 3 include, a TitleBarBinding, becomes
        // loadErrorLayout.
        super(bindingComponent, root, 7,
                (LoadErrorBinding) bindings[4],
                (View) bindings[2],
                (InnerRecyclerView) bindings[5],
                (SmartRefreshLayout) bindings[1],
                (TitleBarBinding) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find the root and the refresh layout.
        this.rootLayout.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first rebind fills every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if this binding has dirty bits or if either contained binding still has
        // work; every writer of mDirtyFlags locks on this.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (loadErrorLayout.hasPendingBindings()) {
            return true;
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x100 is part of every mask that executeBindings tests, so the next pass
            // recomputes every section.
            mDirtyFlags = 256L;
        }
        loadErrorLayout.invalidateAll();
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each contained binding keeps its own owner, so the owner is passed on to both.
        loadErrorLayout.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(@Nullable BaseMediaListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x80 is in every section mask of executeBindings, so with a new view model the
            // next pass reads every LiveData from it and moves each registration to it.
            mDirtyFlags |= 0x80L;
        }
        // Id 37 is the only variable id that setVariable accepts.
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    /**
     * Slot 0 holds getLoadFailed. A whole-object change (fieldId 0) sets bit 1, which selects the
     * title bar visibility section and the refresh layout visibility section; any other fieldId
     * returns false.
     */
    private boolean onChangeViewModelEmpty(LiveData<Boolean> viewModelEmptyData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 holds getHasNextPage; bit 2 selects only the section that sets the refresh layout's
     * loading state.
     */
    private boolean onChangeViewModelLoading(LiveData<Boolean> viewModelLoadingData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits 4 and 8 appear in no mask that executeBindings tests, so a change here only leads to a
     * pass that re-runs the contained bindings at its end.
     */
    private boolean onChangeTitleBar(LoadErrorBinding titleBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoadError(TitleBarBinding loadErrorLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 holds getSelectedIndex; bit 16 selects the section that builds the subtitle.
     */
    private boolean onChangeSelectedIndex(LiveData<Integer> selectedIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 holds getLoading; bit 32 selects the loading view section and the refresh layout
     * visibility section.
     */
    private boolean onChangeContentVisible(LiveData<Boolean> contentVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 holds getTitle; bit 64 selects only the title section.
     */
    private boolean onChangeTitle(LiveData<CharSequence> title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by local slot; an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelEmpty((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelLoading((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeTitleBar((LoadErrorBinding) object, fieldId);
            case 3:
                return onChangeLoadError((TitleBarBinding) object, fieldId);
            case 4:
                return onChangeSelectedIndex((LiveData<Integer>) object, fieldId);
            case 5:
                return onChangeContentVisible((LiveData<Boolean>) object, fieldId);
            case 6:
                return onChangeTitle((LiveData<CharSequence>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the bits under the lock means changes that arrive during this pass
        // set fresh bits for the next one instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        BaseMediaListViewModel viewModel = mViewModel;
        int hiddenVisibility = View.GONE;
        LiveData<Boolean> viewModelEmptyData;
        Boolean viewModelEmptyValue;
        int titleBarVisibility;
        boolean noMoreData;
        Integer totalCount;
        boolean totalCountUnknown;
        boolean loading;
        int loadingVisibility;
        CharSequence title;
        boolean empty;
        // 0x1f3 is the union of all section masks, so when none of them is set (for example, only
        // bit 4 or 8) no view of this layout is touched.
        if ((dirtyFlags & 0x1f3L) != 0L) {
            // safeUnbox turns a null view model, LiveData or value into false, so the title bar
            // stays GONE until getLoadFailed reports true.
            if ((dirtyFlags & 0x181L) != 0L) {
                viewModelEmptyData = viewModel != null ? viewModel.getLoadFailed() : null;
                updateLiveDataRegistration(0, viewModelEmptyData);
                viewModelEmptyValue = viewModelEmptyData != null ? viewModelEmptyData.getValue() : null;
                empty = ViewDataBinding.safeUnbox(viewModelEmptyValue);
                dirtyFlags |= empty ? 0x4000L : 0x2000L;
                titleBarVisibility = empty ? View.VISIBLE : View.GONE;
            } else {
                titleBarVisibility = 0;
                empty = false;
                viewModelEmptyData = null;
                viewModelEmptyValue = null;
            }
            // A missing hasNextPage value unboxes to false, which makes noMoreData true.
            if ((dirtyFlags & 0x182L) != 0L) {
                LiveData<Boolean> viewModelHasNextData = viewModel != null ? viewModel.getHasNextPage() : null;
                updateLiveDataRegistration(1, viewModelHasNextData);
                boolean hasNext = ViewDataBinding.safeUnbox(
                        viewModelHasNextData != null ? viewModelHasNextData.getValue() : null);
                dirtyFlags |= hasNext ? 0x1000L : 0x800L;
                noMoreData = !hasNext;
            } else {
                noMoreData = false;
            }
            // Example: a value of 12 is not negative, so it sets bit 0x8000 and
            // audio_total_episodes is formatted with 12; a value of -1 sets 0x10000 and gives an
            // empty subtitle. A null value unboxes to 0 and takes the formatting path.
            if ((dirtyFlags & 0x190L) != 0L) {
                LiveData<Integer> totalCountData = viewModel != null ? viewModel.getSelectedIndex() : null;
                updateLiveDataRegistration(4, totalCountData);
                totalCount = totalCountData != null ? totalCountData.getValue() : null;
                totalCountUnknown = ViewDataBinding.safeUnbox(totalCount) < 0;
                dirtyFlags |= totalCountUnknown ? 0x10000L : 0x8000L;
            } else {
                totalCount = null;
                totalCountUnknown = false;
            }
            // The mask includes bit 1 (load failed) because refresh layout visibility depends on
            // both flags, so a change to either one re-reads loading.
            if ((dirtyFlags & 0x1a1L) != 0L) {
                LiveData<Boolean> loadingData = viewModel != null ? viewModel.getLoading() : null;
                updateLiveDataRegistration(5, loadingData);
                loading = ViewDataBinding.safeUnbox(loadingData != null ? loadingData.getValue() : null);
                // Bit 0x80000 means not loading and triggers the extra load-failed read below.
                dirtyFlags |= loading ? 0x100000L : 0x80000L;
                // The loading view depends only on loading, so a load-failed change (bit 1) alone
                // skips it.
                if ((dirtyFlags & 0x1a0L) != 0L) {
                    dirtyFlags |= loading ? 0x400L : 0x200L;
                    loadingVisibility = loading ? View.VISIBLE : View.GONE;
                } else {
                    loadingVisibility = 0;
                }
            } else {
                loadingVisibility = 0;
                loading = false;
            }
            if ((dirtyFlags & 0x1c0L) != 0L) {
                LiveData<CharSequence> viewModelTitleData = viewModel != null ? viewModel.getTitle() : null;
                updateLiveDataRegistration(6, viewModelTitleData);
                title = viewModelTitleData != null ? viewModelTitleData.getValue() : null;
            } else {
                title = null;
            }
        } else {
            titleBarVisibility = 0;
            totalCount = null;
            totalCountUnknown = false;
            loadingVisibility = 0;
            empty = false;
            noMoreData = false;
            loading = false;
            title = null;
            viewModelEmptyData = null;
            viewModelEmptyValue = null;
        }
        // the empty state is only needed when not loading
        if ((dirtyFlags & 0x80000L) != 0L) {
            // Example: if only bit 32 arrived and loading is false, the load-failed section did
            // not run and empty is still false; reading getLoadFailed here and re-registering slot
            // 0 gives the real value before visibility is decided.
            if (viewModel != null) {
                viewModelEmptyData = viewModel.getLoadFailed();
            }
            updateLiveDataRegistration(0, viewModelEmptyData);
            empty = ViewDataBinding.safeUnbox(
                    viewModelEmptyData != null ? viewModelEmptyData.getValue() : viewModelEmptyValue);
        }
        // A value of 0 equals View.VISIBLE. These defaults are never applied, because each view
        // update below is guarded by the same mask as its computation.
        int refreshVisibility;
        String totalEpisodesText;
        if ((dirtyFlags & 0x8000L) != 0L) {
            // The format string is read from the root's resources each time the index section
            // runs.
            String format = getRoot().getResources().getString(R.string.audio_total_episodes);
            refreshVisibility = 0;
            totalEpisodesText = String.format(format, totalCount);
        } else {
            refreshVisibility = 0;
            totalEpisodesText = null;
        }
        // The subtitle stays null when the index section did not run, and setSubtitle is guarded
        // by that same mask.
        String subtitle = (dirtyFlags & 0x190L) != 0L ? (totalCountUnknown ? "" : totalEpisodesText) : null;
        if ((dirtyFlags & 0x1a1L) != 0L) {
            // the list is shown only while neither loading nor empty
            boolean contentShown = !(loading || empty);
            dirtyFlags |= contentShown ? 0x40000L : 0x20000L;
            // Example: loading false and load failed true give contentShown false, so the refresh
            // layout becomes GONE while titleBar is VISIBLE.
            refreshVisibility = contentShown ? View.VISIBLE : hiddenVisibility;
        }

        if ((dirtyFlags & 0x181L) != 0L) {
            this.titleBar.getRoot().setVisibility(titleBarVisibility);
        }
        if ((dirtyFlags & 0x1a0L) != 0L) {
            this.loadingView.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x1a1L) != 0L) {
            this.refreshLayout.setVisibility(refreshVisibility);
        }
        if ((dirtyFlags & 0x182L) != 0L) {
            // Passes noMoreData to the ViewBindings helper for the refresh layout.
            ViewBindings.setLoadingState(refreshLayout, noMoreData);
        }
        if ((dirtyFlags & 0x190L) != 0L) {
            this.loadErrorLayout.setSubtitle(subtitle);
        }
        if ((dirtyFlags & 0x1c0L) != 0L) {
            this.loadErrorLayout.setTitle(title);
        }
        // Contained bindings run after this binding's own updates, so they pick up the title and
        // subtitle just set on loadErrorLayout.
        executeBindingsOn(loadErrorLayout);
        executeBindingsOn(titleBar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable 37 is known; it goes to setViewModel, and any other id reports false.
        if (37 == variableId) {
            setViewModel((BaseMediaListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
