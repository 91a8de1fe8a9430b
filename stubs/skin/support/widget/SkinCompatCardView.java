// Stand-in replacement for the skin-support library (skin.support.*), which no reachable
// repository serves; written from this app's callers.
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import skin.support.content.res.SkinCompatResources;

/** CardView whose card background colour (app:cardBackgroundColor) follows the skin. */
public class SkinCompatCardView extends CardView implements SkinCompatSupportable {
    private int cardBackgroundColorResId;

    public SkinCompatCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cardview attribute is merged into the app's resources; it is looked up by name.
        int attr = context.getResources().getIdentifier(
                "cardBackgroundColor", "attr", context.getPackageName());
        if (attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr}, defStyleAttr, 0);
            cardBackgroundColorResId = a.getResourceId(0, 0);
            a.recycle();
        }
        if (!SkinCompatResources.getInstance().isDefaultSkin()) {
            applySkin();
        }
    }

    @Override
    public void applySkin() {
        int resId = SkinCompatHelper.checkResourceId(cardBackgroundColorResId);
        if (resId != 0) {
            setCardBackgroundColor(SkinCompatResources.getColorStateList(getContext(), resId));
        }
    }
}
