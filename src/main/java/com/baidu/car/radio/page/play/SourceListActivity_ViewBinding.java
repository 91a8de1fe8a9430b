/*
 * Connects SourceListActivity to its layout. The v_empty FrameLayout becomes the target's
 * constraintLayout, and both the back icon and the list title call onViewClicked through
 * debouncing click listeners. unbind reverses this, and a second unbind throws because the target
 * is already cleared.
 */
package com.baidu.car.radio.page.play;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.car.radio.R;

public class SourceListActivity_ViewBinding<T extends SourceListActivity> implements Unbinder {
    protected T target;

    private View backView;

    private View titleView;

    public SourceListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The description string names the field or method in the error raised when the id is
        // missing from the layout.
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.v_empty, "field 'constraintLayout'", FrameLayout.class);
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        titleView = Utils.findRequiredView(source, R.id.tv_listtitle, "method 'onViewClicked'");
        titleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    /**
     * Clears the target field and both click listeners, so the binding no longer holds the views
     * or the activity.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.constraintLayout = null;

        backView.setOnClickListener(null);
        backView = null;
        titleView.setOnClickListener(null);
        titleView = null;

        this.target = null;
    }
}
