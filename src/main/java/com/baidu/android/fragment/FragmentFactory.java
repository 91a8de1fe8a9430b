package com.baidu.android.fragment;

/**
 * Builds the fragment a {@link FragmentSwitcher} shows under a key, the first time it is shown.
 */
public interface FragmentFactory<F> {
    F create();
}
