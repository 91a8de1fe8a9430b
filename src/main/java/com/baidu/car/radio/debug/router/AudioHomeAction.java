/*
 * Shared zero-argument callback that asks the AppLauncher singleton to navigate to the
 * "audio_home" route.
 */
package com.baidu.car.radio.debug.router;

import com.baidu.car.radio.sdk.base.router.launcher.AppLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 有声首页
 */
final class AudioHomeAction extends Lambda implements Function0 {

    public static final AudioHomeAction INSTANCE = new AudioHomeAction();

    AudioHomeAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        performAction();
        // Returns Unit because Function0 callers expect a value, even though the action itself
        // produces none.
        return Unit.INSTANCE;
    }

    public final void performAction() {
        AppLauncher.getInstance().navigate("audio_home");
    }

}
