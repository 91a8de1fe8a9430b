package com.baidu.media.manager;

public class StartupController {
}
