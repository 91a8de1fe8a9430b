// Stand-in replacement for the skin-support library (skin.support.*), which no reachable
// repository serves; written from this app's callers.
package skin.support.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;

import java.util.Map;
import java.util.WeakHashMap;

import skin.support.SkinCompatManager;

/**
 * Gives each activity a SkinCompatDelegate: installed as its LayoutInflater factory and observing
 * the skin manager until the activity is destroyed.
 */
public class SkinActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    private final SkinCompatManager manager;
    private final Map<Activity, SkinCompatDelegate> delegates = new WeakHashMap<>();

    public SkinActivityLifecycle(SkinCompatManager manager) {
        this.manager = manager;
    }

    /**
     * Runs before the activity's onCreate (API 29+), so the delegate is installed ahead of
     * AppCompat's own factory and hands AppCompat the tags it does not create.
     */
    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        install(activity);
    }

    /** Below API 29 this is the first call; the factory is installed only if none is set yet. */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        install(activity);
    }

    private void install(Activity activity) {
        if (delegates.containsKey(activity)) {
            return;
        }
        SkinCompatDelegate delegate = new SkinCompatDelegate(activity, manager);
        LayoutInflater inflater = activity.getLayoutInflater();
        if (inflater.getFactory() == null) {
            inflater.setFactory2(delegate);
        }
        delegates.put(activity, delegate);
        manager.addObserver(delegate);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        SkinCompatDelegate delegate = delegates.remove(activity);
        if (delegate != null) {
            manager.deleteObserver(delegate);
        }
    }
}
