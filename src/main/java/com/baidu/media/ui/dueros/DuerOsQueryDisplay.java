package com.baidu.media.ui.dueros;

public class DuerOsQueryDisplay {
}
