package com.baidu.media.ui.view.dialog;

public class CommonDialog {
}
