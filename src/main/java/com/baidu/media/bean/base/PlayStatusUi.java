/*
 * Int codes for the play state shown in the UI: none, paused or playing, numbered 0 to 2.
 */
package com.baidu.media.bean.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PlayStatusUi {
    int PLAY_STATUS_NONE = 0;
    int PLAY_STATUS_PAUSE = 1;
    int PLAY_STATUS_PLAYING = 2;
}
