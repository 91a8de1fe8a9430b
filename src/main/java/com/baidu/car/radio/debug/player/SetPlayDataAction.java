/*
 * Shared zero-argument callback that builds a fixed news PlayItem, with a URL, an id and a module,
 * and hands it to the PlayManager singleton.
 */
package com.baidu.car.radio.debug.player;

import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 设置播放数据。
 */
final class SetPlayDataAction extends Lambda implements Function0 {

    public static final SetPlayDataAction INSTANCE = new SetPlayDataAction();

    SetPlayDataAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        performAction();
        return Unit.INSTANCE;
    }

    public final void performAction() {
        // A new PlayItem is created on every invocation, so repeated taps pass separate objects
        // that carry the same URL, id and module values.
        PlayItem it = new PlayItem();
        it.setPlayUrl("http://media.example/speech/api/media?resource_id=YOUR_RESOURCE_ID&token=YOUR_TOKEN&key=v2&stream=false");
        it.setId("1675473098873574534");
        it.setModule("news");
        PlayManager.getInstance().setPlayItem(it, true);
    }

}
