/*
 * A non-focusable view laid over a back button that relays its touches. On each touch event it
 * looks up iv_back among its parent's views and mirrors DOWN and CANCEL as that view's pressed
 * state. On UP it clicks iv_back if it is still pressed, then clears the pressed state.
 */
package com.baidu.car.radio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.car.radio.R;

/**
 * 该view覆盖在返回键之上，获取返回键的touch事件
 */
public class ImageBackSeclectView extends View {

    private ImageView ivBack;

    public ImageBackSeclectView(Context context) {
        super(context);
        if (getParent() != null)
            ivBack = (ImageView) ((ViewGroup) getParent()).findViewById(R.id.iv_back);
        setFocusable(false);

    }

    public ImageBackSeclectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getParent() != null)
            ivBack = (ImageView) ((ViewGroup) getParent()).findViewById(R.id.iv_back);
        setFocusable(false);
    }

    public ImageBackSeclectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getParent() != null)
            ivBack = (ImageView) ((ViewGroup) getParent()).findViewById(R.id.iv_back);
        setFocusable(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The lookup repeats on every event, so ivBack always comes from the current parent's
        // subtree.
        if (getParent() != null) ivBack = (ImageView) ((ViewGroup)getParent()).findViewById(R.id.iv_back);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ivBack.setPressed(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                ivBack.setPressed(false);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // A click happens only while ivBack is still marked pressed.
                if (ivBack.isPressed()) ivBack.performClick();
                ivBack.setPressed(false);
                break;
        }
        // Claims every gesture that reaches this view, so the rest of the gesture keeps coming
        // here.
        return true;
    }
}
