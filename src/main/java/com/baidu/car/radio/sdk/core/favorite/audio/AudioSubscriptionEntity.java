/*
 * Holds one album's subscription flag as stored in the audio_subscription table, with albumId as
 * the row key.
 */
package com.baidu.car.radio.sdk.core.favorite.audio;

public class AudioSubscriptionEntity {
    private String albumId = "";

    private boolean subscribed;

    /**
     * constructor
     */
    public AudioSubscriptionEntity() {
        // Used internal
    }

    /**
     * Used by the manager to build rows from server album lists and local status changes;
     * findByAlbumId uses the empty constructor and the setters instead.
     */
    public AudioSubscriptionEntity(String albumId, boolean subscribed) {
        this.albumId = albumId;
        this.subscribed = subscribed;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    @Override
    public String toString() {
        return "AudioSubscriptionEntity{" +
                "albumId='" + albumId + '\'' +
                ", subscribed=" + subscribed +
                '}';
    }
}
