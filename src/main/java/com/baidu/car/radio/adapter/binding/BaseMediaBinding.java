/*
 * Base holder for media items that adds playMedia, a play/pause toggle for a media list: an empty
 * list goes to PlaybackController with a message, a list other than the current one starts from
 * index 0, and the current list is paused or resumed. The Companion holds no members.
 */
package com.baidu.car.radio.adapter.binding;

import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class BaseMediaBinding<B extends ViewDataBinding, D> extends BaseBindingHolder<B, D> {

    public static final Companion Companion = new Companion();

    public BaseMediaBinding(B binding) {
        super(binding);
    }

    protected final void playMedia(MediaListEntity mediaListEntity) {
        if (mediaListEntity.getPlayItems().size() == 0) {
            PlaybackController.getInstance().play("播放列表为空");
            return;
        }

        PlayItem currentItem = AudioPlayerManager.getInstance().getCurrentItem();
        // A list counts as the current one when the module matches ignoring case and the mapping
        // key matches with null-safe equality. Example: module "Music" against "music" with equal
        // keys is the same list, so a playing item is paused rather than restarted.
        if (currentItem == null
                || !StringsKt.equals(mediaListEntity.getModule(), currentItem.getModule(), true)
                || !Intrinsics.areEqual(mediaListEntity.getMappingKey(), currentItem.getMappingKey())) {
            CarRadioSdk.getMediaHelper().playMediaList(
                    mediaListEntity, 0, false, true, new LoggingCallback());
        } else if (StringsKt.equals(mediaListEntity.getModule(), currentItem.getModule(), true)
                && Intrinsics.areEqual(mediaListEntity.getMappingKey(), currentItem.getMappingKey())) {
            if (currentItem.getPlayStatus().isPlaying()) {
                CarRadioSdk.getMediaHelper().pause();
            } else {
                CarRadioSdk.getMediaHelper().play();
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
