package com.baidu.car.radio.view;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.car.radio.skin.view.ExSkinCompatLottieView;

public class DataBindingLottieView extends ExSkinCompatLottieView {

    public DataBindingLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Data-binding setter: true calls j_() and false calls e(); no other state is kept.
     */
    public void setPlayState(boolean playing) {
        if (playing) {
            j_();
        } else {
            e();
        }
    }
}
