/*
 * Base for the category-list screen binding. It exposes a text-only load-error include, the
 * recycler view, the refresh layout, the view flipper and the loading view. The static inflate
 * methods create the binding for the fragment_radio_category_list layout, typed as this base.
 */
package com.baidu.car.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class RadioCategoryListBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextOnlyBinding includeLoadError;
    @NonNull
    public final InnerRecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final ViewFlipper viewFlipper;
    @NonNull
    public final View loadingView;

    /**
     * localFieldCount comes from the subclass. The include is registered as contained so it is
     * linked to this binding as its parent.
     */
    protected RadioCategoryListBaseBinding(Object bindingComponent, View view, int localFieldCount,
            TextOnlyBinding includeLoadError, InnerRecyclerView recyclerView,
            SmartRefreshLayout refreshLayout, ViewFlipper viewFlipper, View loadingView) {
        super(bindingComponent, view, localFieldCount);
        this.includeLoadError = includeLoadError;
        setContainedBinding(this.includeLoadError);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.viewFlipper = viewFlipper;
        this.loadingView = loadingView;
    }

    @NonNull
    public static RadioCategoryListBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so any custom adapters follow that global setting.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RadioCategoryListBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the list layout and returns its binding. attachToRoot keeps its
        // usual LayoutInflater meaning.
        return ViewDataBinding.<RadioCategoryListBaseBinding>inflateInternal(inflater, R.layout.fragment_radio_category_list, root, attachToRoot, bindingComponent);
    }

}
