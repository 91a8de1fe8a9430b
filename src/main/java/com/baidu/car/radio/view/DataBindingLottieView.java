package com.baidu.car.radio.view;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.car.radio.skin.view.ExSkinCompatLottieView;

public class DataBindingLottieView extends ExSkinCompatLottieView {

    public DataBindingLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Data-binding setter: true calls playAnimation() and false calls pauseAnimation(); no other state is kept.
     */
    public void setPlayState(boolean playing) {
        if (playing) {
            playAnimation();
        } else {
            pauseAnimation();
        }
    }
}
