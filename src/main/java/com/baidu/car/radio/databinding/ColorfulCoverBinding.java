/*
 * Binds a frame of three image views to a cover URL and an int position, but executeBindings
 * updates only the background image. Setters mark bits 0 and 1. A full rebind, bit 2, also gives
 * the background a rounded bottom outline, while any of the three bits reloads the blurred image
 * from the current URL and position.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;

public class ColorfulCoverBinding extends CoverImageBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These two ids map views to slots 2 and 3, which become colorfulImage and coverImage;
        // because they are found by id, only slot 1 and the root have their tags cleared.
        sViewsWithIds.put(R.id.iv_colorful_image, 2);
        sViewsWithIds.put(R.id.iv_cover, 3);
    }
    private final FrameLayout mRoot;

    // bit 0: coverUrl, bit 1: position, bit 2: full rebind
    private long mDirtyFlags = -1L;
    public ColorfulCoverBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ColorfulCoverBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
        );
        this.backgroundImage.setTag(null);
        this.mRoot = (FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit; 0x7 includes it, so the blurred image is loaded
                // together with the outline.
                mDirtyFlags = 4 ;
        }requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setCoverUrl(String CoverUrl) {
        this.mCoverUrl = CoverUrl;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setPosition(int Position) {
        // Stored as an int, so it is 0 until set; 24 is the id setVariable routes here.
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String coverUrl = this.mCoverUrl;
        int position = this.mPosition;

        // Bit 2 only: the outline, with a radius read from the background view's resources, is
        // applied after construction or invalidateAll, not on URL or position changes.
        if ((dirtyFlags & 0x4L) != 0) {
                com.baidu.car.radio.view.OutlineUtils.setBottomRoundedOutline(this.backgroundImage, this.backgroundImage.getResources().getDimension(R.dimen.home_banner_cover_top_radius));
        }
        if ((dirtyFlags & 0x7L) != 0) {
                // Example: setPosition(3) alone leaves flags 0x2, so the image is reloaded with
                // the current URL and 3 while the outline step is skipped.
                com.baidu.car.radio.util.ViewBindings.loadBlurredImage(this.backgroundImage, coverUrl, position);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (35 == variableId) {
            setCoverUrl((String) variable);
        }
        else if (24 == variableId) {
            // Casting Object to int unboxes, so a null value throws NullPointerException.
            setPosition((int) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
