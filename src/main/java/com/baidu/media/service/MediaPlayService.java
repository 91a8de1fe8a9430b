package com.baidu.media.service;

public class MediaPlayService {
}
