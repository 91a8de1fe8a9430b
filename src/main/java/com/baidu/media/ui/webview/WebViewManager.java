package com.baidu.media.ui.webview;

public class WebViewManager {
}
