package com.baidu.android.banner;

public abstract class BaseBannerHolder {
}
