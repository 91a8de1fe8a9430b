// Stand-in replacement for the skin-support library (skin.support.*), which no reachable
// repository serves; written from this app's callers.
package skin.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import skin.support.SkinCompatManager;

/**
 * Resolves resources against the current skin: with skin "night" loaded, color/bg_main is served
 * from color/bg_main_night when the app has that resource, and from color/bg_main otherwise.
 */
public final class SkinCompatResources {
    private static final SkinCompatResources INSTANCE = new SkinCompatResources();

    private SkinCompatResources() {
    }

    public static SkinCompatResources getInstance() {
        return INSTANCE;
    }

    public boolean isDefaultSkin() {
        return TextUtils.isEmpty(SkinCompatManager.getInstance().getCurSkinName());
    }

    /**
     * The id of the current skin's version of resId (same type and package, name suffixed with
     * "_" + skin name), or 0 when the default skin is on or the skin has no such resource.
     */
    public int getTargetResId(Context context, int resId) {
        String skinName = SkinCompatManager.getInstance().getCurSkinName();
        if (resId == 0 || TextUtils.isEmpty(skinName)) {
            return 0;
        }
        Resources resources = context.getResources();
        try {
            return resources.getIdentifier(resources.getResourceEntryName(resId) + "_" + skinName,
                    resources.getResourceTypeName(resId), resources.getResourcePackageName(resId));
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    private int resolve(Context context, int resId) {
        int targetResId = getTargetResId(context, resId);
        return targetResId != 0 ? targetResId : resId;
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, INSTANCE.resolve(context, resId));
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return AppCompatResources.getColorStateList(context, INSTANCE.resolve(context, resId));
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, INSTANCE.resolve(context, resId));
    }
}
