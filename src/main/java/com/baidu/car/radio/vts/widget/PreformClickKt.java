/*
 * Dispatches a voice-triggered click on a view to the shared PreformClickManager as either a dot
 * or a panel animation. The type comes from the view's vts_click_type tag; without one it comes
 * from the node: TAB becomes DOT, LIST_SELECT becomes PANEL, and any other or null type does
 * nothing. The node's filter result becomes the directly flag, and an optional Runnable is wrapped
 * as the ClickCallback run when the manager finishes.
 */
package com.baidu.car.radio.vts.widget;

import android.view.View;

import com.baidu.car.radio.vts.core.VtsNodeInfo;

/**
 * 本文件中的逻辑可以直接调用，用于vts tab和面板的点击
 */
public final class PreformClickKt {
    public static final void performNodeClick(View $this$performNodeClick, VtsNodeInfo node) {
        performNodeClick($this$performNodeClick, node, null);
    }


    public static final void performNodeClick(View $this$performNodeClick, VtsNodeInfo node, Runnable clickRunnable) {
        PreformClickManager.Companion.ClickType type;

        // A type set through setDotTag or setPanelTag wins over the node's own type.
        PreformClickManager.Companion.ClickType dispatchType = PreformClickManager.companion.getClickType($this$performNodeClick);
        if (dispatchType == null) {
            if (node.type == null) {
                return;
            }
            switch (node.type) {
                case TAB: {
                    type = PreformClickManager.Companion.ClickType.DOT;
                    break;
                }
                case LIST_SELECT: {
                    type = PreformClickManager.Companion.ClickType.PANEL;
                    break;
                }
                default: return;
            }
        } else {
            type = dispatchType;
        }

        // A null runnable gives a null callback, which lets the manager call performClick itself
        // when directly is true; with a callback, the runnable replaces that click.
        PreformClickManager.ClickCallback callback = (clickRunnable == null ? null : new PreformClickManager.ClickCallback() {
            public void onEnd() {
                clickRunnable.run();
            }
        });


        switch (type) {
            case PANEL: {
                // passesFilter decides directly: in the manager, false means no automatic
                // performClick, though a supplied callback still runs.
                dispatchPanelClickWithCallback($this$performNodeClick, node.passesFilter(), callback);
                break;
            }
            case DOT: {
                dispatchDotClickWithCallback($this$performNodeClick, node.passesFilter(), callback);
                break;
            }
        }
    }

    /**
     * Panel dispatch without a completion callback.
     */
    public static final void dispatchPanelClick(View view, boolean directly) {
        PreformClickManager manager = PreformClickManager.companion.getManager();
        manager.performPanelClickWithCallback(view, directly, null);
    }

    public static final void dispatchPanelClickWithCallback(View view, boolean directly, PreformClickManager.ClickCallback callback) {
        PreformClickManager manager = PreformClickManager.companion.getManager();
        manager.performPanelClickWithCallback(view, directly, callback);
    }


    public static final void dispatchDotClickWithCallback(View view, boolean directly, PreformClickManager.ClickCallback callback) {
        PreformClickManager manager = PreformClickManager.companion.getManager();
        manager.performDotClickWithCallback(view, directly, callback);
    }
}
