package com.baidu.media.util;

public interface PlayIntentManager {
}
