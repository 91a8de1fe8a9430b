package com.baidu.android.coverflow;

public interface OnScrollStateListener {
}
