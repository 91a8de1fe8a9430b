package com.baidu.media.stat;

public class StatUtils {
}
