/*
 * Shared zero-argument callback that asks the AppLauncher singleton to navigate to the
 * "music_home" route.
 */
package com.baidu.car.radio.debug.router;

import com.baidu.car.radio.sdk.base.router.launcher.AppLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 音乐首页
 */
final class MusicHomeAction extends Lambda implements Function0 {

    public static final MusicHomeAction INSTANCE = new MusicHomeAction();

    MusicHomeAction() {
        // Passes arity 0 to Kotlin's Lambda base class, matching the Function0 interface it
        // implements.
        super(0);
    }

    @Override
    public Object invoke() {
        performAction();
        return Unit.INSTANCE;
    }

    public final void performAction() {
        AppLauncher.getInstance().navigate("music_home");
    }

}
