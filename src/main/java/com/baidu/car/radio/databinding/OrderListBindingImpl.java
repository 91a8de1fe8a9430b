/*
 * Drives the order list screen from three LiveData of the buy-record view model: getEmptyState(),
 * getRefreshing() and getOrders(). setViewModel stores the model and flags it. Each
 * executeBindings pass reads the current values and registers the LiveData it reads under local
 * field ids, so that later values come back through onFieldChange. From these values it picks the
 * visibility of the error layout, loading layout, container and refresh layout, and decides
 * whether pull-to-refresh is enabled. getRefreshing() is observed under two ids, 3 and 4, and each
 * handler sets its own bit in the lock-guarded dirtyFlags.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.me.order.BuyRecordViewModel;
import com.baidu.car.radio.sdk.net.http.bean.BuyRecordBean;
import com.baidu.car.radio.util.ViewBindings;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class OrderListBindingImpl extends OrderListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 empty-state LiveData (id 0), 2 orders (id 1), 4 error layout (id 2), 8 refreshing
     * (id 3), 16 refreshing again (id 4), 32 view model set, 64 full invalidation. The starting -1
     * is replaced by 64 in the constructor.
     */
    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        sIncludes = includedLayouts;
        // The root at slot 0 includes the error layout at slot 4. The loading and recycler views
        // are found by id at slots 3 and 5, while the container (slot 1) and the refresh layout
        // (slot 2) come from binding tags.
        includedLayouts.setIncludes(0, new String[]{"layout_load_error_large"}, new int[]{4}, new int[]{R.layout.layout_load_error_large});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.layout_loading, 3);
        sViewsWithIds.put(R.id.recycler_view, 5);
    }

    public OrderListBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    private OrderListBindingImpl(DataBindingComponent component, View root, Object[] objects) {
        // The 5 is the local field count, one for each id that onFieldChange handles.
        super(component, root, 5, (LinearLayout) objects[1], (LoadErrorBinding) objects[4], (View) objects[3], (RecyclerView) objects[5], (SmartRefreshLayout) objects[2]);
        this.container.setTag(null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return this.errorLayout.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 64 is in every mask that executeBindings tests, so the next pass recomputes and
            // applies every output.
            this.dirtyFlags = 64L;
        }
        this.errorLayout.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids match the updateLiveDataRegistration calls in executeBindings, plus id 2 for
        // the included error layout.
        switch (localFieldId) {
            case 0:
                return onChangeIsError((LiveData) object, fieldId);
            case 1:
                return onChangeRecords((LiveData) object, fieldId);
            case 2:
                return onChangeErrorLayout((LoadErrorBinding) object, fieldId);
            case 3:
                return onChangeRefreshing((LiveData) object, fieldId);
            case 4:
                return onChangeIsLoading((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Bit 4 lies outside every visibility mask; it only causes a rebind, during which the error
     * layout's own bindings run.
     */
    private boolean onChangeErrorLayout(LoadErrorBinding ErrorLayout, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeIsError(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeRecords(LiveData<List<BuyRecordBean>> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Refreshing observed under id 3 sets bit 8, which feeds only the enable-refresh flag.
     */
    private boolean onChangeRefreshing(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    /**
     * The same refreshing LiveData observed under id 4 sets bit 16, which feeds the loading
     * layout, the container and the refresh layout.
     */
    private boolean onChangeIsLoading(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner to the included error binding, so its LiveData are observed under the
        // same lifecycle.
        this.errorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override // com.baidu.car.radio.databinding.OrderListBinding
    public void setViewModel(BuyRecordViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copy and clear under the lock; a change arriving during this pass sets new bits and
            // triggers another pass.
            this.dirtyFlags = 0L;
        }
        BuyRecordViewModel viewModel = this.viewModel;
        List<BuyRecordBean> records = null;
        boolean isError;
        boolean isLoading;
        int errorLayoutVisibility;
        boolean notError;
        boolean refreshEnabled;
        int loadingLayoutVisibility;
        // 0x7b is every bit except 4, the error layout's bit.
        if ((0x7bL & dirtyFlags) != 0L) {
            // 0x73 (bits 1, 2, 16, 32, 64) covers every output that depends on the empty-state or
            // refreshing value.
            if ((dirtyFlags & 0x73L) != 0L) {
                LiveData<Boolean> errorData;
                LiveData<Boolean> loadingData;
                if (viewModel != null) {
                    // Below, isError holds the getEmptyState() value and isLoading holds the
                    // getRefreshing() value.
                    errorData = viewModel.getEmptyState();
                    loadingData = viewModel.getRefreshing();
                } else {
                    errorData = null;
                    loadingData = null;
                }
                updateLiveDataRegistration(0, errorData);
                updateLiveDataRegistration(4, loadingData);
                Boolean errorValue = errorData != null ? errorData.getValue() : null;
                Boolean loadingValue = loadingData != null ? loadingData.getValue() : null;
                // safeUnbox turns a null LiveData value into false.
                isError = ViewDataBinding.safeUnbox(errorValue);
                isLoading = ViewDataBinding.safeUnbox(loadingValue);
                if ((dirtyFlags & 0x61L) != 0L) {
                    // Bits above 64 exist only in this local copy and record which branch was
                    // taken. Later steps test 0x100000 (empty state false), 0x200000 (neither flag
                    // true) and 0x10000 (showEmpty).
                    dirtyFlags |= isError ? 262144L : 131072L;
                }
                if ((dirtyFlags & 0x70L) != 0L) {
                    dirtyFlags |= isLoading ? 1024L : 512L;
                }
                if ((dirtyFlags & 0x73L) != 0L) {
                    dirtyFlags |= isLoading ? 4096L : 2048L;
                }
                // The error layout is GONE (8) when the empty state is false and VISIBLE (0) when
                // it is true; this value is used only when 0x61 matched.
                errorLayoutVisibility = (dirtyFlags & 0x61L) != 0L && !isError ? 8 : 0;
                notError = !isError;
                if ((dirtyFlags & 0x73L) != 0L) {
                    if (notError) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                // The loading layout is VISIBLE while refreshing is true and GONE otherwise.
                if ((dirtyFlags & 0x70L) != 0L && !isLoading) {
                    loadingLayoutVisibility = 8;
                } else {
                    loadingLayoutVisibility = 0;
                }
            } else {
                // Reached only when bit 8 is the sole change, and none of these values is applied
                // in that case.
                isError = false;
                isLoading = false;
                errorLayoutVisibility = 0;
                notError = false;
                loadingLayoutVisibility = 0;
            }
            if ((dirtyFlags & 0x68L) != 0L) {
                LiveData<Boolean> refreshingData;
                if (viewModel != null) {
                    refreshingData = viewModel.getRefreshing();
                } else {
                    refreshingData = null;
                }
                updateLiveDataRegistration(3, refreshingData);
                // Pull-to-refresh is enabled unless refreshing is true; a null value counts as
                // false, so refresh stays enabled.
                refreshEnabled = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(refreshingData != null ? refreshingData.getValue() : null)));
            } else {
                refreshEnabled = false;
            }
        } else {
            isError = false;
            isLoading = false;
            errorLayoutVisibility = 0;
            refreshEnabled = false;
            loadingLayoutVisibility = 0;
            notError = false;
        }
        // True while either the error or the loading view is shown
        boolean errorOrLoading;
        long dirtyFlags2 = dirtyFlags & 0x73L;
        if (dirtyFlags2 != 0L) {
            errorOrLoading = isError || isLoading;
            if (dirtyFlags2 != 0L) {
                dirtyFlags |= errorOrLoading ? 4194304L : 2097152L;
            }
        } else {
            errorOrLoading = false;
        }
        boolean showEmpty;
        // 0x100000 is set only when the empty state is false, and in that case showEmpty starts as
        // !isLoading.
        if ((0x100000L & dirtyFlags) != 0L) {
            showEmpty = !isLoading;
        } else {
            showEmpty = false;
        }
        long dirtyFlags3 = dirtyFlags & 0x73L;
        if (dirtyFlags3 != 0L) {
            // Taken together, showEmpty is true only when both the empty-state value and the
            // refreshing value are false.
            if (!notError) {
                showEmpty = false;
            }
            if (dirtyFlags3 != 0L) {
                dirtyFlags |= showEmpty ? 65536L : 32768L;
            }
        } else {
            showEmpty = false;
        }
        boolean recordsEmpty;
        // Orders are read only when neither flag is true (0x200000) or showEmpty holds (0x10000).
        // Otherwise recordsEmpty stays false and getOrders() is not registered again in this pass.
        if ((0x210000L & dirtyFlags) != 0L) {
            LiveData<List<BuyRecordBean>> recordsData;
            if (viewModel != null) {
                recordsData = viewModel.getOrders();
            } else {
                recordsData = null;
            }
            updateLiveDataRegistration(1, recordsData);
            if (recordsData != null) {
                records = recordsData.getValue();
            }
            // A null list counts as empty: null or size 0 gives true, and size 3 gives false.
            recordsEmpty = (records != null ? records.size() : 0) == 0;
        } else {
            recordsEmpty = false;
        }
        long dirtyFlags4 = dirtyFlags & 0x73L;
        int containerVisibility;
        int refreshLayoutVisibility;
        if (dirtyFlags4 != 0L) {
            boolean containerVisible;
            // The container is shown only when both flags are false and the list is empty.
            if (showEmpty) {
                containerVisible = recordsEmpty;
            } else {
                containerVisible = false;
            }
            // The refresh layout is hidden when the list is empty or when either flag is true.
            boolean hideRefreshLayout = recordsEmpty;
            if (errorOrLoading) {
                hideRefreshLayout = true;
            }
            if (dirtyFlags4 != 0L) {
                dirtyFlags |= containerVisible ? 16384L : 8192L;
            }
            if ((dirtyFlags & 0x73L) != 0L) {
                dirtyFlags |= hideRefreshLayout ? 256L : 128L;
            }
            // Example: both flags false with three orders gives container GONE and refresh layout
            // VISIBLE. The same with no orders gives container VISIBLE and refresh layout GONE.
            // Refreshing true gives loading layout VISIBLE, container and refresh layout GONE, and
            // refresh disabled.
            containerVisibility = containerVisible ? 0 : 8;
            refreshLayoutVisibility = hideRefreshLayout ? 8 : 0;
        } else {
            refreshLayoutVisibility = 0;
            containerVisibility = 0;
        }
        if ((dirtyFlags & 0x73L) != 0L) {
            this.container.setVisibility(containerVisibility);
            this.refreshLayout.setVisibility(refreshLayoutVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            this.errorLayout.getRoot().setVisibility(errorLayoutVisibility);
        }
        if ((0x70L & dirtyFlags) != 0L) {
            this.loadingLayout.setVisibility(loadingLayoutVisibility);
        }
        if ((dirtyFlags & 0x68L) != 0L) {
            this.refreshLayout.setEnableRefresh(refreshEnabled);
        }
        // The included error binding runs its pending bindings on every pass.
        executeBindingsOn(this.errorLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 37, the id setViewModel also notifies, is accepted.
        if (37 == variableId) {
            setViewModel((BuyRecordViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
