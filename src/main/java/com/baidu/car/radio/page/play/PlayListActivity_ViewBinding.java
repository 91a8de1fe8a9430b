/*
 * Connects PlayListActivity to its inflated layout. The constructor looks up the count label and
 * the background image into the activity's fields, and it makes both the back icon and the list
 * title close the page through onViewClicked. unbind undoes all of this, and it may be called only
 * once.
 */
package com.baidu.car.radio.page.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.car.radio.R;

public class PlayListActivity_ViewBinding<T extends PlayListActivity> implements Unbinder {
    protected T target;

    private View backView;
    private View titleView;

    public PlayListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field when the id is absent or has
        // another type, instead of leaving the field null.
        target.tvListSize = Utils.findRequiredViewAsType(source, R.id.tv_sumsize, "field 'tvListSize'", TextView.class);
        target.gaussianImgBg = Utils.findRequiredViewAsType(source, R.id.img_Gaussian_bg,
                "field 'gaussianImgBg'", ImageView.class);

        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        // The debouncing listener ignores further clicks until it re-enables, so a quick double
        // tap reaches onViewClicked only once.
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

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tvListSize = null;
        target.gaussianImgBg = null;

        backView.setOnClickListener(null);
        backView = null;
        titleView.setOnClickListener(null);
        titleView = null;

        this.target = null;
    }
}
