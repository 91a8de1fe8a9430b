/*
 * Binds the play list card: one observable load state decides which of three views is visible, the
 * loading view, the included error layout or the refresh layout holding the list. setLoadState()
 * and the change callbacks only set dirty bits and request a rebind. executeBindings() then takes
 * the bits, updates the visibilities, applies the outline and font on the initial pass and runs
 * the included error binding last. invalidateAll() and hasPendingBindings() also cover the
 * included binding, so the two are invalidated and checked together.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.util.ViewBindings;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.baidu.car.radio.view.OutlineUtils;
import com.baidu.car.radio.view.PlayView;
import com.baidu.car.radio.view.RecommendImageView;

public class PlayListBinding extends PlayCardBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 12 view slots; the included error layout sits at slot 4 under the root (slot 0), and
        // mapBindings() creates its TextOnlyBinding there.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(
            0, new String[] {"layout_load_error_small"}, new int[] {4}, new int[] {R.layout.layout_load_error_small});
        // Id-only views fill slots 3 and 5 to 11; slots 1 and 2 are the tagged description text
        // and refresh layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_loading, 3);
        sViewsWithIds.put(R.id.img_background, 5);
        sViewsWithIds.put(R.id.gradient_headline, 6);
        sViewsWithIds.put(R.id.img_foreground, 7);
        sViewsWithIds.put(R.id.txt_title, 8);
        sViewsWithIds.put(R.id.btn_play, 9);
        sViewsWithIds.put(R.id.img_cover, 10);
        sViewsWithIds.put(R.id.recycler_view, 11);
    }

    /**
     * Starts at -1 so every bit is set until the constructor calls invalidateAll().
     */
    private long mDirtyFlags = -1L;

    /**
     * Root view from slot 0; it receives the rounded outline.
     */
    private final ConstraintLayout mboundView0;

    public PlayListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes,
                sViewsWithIds));
    }

    private PlayListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: 0 belongs to the included error binding and 1 to loadState, matching
        // onFieldChange().
        super(bindingComponent, root, 2
                , (PlayView) bindings[9]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[5]
                , (RecommendImageView) bindings[10]
                , (android.widget.ImageView) bindings[7]
                , (TextOnlyBinding) bindings[4]
                , (android.view.View) bindings[3]
                , (InnerRecyclerView) bindings[11]
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[8]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refreshLayout.setTag(null);
        this.tvDescription.setTag(null);
        setRootTag(root);

        // invalidateAll() sets only 0x4, the initial bit, and also resets the included binding. 0x4 lies
        // inside both masks executeBindings() tests.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has dirty bits or the included error layout still has work.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutLoadError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        layoutLoadError.invalidateAll();
        // One rebind request covers both bindings, because the included binding's pass runs inside
        // this one via executeBindingsOn().
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the included error binding and slot 1 the load state; any other slot returns
        // false.
        switch (localFieldId) {
            case 0:
                return onLoadErrorChanged(layoutLoadError, fieldId);
            case 1:
                return onLoadStateChanged((ObservableField<LoadState>) object, fieldId);
        }
        return false;
    }
    /**
     * A change in the included binding sets bit 0x1, which no view mask below tests; it only leads
     * to a pass that ends in executeBindingsOn().
     */
    private boolean onLoadErrorChanged(TextOnlyBinding LoadError, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only fieldId 0 marks the state dirty with bit 0x2; any other field id returns false.
     */
    private boolean onLoadStateChanged(ObservableField<LoadState> loadState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLoadState(@Nullable ObservableField<LoadState> loadState) {
        // Registers slot 1 so later set() calls on the field reach onLoadStateChanged(); 17 is the
        // property id setVariable() maps back to this setter.
        updateRegistration(1, loadState);
        this.mLoadState = loadState;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The included error binding gets the same lifecycle owner, so it observes under the same
        // lifecycle as this card.
        super.setLifecycleOwner(lifecycleOwner);
        layoutLoadError.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<LoadState> loadState = mLoadState;
        int gone1 = 0;
        int gone2 = 0;
        int visible = 0;
        LoadState state = null;
        // Mask 0x6 is the state bit or the initial bit. LOADING shows the loading view, ERROR the
        // error layout and FINISH the refresh layout; any other value, or a null field or state,
        // leaves all three INVISIBLE.
        if ((dirtyFlags & 0x6) != 0) {
            if (loadState != null) {
                state = loadState.get();
            }
            boolean load = state == LoadState.LOADING;
            boolean stateError = state == LoadState.ERROR;
            boolean last = state == LoadState.FINISH;

            if((dirtyFlags & 0x6) != 0) {
                if(load) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }

            if((dirtyFlags & 0x6) != 0) {
                if(stateError) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }

            if((dirtyFlags & 0x6) != 0) {
                if(last) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // INVISIBLE rather than GONE, so hidden views keep their space in the layout.
            if (load) {
                gone2 = View.VISIBLE;
            } else {
                gone2 = View.INVISIBLE;
            }
            if (stateError) {
                gone1 = View.VISIBLE;
            } else {
                gone1 = View.INVISIBLE;
            }
            if (last) {
                visible = View.VISIBLE;
            } else {
                visible = View.INVISIBLE;
            }
        }
        // 0x4 comes only from invalidateAll(), so the outline and font are applied once, not on each state
        // change.
        if((dirtyFlags & 0x4L) != 0) {
            OutlineUtils.setRoundedOutline(mboundView0,mboundView0.getResources().getDimension(R.dimen.home_common_corner_radius));

            ViewBindings.setFont(tvDescription, "assets://fonts/LynkcoDisplay-Bold.otf");
        }
        // The three visibilities are applied together; the error layout is reached through its
        // binding's root view.
        if((dirtyFlags & 0x6) != 0) {
            layoutLoadError.getRoot().setVisibility(gone1);
            layoutLoading.setVisibility(gone2);
            refreshLayout.setVisibility(visible);
        }
        // Runs the included binding's pending updates on every pass, after this binding's own view
        // changes.
        executeBindingsOn(layoutLoadError);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only property 17 belongs to this layout; any other id returns false.
        boolean variableSet = true;
        if (17 == variableId) {
            setLoadState((ObservableField<LoadState>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
