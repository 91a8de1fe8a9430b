/*
 * Base focus strategy for a single window chosen by the subclass's findWindow(). The window's
 * decor view is the only root for the walk. Focus covers are added over its content through
 * addContentView and placed by translation, and onViewFocused removes a cover by detaching it from
 * its parent. The collecting and cover-adding methods return false when findWindow() gives null,
 * which lets the walker fall through to the next strategy.
 */
package com.baidu.car.radio.vts.node.window;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.car.radio.vts.core.ViewFocusCallback;

import java.util.List;

public abstract class WindowProvider implements ViewFocusCallback {

    @Nullable
    protected abstract Window findWindow();

    @Override
    public void onViewFocused(@NonNull View view) {
        // A view with no parent, or with a parent that is not a ViewGroup, is left alone.
        ViewGroup parent = null;
        ViewParent temp = view.getParent();
        if (temp instanceof ViewGroup) {
            parent = (ViewGroup) temp;
        }
        if (parent != null) {
            parent.removeView(view);
        }
    }

    @Override
    public boolean canMoveFocus(@NonNull View src, @NonNull View cover) {
        Window window = findWindow();
        if (window == null) {
            return false;
        }
        int[] location = new int[2];
        // Position of src within its window, used below as the cover's translation.
        src.getLocationInWindow(location);
        Rect visibleRect = new Rect();
        if (!src.getLocalVisibleRect(visibleRect)) {
            return false;
        }
        // Clipping to the visible rect means a partly hidden src gets a cover over only its shown
        // part, while the layout size stays src's full width and height.
        cover.setClipBounds(visibleRect);
        cover.setTranslationX(location[0]);
        cover.setTranslationY(location[1]);
        window.addContentView(cover, new ViewGroup.LayoutParams(src.getWidth(), src.getHeight()));
        return true;
    }

    @Override
    public boolean canMoveFocusWithin(@NonNull View src, @NonNull View cover, int size) {
        Window window = findWindow();
        if (window == null) {
            return false;
        }
        int[] location = new int[2];
        src.getLocationInWindow(location);
        Rect visibleRect = new Rect();
        if (!src.getLocalVisibleRect(visibleRect)) {
            return false;
        }
        // Centre a size x size cover on the visible part of src.
        float x = location[0] + (visibleRect.left + visibleRect.right) / 2 - size / 2;
        float y = location[1] + (visibleRect.top + visibleRect.bottom) / 2 - size / 2;
        cover.setTranslationX(x);
        cover.setTranslationY(y);
        // WRAP_CONTENT leaves sizing to the cover itself; size only affects the position.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.addContentView(cover, params);
        return true;
    }

    @Override
    public boolean onViewsCollected(@NonNull List<View> outViews) {
        Window window = findWindow();
        if (window == null) {
            return false;
        }
        // Only the decor view is added, and the walker reaches the rest of the tree by descending
        // from it.
        View root = window.getDecorView();
        if (root == null) {
            return false;
        }
        outViews.add(root);
        return true;
    }

}
