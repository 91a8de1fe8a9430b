package com.baidu.media.core;

public class MediaCache {
}
