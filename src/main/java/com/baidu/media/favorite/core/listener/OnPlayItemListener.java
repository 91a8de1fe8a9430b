package com.baidu.media.favorite.core.listener;

public interface OnPlayItemListener {
}
