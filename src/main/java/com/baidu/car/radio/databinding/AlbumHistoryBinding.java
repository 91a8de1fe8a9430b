/*
 * Drives a recent-play album screen from a view model's refreshing, load-failed and album-list
 * LiveData, plus an edit-mode ObservableBoolean. Setters and change callbacks only OR bits into
 * mDirtyFlags under a lock and request a rebind. executeBindings later takes a snapshot of those
 * bits, reads the current values and writes only to views whose inputs changed. It shows the
 * loading view while refreshing, the error layout on load failure, the list when ready with
 * albums, and the empty layout when idle with no albums and no error; edit mode toggles the edit
 * and manage controls. The included title-bar and error bindings share this binding's lifecycle
 * owner, its invalidation and its pending-binding check.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.audio.albumlist.history.AudioRecentPlayViewModel;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.util.ViewBindings;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.baidu.car.radio.vts.helper.VtsIndexer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class AlbumHistoryBinding extends HistoryAlbumBinding  {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;
    static {
        // Describes the layout for mapBindings as twelve binding slots. The root sits at slot 0
        // and includes the title-bar and load-error layouts at slots 7 and 8. Four plain views are
        // found by id at slots 6, 9, 10 and 11.
        includes = new ViewDataBinding.IncludedLayouts(12);
        includes.setIncludes(0, new String[] {"layout_title_bar", "layout_load_error_large"},
                new int[] {7, 8}, new int[] {R.layout.layout_title_bar, R.layout.layout_load_error_large});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.layout_loading, 6);
        viewIdMap.put(R.id.iv_del, 9);
        viewIdMap.put(R.id.tv_del, 10);
        viewIdMap.put(R.id.recycler_view, 11);
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces that with the
     * full-rebind bit 0x80. Bits 0x1 to 0x20 mark observed slots 0 to 5, 0x40 marks the view model
     * and 0x80 marks everything. Higher bits are branch marks set only inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public AlbumHistoryBinding(DataBindingComponent bindingComponent, View root) {
        // Maps the inflated root into the twelve-slot array once, then hands the array to the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewIdMap));
    }
    private AlbumHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields are declared, matching the observed slots 0 to 5 that onFieldChange
        // dispatches.
        super(bindingComponent, root, 6
                , (ImageView) bindings[9]
                , (LinearLayout) bindings[5]
                , (LoadErrorBinding) bindings[8]
                , (View) bindings[6]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[3]
                , (InnerRecyclerView) bindings[11]
                , (SmartRefreshLayout) bindings[4]
                , (TitleBarBinding) bindings[7]
                , (TextView) bindings[10]
        );
        // mapBindings has already located these views, so their tags are cleared. setRootTag then
        // stores this binding on the root so it can be found from the view.
        this.historyLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.editLayout.setTag(null);
        this.actionLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Schedules the first full pass so every view gets its initial state.
        invalidateAll();
    }

    /**
     * Field id 0 means the whole observable changed. That marks edit mode dirty (0x8) and returns
     * true, so the base class schedules a rebind; other property ids are ignored and cause none.
     */
    private boolean onChangeIsEditing(ObservableBoolean isEditing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the refreshing LiveData, which executeBindings reads as the loading state
     * (0x2).
     */
    private boolean onChangeLoading(LiveData<Boolean> loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the included load-error binding (0x1).
     */
    private boolean onChangeLoadErrorLarge(LoadErrorBinding errorLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleBar(TitleBarBinding titleBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the load-failed LiveData (0x10).
     */
    private boolean onChangeLoadError(LiveData<Boolean> loadError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the album-list LiveData (0x20).
     */
    private boolean onChangeAlbumList(LiveData<RenderAlbumListEntity> albumList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLoading(ObservableBoolean isEditing) {
        updateRegistration(3, isEditing);
        this.loading = isEditing;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleBar.setLifecycleOwner(lifecycleOwner);
        this.errorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(AudioRecentPlayViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoadErrorLarge((LoadErrorBinding) object, fieldId);
            case 1 :
                return onChangeLoading((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeTitleBar((TitleBarBinding) object, fieldId);
            case 3 :
                return onChangeIsEditing((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeLoadError((LiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeAlbumList((LiveData<RenderAlbumListEntity>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Take the snapshot and clear it under the lock, so a change arriving during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ObservableBoolean isEditing = this.loading;
        AudioRecentPlayViewModel viewModel = this.viewModel;
        boolean refreshEnabled;
        boolean notEditing;
        int editingVisibility;
        // Mask 0xe8 covers full rebind, view model, album list and edit mode, which are everything
        // the edit and manage controls depend on. A null observable counts as not editing.
        if ((dirtyFlags & 0xe8L) != 0L) {
            boolean editing;
            if (isEditing != null) {
                editing = isEditing.get();
            } else {
                editing = false;
            }
            if ((dirtyFlags & 0x88L) != 0L) {
                if (editing) {
                    dirtyFlags = dirtyFlags | 0x200L | 0x2000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x100L | 0x1000000L;
                }
            }
            // These values are applied only when edit mode or a full rebind is pending (0x88);
            // otherwise they are placeholders that the apply step skips. For example, editing true
            // gives refreshEnabled false and VISIBLE for contentLayout and editLayout.
            if ((dirtyFlags & 0x88L) != 0L) {
                refreshEnabled = !editing;
                editingVisibility = editing ? View.VISIBLE : View.GONE;
            } else {
                refreshEnabled = false;
                editingVisibility = 0;
            }
            notEditing = !editing;
            // Bit 0x800 records not editing, so the manage check below re-reads the album list
            // even when only edit mode changed.
            if ((dirtyFlags & 0xe8L) != 0L) {
                if (notEditing) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
        } else {
            notEditing = false;
            refreshEnabled = false;
            editingVisibility = 0;
        }
        Boolean loadError = null;
        LiveData<Boolean> loadErrorData = null;
        RenderAlbumListEntity albumListEntity;
        boolean loading;
        List<RenderAlbumEntity> albumList;
        int albumCount;
        boolean albumListEmpty;
        boolean hasLoadError;
        int loadingVisibility;
        int loadErrorVisibility;
        LiveData<RenderAlbumListEntity> albumListData;
        // Mask 0xf2 covers full rebind, view model, album list, load-failed and refreshing, which
        // are the inputs of the list, empty, loading and error views. Each LiveData is
        // re-registered against the current view model's instance, and with no view model each is
        // null, which drops the old observer.
        if ((dirtyFlags & 0xf2L) != 0L) {
            LiveData<Boolean> loadingData;
            if (viewModel != null) {
                loadingData = viewModel.getRefreshing();
                albumListData = viewModel.getAlbumList();
            } else {
                loadingData = null;
                albumListData = null;
            }
            updateLiveDataRegistration(1, loadingData);
            updateLiveDataRegistration(5, albumListData);
            Boolean loadingValue = loadingData != null ? loadingData.getValue() : null;
            if (albumListData != null) {
                albumListEntity = albumListData.getValue();
            } else {
                albumListEntity = null;
            }
            // safeUnbox turns a null value into false, so an unset refreshing value counts as not
            // loading.
            loading = safeUnbox(loadingValue);
            if ((dirtyFlags & 0xc2L) != 0L) {
                dirtyFlags |= loading ? 0x20000000L : 0x10000000L;
            }
            // Bit 0x40000000 (not loading) tells the block further down to re-read the load-failed
            // value.
            if ((dirtyFlags & 0xf2L) != 0L) {
                if (loading) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            if (albumListEntity != null) {
                albumList = albumListEntity.getAlbumList();
            } else {
                albumList = null;
            }
            // loadingVisibility is applied only under 0xc2, so the VISIBLE set outside it is a
            // placeholder. For example, refreshing false gives GONE and refreshing true gives
            // VISIBLE.
            if ((dirtyFlags & 0xc2L) != 0L && !loading) {
                loadingVisibility = View.GONE;
            } else {
                loadingVisibility = View.VISIBLE;
            }
            // A null entity or a null list counts as zero albums and is treated as empty.
            if (albumList != null) {
                albumCount = albumList.size();
            } else {
                albumCount = 0;
            }
            albumListEmpty = albumCount == 0;
            if ((dirtyFlags & 0xf2L) != 0L) {
                if (albumListEmpty) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            // The load-failed value is read here only when it, the view model or a full rebind is
            // dirty (0xd0). Otherwise hasLoadError stays false until the re-read below.
            long loadErrorFlags = dirtyFlags & 0xd0L;
            if (loadErrorFlags != 0L) {
                if (viewModel != null) {
                    loadErrorData = viewModel.getLoadFailed();
                } else {
                    loadErrorData = null;
                }
                updateLiveDataRegistration(4, loadErrorData);
                if (loadErrorData != null) {
                    loadError = loadErrorData.getValue();
                }
                hasLoadError = safeUnbox(loadError);
                if (loadErrorFlags != 0L) {
                    if (hasLoadError) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                loadErrorVisibility = hasLoadError ? View.VISIBLE : View.GONE;
            } else {
                hasLoadError = false;
                loadErrorVisibility = 0;
                loadError = null;
            }
        } else {
            loading = false;
            albumCount = 0;
            albumListEmpty = false;
            hasLoadError = false;
            loadingVisibility = 0;
            loadErrorVisibility = 0;
            loadError = null;
            albumListData = null;
            albumListEntity = null;
            albumList = null;
        }
        boolean emptyAndIdle;
        // emptyAndIdle means no albums and not refreshing.
        if ((dirtyFlags & 0x20000L) != 0L) {
            emptyAndIdle = !loading;
        } else {
            emptyAndIdle = false;
        }
        boolean hasAlbums;
        // When only refreshing or the album list changed, the load-failed value was not read
        // above. The not-loading bit 0x40000000 re-reads it here so the ready check below sees the
        // real error state.
        if ((dirtyFlags & 0x40000800L) != 0L) {
            if ((dirtyFlags & 0x40000000L) != 0L) {
                if (viewModel != null) {
                    loadErrorData = viewModel.getLoadFailed();
                }
                updateLiveDataRegistration(4, loadErrorData);
                if (loadErrorData != null) {
                    loadError = loadErrorData.getValue();
                }
                hasLoadError = safeUnbox(loadError);
                if ((dirtyFlags & 0xd0L) != 0L) {
                    if (hasLoadError) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
            }
            // The not-editing bit 0x800 re-reads the album list, because an edit-mode-only change
            // (0x8) skips the 0xf2 block that normally reads it.
            if ((dirtyFlags & 0x800L) != 0L) {
                if (viewModel != null) {
                    albumListData = viewModel.getAlbumList();
                }
                updateLiveDataRegistration(5, albumListData);
                if (albumListData != null) {
                    albumListEntity = albumListData.getValue();
                }
                if (albumListEntity != null) {
                    albumList = albumListEntity.getAlbumList();
                }
                if (albumList != null) {
                    albumCount = albumList.size();
                }
                hasAlbums = albumCount > 0;
            } else {
                hasAlbums = false;
            }
        } else {
            hasAlbums = false;
        }
        long editingFlags = dirtyFlags & 0xe8L;
        int manageVisibility;
        if (editingFlags != 0L) {
            // the manage entry is only offered outside edit mode
            if (!notEditing) {
                hasAlbums = false;
            }
            if (editingFlags != 0L) {
                dirtyFlags |= hasAlbums ? 0x200000L : 0x100000L;
            }
            // For example, not editing with 3 albums shows the manage entry, while editing or
            // having 0 albums hides it.
            if (!hasAlbums) {
                manageVisibility = View.GONE;
            } else {
                manageVisibility = View.VISIBLE;
            }
        } else {
            manageVisibility = 0;
        }
        long contentFlags = dirtyFlags & 0xf2L;
        boolean ready;
        if (contentFlags != 0L) {
            if (!albumListEmpty) {
                emptyAndIdle = false;
            }
            // while loading the list is hidden just as on a load error
            if (loading) {
                hasLoadError = true;
            }
            if (contentFlags != 0L) {
                if (emptyAndIdle) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            // ready is true only when not refreshing and with no load failure. For example,
            // refreshing true forces hasLoadError true, so ready is false.
            ready = !hasLoadError;
            if ((dirtyFlags & 0xf2L) != 0L) {
                if (ready) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
        } else {
            ready = false;
            emptyAndIdle = false;
        }
        boolean showList;
        // showList needs ready (bit 0x8000000) and at least one album.
        if ((dirtyFlags & 0x8000000L) != 0L && albumCount != 0) {
            showList = true;
        } else {
            showList = false;
        }
        boolean showEmptyView;
        // When the screen is empty and idle (0x8000), the empty view shows only if loading has not
        // failed. The value is read again, falling back to the earlier one when the LiveData is
        // null.
        if ((dirtyFlags & 0x8000L) != 0L) {
            if (viewModel != null) {
                loadErrorData = viewModel.getLoadFailed();
            }
            updateLiveDataRegistration(4, loadErrorData);
            boolean loadErrorNow = safeUnbox(loadErrorData != null ? loadErrorData.getValue() : loadError);
            if ((dirtyFlags & 0xd0L) != 0L) {
                if (loadErrorNow) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            showEmptyView = !loadErrorNow;
        } else {
            showEmptyView = false;
        }
        long visibilityFlags = dirtyFlags & 0xf2L;
        int emptyVisibility;
        int listVisibility;
        // This is the final gating: the empty view needs emptyAndIdle and the list needs ready.
        // For example, idle with no error and 0 albums gives historyLayout VISIBLE and
        // refreshLayout GONE; idle with 5 albums gives the reverse; refreshing hides both.
        if (visibilityFlags != 0L) {
            if (!emptyAndIdle) {
                showEmptyView = false;
            }
            if (!ready) {
                showList = false;
            }
            if (visibilityFlags != 0L) {
                dirtyFlags |= showEmptyView ? 0x80000L : 0x40000L;
            }
            if ((dirtyFlags & 0xf2L) != 0L) {
                dirtyFlags |= showList ? 0x2000L : 0x1000L;
            }
            emptyVisibility = showEmptyView ? View.VISIBLE : View.GONE;
            listVisibility = !showList ? View.GONE : View.VISIBLE;
        } else {
            emptyVisibility = 0;
            listVisibility = 0;
        }
        // Each view is written only when one of its inputs is dirty, so views whose inputs did not
        // change keep their state.
        if ((dirtyFlags & 0xf2L) != 0L) {
            this.historyLayout.setVisibility(emptyVisibility);
            this.refreshLayout.setVisibility(listVisibility);
        }
        if ((dirtyFlags & 0xd0L) != 0L) {
            this.errorLayout.getRoot().setVisibility(loadErrorVisibility);
        }
        if ((dirtyFlags & 0xc2L) != 0L) {
            this.loadingView.setVisibility(loadingVisibility);
        }
        // Edit mode shows the edit layouts and disables pull-to-refresh.
        if ((dirtyFlags & 0x88L) != 0L) {
            this.contentLayout.setVisibility(editingVisibility);
            this.editLayout.setVisibility(editingVisibility);
            this.refreshLayout.setEnableRefresh(refreshEnabled);
        }
        // The static text depends on no variable, so it is bound only on a full rebind (0x80).
        if ((dirtyFlags & 0x80L) != 0L) {
            VtsIndexer.bindTextNode(this.contentLayout, -5, this.contentLayout.getResources().getString(R.string.delete));
            VtsIndexer.bindTextNode(this.editLayout, -6, this.editLayout.getResources().getString(R.string.done));
            VtsIndexer.bindTextNode(this.actionLayout, -4, this.actionLayout.getResources().getString(R.string.manage));
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.recent_play));
        }
        if ((dirtyFlags & 0xe8L) != 0L) {
            this.actionLayout.setVisibility(manageVisibility);
        }
        // Runs the included bindings' pending work in the same pass.
        executeBindingsOn(this.titleBar);
        executeBindingsOn(this.errorLayout);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x80, which every apply mask includes, so the next pass recomputes
                // everything. The included bindings are invalidated as well.
                mDirtyFlags = 0x80L;
        }
        this.titleBar.invalidateAll();
        this.errorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has dirty bits or either included binding has pending work.
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        if (this.errorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Variable ids 14 and 37 map to setLoading and setViewModel. Any other id returns false,
        // telling the caller this layout has no such variable, and a value of the wrong type
        // throws ClassCastException from the cast.
        boolean variableSet = true;
        if (14 == variableId) {
            setLoading((ObservableBoolean) variable);
        }
        else if (37 == variableId) {
            setViewModel((AudioRecentPlayViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
