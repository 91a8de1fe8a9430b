package com.baidu.media.util;

public class ClickStatUtils {
}
