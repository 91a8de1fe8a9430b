/*
 * Base fragment whose back hook declines by default, returning false.
 */
package com.baidu.car.radio.search;

import com.baidu.car.radio.common.ui.base.BaseFragment;

public class HandleBackFragment extends BaseFragment {
    boolean handleBack() {
        return false;
    }
}
