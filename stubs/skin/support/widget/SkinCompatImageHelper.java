// Stand-in replacement for the skin-support library (skin.support.*), which no reachable
// repository serves; written from this app's callers.
package skin.support.widget;

import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import skin.support.content.res.SkinCompatResources;

/**
 * Keeps an image view's android:src resource and sets it again from the current skin, as long as
 * the view still shows that image (an image loaded later by code is left alone).
 */
public class SkinCompatImageHelper extends SkinCompatHelper {
    private final ImageView view;
    private int srcResId;
    private Drawable shown;

    public SkinCompatImageHelper(ImageView view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        srcResId = readResourceId(view.getContext(), attrs, defStyleAttr, android.R.attr.src);
        shown = view.getDrawable();
        if (!SkinCompatResources.getInstance().isDefaultSkin()) {
            applySkin();
        }
    }

    /** Called after the view set resId as its image. */
    public void onSetImageResource(int resId) {
        srcResId = resId;
        shown = view.getDrawable();
        applySkin();
    }

    @Override
    public void applySkin() {
        int resId = checkResourceId(srcResId);
        if (resId == 0 || view.getDrawable() != shown) {
            return;
        }
        view.setImageDrawable(SkinCompatResources.getDrawable(view.getContext(), resId));
        shown = view.getDrawable();
    }
}
