package com.baidu.media.ui.page;

public class PlayerPageHelper {
}
