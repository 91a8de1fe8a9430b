// Stand-in replacement for the skin-support library (skin.support.*), which no reachable
// repository serves; written from this app's callers.
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/** Base of the helpers that keep a view's resource ids and re-apply them from the current skin. */
public abstract class SkinCompatHelper {

    /**
     * Returns resId when a skin can replace it, else 0: for 0 and for framework (android:) ids,
     * whose names the app's skins cannot carry.
     */
    public static int checkResourceId(int resId) {
        return (resId >>> 24) == 0x01 ? 0 : resId;
    }

    public abstract void applySkin();

    /** The resource id that attrs or the default style give attr, or 0. */
    static int readResourceId(Context context, AttributeSet attrs, int defStyleAttr, int attr) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr}, defStyleAttr, 0);
        try {
            return a.getResourceId(0, 0);
        } finally {
            a.recycle();
        }
    }
}
