package com.baidu.android.fragment;

public interface FragmentFactory {
}
