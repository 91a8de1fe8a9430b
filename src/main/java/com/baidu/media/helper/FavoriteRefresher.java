package com.baidu.media.helper;

public class FavoriteRefresher {
}
