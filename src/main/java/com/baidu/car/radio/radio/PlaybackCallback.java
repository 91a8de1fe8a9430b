/*
 * Hands each grid item action to the SDK media helper's playMediaList, passing the entity, the
 * tapped position and the play flag, with fixed true and null extra arguments.
 */
package com.baidu.car.radio.radio;

import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;

/**
 * The callback of playback
 */
public final class PlaybackCallback implements RadioGridAdapter.UserActionListener {
    PlaybackCallback() {
    }

    @Override
    public void onItemAction(final MediaListEntity entity, final int position, final boolean isPlayAction) {
        CarRadioSdk.getMediaHelper().playMediaList(entity, position, isPlayAction, true, null);
    }
}
