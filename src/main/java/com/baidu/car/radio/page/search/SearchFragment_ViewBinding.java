/*
 * Binds SearchFragment's search bar, its two layer containers, the back button and the focus
 * holder from the inflated layout, using ButterKnife lookups that fail on a missing id or a wrong
 * type. The back button also gets a debouncing click listener that calls onBackClicked, and it is
 * kept in backView so unbind can remove that listener. unbind nulls every bound field and the
 * target, and throws IllegalStateException on a second call.
 */
package com.baidu.car.radio.page.search;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.car.radio.R;
import com.baidu.media.ui.view.SearchBar;
import com.baidu.car.radio.common.ui.view.layerlayout.LayerConstraintLayout;

public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
    protected T target;

    private View backView;

    public SearchFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.sbSearchBar = Utils.findRequiredViewAsType(source, R.id.sb_search_bar, "field 'sbSearchBar'", SearchBar.class);
        target.clLayer = Utils.findRequiredViewAsType(source, R.id.cl_layer, "field 'clLayer'", LayerConstraintLayout.class);
        target.fullScreenLayer = Utils.findRequiredViewAsType(source, R.id.fullscreen_layer, "field 'fullScreenLayer'", LayerConstraintLayout.class);
        // The description names both the field and the method, so the failure for a missing back
        // button reports both uses.
        View img_back = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBackClicked'");
        target.imgBack = Utils.castView(img_back, R.id.img_back, "field 'imgBack'", ImageView.class);
        backView = img_back;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not
        // call back twice.
        img_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
        target.focusHolder = Utils.findRequiredView(source, R.id.tv_focus_holder, "field 'focusHolder'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sbSearchBar = null;
        target.clLayer = null;
        target.fullScreenLayer = null;

        target.imgBack = null;
        target.focusHolder = null;

        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
