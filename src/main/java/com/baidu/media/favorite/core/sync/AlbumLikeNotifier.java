package com.baidu.media.favorite.core.sync;

public class AlbumLikeNotifier {
}
