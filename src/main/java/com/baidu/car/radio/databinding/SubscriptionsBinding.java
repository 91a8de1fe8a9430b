/*
 * Binds the subscription album-list screen to a SubscriptionsViewModel and an edit-mode flag. From
 * the view model's LiveData values it switches the visibility of the loading view, load-error
 * view, refresh layout, toolbar, emptyLayout and deleteButton. Setters and observer callbacks only
 * set bits in mDirtyFlags under a lock and request a rebind. executeBindings later snapshots and
 * clears those bits, fetches and registers the LiveData sources, and updates only the views whose
 * inputs changed. The included title bar and load-error bindings are rebound after this binding's
 * own views.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.audio.albumlist.subscriptions.SubscriptionsViewModel;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.util.ViewBindings;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.baidu.car.radio.vts.helper.VtsIndexer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 订阅页面视图的databinding实现类
 */
public class SubscriptionsBinding extends AbstractAlbumHistoryBinding  {

    /**
     * Describes the two included layouts, placed under root slot 0 at binding slots 6 and 7. The
     * size 9 equals the slot count later passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
    /**
     * Maps view ids that carry no binding tag to their slots: the loading view at 5 and the
     * recycler view at 8.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit set of pending changes: 0x1 to 0x40 for local fields 0 to 6, 0x80 for a new view model
     * and 0x100 for a full invalidate. It starts as all ones, but the constructor's invalidateAll
     * replaces it with 0x100. Every access is synchronized on this.
     */
    private long mDirtyFlags = -1L;

    private final ConstraintLayout mboundView0;

    static {
        sIncludes.setIncludes(0, new String[]{"layout_title_bar", "layout_load_error_large"}, new int[]{6, 7},
                new int[]{R.layout.layout_title_bar, R.layout.layout_load_error_large});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_loading, 5);
        sViewsWithIds.put(R.id.recycler_view, 8);
    }

    /**
     * mapBindings walks root and returns nine objects indexed by slot, which the private
     * constructor unpacks.
     */
    public SubscriptionsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SubscriptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 7 matches the ids 0 to 6 dispatched in onFieldChange. The slot
        // objects are handed to the superclass constructor in its parameter order.
        super(bindingComponent, root, 7
            , (LinearLayout) bindings[4]
            , (LoadErrorBinding) bindings[7]
            , (View) bindings[5]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[2]
            , (InnerRecyclerView) bindings[8]
            , (SmartRefreshLayout) bindings[3]
            , (TitleBarBinding) bindings[6]
            );
        // Clears the layout tags that mapBindings used to locate these views.
        this.toolbarLayout.setTag(null);
        this.emptyLayout.setTag(null);
        this.deleteButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refreshLayout.setTag(null);
        // setRootTag links root to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass sets every view and text.
        invalidateAll();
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
        if (loadErrorLarge.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        titleBar.invalidateAll();
        loadErrorLarge.invalidateAll();
        requestRebind();
    }

    /**
     * Each handler below sets one dirty bit only when fieldId is 0, meaning the whole observed
     * object changed, and returns true so a rebind follows. Any other fieldId returns false and
     * leaves the flags unchanged. Local field 0, the included load-error binding, marks 0x1.
     */
    private boolean onChangeLoadErrorLarge(LoadErrorBinding LoadErrorLarge, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 1 holds getRefreshing(); a change marks 0x2.
     */
    private boolean onChangeViewModelIsLoading(LiveData<Boolean> isLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 2 is the included title bar; a change marks 0x4.
     */
    private boolean onChangeTitleBar(TitleBarBinding TitleBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 3 is the edit-mode ObservableBoolean; a change marks 0x8, the same bit that
     * setEditing sets.
     */
    private boolean onChangeEditMode(ObservableBoolean editMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 4 holds getRefreshSuccess(); a change marks 0x10.
     */
    private boolean onChangeViewModelEmptyState(LiveData<Boolean> emptyState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 5 holds getAlbumListData(); a change marks 0x20.
     */
    private boolean onChangeViewModelAlbumListData(LiveData<RenderAlbumListEntity> albumList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 6 holds getHasMore(); a change marks bit 0x40.
     */
    private boolean onChangeViewModelShowAppendLoading(LiveData<Boolean> loadingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setEditing(ObservableBoolean editMode) {
        updateRegistration(3, editMode);
        this.mEditMode = editMode;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
        loadErrorLarge.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setSubscriptions(SubscriptionsViewModel viewModel) {
        this.mSubscriptions = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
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
                return onChangeViewModelIsLoading((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeTitleBar((TitleBarBinding) object, fieldId);
            case 3 :
                return onChangeEditMode((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelEmptyState((LiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelAlbumListData((LiveData<RenderAlbumListEntity>) object, fieldId);
            case 6 :
                return onChangeViewModelShowAppendLoading((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags under the lock. Changes that arrive while binding set
        // fresh bits and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ObservableBoolean editMode = mEditMode;
        SubscriptionsViewModel subscriptions = mSubscriptions;
        // Edit state is recomputed only when bit 0x8 (the edit flag) or 0x100 (full invalidate) is
        // dirty.
        long editModeFlags = dirtyFlags & 0x108L;
        boolean notEditing;
        int doneVisibility;
        int manageVisibility;
        if (editModeFlags != 0L) {
            boolean editing;
            if (editMode != null) {
                editing = editMode.get();
            } else {
                editing = false;
            }
            if (editModeFlags != 0L) {
                long flags;
                long extraFlag;
                if (editing) {
                    // High bits set in the local copy record which side of a condition was taken.
                    // Later steps test some of them to decide whether a derived value must be
                    // computed.
                    flags = dirtyFlags | 0x4000L | 0x4000000L;
                    extraFlag = 4294967296L;
                } else {
                    flags = dirtyFlags | 0x2000L | 0x2000000L;
                    extraFlag = 2147483648L;
                }
                dirtyFlags = flags | extraFlag;
            }
            notEditing = !editing;
            // Example: editing true gives emptyLayout VISIBLE, deleteButton GONE and load-more
            // disabled; editing false gives the reverse.
            doneVisibility = editing ? View.VISIBLE : View.GONE;
            manageVisibility = editing ? View.GONE : View.VISIBLE;
        } else {
            manageVisibility = 0;
            notEditing = false;
            doneVisibility = 0;
        }
        List<RenderAlbumEntity> albumList = null;
        RenderAlbumListEntity albumListEntity;
        boolean loading;
        boolean hasEntity;
        LiveData<Boolean> emptyStateData;
        Boolean emptyStateValue;
        boolean notAppendLoading;
        int loadingVisibility;
        int loadErrorVisibility;
        boolean emptyState;
        // 0x1f2 covers the view model, its four LiveData fields and full invalidate. 0x1b2 leaves
        // out 0x40, which feeds only the append-loading state.
        if ((0x1f2L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x1b2L) != 0L) {
                LiveData<Boolean> loadingData;
                LiveData<RenderAlbumListEntity> albumListData;
                if (subscriptions != null) {
                    loadingData = subscriptions.getRefreshing();
                    albumListData = subscriptions.getAlbumListData();
                } else {
                    albumListData = null;
                    loadingData = null;
                }
                // Registration happens even with a null view model, so passing null drops the
                // earlier observers.
                updateLiveDataRegistration(1, loadingData);
                updateLiveDataRegistration(5, albumListData);
                Boolean loadingValue = loadingData != null ? loadingData.getValue() : null;
                if (albumListData != null) {
                    albumListEntity = albumListData.getValue();
                } else {
                    albumListEntity = null;
                }
                // safeUnbox turns a missing value into false, so an unset LiveData counts as not
                // loading.
                loading = ViewDataBinding.safeUnbox(loadingValue);
                hasEntity = albumListEntity != null;
                if ((dirtyFlags & 0x182L) != 0L) {
                    dirtyFlags |= loading ? 1073741824L : 536870912L;
                }
                if ((dirtyFlags & 0x1b2L) != 0L) {
                    // 0x400000000 marks loading and 0x200000000 marks not loading. The latter is
                    // tested below to fetch the refresh-success value when it was not read here.
                    if (loading) {
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x200000000L;
                    }
                }
                if ((dirtyFlags & 0x1b2L) != 0L) {
                    // 0x400000 marks a non-null list entity, which gates counting its albums.
                    if (hasEntity) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                // loadingView is hidden only when not loading. If only 0x20 or 0x10 is dirty, the
                // VISIBLE value computed here is not applied, because the setter runs only under
                // 0x182.
                if ((dirtyFlags & 0x182L) != 0L && !loading) {
                    loadingVisibility = View.GONE;
                } else {
                    loadingVisibility = View.VISIBLE;
                }
            } else {
                albumListEntity = null;
                loading = false;
                hasEntity = false;
                loadingVisibility = 0;
            }
            long emptyStateFlags = dirtyFlags & 0x190L;
            if (emptyStateFlags != 0L) {
                if (subscriptions != null) {
                    emptyStateData = subscriptions.getRefreshSuccess();
                } else {
                    emptyStateData = null;
                }
                updateLiveDataRegistration(4, emptyStateData);
                if (emptyStateData != null) {
                    emptyStateValue = emptyStateData.getValue();
                } else {
                    emptyStateValue = null;
                }
                emptyState = ViewDataBinding.safeUnbox(emptyStateValue);
                if (emptyStateFlags != 0L) {
                    if (emptyState) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                // A true refresh-success value shows the large load-error view; false hides it.
                if (emptyState) {
                    loadErrorVisibility = View.VISIBLE;
                } else {
                    loadErrorVisibility = View.GONE;
                }
            } else {
                emptyStateData = null;
                emptyStateValue = null;
                loadErrorVisibility = 0;
                emptyState = false;
            }
            long appendLoadingFlags = dirtyFlags & 0x1c0L;
            if (appendLoadingFlags != 0L) {
                LiveData<Boolean> appendLoadingData;
                if (subscriptions != null) {
                    appendLoadingData = subscriptions.getHasMore();
                } else {
                    appendLoadingData = null;
                }
                updateLiveDataRegistration(6, appendLoadingData);
                // A missing hasMore value unboxes to false, which makes notAppendLoading true.
                boolean appendLoading = ViewDataBinding.safeUnbox(appendLoadingData != null ? appendLoadingData.getValue() : null);
                if (appendLoadingFlags != 0L) {
                    dirtyFlags |= appendLoading ? 4096L : 2048L;
                }
                notAppendLoading = !appendLoading;
            } else {
                notAppendLoading = false;
            }
        } else {
            albumListEntity = null;
            emptyStateData = null;
            emptyStateValue = null;
            loading = false;
            hasEntity = false;
            notAppendLoading = false;
            loadingVisibility = 0;
            emptyState = false;
            loadErrorVisibility = 0;
        }
        int albumCount;
        boolean albumListEmpty;
        // Counts albums only for a present entity. A null album list counts as zero, so an entity
        // with a null list is treated as empty.
        if ((dirtyFlags & 0x400000L) != 0L) {
            if (albumListEntity != null) {
                albumList = albumListEntity.getAlbumList();
            }
            if (albumList != null) {
                albumCount = albumList.size();
            } else {
                albumCount = 0;
            }
            albumListEmpty = albumCount == 0;
        } else {
            albumCount = 0;
            albumListEmpty = false;
        }
        // When not loading, showList needs the refresh-success value even if 0x190 was clean, so
        // it is fetched and registered again here.
        if ((dirtyFlags & 0x200000000L) != 0L) {
            if (subscriptions != null) {
                emptyStateData = subscriptions.getRefreshSuccess();
            }
            updateLiveDataRegistration(4, emptyStateData);
            if (emptyStateData != null) {
                emptyStateValue = emptyStateData.getValue();
            }
            emptyState = ViewDataBinding.safeUnbox(emptyStateValue);
            if ((dirtyFlags & 0x190L) != 0L) {
                if (emptyState) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
        }
        long listFlags = dirtyFlags & 0x1b2L;
        boolean showList;
        if (listFlags != 0L) {
            // An absent entity never counts as an empty list.
            if (!hasEntity) {
                albumListEmpty = false;
            }
            // 加载中同样视为不显示列表
            if (loading) {
                emptyState = true;
            }
            if (listFlags != 0L) {
                if (albumListEmpty) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            // Taken together, showList is true only when not loading and the refresh-success value
            // is false.
            showList = !emptyState;
            if ((dirtyFlags & 0x1b2L) != 0L) {
                if (showList) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
        } else {
            showList = false;
            albumListEmpty = false;
        }
        boolean hasAlbums;
        if ((dirtyFlags & 0x10000000L) != 0L) {
            if (albumListEntity != null) {
                albumList = albumListEntity.getAlbumList();
            }
            // With no entity the list stays null and albumCount is 0, so hasAlbums is false.
            hasAlbums = (albumList != null ? albumList.size() : albumCount) != 0;
        } else {
            hasAlbums = false;
        }
        boolean emptyAndIdle;
        if ((dirtyFlags & 0x100000L) != 0L) {
            // emptyAndIdle is true only for a present entity whose list is empty while nothing is
            // loading.
            emptyAndIdle = !loading;
        } else {
            emptyAndIdle = false;
        }
        long visibilityFlags = dirtyFlags & 0x1b2L;
        int refreshVisibility;
        if (visibilityFlags != 0L) {
            if (!albumListEmpty) {
                emptyAndIdle = false;
            }
            if (!showList) {
                hasAlbums = false;
            }
            if (visibilityFlags != 0L) {
                if (emptyAndIdle) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x1b2L) != 0L) {
                dirtyFlags |= hasAlbums ? 65536L : 32768L;
            }
            // Example: not loading, refresh-success false and three albums give refreshLayout
            // VISIBLE. With zero albums, or while loading, it is GONE.
            refreshVisibility = hasAlbums ? View.VISIBLE : View.GONE;
        } else {
            refreshVisibility = 0;
            emptyAndIdle = false;
        }
        boolean showToolbarLayout;
        if ((dirtyFlags & 0x40000L) != 0L) {
            if (subscriptions != null) {
                emptyStateData = subscriptions.getRefreshSuccess();
            }
            updateLiveDataRegistration(4, emptyStateData);
            // When the LiveData is null, the value read earlier is reused before unboxing.
            boolean emptyStateNow = ViewDataBinding.safeUnbox(emptyStateData != null ? emptyStateData.getValue() : emptyStateValue);
            if ((dirtyFlags & 0x190L) != 0L) {
                if (emptyStateNow) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            showToolbarLayout = !emptyStateNow;
        } else {
            showToolbarLayout = false;
        }
        long toolbarFlags = dirtyFlags & 0x1b2L;
        int toolbarVisibility;
        if (toolbarFlags != 0L) {
            // toolbarLayout shows only in the empty-and-idle case with a false refresh-success
            // value. For example, an entity with zero albums and no loading gives VISIBLE, while
            // three albums give GONE.
            if (!emptyAndIdle) {
                showToolbarLayout = false;
            }
            if (toolbarFlags != 0L) {
                dirtyFlags |= showToolbarLayout ? 1024L : 512L;
            }
            toolbarVisibility = showToolbarLayout ? View.VISIBLE : View.GONE;
        } else {
            toolbarVisibility = 0;
        }
        // Each block below applies only the views whose input bits were dirty, so unrelated
        // changes leave the other views untouched.
        if ((dirtyFlags & 0x1b2L) != 0L) {
            this.toolbarLayout.setVisibility(toolbarVisibility);
            this.refreshLayout.setVisibility(refreshVisibility);
        }
        if ((dirtyFlags & 0x190L) != 0L) {
            this.loadErrorLarge.getRoot().setVisibility(loadErrorVisibility);
        }
        if ((dirtyFlags & 0x182L) != 0L) {
            this.loadingView.setVisibility(loadingVisibility);
        }
        if ((0x108L & dirtyFlags) != 0L) {
            this.emptyLayout.setVisibility(doneVisibility);
            this.deleteButton.setVisibility(manageVisibility);
            // Load-more on refreshLayout is enabled only outside edit mode.
            ViewBindings.setLoadMoreEnabled(this.refreshLayout, notEditing);
        }
        // The button texts and the title come from string resources and are bound only on a full
        // invalidate (bit 0x100).
        if ((0x100L & dirtyFlags) != 0L) {
            VtsIndexer.bindTextNode(this.emptyLayout, -6, this.emptyLayout.getResources().getString(R.string.done));
            VtsIndexer.bindTextNode(this.deleteButton, -4, this.deleteButton.getResources().getString(R.string.manage));
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.audio_subscription));
        }
        // The mask 0x1c0 covers the hasMore field, a new view model and full invalidate.
        if ((dirtyFlags & 0x1c0L) != 0L) {
            // This receives the inverse of getHasMore().
            ViewBindings.setLoadingState(this.refreshLayout, notAppendLoading);
        }
        // The included bindings run after this binding's own views and apply their own dirty
        // state, including the title set above.
        executeBindingsOn(titleBar);
        executeBindingsOn(loadErrorLarge);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setEditing((ObservableBoolean) variable);
        }
        else if (37 == variableId) {
            setSubscriptions((SubscriptionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
