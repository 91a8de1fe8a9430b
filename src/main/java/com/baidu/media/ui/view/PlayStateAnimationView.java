package com.baidu.media.ui.view;

public class PlayStateAnimationView {
}
