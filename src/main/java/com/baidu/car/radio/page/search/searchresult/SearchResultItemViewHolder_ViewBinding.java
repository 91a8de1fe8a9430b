/*
 * Fills the holder's tvTitle and tvSubTitle with views found by id under the source view, and
 * unbind clears them again. target stays set until unbind, so a second unbind throws
 * IllegalStateException.
 */
package com.baidu.car.radio.page.search.searchresult;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.car.radio.R;

public class SearchResultItemViewHolder_ViewBinding<T extends SearchResultItemViewHolder>
        implements Unbinder {
    protected T target;

    public SearchResultItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not a TextView, and
        // the quoted field name appears in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'",
                TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tvTitle = null;
        target.tvSubTitle = null;

        this.target = null;
    }
}
