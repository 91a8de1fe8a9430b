/*
 * Returns the owning activity's default ViewModelProvider.Factory each time it is invoked; the
 * activity passes it as the factory producer of its lazy view-model lookup.
 */
package com.baidu.car.radio.vip;

import kotlin.jvm.internal.Lambda;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.functions.Function0;

public final class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {

    final ComponentActivity owner;

    public ViewModelFactoryProvider(ComponentActivity componentActivity) {
        // 0 is the function's arity, since invoke takes no arguments.
        super(0);
        this.owner = componentActivity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        return this.owner.getDefaultViewModelProviderFactory();
    }
}
