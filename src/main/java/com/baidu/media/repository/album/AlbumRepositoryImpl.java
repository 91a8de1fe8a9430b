package com.baidu.media.repository.album;

public class AlbumRepositoryImpl {
}
