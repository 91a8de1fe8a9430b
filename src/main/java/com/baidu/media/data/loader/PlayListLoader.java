package com.baidu.media.data.loader;

public class PlayListLoader {
}
