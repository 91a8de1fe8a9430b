/*
 * Wires AccountActivity's views and click handlers, and undoes that wiring. The constructor looks
 * up the title, avatar and name views by id and writes them into the activity's package-visible
 * fields. It attaches debouncing click listeners to the back and logout views, and both listeners
 * forward to onViewClicked. unbind clears those fields and listeners and can succeed only once.
 */
package com.baidu.car.radio.page.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.car.radio.R;

/**
 * description: AccountActivity ViewBinding
 */
public class AccountActivity_ViewBinding<T extends AccountActivity> implements Unbinder {

    protected T target;
    /**
     * Kept so that unbind can detach the listener later.
     */
    private View backView;
    private View logoutView;

    public AccountActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'mUserIcon'", ImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
        // findRequiredView throws if the layout lacks this id; the description string names the
        // binding in that error.
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        logoutView = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
        logoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran, so a second call fails instead of silently
        // passing.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mTitle = null;
        target.mUserIcon = null;
        target.mUserName = null;
        backView.setOnClickListener(null);
        backView = null;

        logoutView.setOnClickListener(null);
        logoutView = null;
        // Clearing target is what makes any later unbind call throw.
        this.target = null;
    }
}
