/*
 * Records fragment page events by running advice after onResume, onPause, onHiddenChanged and
 * setUserVisibleHint of android.app, androidx and support-library fragments and their subclasses.
 * Each advice returns early when DataReporter is closed or the target is a library object.
 * Otherwise it resolves the hosting Activity name and fills a ReportData with activity, fragment,
 * page and an action type. It then drives the shared PageTimerManager singleton, which starts
 * timing on display and stops it on backstage, before calling write and logging. Exceptions raised
 * while reporting are caught and printed, not thrown into the advised method.
 */
package com.baidu.iov.autostatistic.aspectj.page;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.baidu.iov.autostatistic.aspectj.BaseApsectJ;
import com.baidu.iov.autostatistic.filter.PackageFilter;
import com.baidu.iov.autostatistic.statistics.DataReporter;
import com.baidu.iov.autostatistic.statistics.ReportData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import java.lang.reflect.Method;

/**
 * 切面处理类
 */
@Aspect
public class FragmentTrackAspectJ extends BaseApsectJ {
    //android.app.Fragment埋点
    private static final String POINTCUT_APP_FRAGMENT_ONHIDDENCHANGEDE_ORIGIN = "execution(* android.app.Fragment+.onHiddenChanged(..))";
    /**
     * The '+' in each execution pattern matches the named Fragment type and every subtype, so
     * execution of an override declared in a subclass is matched as well.
     */
    private static final String POINTCUT_APP_FRAGMENT_ONRESUME_ORIGIN = "execution(* android.app.Fragment+.onResume())";
    private static final String POINTCUT_APP_FRAGMENT_ONPAUSE_ORIGIN = "execution(* android.app.Fragment+.onPause())";
    /**
     * The '..' accepts any parameter list; the advice bound to these pointcuts read args[0] as the
     * single boolean parameter.
     */
    private static final String POINTCUT_APP_FRAGMENT_SETUSERVISIBLEHINT_ORIGIN = "execution(* android.app.Fragment+.setUserVisibleHint(..))";

    //androidx.fragment.app.Fragment埋点
    private static final String POINTCUT_ANDROIDX_FRAGMENT_ONHIDDENCHANGEDE_ORIGIN = "execution(* androidx.fragment.app.Fragment+.onHiddenChanged(..))";
    private static final String POINTCUT_ANDROIDX_FRAGMENT_ONRESUME_ORIGIN = "execution(* androidx.fragment.app.Fragment+.onResume())";
    private static final String POINTCUT_ANDROIDX_FRAGMENT_ONPAUSE_ORIGIN = "execution(* androidx.fragment.app.Fragment+.onPause())";
    private static final String POINTCUT_ANDROIDX_FRAGMENT_SETUSERVISIBLEHINT_ORIGIN = "execution(* androidx.fragment.app.Fragment+.setUserVisibleHint(..))";

    //android.support.v4.app.Fragment 埋点
    private static final String POINTCUT_FRAGMENT_ONHIDDENCHANGEDE_ORIGIN = "execution(* android.support.v4.app.Fragment+.onHiddenChanged(..))";
    private static final String POINTCUT_FRAGMENT_ONRESUME_ORIGIN = "execution(* android.support.v4.app.Fragment+.onResume())";
    private static final String POINTCUT_FRAGMENT_ONPAUSE_ORIGIN = "execution(* android.support.v4.app.Fragment+.onPause())";
    private static final String POINTCUT_FRAGMENT_SETUSERVISIBLEHINT_ORIGIN = "execution(* android.support.v4.app.Fragment+.setUserVisibleHint(..))";


    /**
     * Finds the hosting Activity through the fragment's view, by reflection. Returns null when fragment
     * is null, when no getView method is found, when the view is null (the NullPointerException is
     * caught here), or when the lookup throws.
     */
    private Activity getAndroidXFragmentActivity(Object fragment) {
        try {
            if (fragment != null) {
                // Only a parameterless getView is looked up, searched from the fragment's runtime
                // class upward.
                Method method = FragmentTrackAspectJ.getDeclaredMethod(fragment, "getView");
                if (method != null) {
                    // No setAccessible call is made here, so the found method must already be
                    // accessible; an IllegalAccessException lands in the catch and null is
                    // returned.
                    View view = (View) method.invoke(fragment);
                    // The view's context is handed to the inherited getActivity helper to reach
                    // the hosting Activity.
                    return getActivity(view.getContext());
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    //查找其方法
    public static Method getDeclaredMethod(Object object, String methodName) {
        // Class.getDeclaredMethod sees a class's own members, including private ones, but not
        // inherited ones, hence the walk up the superclass chain, stopping before Object. The
        // first class that declares a parameterless method with this name wins; null comes back if
        // none does.
        Class<?> clazz = object.getClass();
        while (clazz != Object.class) {
            try {
                return clazz.getDeclaredMethod(methodName);
            } catch (Exception e) {
                // Each class lacking the method throws NoSuchMethodException, which is printed
                // before moving up. For example, a MyFragment that does not override getView
                // prints one trace, then the lookup returns the getView declared on its Fragment
                // superclass.
                e.printStackTrace();
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    //直接调用object的方法
    public static Object invokeMethod(Object object, String methodName) {
        Method method = FragmentTrackAspectJ.getDeclaredMethod(object, methodName);
        if (method != null) {
            // Unlike the two private helpers, this makes the method accessible first, so
            // non-public declarations can be invoked; a missing method or a failed invocation both
            // give null.
            method.setAccessible(true);
            try {
                return method.invoke(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * A null fragment, a missing method or any reflection failure all count as not visible.
     */
    private boolean isAndroidXFragmentVisible(Object fragment) {
        try {
            if (fragment != null) {
                Method method = FragmentTrackAspectJ.getDeclaredMethod(fragment, "isVisible");
                if (method != null) {
                    // The Object from invoke is cast and unboxed; a result that is not a Boolean
                    // throws ClassCastException, which the catch turns into false.
                    return (boolean) method.invoke(fragment);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 返回模板ID
     */
    @Override
    protected int getTemplateID() {
        return 5;
    }


    @Pointcut(FragmentTrackAspectJ.POINTCUT_ANDROIDX_FRAGMENT_ONPAUSE_ORIGIN)
    public void onAndroidXFragmentPausePointCut() {

    }

    /**
     * Runs after onHiddenChanged of an androidx Fragment subtype completes, whether it returns
     * normally or throws.
     */
    @After("onAndroidXFragmentOnHideChangePointCut()")
    public void onAfterAndroidxFragmentOnhideChangedPointCut(JoinPoint joinPoint) {
        try {
            // Checked first so that no reflection or timer work is done while the reporter is
            // closed.
            if (!DataReporter.getInstance().isOpen()) {
                return;
            }

            Object[] args = joinPoint.getArgs();
            // getArgs boxes the primitive parameter, so it is cast to Boolean and unboxed.
            boolean hidden = (Boolean) args[0];
            Object object = joinPoint.getTarget();
            // PackageFilter decides which targets count as library objects; those are dropped
            // before any Activity lookup.
            if (PackageFilter.isLibraryObject(object)) {
                return;
            }

            //获取Activity对象
            Activity activity = getAndroidXFragmentActivity(object);

            // Stays empty when the Activity can't be resolved, for example when the fragment has
            // no view yet, so the event is still written with only the fragment name.
            String activityName = "";
            if (activity != null) {
                activityName = activity.getClass().getCanonicalName();
            }
            ReportData reportData = new ReportData();
            reportData.setActivityName(activityName);
            reportData.setFragmentName(object.getClass().getCanonicalName());
            // PageTimerManager looks timers up by getPageKey, so the page set here decides which
            // timer a later pause, hide or hint event will stop.
            reportData.setPage(activityName, object.getClass().getCanonicalName());
            // Example: onHiddenChanged(true) gives BACKSTAGE_TYPE and track(..., true), which
            // stops the page timer; onHiddenChanged(false) gives DISPLAY_TYPE and starts or
            // restarts it.
            reportData.setActionType(hidden ? ReportData.ActionType.BACKSTAGE_TYPE : ReportData.ActionType.DISPLAY_TYPE);


            PageTimerManager.getInstance().track(reportData, hidden);
            //入库
            write(reportData);
            Log.d(TAG, "FRAGMENT hidechange:" + reportData.getLogInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Support-library counterpart, bound to onAfterFragmentOnhideChangedPointCut further down.
     */
    @Pointcut(FragmentTrackAspectJ.POINTCUT_FRAGMENT_ONHIDDENCHANGEDE_ORIGIN)
    public void onFragmentOnHideChangePointCut() {

    }

    @Pointcut(FragmentTrackAspectJ.POINTCUT_APP_FRAGMENT_ONHIDDENCHANGEDE_ORIGIN)
    public void onAppFragmentOnHideChangePointCut() {

    }

    @Pointcut(FragmentTrackAspectJ.POINTCUT_ANDROIDX_FRAGMENT_ONHIDDENCHANGEDE_ORIGIN)
    public void onAndroidXFragmentOnHideChangePointCut() {

    }


    /**
     * Runs after onPause of an androidx Fragment subtype.
     */
    @After("onAndroidXFragmentPausePointCut()")
    public void onAfterAndroidxFragmentPausePointCut(JoinPoint joinPoint) {
        try {
            if (!DataReporter.getInstance().isOpen()) {
                return;
            }

            Object object = joinPoint.getTarget();
            if (PackageFilter.isLibraryObject(object)) {
                return;
            }

            //获取Activity对象
            Activity activity = getAndroidXFragmentActivity(object);
            // Resolved before the visibility check, so the reflective getView lookup runs even
            // when the event is then dropped.
            String activityName = "";
            if (activity != null) {
                activityName = activity.getClass().getCanonicalName();
            }

            // Only a fragment that isVisible reports true for at pause time produces a background
            // event; otherwise nothing is written and its timer, if any, keeps running.
            if (!isAndroidXFragmentVisible(object)) {
                return;
            }

            ReportData reportData = new ReportData();
            reportData.setActivityName(activityName);
            reportData.setFragmentName(object.getClass().getCanonicalName());
            reportData.setPage(activityName, object.getClass().getCanonicalName());
            reportData.setActionType(ReportData.ActionType.BACKSTAGE_TYPE);

            // stopTracking cancels and removes this page's timer; with no timer for the key it
            // does nothing.
            PageTimerManager.getInstance().stopTracking(reportData);
            //入库
            write(reportData);
            Log.d(TAG, "FRAGMENT background:" + reportData.getLogInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Pointcut(FragmentTrackAspectJ.POINTCUT_FRAGMENT_ONPAUSE_ORIGIN)
    public void onFragmentPausePointCut() {

    }

    @Pointcut(FragmentTrackAspectJ.POINTCUT_APP_FRAGMENT_ONPAUSE_ORIGIN)
    public void onAppFragmentPausePointCut() {

    }


    /**
     * androidx.fragment.app.Fragment onResume() 方法切点事件
     */
    @After("onAndroidXFragmentResumePointCut()")
    public void onAfterAndroidxFragmentResumePointCut(JoinPoint point) {
        // Runs after onResume and always reports DISPLAY_TYPE, with no visibility check, unlike
        // the pause advice.
        try {
            if (!DataReporter.getInstance().isOpen()) {
                return;
            }

            Object object = point.getTarget();
            if (PackageFilter.isLibraryObject(object)) {
                return;
            }

            //获取Activity对象
            Activity activity = getAndroidXFragmentActivity(object);
            String activityName = "";
            if (activity != null) {
                activityName = activity.getClass().getCanonicalName();
            }

            ReportData reportData = new ReportData();
            reportData.setActivityName(activityName);
            reportData.setFragmentName(object.getClass().getCanonicalName());
            reportData.setPage(activityName, object.getClass().getCanonicalName());
            reportData.setActionType(ReportData.ActionType.DISPLAY_TYPE);

            // startTracking restarts an existing timer for this page key or creates one, so
            // repeated resumes never stack timers.
            PageTimerManager.getInstance().startTracking(reportData);
            //入库
            write(reportData);
            Log.d(TAG, "FRAGMENT front:" + reportData.getLogInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * androidx.fragment.app.Fragment setUserVisibleHint() 方法切点事件
     */
    @After("onAndroidXFragmentVisibleHintPointCut()")
    public void onAfterAndroidxFragmentVisibleHintPointCut(JoinPoint point) {
        try {
            if (!DataReporter.getInstance().isOpen()) {
                return;
            }

            Object object = point.getTarget();
            if (PackageFilter.isLibraryObject(object)) {
                return;
            }

            //获取Activity对象
            Activity activity = getAndroidXFragmentActivity(object);
            String activityName = "";
            if (activity != null) {
                activityName = activity.getClass().getCanonicalName();
            }

            ReportData reportData = new ReportData();
            reportData.setActivityName(activityName);
            reportData.setFragmentName(object.getClass().getCanonicalName());
            reportData.setPage(activityName, object.getClass().getCanonicalName());
            // Read after the Activity lookup; the parameter is boxed by getArgs and unboxed here.
            boolean visible = (Boolean) point.getArgs()[0];
            reportData.setActionType(visible ? ReportData.ActionType.DISPLAY_TYPE : ReportData.ActionType.BACKSTAGE_TYPE);
            // track takes a hidden flag, hence the negation. Example: setUserVisibleHint(true)
            // gives DISPLAY_TYPE and track(..., false), which starts the timer; false gives
            // BACKSTAGE_TYPE and stops it.
            PageTimerManager.getInstance().track(reportData, !visible);
            write(reportData);
            Log.d(TAG, "FRAGMENT visible hint:" + reportData.getLogInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Support-library setUserVisibleHint pointcut, bound to onAfterFragmentVisibleHintPointCut.
     */
    @Pointcut(FragmentTrackAspectJ.POINTCUT_FRAGMENT_SETUSERVISIBLEHINT_ORIGIN)
    public void onFragmentVisibleHintPointCut() {

    }

    @Pointcut(FragmentTrackAspectJ.POINTCUT_APP_FRAGMENT_SETUSERVISIBLEHINT_ORIGIN)
    public void onAppFragmentVisibleHintPointCut() {

    }

    /**
     * android.app.Fragment 方法切点
     */
    @After("onAppFragmentOnHideChangePointCut()")
    public void onAfterAppFragmentOnhideChangedPointCut(JoinPoint point) {
        // The android.app advice mirrors the androidx ones but call getActivity directly instead
        // of going through the view.
        try {
            if (!DataReporter.getInstance().isOpen()) {
                return;
            }


            Object[] args = point.getArgs();
            boolean hidden = (boolean) args[0];

            // The pointcut only matches android.app.Fragment subtypes, so the cast holds and no
            // reflection is needed.
            android.app.Fragment fragment = (android.app.Fragment) point.getTarget();
            if (PackageFilter.isLibraryObject(fragment)) {
                return;
            }

            // A detached fragment returns null here; the getClass call below then throws a
            // NullPointerException that the catch prints, so no event is written and the timer is
            // left untouched.
            Activity activity = fragment.getActivity();

            ReportData reportData = new ReportData();
            reportData.setActivityName(activity.getClass().getCanonicalName());
            reportData.setFragmentName(fragment.getClass().getCanonicalName());
            reportData.setPage(activity.getClass().getCanonicalName(), fragment.getClass().getCanonicalName());
            // Same mapping as the androidx hide advice: hidden means BACKSTAGE_TYPE and a stopped
            // timer, shown means DISPLAY_TYPE and a started one.
            reportData.setActionType(hidden ? ReportData.ActionType.BACKSTAGE_TYPE : ReportData.ActionType.DISPLAY_TYPE);

            PageTimerManager.getInstance().track(reportData, hidden);
            //入库
            write(reportData);
            Log.d(TAG, "FRAGMENT hidechange:" + reportData.getLogInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * android.app.Fragment onPause 切点事件
     */
    @After("onAppFragmentPausePointCut()")
    public void onAfterAppFragmentPausePointCut(JoinPoint point) {
        try {
            if (!DataReporter.getInstance().isOpen()) {
                return;
            }


            android.app.Fragment fragment = (android.app.Fragment) point.getTarget();
            if (PackageFilter.isLibraryObject(fragment)) {
                return;
            }

            // Visibility is checked before the Activity is fetched, so an invisible fragment
            // returns early even when it is detached.
            if (!fragment.isVisible()) {
                return;
            }

            Activity activity = fragment.getActivity();

            ReportData reportData = new ReportData();
            reportData.setActivityName(activity.getClass().getCanonicalName());
            reportData.setFragmentName(fragment.getClass().getCanonicalName());
            reportData.setPage(activity.getClass().getCanonicalName(), fragment.getClass().getCanonicalName());
            reportData.setActionType(ReportData.ActionType.BACKSTAGE_TYPE);

            // Only visible fragments reach this point, matching the androidx pause rule.
            PageTimerManager.getInstance().stopTracking(reportData);
            //入库
            write(reportData);
            Log.d(TAG, "FRAGMENT background:" + reportData.getLogInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * android.app.Fragment onResume 切点事件
     */
    @After("onAppFragmentResumePointCut()")
    public void onAfterAppFragmentResumePointCut(JoinPoint point) {
        try {
            if (!DataReporter.getInstance().isOpen()) {
                return;
            }
            // Always reports DISPLAY_TYPE on resume and starts or restarts the page timer.
            android.app.Fragment fragment = (android.app.Fragment) point.getTarget();
            if (PackageFilter.isLibraryObject(fragment)) {
                return;
            }
            Activity activity = fragment.getActivity();

            ReportData reportData = new ReportData();
            reportData.setActivityName(activity.getClass().getCanonicalName());
            reportData.setFragmentName(fragment.getClass().getCanonicalName());
            reportData.setPage(activity.getClass().getCanonicalName(), fragment.getClass().getCanonicalName());
            reportData.setActionType(ReportData.ActionType.DISPLAY_TYPE);

            PageTimerManager.getInstance().startTracking(reportData);
            //入库
            write(reportData);
            Log.d(TAG, "FRAGMENT front:" + reportData.getLogInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * android.app.Fragment setUserVisibleHint 切点事件
     */
    @After("onAppFragmentVisibleHintPointCut()")
    public void onAfterAppFragmentVisibleHintPointCut(JoinPoint point) {
        try {
            if (!DataReporter.getInstance().isOpen()) {
                return;
            }
            android.app.Fragment fragment = (android.app.Fragment) point.getTarget();
            if (PackageFilter.isLibraryObject(fragment)) {
                return;
            }
            Activity activity = fragment.getActivity();
            // Unboxed directly with a primitive cast; the boxed Boolean from getArgs is unboxed
            // the same way.
            boolean visible = (boolean) point.getArgs()[0];

            ReportData reportData = new ReportData();
            reportData.setActivityName(activity.getClass().getCanonicalName());
            reportData.setFragmentName(fragment.getClass().getCanonicalName());
            reportData.setPage(activity.getClass().getCanonicalName(), fragment.getClass().getCanonicalName());
            reportData.setActionType(visible ? ReportData.ActionType.DISPLAY_TYPE : ReportData.ActionType.BACKSTAGE_TYPE);

            // Negated because track expects a hidden flag; true stops the timer, false starts it.
            PageTimerManager.getInstance().track(reportData, !visible);
            //入库
            write(reportData);
            Log.d(TAG, "FRAGMENT visible hint:" + reportData.getLogInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Bound to onAfterAndroidxFragmentResumePointCut above; pointcut declaration order in the
     * class does not affect matching.
     */
    @Pointcut(FragmentTrackAspectJ.POINTCUT_ANDROIDX_FRAGMENT_ONRESUME_ORIGIN)
    public void onAndroidXFragmentResumePointCut() {
    }


    @Pointcut(FragmentTrackAspectJ.POINTCUT_APP_FRAGMENT_ONRESUME_ORIGIN)
    public void onAppFragmentResumePointCut() {
    }

    @Pointcut(FragmentTrackAspectJ.POINTCUT_FRAGMENT_ONRESUME_ORIGIN)
    public void onFragmentResumePointCut() {
    }


    @After("onFragmentPausePointCut()")
    public void onAfterFragmentPausePointCut(JoinPoint point) {
        try {
            if (!DataReporter.getInstance().isOpen()) {
                return;
            }


            // The pointcut matches support-library fragments, which are no androidx Fragment, so their
            // getActivity is called by reflection. A detached fragment ends in a caught
            // NullPointerException instead of an empty activity name.
            Object fragment = point.getTarget();
            if (PackageFilter.isLibraryObject(fragment)) {
                return;
            }

            // The reflective visibility helper works on any class that declares or inherits a
            // parameterless isVisible, so it serves support fragments too despite its name.
            if (!isAndroidXFragmentVisible(fragment)) {
                return;
            }

            // A missing or failing getActivity also yields null from invokeMethod; the cast of
            // null succeeds and the failure surfaces at getClass below.
            Activity activity = (Activity) invokeMethod(fragment, "getActivity");

            ReportData reportData = new ReportData();
            reportData.setActivityName(activity.getClass().getCanonicalName());
            reportData.setFragmentName(fragment.getClass().getCanonicalName());
            reportData.setPage(activity.getClass().getCanonicalName(), fragment.getClass().getCanonicalName());
            reportData.setActionType(ReportData.ActionType.BACKSTAGE_TYPE);

            PageTimerManager.getInstance().stopTracking(reportData);
            //入库
            write(reportData);
            Log.d(TAG, "FRAGMENT background:" + reportData.getLogInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @After("onFragmentOnHideChangePointCut()")
    public void onAfterFragmentOnhideChangedPointCut(JoinPoint point) {
        try {
            if (!DataReporter.getInstance().isOpen()) {
                return;
            }


            Object[] args = point.getArgs();
            // The cast to primitive boolean unboxes the Boolean that getArgs returns.
            boolean hidden = (boolean) args[0];

            Object fragment = point.getTarget();
            if (PackageFilter.isLibraryObject(fragment)) {
                return;
            }

            // Resolved by reflection because the target is only known as Object here.
            Activity activity = (Activity) invokeMethod(fragment, "getActivity");

            ReportData reportData = new ReportData();
            reportData.setActivityName(activity.getClass().getCanonicalName());
            reportData.setFragmentName(fragment.getClass().getCanonicalName());
            reportData.setPage(activity.getClass().getCanonicalName(), fragment.getClass().getCanonicalName());
            reportData.setActionType(hidden ? ReportData.ActionType.BACKSTAGE_TYPE : ReportData.ActionType.DISPLAY_TYPE);

            // hidden true stops the page timer and false starts it, as in the other hide advice.
            PageTimerManager.getInstance().track(reportData, hidden);
            //入库
            write(reportData);
            Log.d(TAG, "FRAGMENT hidechange:" + reportData.getLogInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @After("onFragmentResumePointCut()")
    public void onAfterFragmentResumePointCut(JoinPoint point) {
        try {
            if (!DataReporter.getInstance().isOpen()) {
                return;
            }
            Object fragment = point.getTarget();
            if (PackageFilter.isLibraryObject(fragment)) {
                return;
            }
            // Same reflective lookup as the pause advice, but there is no visibility check before
            // a resume is reported.
            Activity activity = (Activity) invokeMethod(fragment, "getActivity");

            ReportData reportData = new ReportData();
            reportData.setActivityName(activity.getClass().getCanonicalName());
            reportData.setFragmentName(fragment.getClass().getCanonicalName());
            reportData.setPage(activity.getClass().getCanonicalName(), fragment.getClass().getCanonicalName());
            reportData.setActionType(ReportData.ActionType.DISPLAY_TYPE);

            PageTimerManager.getInstance().startTracking(reportData);
            //入库
            write(reportData);
            Log.d(TAG, "FRAGMENT front:" + reportData.getLogInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @After("onFragmentVisibleHintPointCut()")
    public void onAfterFragmentVisibleHintPointCut(JoinPoint point) {
        try {
            if (!DataReporter.getInstance().isOpen()) {
                return;
            }
            Object fragment = point.getTarget();
            if (PackageFilter.isLibraryObject(fragment)) {
                return;
            }
            Activity activity = (Activity) invokeMethod(fragment, "getActivity");
            // Read after the Activity lookup, so a null Activity ends the call before the argument
            // is used.
            boolean visible = (boolean) point.getArgs()[0];

            ReportData reportData = new ReportData();
            reportData.setActivityName(activity.getClass().getCanonicalName());
            reportData.setFragmentName(fragment.getClass().getCanonicalName());
            reportData.setPage(activity.getClass().getCanonicalName(), fragment.getClass().getCanonicalName());
            reportData.setActionType(visible ? ReportData.ActionType.DISPLAY_TYPE : ReportData.ActionType.BACKSTAGE_TYPE);

            // Negated into track's hidden flag: a visible hint starts the timer and a cleared hint
            // stops it.
            PageTimerManager.getInstance().track(reportData, !visible);
            //入库
            write(reportData);
            Log.d(TAG, "FRAGMENT visible hint:" + reportData.getLogInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Referenced by onAfterAndroidxFragmentVisibleHintPointCut higher up; annotation-style
     * pointcuts can be declared anywhere in the aspect.
     */
    @Pointcut(FragmentTrackAspectJ.POINTCUT_ANDROIDX_FRAGMENT_SETUSERVISIBLEHINT_ORIGIN)
    public void onAndroidXFragmentVisibleHintPointCut() {

    }
}
