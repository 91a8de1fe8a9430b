/*
 * Binds the VIP album page to an AudioVipZoneViewModel. Three LiveData values drive the visibility
 * of the load-error view, loading view and refresh layout, and the refresh layout's loading state.
 * Setters and observers only set bits in dirtyFlags under a lock and request a rebind.
 * executeBindings snapshots and clears those bits, fetches and registers the LiveData, and updates
 * only the views whose inputs changed. The title is set on a full invalidate, and the included
 * title bar and load-error bindings are rebound last.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.baidu.car.radio.R;
import com.baidu.car.radio.audio.albumlist.vip.AudioVipZoneViewModel;
import com.baidu.car.radio.util.ViewBindings;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 用于绘制VIP专区页面视图的databinding实现类
 */
public class VipAreaBinding extends VipAreaBaseBinding  {

    /**
     * Two included layouts sit under root slot 0 at binding slots 3 and 4. The size 6 equals the
     * slot count passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts vipIncludes = new ViewDataBinding.IncludedLayouts(6);
    /**
     * Untagged views found by id: the loading view at slot 2 and the recycler view at slot 5.
     */
    private static final SparseIntArray vipViewIdMap;
    
    /**
     * Pending-change bits: 0x1 error LiveData, 0x2 placeholder LiveData, 0x4 load-error include,
     * 0x8 refreshing LiveData, 0x10 title bar include, 0x20 new view model and 0x40 full
     * invalidate. Every access is synchronized on this.
     */
    private long dirtyFlags = -1L;
    
    /** 布局根节点 */
    private final ConstraintLayout rootLayout;

    static {
        vipIncludes.setIncludes(0, new String[]{"layout_title_bar", "layout_load_error_large"}, new int[]{3, 4},
                new int[]{R.layout.layout_title_bar, R.layout.layout_load_error_large});
        vipViewIdMap = new SparseIntArray();
        vipViewIdMap.put(R.id.layout_loading, 2);
        vipViewIdMap.put(R.id.recycler_view, 5);
    }

    public VipAreaBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, vipIncludes, vipViewIdMap));
    }
    
    private VipAreaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 5 matches the ids 0 to 4 in onFieldChange; slot 1 holds the
        // refresh layout.
        super(bindingComponent, root, 5
                , (LoadErrorBinding) bindings[4]
                , (View) bindings[2]
                , (InnerRecyclerView) bindings[5]
                , (SmartRefreshLayout) bindings[1]
                , (TitleBarBinding) bindings[3]
                );
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        refreshLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets every view and the title.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
                // 0x40 lies in every mask that executeBindings tests, so everything is recomputed.
                dirtyFlags = 0x40L;
        }
        titleBar.invalidateAll();
        loadErrorLarge.invalidateAll();
        requestRebind();
    }

    /**
     * Each handler marks its bit only for fieldId 0 and otherwise returns false. Local field 0
     * holds getRefreshError(); a change marks 0x1.
     */
    private boolean onChangeVipLoading(LiveData<Boolean> VipLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 1 holds getPlaceholder(); a change marks 0x2.
     */
    private boolean onChangeVipFlag(LiveData<Boolean> VipFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadErrorLarge(LoadErrorBinding LoadErrorLarge, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 3 holds getRefreshing(); a change marks 0x8.
     */
    private boolean onChangeVipEmpty(LiveData<Boolean> VipEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleBar(TitleBarBinding TitleBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
        loadErrorLarge.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(AudioVipZoneViewModel vipViewModel) {
        this.vipViewModel = vipViewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVipLoading((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeVipFlag((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeLoadErrorLarge((LoadErrorBinding) object, fieldId);
            case 3 :
                return onChangeVipEmpty((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeTitleBar((TitleBarBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so changes made during binding schedule another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        AudioVipZoneViewModel vipViewModel = this.vipViewModel;
        LiveData<Boolean> vipFlag = null;
        int refreshVisibility = 0;
        Boolean vipFlagValue;
        boolean refreshError;
        int loadErrorVisibility;
        boolean notPlaceholder;
        boolean refreshing;
        int loadingVisibility;
        if ((0x6bL & dirtyFlags) != 0L) {
            long errorFlags = dirtyFlags & 0x61L;
            if (errorFlags != 0L) {
                if (vipViewModel != null) {
                    vipFlag = vipViewModel.getRefreshError();
                } else {
                    vipFlag = null;
                }
                // Registration happens even with a null view model, which drops any previous
                // observer.
                updateLiveDataRegistration(0, vipFlag);
                if (vipFlag != null) {
                    vipFlagValue = vipFlag.getValue();
                } else {
                    vipFlagValue = null;
                }
                refreshError = ViewDataBinding.safeUnbox(vipFlagValue);
                if (errorFlags != 0L) {
                    if (refreshError) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // A true refresh-error value shows the load-error view; false hides it.
                loadErrorVisibility = refreshError ? View.VISIBLE : View.GONE;
            } else {
                loadErrorVisibility = 0;
                refreshError = false;
                vipFlag = null;
                vipFlagValue = null;
            }
            long placeholderFlags = dirtyFlags & 0x62L;
            if (placeholderFlags != 0L) {
                LiveData<Boolean> vipLoading;
                if (vipViewModel != null) {
                    vipLoading = vipViewModel.getPlaceholder();
                } else {
                    vipLoading = null;
                }
                updateLiveDataRegistration(1, vipLoading);
                // A missing value unboxes to false, which makes notPlaceholder true.
                boolean placeholder = ViewDataBinding.safeUnbox(vipLoading != null ? vipLoading.getValue() : null);
                if (placeholderFlags != 0L) {
                    dirtyFlags |= placeholder ? 256L : 128L;
                }
                notPlaceholder = !placeholder;
            } else {
                notPlaceholder = false;
            }
            if ((dirtyFlags & 0x69L) != 0L) {
                LiveData<Boolean> vipEmpty;
                if (vipViewModel != null) {
                    vipEmpty = vipViewModel.getRefreshing();
                } else {
                    vipEmpty = null;
                }
                updateLiveDataRegistration(3, vipEmpty);
                refreshing = ViewDataBinding.safeUnbox(vipEmpty != null ? vipEmpty.getValue() : null);
                if ((dirtyFlags & 0x68L) != 0L) {
                    dirtyFlags |= refreshing ? 16384L : 8192L;
                }
                if ((dirtyFlags & 0x69L) != 0L) {
                    if (refreshing) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                // loadingLayout is hidden only when not refreshing. When only 0x1 is dirty, the
                // VISIBLE value computed here is not applied, because the setter needs 0x68.
                loadingVisibility = (dirtyFlags & 0x68L) != 0L && !refreshing ? View.GONE : View.VISIBLE;
            } else {
                refreshing = false;
                loadingVisibility = 0;
            }
        } else {
            loadErrorVisibility = 0;
            notPlaceholder = false;
            refreshing = false;
            loadingVisibility = 0;
            refreshError = false;
            vipFlagValue = null;
        }
        // 0x8000 marks not refreshing. showRefresh then needs the error value even if 0x61 was
        // clean, so it is fetched and registered here.
        if ((dirtyFlags & 0x8000L) != 0L) {
            LiveData<Boolean> errorData = vipViewModel != null ? vipViewModel.getRefreshError() : vipFlag;
            updateLiveDataRegistration(0, errorData);
            refreshError = ViewDataBinding.safeUnbox(errorData != null ? errorData.getValue() : vipFlagValue);
            if ((dirtyFlags & 0x61L) != 0L) {
                if (refreshError) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        }
        long refreshFlags = dirtyFlags & 0x69L;
        if (refreshFlags != 0L) {
            // 刷新中或出错时隐藏刷新控件
            boolean showRefresh = !(refreshing ? true : refreshError);
            if (refreshFlags != 0L) {
                dirtyFlags |= showRefresh ? 4096L : 2048L;
            }
            refreshVisibility = showRefresh ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            this.loadErrorLarge.getRoot().setVisibility(loadErrorVisibility);
        }
        if ((dirtyFlags & 0x68L) != 0L) {
            this.loadingLayout.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x69L) != 0L) {
            this.refreshLayout.setVisibility(refreshVisibility);
        }
        if ((0x62L & dirtyFlags) != 0L) {
            // Passes the inverse of the placeholder value.
            ViewBindings.setLoadingState(this.refreshLayout, notPlaceholder);
        }
        if ((dirtyFlags & 0x40L) != 0L) {
            // The title comes from a string resource and is set only on a full invalidate.
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.audio_vip_area));
        }
        // The included bindings are executed after this binding's own views.
        executeBindingsOn(titleBar);
        executeBindingsOn(loadErrorLarge);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (37 == variableId) {
            setViewModel((AudioVipZoneViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
