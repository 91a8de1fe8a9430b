// Stand-in replacement for the skin-support library (skin.support.*), which no reachable
// repository serves; written from this app's callers.
package skin.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

/** TabLayout whose background, indicator colour and tab text colours follow the skin. */
public class SkinMaterialTabLayout extends TabLayout implements SkinCompatSupportable {
    private SkinCompatBackgroundHelper backgroundHelper;
    private int indicatorColorResId;
    private int textColorResId;
    private int selectedTextColorResId;

    public SkinMaterialTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public SkinMaterialTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        backgroundHelper = new SkinCompatBackgroundHelper(this);
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr);
        indicatorColorResId = readMaterialAttr(attrs, defStyleAttr, "tabIndicatorColor");
        textColorResId = readMaterialAttr(attrs, defStyleAttr, "tabTextColor");
        selectedTextColorResId = readMaterialAttr(attrs, defStyleAttr, "tabSelectedTextColor");
        if (!SkinCompatResources.getInstance().isDefaultSkin()) {
            applySkin();
        }
    }

    /** The material attributes are merged into the app's resources; they are looked up by name. */
    private int readMaterialAttr(AttributeSet attrs, int defStyleAttr, String name) {
        Context context = getContext();
        int attr = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attr == 0) {
            return 0;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr}, defStyleAttr, 0);
        try {
            return a.getResourceId(0, 0);
        } finally {
            a.recycle();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void applySkin() {
        if (backgroundHelper != null) {
            backgroundHelper.applySkin();
        }
        Context context = getContext();
        int resId = SkinCompatHelper.checkResourceId(indicatorColorResId);
        if (resId != 0) {
            setSelectedTabIndicatorColor(SkinCompatResources.getColor(context, resId));
        }
        resId = SkinCompatHelper.checkResourceId(textColorResId);
        if (resId != 0) {
            ColorStateList textColors = SkinCompatResources.getColorStateList(context, resId);
            // Unlike the library, which applies tabSelectedTextColor on its own over the current
            // tab text colours, this stub applies it only when tabTextColor also resolves, so a
            // selected colour set without tabTextColor is never re-skinned.
            int selectedResId = SkinCompatHelper.checkResourceId(selectedTextColorResId);
            if (selectedResId != 0) {
                setTabTextColors(textColors.getDefaultColor(),
                        SkinCompatResources.getColor(context, selectedResId));
            } else {
                setTabTextColors(textColors);
            }
        }
    }
}
