/*
 * Plays a cover animation on a view before a voice-triggered click, then clicks it or reports
 * completion. Views are first bound to a ViewFocusCallback with bindCoverRoot; a dot or panel
 * click creates an animation view, asks that callback whether it can be placed, and on animation
 * end notifies focus and then either calls performClick or the ClickCallback. A detached view gets
 * neither; an unbound view or a refused placement skips the animation and clicks or calls back at
 * once. One shared instance serves all callers, and Companion holds the tag helpers.
 */
package com.baidu.car.radio.vts.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.baidu.car.radio.R;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.vts.core.ViewFocusCallback;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * vts切换tab时，对切换的点和面板focus先预先做遮罩式的动画提示
 * 用法：
 * 1、在对应的view设置vts_click_type的属性标识，这个直接使用PreformClickManager提供的setDotTag/setPanelTag设置即可
 * 2、通过bindCoverRoot增加遮罩绑定
 * 3、执行dispatchDotClickWithCallback/dispatchPanelClickWithCallback方法，没有执行performClick的要自行执行
 */
public final class PreformClickManager {

    public static final Companion companion = new Companion();
    /**
     * Weak keys let bound views be collected; their entries then disappear and later clicks on
     * them take the no-animation path.
     */
    private final Map<View, ViewFocusCallback> coverRoots = new WeakHashMap<>();
    private static final PreformClickManager instance = new PreformClickManager();

    public static final void setDotTag(View... views) {
        companion.setDotTag(views);
    }

    public static final PreformClickManager getManager() {
        return companion.getManager();
    }

    public static final void setPanelTag(View... views) {
        companion.setPanelTag(views);
    }

    public static final class Companion {
        public final void setDotTag(View... v) {
            for (View targetView : v) {
                if (targetView != null) {
                    // These tag strings are what getClickType reads back; any other value or no
                    // tag yields null.
                    targetView.setTag(R.id.vts_click_type, "dot");
                }
            }
        }

        public final void setPanelTag(View... v) {
            for (View targetView : v) {
                if (targetView != null) {
                    targetView.setTag(R.id.vts_click_type, "panel");
                }
            }
        }

        public final ClickType getClickType(View v) {
            Object typeValue = v.getTag(R.id.vts_click_type);
            if ("dot".equals(typeValue)) {
                return ClickType.DOT;
            } else if ("panel".equals(typeValue)) {
                return ClickType.PANEL;
            }

            return null;
        }

        public final PreformClickManager getManager() {
            return PreformClickManager.getSharedInstance();
        }

        private Companion() {
        }

        public enum ClickType {
            DOT,
            PANEL
        }
    }


    /**
     * After clearing, every dot or panel click takes the immediate no-animation path until views
     * are bound again.
     */
    public final void clearCoverRoots() {
        coverRoots.clear();
    }

    public final void bindCoverRoot(View v, ViewFocusCallback root) {
        // Binding the same view again replaces its previous callback.
        coverRoots.put(v, root);
    }


    public final void performDotClick(View view, boolean directly) {
        this.performDotClickWithCallback(view, directly, null);
    }

    public final void performDotClickWithCallback(View view, boolean directly, ClickCallback callback) {
        // A detached view returns early, so neither performClick nor the callback runs and any
        // follow-up work is dropped.
        if (!view.isAttachedToWindow()) {
            Logger.warn(TAG, "view is not longer attached to window, ignore");
            return;
        }
        ViewFocusCallback coverRoot = coverRoots.get(view);
        // The animation view is only created when the view has a bound cover root.
        DotAnimView dotAnimView = coverRoot == null ? null : new DotAnimView(view.getContext());
        // Placement gets the animation view's size; a false answer sends the click down the
        // immediate path.
        if (coverRoot != null && dotAnimView != null && coverRoot.canMoveFocusWithin(view, dotAnimView, dotAnimView.getSize())) {
            dotAnimView.setOnStatusListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    coverRoot.onViewFocused(dotAnimView);
                    // With a callback the click is not performed here; the callback owner must do
                    // it, as the class usage notes require.
                    if (callback == null && directly) {
                        view.performClick();
                    }

                    if (callback != null) {
                        callback.onEnd();
                    }
                }

                // Cancellation only restores focus state: neither the click nor the callback runs.
                public void onAnimationCancel(Animator animation) {
                    coverRoot.onViewFocused(dotAnimView);
                }
            });

            // directly is passed on to the animation as well as deciding the click on end.
            dotAnimView.playAnimation(directly);
        } else {
            // Fallback keeps the same rule as the animated path: performClick only when directly
            // and no callback, otherwise the callback.
            Logger.warn(TAG, "add cover view failed, perform callback directly");
            if (callback == null && directly) {
                view.performClick();
            }

            if (callback != null) {
                callback.onEnd();
            }
        }
    }


    public final void performPanelClick(View view, boolean directly) {
        this.performPanelClickWithCallback(view, directly, null);
    }

    /**
     * Same flow as the dot click, using a ripple view and a placement check that takes no size.
     */
    public final void performPanelClickWithCallback(View view, boolean directly, ClickCallback callback) {
        if (!view.isAttachedToWindow()) {
            Logger.warn(TAG, "view is not longer attached to window, ignore");
            return;
        }

        ViewFocusCallback coverRoot = coverRoots.get(view);
        PanelRippleView panelRippleView = coverRoot == null ? null : new PanelRippleView(view.getContext());
        if (panelRippleView != null && coverRoot != null && coverRoot.canMoveFocus(view, panelRippleView)) {
            panelRippleView.setOnStatusListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    coverRoot.onViewFocused(panelRippleView);
                    if (callback == null && directly) {
                        view.performClick();
                    }

                    if (callback != null) {
                        callback.onEnd();
                    }
                }

                // As with dots, a cancelled ripple skips both the click and the callback.
                public void onAnimationCancel(Animator animation) {
                    coverRoot.onViewFocused(panelRippleView);
                }
            });
            panelRippleView.playAnimation(directly);
        } else {
            Logger.warn(TAG, "add cover view failed, perform callback directly");
            if (callback == null && directly) {
                view.performClick();
            }

            if (callback != null) {
                callback.onEnd();
            }
        }
    }

    /**
     * Called once the click sequence completes, whether after the animation or at once on the
     * fallback path.
     */
    public interface ClickCallback {
        void onEnd();
    }

    /**
     * Log tag for the detach and fallback warnings.
     */
    private static final String TAG = "VtsPreformClickManager";

    public static final PreformClickManager getSharedInstance() {
        return instance;
    }
}
