/*
 * Shared zero-argument callback that asks the PlayManager singleton to start or continue playback
 * each time it is invoked.
 */
package com.baidu.car.radio.debug.player;

import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 继续播放
 */
final class ResumePlaybackAction extends Lambda implements Function0 {

    public static final ResumePlaybackAction INSTANCE = new ResumePlaybackAction();

    ResumePlaybackAction() {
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
        PlayManager.getInstance().startOrContinuePlay();
    }

}
