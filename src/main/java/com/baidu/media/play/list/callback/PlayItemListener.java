package com.baidu.media.play.list.callback;

public interface PlayItemListener {
}
