/*
 * Receives media-center commands and hands them to the listener given at construction. Next,
 * previous, play, pause and item selection are forwarded, while exit and replay are only logged.
 * Each override returns the base class's result, and the playback info handed back to the media
 * center is the shared MyMusicPlaybackInfo singleton.
 */
package com.baidu.steerwheel.event;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.ecarx.sdk.mediacenter.MusicClient;
import com.ecarx.sdk.mediacenter.MusicPlaybackInfo;

public class YktCarEventCallbackClient extends MusicClient {
    private static final String TAG = YktCarEventCallbackClient.class.getSimpleName();
    @SuppressLint("StaticFieldLeak")
    private Context mContext;
    private YktSteerWheelEventListener mYktSteerWheelEventListener;

    public YktCarEventCallbackClient(Context context, YktSteerWheelEventListener yktSteerWheelEventListener) {
        mContext = context;
        mYktSteerWheelEventListener = yktSteerWheelEventListener;
    }

    @Override
    public boolean onExit() {
        Log.d(TAG, "onExit=" + super.onExit());
        //不需要处理
        return super.onExit();
    }

    @Override
    public boolean onMediaSelected(int sourceType, String uuid) {
        // The uuid arrives unchanged; for list entries it matches MyMediaInfo.getUuid, the media
        // id from the item's extras.
        mYktSteerWheelEventListener.onClickPlayListItem(uuid);
        Log.d(TAG, "onMediaSelected.sourceType=" + sourceType + ";uuid=" + uuid);
        return super.onMediaSelected(sourceType, uuid);
    }

    @Override
    public boolean onNext() {
        Log.d(TAG, "onNext=" + super.onNext());
        mYktSteerWheelEventListener.onClickNext();
        return super.onNext();
    }

    @Override
    public boolean onPause() {
        Log.d(TAG, "onPause=" + super.onPause());
        mYktSteerWheelEventListener.onClickPause();
        return super.onPause();
    }

    @Override
    public boolean onPlay() {
        Log.d(TAG, "onPlay=" + super.onPlay());
        mYktSteerWheelEventListener.onClickPlay();
        return super.onPlay();
    }

    @Override
    public boolean onPrevious() {
        mYktSteerWheelEventListener.onClickPrevious();
        Log.d(TAG, "onPrevious=" + super.onPrevious());
        return super.onPrevious();
    }

    /**
     * Replay does not reach the listener.
     */
    @Override
    public boolean onReplay() {
        Log.d(TAG, "onReplay=" + super.onReplay());
        return super.onReplay();
    }

    /**
     * Passing mContext also overwrites the singleton's static context.
     */
    public MusicPlaybackInfo getMusicPlaybackInfo() {
        return PlayDataHelper.MyMusicPlaybackInfo.getInstance(mContext);
    }


}
