/*
 * Holds process-wide AutoFreeObservable streams in static fields: the media list stream is reached
 * through its accessor, the pay page stream through the public field. ListKey pairs a token with a
 * key and compares by string content, so equal pairs hash alike and work as keys in hash-based
 * collections.
 */
package com.baidu.car.radio.sdk.core.dcs;

import com.baidu.car.radio.sdk.base.utils.observable.AutoFreeObservable;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage;

import java.util.Objects;

/**
 * Playback related streams.
 */
public class PlaybackObservables {

    /**
     * Stream of object of {@link MediaListEntity}.
     */
    private static final AutoFreeObservable<MediaListEntity> mediaListObservable =
            new AutoFreeObservable<>();
    /**
     * Stream of {@link RenderPayPage} object.
     */
    public static final AutoFreeObservable<RenderPayPage> payPageObservable =
            new AutoFreeObservable<>();

    public static AutoFreeObservable<MediaListEntity> mediaListObservable() {
        return mediaListObservable;
    }

    /**
     * A key made of two strings, compared by value.
     */
    public static class ListKey {
        private final String token;
        private final String key;

        public ListKey(String token, String key) {
            this.token = token;
            this.key = key;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            ListKey listKey = (ListKey) o;
            // Both strings are compared by content, so two ListKeys built from equal strings are
            // equal even when they are different instances.
            return token.equals(listKey.token) && key.equals(listKey.key);
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, which keeps hashCode consistent
            // with equals.
            return Objects.hash(token, key);
        }
    }
}
