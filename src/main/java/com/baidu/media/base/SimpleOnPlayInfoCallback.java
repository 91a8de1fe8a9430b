package com.baidu.media.base;

public interface SimpleOnPlayInfoCallback {
}
