package com.baidu.media.observer.audio.subscribe;

/**
 * Told when an album was subscribed or unsubscribed somewhere in the app.
 */
public interface OnSubscribeChangeListener {
    /**
     * @param success true when the album is now subscribed, false when no longer
     * @param info the album's id
     */
    void onSubscribeChanged(boolean success, String info);
}
