/*
 * Connects CollectRecentPlayListActivity's three view fields and its close button to the inflated
 * layout, and unbind reverses each of those links.
 */
package com.baidu.car.radio.page.collectrecent;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.car.radio.R;

public class CollectRecentPlayListActivity_ViewBinding<T extends CollectRecentPlayListActivity> implements Unbinder {
    protected T target;
    private View viewIvClose;

    public CollectRecentPlayListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type, so layout changes fail at bind time.
        target.tvListSize = Utils.findRequiredViewAsType(source, R.id.tv_list_size, "field 'tvListSize'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        viewIvClose = view;
        // DebouncingOnClickListener drops rapid repeated taps, so the close action fires once per
        // burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind may be called once only; a second call throws because target has already been
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvListSize = null;
        target.tvTitle = null;
        target.rvList = null;

        // Removing the listener lets the close view stop holding a reference to the activity.
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;

        this.target = null;
    }
}
