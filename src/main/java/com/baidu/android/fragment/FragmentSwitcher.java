package com.baidu.android.fragment;

public class FragmentSwitcher {
}
