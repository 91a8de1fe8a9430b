/*
 * Returns the owning activity's ViewModelStore when invoked, acting as the store producer for the
 * activity's lazy view-model lookup so the view model is kept in that activity's store.
 */
package com.baidu.car.radio.vip;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;
import kotlin.jvm.functions.Function0;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {

    final ComponentActivity owner;

    public ViewModelStoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.owner = componentActivity;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore store = this.owner.getViewModelStore();
        // Throws if the store is null instead of handing null to the lazy lookup.
        Intrinsics.checkNotNullExpressionValue(store, "viewModelStore");
        return store;
    }
}
