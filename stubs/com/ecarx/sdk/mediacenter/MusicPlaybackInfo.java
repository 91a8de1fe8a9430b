// Stand-in for the ecarx media-center SDK (com.ecarx.sdk.mediacenter), which no registry serves:
// the now-playing data an app pushes to the car's media center. Only the members the app
// overrides are here; each default means "unknown".
package com.ecarx.sdk.mediacenter;

import android.net.Uri;

public class MusicPlaybackInfo {

    public String getUuid() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getAlbum() {
        return null;
    }

    public String getArtist() {
        return null;
    }

    public Uri getArtwork() {
        return null;
    }

    public Uri getMediaPath() {
        return null;
    }

    public long getDuration() {
        return 0L;
    }

    public int getVip() {
        return 0;
    }

    public String getPlayingMediaListId() {
        return null;
    }

    public int getPlayingMediaListType() {
        return 0;
    }
}
