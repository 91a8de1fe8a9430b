package com.baidu.media.ui.view.text.search;

public interface OnClearListener {
}
