package com.baidu.media.util;

public interface PlayInfoManager {
}
