package com.baidu.media.helper;

public class PlayerLauncher {
}
