package com.baidu.car.radio.vts.helper;

import android.view.View;
import android.widget.TextView;

/**
 * Binding helpers the layouts use to give a view a voice node inside a scope.
 */
public final class VtsViewHelper {

    private VtsViewHelper() {
    }

    /**
     * The view's own text names the node; an index is reserved in the scope. A view that is not a
     * TextView, or has no text, gets no node.
     */
    public static void bindScope(View view, String scope) {
        if (view instanceof TextView) {
            VtsIndexer.bindTextViewNodeByName((TextView) view, scope);
        }
    }

    /**
     * The node is named by name instead of the view's text.
     */
    public static void bindScopeWithName(View view, String scope, String name) {
        VtsIndexer.bindNamedTextNode(view, scope, name);
    }
}
