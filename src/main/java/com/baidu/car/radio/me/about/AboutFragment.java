/*
 * Shows the about screen by handing its layout resource to the BaseFragment constructor.
 */
package com.baidu.car.radio.me.about;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.base.BaseFragment;

public class AboutFragment extends BaseFragment {

    public AboutFragment() {
        super(R.layout.fragment_about);
    }

}
