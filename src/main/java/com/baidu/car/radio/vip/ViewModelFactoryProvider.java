package com.baidu.car.radio.vip;

import a.f.b.k;
import a.m;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Supplies the activity's default ViewModel factory to the lazy view-model holder on first access.
 */
@m
public final class ViewModelFactoryProvider extends k<ViewModelProvider.Factory> implements a.f.a.a_2<ViewModelProvider.Factory> {

    final ComponentActivity owner;

    public ViewModelFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.owner = componentActivity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        return this.owner.getDefaultViewModelProviderFactory();
    }
}
