package com.baidu.media.observer.player.state;

public class StateChangeManager {
}
