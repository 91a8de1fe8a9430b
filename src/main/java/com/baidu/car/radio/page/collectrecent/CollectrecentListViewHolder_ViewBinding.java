/*
 * Looks up the row's index, title and artist TextViews by id for CollectrecentListViewHolder, and
 * clears them again in unbind.
 */
package com.baidu.car.radio.page.collectrecent;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.car.radio.R;

public class CollectrecentListViewHolder_ViewBinding<T extends CollectrecentListViewHolder> implements Unbinder {
    protected T target;

    public CollectrecentListViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or is not a TextView, so a row layout without
        // these views fails at construction.
        target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'tvArtist'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvIndex = null;
        target.tvTitle = null;
        target.tvArtist = null;

        this.target = null;
    }
}
