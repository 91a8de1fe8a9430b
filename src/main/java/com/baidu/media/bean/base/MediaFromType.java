/*
 * Int codes for where media comes from, -1 meaning unknown; SOURCE retention drops the annotation
 * after compiling.
 */
package com.baidu.media.bean.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MediaFromType {
    int DEFAULT_UNKNOWN = -1;
    int MUSIC = 0;
    int AUDIO = 1;
    int NEWS = 2;
    int LOCAL = 3;
    int BT_MUSIC = 4;
    int NATIVE_RADIO = 5;
}
