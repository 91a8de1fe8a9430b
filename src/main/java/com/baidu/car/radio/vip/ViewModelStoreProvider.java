package com.baidu.car.radio.vip;

import a.f.b.j;
import a.f.b.k;
import a.m;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

/**
 * Supplies the activity's ViewModelStore to the lazy view-model holder. It is read only when the
 * view model is first requested.
 */
@m
public final class ViewModelStoreProvider extends k<ViewModelStore> implements a.f.a.a_2<ViewModelStore> {

    final ComponentActivity owner;

    public ViewModelStoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.owner = componentActivity;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore store = this.owner.getViewModelStore();
        j.b(store, "viewModelStore");
        return store;
    }
}
