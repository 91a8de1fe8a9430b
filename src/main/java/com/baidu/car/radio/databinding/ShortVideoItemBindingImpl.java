/*
 * Binds a short video item: the view tree is mapped into eleven slots, and the blur view's
 * selected state follows the boolean state LiveData of a VtsStateViewModel. The dirty flags use
 * bit 0x1 for a change in that LiveData, 0x2 for a new view model and 0x4 for a full refresh.
 * setViewModel stores the model and requests a rebind; executeBindings re-registers the LiveData,
 * applies its value, and sets the avatar's rounded outline only on a full refresh.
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

import com.baidu.car.radio.R;
import com.baidu.car.radio.view.OutlineUtils;
import com.baidu.car.radio.vts.helper.VtsStateViewModel;

public class ShortVideoItemBindingImpl extends ShortVideoItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        // The layout has no included sub-layouts.
        sIncludes = null;
        // Eight views found by id take slots 3 to 10; slots 0 to 2 are the tagged root, avatar and
        // blur view.
        sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.cardViewVideoContainer, 3);
            sViewsWithIds.put(R.id.ivCover, 4);
            sViewsWithIds.put(R.id.checkBox, 5);
            sViewsWithIds.put(R.id.viewShadow, 6);
            sViewsWithIds.put(R.id.tvAuthorName, 7);
            sViewsWithIds.put(R.id.tvHeat, 8);
            sViewsWithIds.put(R.id.tvTitle, 9);
            sViewsWithIds.put(R.id.index_ref, 10);
    }

    public ShortVideoItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills an 11-element array indexed by the slot numbers declared above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ShortVideoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: field 0, the state LiveData. Slot 1 is the author avatar
        // and slot 2 the blur view.
        super(bindingComponent, root, 1, (com.baidu.car.radio.view.BlurView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[3], (android.widget.CheckBox) bindings[5]
            , (android.view.View) bindings[10], (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4], (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[6]);
        // Tags are cleared on the views located by tag.
        this.blurView.setTag(null);
        this.authorAvatar.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only the full-refresh bit 0x4, which is inside the 0x7 mask, so the
                // selected state is applied on the first pass too.
                mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // No nested bindings exist, so only this binding's flags matter.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable VtsStateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Setting the model, even to null, marks bit 0x2 so the LiveData is re-read.
            mDirtyFlags |= 0x2L;
        }
        // 38 is the same variable id that setVariable routes to this setter.
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(LiveData<Boolean> viewModelData, int fieldId) {
        // A new value (field id 0) sets bit 0x1 and leads to another pass that updates the
        // selected state.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change during binding is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelDataGet = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelData = null;
        VtsStateViewModel viewModel = mViewModel;

        // 0x7 covers all three bits, so any kind of change recomputes the state.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    viewModelData = viewModel.getStateLiveData();
                }
                // Re-registering on each pass replaces the LiveData observed as field 0; passing
                // null stops observation.
                updateLiveDataRegistration(0, viewModelData);

                if (viewModelData != null) {
                    // A null model or null value becomes false through safeUnbox, so the blur view
                    // is then left unselected.
                    viewModelDataGet = ViewDataBinding.safeUnbox(viewModelData.getValue());
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.blurView.setSelected(viewModelDataGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The radius comes from a dimension resource and is applied only on a full refresh.
            OutlineUtils.setRoundedOutline(this.authorAvatar, this.authorAvatar.getResources().getDimension(R.dimen.short_video_author_avatar_radius));
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 38 is accepted; other ids return false.
        if (38 == variableId) {
            setViewModel((VtsStateViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
