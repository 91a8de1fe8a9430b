package com.baidu.media.ui.view.lyricview.parser;

public class LyricParser {
}
