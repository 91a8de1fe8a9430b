package com.baidu.media.manager;

public class ServiceLauncher {
}
