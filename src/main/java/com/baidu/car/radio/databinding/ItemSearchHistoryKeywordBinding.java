/*
 * Declares the abstract binding for a search-history keyword row with no variables, exposing the
 * icon ImageView and content TextView that the constructor stores once in final fields.
 */
package com.baidu.car.radio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSearchHistoryKeywordBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView content;

    protected ItemSearchHistoryKeywordBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView icon, TextView content) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.content = content;
    }
}
