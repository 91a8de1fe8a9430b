/*
 * Maps the inflated one-click album layout onto its views and keeps their visibility in step with
 * three LiveData values of the view model: initial loading, refreshing and the cached album list.
 * Setting the view model, invalidating, or a change in one of those LiveData sets a bit in
 * mDirtyFlags and schedules a rebind. executeBindings then takes and clears those bits under the
 * object lock, reads current values, and writes only views whose inputs changed. The included
 * title bar and load-error bindings share the lifecycle owner and are re-bound after each pass.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.audio.albumlist.oneclick.AudioOneClickViewModel;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;

import java.util.List;

public class OneClickAlbumBinding extends OneClickAlbumListBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Seven binding slots: slot 0 is the root, whose included title-bar and large load-error
        // layouts come back as bindings in slots 4 and 5; views with ids land in slots 3 and 6,
        // and slots 1 and 2 are tagged views whose tags the constructor clears.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[] {"layout_title_bar", "layout_load_error_large"},
                new int[] {4, 5},
                new int[] {R.layout.layout_title_bar, R.layout.layout_load_error_large});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_loading, 3);
        sViewsWithIds.put(R.id.recycler_view, 6);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;

    public OneClickAlbumBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private OneClickAlbumBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (android.widget.LinearLayout) bindings[2]
            , (com.baidu.car.radio.databinding.LoadErrorBinding) bindings[5]
            , (android.view.View) bindings[3]
            , (com.baidu.car.radio.view.InnerRecyclerView) bindings[6]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            , (com.baidu.car.radio.databinding.TitleBarBinding) bindings[4]
            );
        this.container.setTag(null);
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than or-ing is enough because 0x80 is in every view mask tested
                // in executeBindings and alone sets the title, so the next pass recomputes
                // everything; the included bindings are invalidated too.
                mDirtyFlags = 0x80L;
        }
        titleBar.invalidateAll();
        loadErrorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        if (loadErrorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 37 is the property id notified for the view model
        if (37 == variableId) {
            setViewModel((com.baidu.car.radio.audio.albumlist.oneclick.AudioOneClickViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.baidu.car.radio.audio.albumlist.oneclick.AudioOneClickViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleBar.setLifecycleOwner(lifecycleOwner);
        this.loadErrorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeObservableFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeLiveDataFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeErrorLayout((com.baidu.car.radio.databinding.LoadErrorBinding) object, fieldId);
            case 3 :
                return onChangeLoadingFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeTitleBar((com.baidu.car.radio.databinding.TitleBarBinding) object, fieldId);
            case 5 :
                return onChangeAlbumList((androidx.lifecycle.LiveData<com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeObservableFlag(androidx.databinding.ObservableBoolean ObservableFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2, initial loading, is in masks 0xea, 0xc2 and 0xca, so the container, error layout
     * and refresh layout are recomputed, but not the loading view.
     */
    private boolean onChangeLiveDataFlag(androidx.lifecycle.LiveData<java.lang.Boolean> LiveDataFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorLayout(com.baidu.car.radio.databinding.LoadErrorBinding ErrorLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleBar(com.baidu.car.radio.databinding.TitleBarBinding TitleBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8, refreshing, is in masks 0xea, 0xca and 0xc8: container, refresh layout and loading
     * view are redone, the error layout is not.
     */
    private boolean onChangeLoadingFlag(androidx.lifecycle.LiveData<java.lang.Boolean> LoadingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20, the cached albums, is only in mask 0xea, so only the container's visibility
     * depends on it.
     */
    private boolean onChangeAlbumList(androidx.lifecycle.LiveData<com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity> AlbumList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing in one locked step means a change landing during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AudioOneClickViewModel viewModel = mViewModel;
        List<RenderAlbumEntity> albumList = null;
        LiveData<Boolean> viewModelRefreshing = null;
        LiveData<Boolean> viewModelInitialLoading;
        Boolean initialLoadingValue;
        boolean initialLoading;
        int errorLayoutVisibility;
        Boolean refreshingValue;
        boolean refreshing;
        boolean albumListEmpty;
        int loadingViewVisibility;

        // Mask 0xea is bits 0x80 (all), 0x40 (view model), 0x20 (albums), 0x8 (refreshing) and 0x2
        // (initial loading); if none is set, no view of this binding needs recomputing.
        if ((dirtyFlags & 0xeaL) != 0) {
            if ((dirtyFlags & 0xc2L) != 0) {
                if (viewModel != null) {
                    viewModelInitialLoading = viewModel.getInitialLoading();
                } else {
                    viewModelInitialLoading = null;
                }
                // Re-registering under id 1 moves the observer to the current model's LiveData, so
                // a replaced view model stops driving this layout.
                updateLiveDataRegistration(1, viewModelInitialLoading);
                if (viewModelInitialLoading != null) {
                    initialLoadingValue = viewModelInitialLoading.getValue();
                } else {
                    initialLoadingValue = null;
                }
                initialLoading = ViewDataBinding.safeUnbox(initialLoadingValue);
                if (initialLoading) {
                    // Bits from 0x100 upward never come from mDirtyFlags; they record branch
                    // outcomes in the local copy so later sections know which values they still
                    // must read.
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
                errorLayoutVisibility = initialLoading ? View.VISIBLE : View.GONE;
            } else {
                viewModelInitialLoading = null;
                initialLoadingValue = null;
                errorLayoutVisibility = 0;
                initialLoading = false;
            }
            if ((dirtyFlags & 0xcaL) != 0) {
                if (viewModel != null) {
                    viewModelRefreshing = viewModel.getRefreshing();
                } else {
                    viewModelRefreshing = null;
                }
                updateLiveDataRegistration(3, viewModelRefreshing);
                if (viewModelRefreshing != null) {
                    refreshingValue = viewModelRefreshing.getValue();
                } else {
                    refreshingValue = null;
                }
                refreshing = ViewDataBinding.safeUnbox(refreshingValue);
                if ((dirtyFlags & 0xc8L) != 0) {
                    if (refreshing) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0xcaL) != 0) {
                    if (refreshing) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                // Under mask 0xc8, refreshing true gives VISIBLE and false gives GONE; when only
                // bit 0x2 led here the result is not applied, since the setter is guarded by 0xc8.
                loadingViewVisibility = (dirtyFlags & 0xc8L) != 0 && !refreshing ? View.GONE : View.VISIBLE;
            } else {
                viewModelRefreshing = null;
                refreshingValue = null;
                refreshing = false;
                loadingViewVisibility = 0;
            }
            LiveData<RenderAlbumListEntity> viewModelCachedAlbums;
            if (viewModel != null) {
                viewModelCachedAlbums = viewModel.getCachedAlbums();
            } else {
                viewModelCachedAlbums = null;
            }
            updateLiveDataRegistration(5, viewModelCachedAlbums);
            RenderAlbumListEntity cachedAlbums;
            if (viewModelCachedAlbums != null) {
                cachedAlbums = viewModelCachedAlbums.getValue();
            } else {
                cachedAlbums = null;
            }
            if (cachedAlbums != null) {
                albumList = cachedAlbums.getAlbumList();
            }
            // A null entity, a null list and a zero-size list all count as empty; for example an
            // entity holding an empty list sets albumListEmpty and bit 0x80000.
            albumListEmpty = (albumList != null ? albumList.size() : 0) == 0;
            if ((dirtyFlags & 0xeaL) != 0) {
                if (albumListEmpty) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
        } else {
            viewModelInitialLoading = null;
            initialLoadingValue = null;
            refreshingValue = null;
            errorLayoutVisibility = 0;
            albumListEmpty = false;
            loadingViewVisibility = 0;
            initialLoading = false;
            refreshing = false;
        }

        // an empty list only shows the empty view when nothing is refreshing
        boolean showEmpty;
        // Bit 0x80000 means the list is empty; when only the album bit 0x20 was dirty, refreshing
        // was not read above, so it is read and registered here before showEmpty is decided.
        if ((dirtyFlags & 0x80000L) != 0) {
            LiveData<Boolean> refreshingData = viewModel != null ? viewModel.getRefreshing() : viewModelRefreshing;
            updateLiveDataRegistration(3, refreshingData);
            refreshing = ViewDataBinding.safeUnbox(refreshingData != null ? refreshingData.getValue() : refreshingValue);
            if ((dirtyFlags & 0xc8L) != 0) {
                if (refreshing) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0xcaL) != 0) {
                dirtyFlags |= refreshing ? 0x800L : 0x400L;
            }
            showEmpty = !refreshing;
        } else {
            showEmpty = false;
        }
        // A non-empty list forces showEmpty false; bit 0x8000 tells the next section that initial
        // loading still has to be checked.
        if ((dirtyFlags & 0xeaL) != 0) {
            if (!albumListEmpty) {
                showEmpty = false;
            }
            if (showEmpty) {
                dirtyFlags |= 0x8000L;
            } else {
                dirtyFlags |= 0x4000L;
            }
        } else {
            showEmpty = false;
        }

        boolean notInitialLoading;
        // Mask 0x8400 is showEmpty (0x8000) or not refreshing (0x400); both need the current
        // initial-loading value, which was not read above when only bits 0x8 or 0x20 were dirty.
        if ((dirtyFlags & 0x8400L) != 0) {
            if (viewModel != null) {
                viewModelInitialLoading = viewModel.getInitialLoading();
            }
            updateLiveDataRegistration(1, viewModelInitialLoading);
            initialLoading = ViewDataBinding.safeUnbox(viewModelInitialLoading != null ? viewModelInitialLoading.getValue() : initialLoadingValue);
            if ((dirtyFlags & 0xc2L) != 0) {
                dirtyFlags |= initialLoading ? 0x20000L : 0x10000L;
            }
            if ((dirtyFlags & 0x8000L) != 0) {
                notInitialLoading = !initialLoading;
            } else {
                notInitialLoading = false;
            }
        } else {
            notInitialLoading = false;
        }

        int refreshLayoutVisibility;
        if ((dirtyFlags & 0xcaL) != 0) {
            // The refresh layout shows only when neither flag is true; for example refreshing
            // false with initial loading true gives GONE.
            boolean showRefreshLayout = !(refreshing || initialLoading);
            dirtyFlags |= showRefreshLayout ? 0x200000L : 0x100000L;
            refreshLayoutVisibility = showRefreshLayout ? View.VISIBLE : View.GONE;
        } else {
            refreshLayoutVisibility = 0;
        }

        int containerVisibility;
        // The container is VISIBLE only for an empty list with refreshing and initial loading both
        // false; a null view model yields exactly that, so the container and refresh layout show
        // while the loading view and error layout are GONE.
        if ((dirtyFlags & 0xeaL) != 0) {
            if (!showEmpty) {
                notInitialLoading = false;
            }
            dirtyFlags |= notInitialLoading ? 0x2000L : 0x1000L;
            containerVisibility = notInitialLoading ? View.VISIBLE : View.GONE;
        } else {
            containerVisibility = 0;
        }

        // Each view is written only when one of its inputs is dirty; the zero defaults equal
        // View.VISIBLE but are never applied, since each sits behind the same mask as its setter.
        if ((dirtyFlags & 0xeaL) != 0) {
            this.container.setVisibility(containerVisibility);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.loadErrorLayout.getRoot().setVisibility(errorLayoutVisibility);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.loadingView.setVisibility(loadingViewVisibility);
        }
        if ((dirtyFlags & 0xcaL) != 0) {
            this.refreshLayout.setVisibility(refreshLayoutVisibility);
        }
        // The title is a fixed string resource, so it is written only on a full invalidation.
        if ((dirtyFlags & 0x80L) != 0) {
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.audio_one_key_listen));
        }

        executeBindingsOn(titleBar);
        executeBindingsOn(loadErrorLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
