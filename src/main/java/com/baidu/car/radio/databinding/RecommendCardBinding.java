/*
 * Binds the recommend card, which has no variables and no observed fields: setVariable() rejects
 * every id and onFieldChange() always returns false. Its only work is applying a bold font to the
 * subtitle, done in executeBindings() whenever invalidateAll() has set bit 0x1, which the
 * constructor does once.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.view.RoundConstraintLayout;
import com.baidu.car.radio.util.ViewBindings;
import com.baidu.car.radio.view.DynamicLoadView;
import com.baidu.car.radio.view.PlayView;
import com.baidu.car.radio.view.RecommendImageView;

public class RecommendCardBinding extends RecommendCardBindingBase  {

    /**
     * No includes; mapBindings() fills 9 slots: slot 0 is the root, slot 1 the tagged subtitle,
     * and slots 2 to 8 the views listed below by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_background, 2);
        sViewsWithIds.put(R.id.gradient_headline, 3);
        sViewsWithIds.put(R.id.img_foreground, 4);
        sViewsWithIds.put(R.id.txt_title, 5);
        sViewsWithIds.put(R.id.btn_play, 6);
        sViewsWithIds.put(R.id.img_cover, 7);
        sViewsWithIds.put(R.id.rv_music_dynamic_load, 8);
    }

    /**
     * Starts at -1 so hasPendingBindings() is true before the constructor's invalidateAll()
     * narrows the flags to 0x1.
     */
    private long mDirtyFlags = -1L;

    /**
     * Root view from slot 0, kept only so its tag can be cleared.
     */
    private final RoundConstraintLayout mboundView0;

    public RecommendCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes,
                sViewsWithIds));
    }

    private RecommendCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, so no field change can ever reach onFieldChange().
        super(bindingComponent, root, 0
                , (PlayView) bindings[6]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (RecommendImageView) bindings[7]
                , (android.widget.ImageView) bindings[4]
                , (DynamicLoadView) bindings[8]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[5]
        );
        this.mboundView0 = (RoundConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtSubtitle.setTag(null);
        setRootTag(root);

        // invalidateAll() sets 0x1, so the first pass after construction applies the font.
        invalidateAll();
    }

    /**
     * True from construction until the first executeBindings() clears the flag, and again after
     * each invalidateAll().
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x1 is the only bit this binding uses, and only invalidateAll() sets it. So the font is applied once
        // per invalidateAll(), not on data changes.
        if((dirtyFlags & 0x1L) != 0) {
            ViewBindings.setFont(txtSubtitle,"assets://fonts/LynkcoDisplay-Bold.otf");
        }
    }
    

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }
}
