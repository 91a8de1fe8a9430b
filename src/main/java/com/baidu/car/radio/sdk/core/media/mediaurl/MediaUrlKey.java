package com.baidu.car.radio.sdk.core.media.mediaurl;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Key of the media url and favorite memory caches: the same source id may come from several sources, so the
 * source name is part of the key. Either part may be null.
 */
public final class MediaUrlKey {
    private final String sourceId;
    private final String sourceName;

    public MediaUrlKey(String sourceId, String sourceName) {
        this.sourceId = sourceId;
        this.sourceName = sourceName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaUrlKey)) {
            return false;
        }
        MediaUrlKey other = (MediaUrlKey) o;
        return Objects.equals(sourceId, other.sourceId) && Objects.equals(sourceName, other.sourceName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sourceId, sourceName);
    }

    @NonNull
    @Override
    public String toString() {
        return "MediaUrlKey(sourceId=" + sourceId + ", sourceName=" + sourceName + ")";
    }
}
