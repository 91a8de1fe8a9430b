// Stand-in for the ecarx media-center SDK (com.ecarx.sdk.mediacenter), which no registry serves:
// the play list an app pushes to the car's media center. The app's subclass supplies the content;
// the base has no members the app uses.
package com.ecarx.sdk.mediacenter;

public class MediaListInfo {
}
