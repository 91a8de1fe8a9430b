package com.baidu.car.radio.sdk.core.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.functional.Filter;
import com.baidu.car.radio.sdk.base.functional.Transformer;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * App activity manager.
 */
public class AppActivityManager {
    /**
     * Weak references let finished activities be garbage collected. Cleared references are pruned
     * only in onActivityDestroyed.
     */
    private final List<WeakReference<Activity>> activityRefs = new ArrayList<>();
    private WeakReference<Activity> resumedActivity;
    /**
     * Raised on resume and lowered on pause. Above zero means at least one activity is currently
     * resumed.
     */
    private int resumedCount = 0;
    /**
     * Set when an activity comes to the front; cleared by the exit and close-app commands, which
     * stop the app's playback at the same time.
     */
    private volatile boolean active;

    private AppActivityManager() {
    }

    private static class InstanceHolder {
        static AppActivityManager instance = new AppActivityManager();
    }

    /**
     * The instance holds all the activities
     */
    public static AppActivityManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Register application context, track the activity lifecycle
     *
     * @param context application context
     */
    public void register(final Context context) {
        // Tracking starts only if the application context is an Application. Otherwise every list
        // and count stays empty.
        if (context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext())
                    .registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        }
    }

    /**
     * Finish all matching activities.
     *
     * @param activityClasses The set of Activity classes to match
     */
    public void finishActivities(List<Class> activityClasses) {
        // An empty class list or no tracked activity returns before any work is scheduled.
        if (ListUtils.isEmpty(activityClasses) || activityRefs.isEmpty()) {
            return;
        }
        // Matching is posted to the main thread, so matching activities may still be open when
        // this returns.
        ThreadUtils.post(() -> finishActivitiesOfClasses(activityClasses));
    }

    private void finishActivitiesOfClasses(List<Class> activityClasses) {
        for (WeakReference<Activity> activityRef : activityRefs) {
            if (activityRef == null || activityRef.get() == null) {
                continue;
            }
            final Activity activity = activityRef.get();
            if (activity.isFinishing()) {
                continue;
            }
            // Exact class match: subclasses of a listed class are not finished.
            if (activityClasses.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes all live activities and kills the process when {@code needDeath} is true,
     * otherwise moves their tasks to the back.
     */
    public void closeAll(boolean needDeath) {
        for (WeakReference<Activity> ref : activityRefs) {
            if (ref != null && ref.get() != null && !ref.get().isFinishing()) {
                final Activity activity = ref.get();
                if (needDeath) {
                    activity.finish();
                } else {
                    // Passing true moves the task even when this activity is not its root.
                    activity.moveTaskToBack(true);
                }
            }
        }
        if (needDeath) {
            synchronized (this) {
                activityRefs.clear();
            }
            // Killing the own process ends it. References are cleared first because nothing after
            // this call runs.
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Finish every live activity that the given filter accepts.
     *
     * @param matcher filter applied to each live, not finishing activity
     * @return flag if at least one activity has been finished
     */
    public boolean finishMatching(Filter<Activity> matcher) {
        // With nothing tracked, it returns false without calling the matcher.
        if (activityRefs.isEmpty()) {
            return false;
        }
        boolean finished = false;
        for (WeakReference<Activity> activityRef : activityRefs) {
            final Activity activity = activityRef == null ? null : activityRef.get();
            if (activity != null && !activity.isFinishing()
                    && matcher.test(activity)) {
                activity.finish();
                finished = true;
            }
        }
        return finished;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Whether any activity is resumed now.
     */
    public boolean isResumed() {
        return resumedCount > 0;
    }

    /**
     * Returns weak references of all running activities.
     */
    public List<WeakReference<Activity>> getActivities() {
        // Returns the internal list itself, so changes made by callers alter tracking.
        return activityRefs;
    }

    /**
     * @return All activity names.
     */
    public List<String> getActivityNames() {
        List<String> names = new ArrayList<>();
        Iterables.addAllTransformed(names, activityRefs,
                (Transformer<WeakReference<Activity>, String>) AppActivityManager::getActivityName);
        return names;
    }

    private static String getActivityName(WeakReference ref) {
        final Activity activity = ref == null ? null : (Activity) ref.get();
        // Cleared references yield "", so the name list has one entry per tracked reference.
        // getCanonicalName returns null for anonymous and local classes.
        return activity == null ? "" : activity.getClass().getCanonicalName();
    }

    /**
     * @return the top activity of the app.
     */
    public Activity getTopActivity() {
        // This is the most recently resumed activity. It is not reset on pause, so a paused
        // activity that is not finishing can still be returned.
        Activity activity = resumedActivity != null
                ? resumedActivity.get()
                : null;
        return activity == null || activity.isFinishing()
                ? null : activity;
    }

    void onActivityCreated(Activity activity) {
        // Activities already finishing at creation are never tracked.
        if (activityRefs == null || activity == null || activity.isFinishing()) return;
        WeakReference<Activity> ref = new WeakReference<>(activity);
        activityRefs.add(ref);
    }


    void onActivityDestroyed(Activity activity) {
        if (activityRefs != null && activity != null) {
            for (Iterator<WeakReference<Activity>> it = activityRefs.iterator(); it.hasNext(); ) {
                WeakReference<Activity> ref = it.next();
                // Cleared and finishing references are pruned as the walk goes. The walk stops at
                // the destroyed activity, so stale entries after it wait for a later destroy.
                if (ref == null || ref.get() == null || ref.get().isFinishing()) {
                    it.remove();
                } else if (ref.get() == activity) {
                    it.remove();
                    break;
                }
            }
        }
    }


    void onActivityPaused(Activity activity) {
        Logger.info("AppActivityManager", "onActivityPaused() called with: activity = [" + activity + "]");
        // Pairs with the increment in onActivityResumed.
        resumedCount--;
    }

    void onActivityStarted(Activity activity) {
        Logger.info("AppActivityManager", "onActivityStart() called with: activity = [" + activity + "]");
    }

    void onActivityStopped(Activity activity) {
    }

    void onActivityResumed(Activity activity) {
        // The count rises even for a null activity, while the reference is only replaced for a
        // non-null one.
        resumedCount++;
        active = true;
        if (activity != null) {
            resumedActivity = new WeakReference<>(activity);
        }
    }

    /**
     * Forwards framework callbacks to the singleton. Saved instance state is ignored.
     */
    private static class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            getInstance().onActivityCreated(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            getInstance().onActivityStarted(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            getInstance().onActivityResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            getInstance().onActivityPaused(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            getInstance().onActivityStopped(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            getInstance().onActivityDestroyed(activity);
        }
    }
}
