// Stand-in replacement for the skin-support library (skin.support.*), which no reachable
// repository serves; written from this app's callers.
package skin.support.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import skin.support.content.res.SkinCompatResources;

/**
 * Keeps a text view's text and hint colour resources and sets them again from the current skin,
 * as long as the view still shows those colours (colours set later by code are left alone).
 */
public class SkinCompatTextHelper extends SkinCompatHelper {
    private final TextView view;
    private int textColorResId;
    private int textColorHintResId;
    private ColorStateList shownTextColors;
    private ColorStateList shownHintColors;

    private SkinCompatTextHelper(TextView view) {
        this.view = view;
    }

    public static SkinCompatTextHelper create(TextView view) {
        return new SkinCompatTextHelper(view);
    }

    /** The text appearance is read first; textColor and textColorHint set on the view win. */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = view.getContext();
        int appearance = readResourceId(context, attrs, defStyleAttr, android.R.attr.textAppearance);
        if (appearance != 0) {
            readTextAppearance(context, appearance);
        }
        int textColor = readResourceId(context, attrs, defStyleAttr, android.R.attr.textColor);
        if (textColor != 0) {
            textColorResId = textColor;
        }
        int textColorHint = readResourceId(context, attrs, defStyleAttr, android.R.attr.textColorHint);
        if (textColorHint != 0) {
            textColorHintResId = textColorHint;
        }
        shownTextColors = view.getTextColors();
        shownHintColors = view.getHintTextColors();
        if (!SkinCompatResources.getInstance().isDefaultSkin()) {
            applySkin();
        }
    }

    /** Called after the view applied the text appearance resId. */
    public void onSetTextAppearance(Context context, int resId) {
        readTextAppearance(context, resId);
        shownTextColors = view.getTextColors();
        shownHintColors = view.getHintTextColors();
        applySkin();
    }

    private void readTextAppearance(Context context, int styleResId) {
        int textColor = readStyleResourceId(context, styleResId, android.R.attr.textColor);
        if (textColor != 0) {
            textColorResId = textColor;
        }
        int textColorHint = readStyleResourceId(context, styleResId, android.R.attr.textColorHint);
        if (textColorHint != 0) {
            textColorHintResId = textColorHint;
        }
    }

    private static int readStyleResourceId(Context context, int styleResId, int attr) {
        TypedArray a = context.obtainStyledAttributes(styleResId, new int[]{attr});
        try {
            return a.getResourceId(0, 0);
        } finally {
            a.recycle();
        }
    }

    @Override
    public void applySkin() {
        int resId = checkResourceId(textColorResId);
        if (resId != 0 && view.getTextColors() == shownTextColors) {
            view.setTextColor(SkinCompatResources.getColorStateList(view.getContext(), resId));
            shownTextColors = view.getTextColors();
        }
        resId = checkResourceId(textColorHintResId);
        if (resId != 0 && view.getHintTextColors() == shownHintColors) {
            view.setHintTextColor(SkinCompatResources.getColorStateList(view.getContext(), resId));
            shownHintColors = view.getHintTextColors();
        }
    }
}
