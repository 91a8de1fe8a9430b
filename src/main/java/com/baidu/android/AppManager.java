package com.baidu.android;

public class AppManager {
}
