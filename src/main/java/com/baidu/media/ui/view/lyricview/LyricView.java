package com.baidu.media.ui.view.lyricview;

public class LyricView {
}
