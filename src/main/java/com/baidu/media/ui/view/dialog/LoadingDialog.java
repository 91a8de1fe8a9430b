package com.baidu.media.ui.view.dialog;

public class LoadingDialog {
}
