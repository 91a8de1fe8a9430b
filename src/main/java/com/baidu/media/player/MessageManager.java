package com.baidu.media.player;

public class MessageManager {
}
