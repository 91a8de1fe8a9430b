package com.baidu.media.callback;

public interface LyricCallback {
}
