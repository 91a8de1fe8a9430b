// Stand-in replacement for the skin-support library (skin.support.*), which no reachable
// repository serves; written from this app's callers.
package skin.support.app;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.WeakHashMap;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;
import skin.support.observe.SkinObservable;
import skin.support.observe.SkinObserver;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * One activity's layout factory and skin observer. Tags go to the manager's inflaters first, then
 * to AppCompat; on a skin change every skinnable view it created or finds in the window is
 * re-skinned.
 */
public class SkinCompatDelegate implements LayoutInflater.Factory2, SkinObserver {
    private final WeakReference<Activity> activityRef;
    private final SkinCompatManager manager;
    /** Created views, including ones detached for now (recycled list items). Weakly held. */
    private final Set<SkinCompatSupportable> createdViews =
            Collections.newSetFromMap(new WeakHashMap<SkinCompatSupportable, Boolean>());

    public SkinCompatDelegate(Activity activity, SkinCompatManager manager) {
        this.activityRef = new WeakReference<>(activity);
        this.manager = manager;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = null;
        for (SkinLayoutInflater inflater : manager.getInflaters()) {
            view = inflater.createView(context, name, attrs);
            if (view != null) {
                break;
            }
        }
        Activity activity = activityRef.get();
        if (view == null && activity instanceof AppCompatActivity) {
            view = ((AppCompatActivity) activity).getDelegate().createView(parent, name, context, attrs);
        }
        if (view instanceof SkinCompatSupportable) {
            createdViews.add((SkinCompatSupportable) view);
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    @Override
    public void updateSkin(SkinObservable observable, Object o) {
        applySkin();
    }

    public void applySkin() {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // Unlike the library's delegate, which re-skins only the views it created itself, this
        // stub also walks the window's whole view tree and re-applies the window background on
        // each skin change.
        Set<SkinCompatSupportable> views = Collections.newSetFromMap(new IdentityHashMap<>());
        views.addAll(createdViews);
        if (activity.getWindow() != null) {
            collect(activity.getWindow().getDecorView(), views);
            if (manager.isSkinWindowBackgroundEnable()) {
                applyWindowBackground(activity);
            }
        }
        for (SkinCompatSupportable view : views) {
            view.applySkin();
        }
    }

    private static void collect(View view, Set<SkinCompatSupportable> out) {
        if (view instanceof SkinCompatSupportable) {
            out.add((SkinCompatSupportable) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Re-reads the theme's android:windowBackground through the current skin. */
    private static void applyWindowBackground(Activity activity) {
        TypedValue value = new TypedValue();
        if (!activity.getTheme().resolveAttribute(android.R.attr.windowBackground, value, true)) {
            return;
        }
        int resId = SkinCompatHelper.checkResourceId(value.resourceId);
        if (resId != 0) {
            activity.getWindow().setBackgroundDrawable(SkinCompatResources.getDrawable(activity, resId));
        }
    }
}
