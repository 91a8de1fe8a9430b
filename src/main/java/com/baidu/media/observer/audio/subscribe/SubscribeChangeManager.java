package com.baidu.media.observer.audio.subscribe;

public class SubscribeChangeManager {
}
