package com.baidu.media.ui.navigation;

public class ActivityNavigator {
}
