/*
 * Binds a short video player item layout that has no variables and observes no data; its only
 * binding work is giving the cover image a rounded outline. The constructor maps ten slots, hands
 * the views to PlayerItemBinding, clears binding tags and calls invalidateAll, which sets bit 1.
 * The next executeBindings sees that bit and applies the outline, using the
 * short_video_author_avatar_radius dimension as the radius.
 */
package com.baidu.car.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;
import com.baidu.car.radio.view.OutlineUtils;
import com.google.android.exoplayer2.ui.PlayerView;

public class ShortVideoPlayerItemBindingImpl extends PlayerItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 3 to 9 are found by id. Slots 0 to 2 (the root ConstraintLayout, the CardView and
        // the cover) are not in this map, and their tags are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_is_locked, 3);
        sViewsWithIds.put(R.id.ivAuthorAvatar, 4);
        sViewsWithIds.put(R.id.playerView, 5);
        sViewsWithIds.put(R.id.viewShadow, 6);
        sViewsWithIds.put(R.id.tvAuthorName, 7);
        sViewsWithIds.put(R.id.tvHeat, 8);
        sViewsWithIds.put(R.id.tvTitle, 9);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final CardView cardView;
    @NonNull
    private final ConstraintLayout rootLayout;

    public ShortVideoPlayerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ShortVideoPlayerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local field slots are needed. The arguments follow PlayerItemBinding's constructor
        // order: slot 2 first, then slots 4, 3, 5, 7, 8, 9 and 6.
        super(bindingComponent, root, 0,
                (ImageView) bindings[2],
                (ImageView) bindings[4],
                (View) bindings[3],
                (PlayerView) bindings[5],
                (TextView) bindings[7],
                (TextView) bindings[8],
                (TextView) bindings[9],
                (View) bindings[6]);
        this.cover.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cardView = (CardView) bindings[1];
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only bit that executeBindings tests, so each invalidation re-applies
            // the outline on the next pass.
            mDirtyFlags = 1L;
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

        // The radius is read from the cover view's own resources each time this runs.
        if ((dirtyFlags & 0x01L) != 0) {
            OutlineUtils.setRoundedOutline(cover, cover.getResources().getDimension(R.dimen.short_video_author_avatar_radius));
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // There are no variables, so every id reports false.
        return false;
    }
}
