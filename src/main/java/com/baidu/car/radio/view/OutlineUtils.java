/*
 * Clips a view to a rounded rectangle by installing a ViewOutlineProvider and turning on outline
 * clipping. Each variant builds the rectangle from the view's current width and height when the
 * outline is requested. The three partial variants stretch the rectangle past one edge by the
 * radius, so the corners on that edge fall outside the view and only the other two stay rounded.
 */
package com.baidu.car.radio.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 圆角的简单实现
 */
public class OutlineUtils {
    /**
     * 方法setRoundedOutline()接收两个参数，第一个为需要圆角处理的View，第二个为圆角半径
     *
     * @param view   view
     * @param radius radius
     */
    public static void setRoundedOutline(View view, float radius) {
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }

    /**
     * 底部圆角移出视图之外，仅顶部两角为圆角
     *
     * @param radius radius
     */
    public static void setBottomRoundedOutline(View view, float radius) {
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Example: a 200x80 view with radius 16 gets the rect (0, 0, 200, 96), so its
                // bottom corners sit below the view and only the top two show rounded.
                outline.setRoundRect(0, 0, view.getWidth(), (int) (view.getHeight() + radius), radius);
            }
        });
    }

    /**
     * 顶部圆角移出视图之外，仅底部两角为圆角
     *
     * @param radius radius
     */
    public static void setTopRoundedOutline(View view, float radius) {
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The int cast truncates toward zero, so a radius of 10.5 gives a top of -10.
                outline.setRoundRect(0, (int) -radius, view.getWidth(), view.getHeight(), radius);
            }
        });
    }

    /**
     * 右侧圆角移出视图之外，仅左侧两角为圆角
     *
     * @param radius radius
     */
    public static void setEndRoundedOutline(View view, float radius) {
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, (int) (view.getWidth() + radius), view.getHeight(), radius);
            }
        });
    }
}
