// Stand-in replacement for the skin-support library (skin.support.*), which no reachable
// repository serves; written from this app's callers.
package skin.support.widget;

import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import skin.support.content.res.SkinCompatResources;

/**
 * Keeps a view's background resource and sets it again from the current skin, as long as the
 * view still shows that background (a drawable or colour set later by code is left alone).
 */
public class SkinCompatBackgroundHelper extends SkinCompatHelper {
    private final View view;
    private int backgroundResId;
    private Drawable shown;

    public SkinCompatBackgroundHelper(View view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        backgroundResId = readResourceId(view.getContext(), attrs, defStyleAttr, android.R.attr.background);
        shown = view.getBackground();
        // Inflated under the default skin, the view already shows its own resource.
        if (!SkinCompatResources.getInstance().isDefaultSkin()) {
            applySkin();
        }
    }

    /** Called after the view set resId as its background. */
    public void onSetBackgroundResource(int resId) {
        backgroundResId = resId;
        shown = view.getBackground();
        applySkin();
    }

    @Override
    public void applySkin() {
        int resId = checkResourceId(backgroundResId);
        if (resId == 0 || view.getBackground() != shown) {
            return;
        }
        Drawable drawable = SkinCompatResources.getDrawable(view.getContext(), resId);
        // A background with padding would replace the view's own padding.
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackground(drawable);
        view.setPadding(left, top, right, bottom);
        shown = view.getBackground();
    }
}
