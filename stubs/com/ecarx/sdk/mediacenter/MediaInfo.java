// Stand-in for the ecarx media-center SDK (com.ecarx.sdk.mediacenter), which no registry serves:
// one entry of the play list an app pushes to the car's media center. Only the members the app
// overrides are here; each default means "unknown".
package com.ecarx.sdk.mediacenter;

import android.net.Uri;

public class MediaInfo {

    public String getMediaId() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getAuthor() {
        return null;
    }

    public String getAlbum() {
        return null;
    }

    public long getDuration() {
        return 0L;
    }

    public Uri getArtwork() {
        return null;
    }

    public int getVip() {
        return 0;
    }
}
