/*
 * Abstract binding for the audio category fragment layout. It holds final references to the root
 * constraint layout, an included title bar binding, a content view, an inner recycler view and a
 * smart refresh layout. Setting the CategoryAlbumsViewModel variable is left to a concrete
 * subclass, which keeps it in the protected category field.
 */
package com.baidu.car.radio.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.audio.categories.CategoryAlbumsViewModel;
import com.baidu.car.radio.view.InnerRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentAudioCategoryBinding extends ViewDataBinding {

    protected FragmentAudioCategoryBinding(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout rootLayout
        , TextOnlyBinding titleBar
        , View contentView
        , InnerRecyclerView recyclerView
        , SmartRefreshLayout refreshLayout
        ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.titleBar = titleBar;
        // Registers the title bar as a binding nested inside this one, so the data binding runtime
        // treats it as part of this layout.
        setContainedBinding(this.titleBar);
        this.contentView = contentView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }


    public abstract void setCategory(CategoryAlbumsViewModel category);
    public final ConstraintLayout rootLayout;
    public final TextOnlyBinding titleBar;
    public final View contentView;
    public final InnerRecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    protected CategoryAlbumsViewModel category;
}
