package com.baidu.media.util;

public class PlayInfoUtils {
}
