/*
 * Resolves the holder's icon container by id and assigns it to the holder. unbind nulls that field
 * and drops the target, and a repeat call throws.
 */
package com.baidu.car.radio.page.play.player;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.car.radio.R;

public class MediaItemViewHolder_ViewBinding<T extends MediaItemViewHolder> implements Unbinder {
    protected T target;

    public MediaItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The img_icon view must be a FrameLayout; any other type makes this lookup throw, which
        // names ivIcon.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'ivIcon'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.ivIcon = null;

        this.target = null;
    }
}
