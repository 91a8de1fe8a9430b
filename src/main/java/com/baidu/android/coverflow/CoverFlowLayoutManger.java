package com.baidu.android.coverflow;

public class CoverFlowLayoutManger {
}
