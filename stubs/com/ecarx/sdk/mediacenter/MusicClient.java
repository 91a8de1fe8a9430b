// Stand-in for the ecarx media-center SDK (com.ecarx.sdk.mediacenter), which no registry serves:
// the callbacks a music app registers to receive the car's media keys. Only the members the app
// calls or overrides are here.
package com.ecarx.sdk.mediacenter;

/**
 * Media-key callbacks. A subclass overrides the ones it handles; each default reports the command
 * as not handled.
 */
public class MusicClient {

    public boolean onPlay() {
        return false;
    }

    public boolean onPause() {
        return false;
    }

    public boolean onNext() {
        return false;
    }

    public boolean onPrevious() {
        return false;
    }

    public boolean onReplay() {
        return false;
    }

    public boolean onExit() {
        return false;
    }

    public boolean onMediaSelected(int sourceType, String uuid) {
        return false;
    }
}
