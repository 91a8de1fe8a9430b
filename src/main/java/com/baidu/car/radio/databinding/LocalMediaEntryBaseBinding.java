/*
 * Base binding type for the local media entry item. It exposes the item's TextView and offers
 * static inflate helpers that build a binding straight from the item_local_media_entry layout
 * resource.
 */
package com.baidu.car.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;

public abstract class LocalMediaEntryBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView itemText;

    protected LocalMediaEntryBaseBinding(@Nullable final Object bindingComponent,
            @NonNull final View root, final int localFieldCount, final TextView itemText) {
        super(bindingComponent, root, localFieldCount);
        this.itemText = itemText;
    }
    
    /**
     * Uses DataBindingUtil's default DataBindingComponent, so callers don't have to supply one.
     */
    @NonNull
    public static LocalMediaEntryBaseBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    @Deprecated
    public static LocalMediaEntryBaseBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, final boolean attachToRoot,
            @Nullable final Object bindingComponent) {
        // inflateInternal inflates the layout and returns the binding registered for that layout
        // id, typed here as this base class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_local_media_entry, root,
                attachToRoot, bindingComponent);
    }
}
