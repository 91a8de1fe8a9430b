/*
 * A WebView that reapplies the app's density adaptation through DensityAdapter every time its
 * over-scroll mode is set.
 */
package com.baidu.car.radio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.baidu.car.radio.util.DensityAdapter;

public class ExWebView extends WebView {
    public ExWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOverScrollMode(int overScrollMode) {
        super.setOverScrollMode(overScrollMode);
        DensityAdapter.adaptDensity(getContext());
    }

}
