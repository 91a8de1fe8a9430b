/*
 * Lazy initializer that ShortVideoPlayer uses to build its single ExoPlayer on first access.
 * invoke builds the player from the application context and attaches ShortVideoPlayer's shared
 * listener plus an EventLogger. It also sets media audio attributes.
 */
package com.baidu.car.radio.video;

import android.content.Context;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.EventLogger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates the shared short video player on first use.
 */
final class PlayerFactory extends Lambda<SimpleExoPlayer> implements Function0<SimpleExoPlayer> {

    public static final PlayerFactory INSTANCE = new PlayerFactory();

    private PlayerFactory() {
        // Arity 0 marks this as a Kotlin function taking no arguments.
        super(0);
    }

    @Override
    public final SimpleExoPlayer invoke() {
        final Context context = AppContextHolder.getInstance().getContext();
        final SimpleExoPlayer player = new SimpleExoPlayer.Builder(context).build();
        player.addListener(ShortVideoPlayer.getPlayerListener());
        player.addAnalyticsListener(new EventLogger(new DefaultTrackSelector(context)));
        final AudioAttributes audioAttributes2 = new AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.CONTENT_TYPE_MOVIE)
                .build();
        // Passing true lets ExoPlayer request and release audio focus itself based on these
        // attributes.
        player.setAudioAttributes(audioAttributes2, true);
        return player;
    }
}
