/*
 * Advice that runs after ActivityTracker.onActivityResumed and onActivityPaused. It reports an
 * activity coming to the front (DISPLAY_TYPE) or going to the background (BACKSTAGE_TYPE) under
 * template 4, and reports nothing while DataReporter is closed. The helper field holds one
 * PageTimer for the most recently resumed page. Resume cancels any earlier timer and starts a new
 * one for its record; pause cancels it only when helper.matches the paused page's record.
 */
package com.baidu.iov.autostatistic.aspectj.page;

import android.app.Activity;
import android.util.Log;

import com.baidu.iov.autostatistic.aspectj.BaseApsectJ;
import com.baidu.iov.autostatistic.statistics.DataReporter;
import com.baidu.iov.autostatistic.statistics.ReportData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class ActivityTrackAspectJ extends BaseApsectJ {
    private static final String POINTCUT_ACTIVITY_PAUSE =
            "execution(*  com.baidu.iov.autostatistic.aspectj.page.ActivityTracker.onActivityPaused(..))";
    private static final String POINTCUT_ACTIVITY_RESUME =
            "execution(*  com.baidu.iov.autostatistic.aspectj.page.ActivityTracker.onActivityResumed(..))";

    /**
     * A single timer shared by all activities. It lives in this aspect instance, which AspectJ by
     * default creates once per aspect class.
     */
    private PageTimer helper;

    @Override
    protected int getTemplateID() {
        return 4;
    }

    public ActivityTrackAspectJ() {
    }

    @Pointcut(ActivityTrackAspectJ.POINTCUT_ACTIVITY_PAUSE)
    public void onActivityPausePointCut() {
    }

    @Pointcut(ActivityTrackAspectJ.POINTCUT_ACTIVITY_RESUME)
    public void onActivityResumePointCut() {
    }


    @After("onActivityPausePointCut()")
    public void onAfterActivityPausePointCut(JoinPoint tag) {
        try {
            if (!DataReporter.getInstance().isOpen()) {
                return;
            }
            //获取Activity对象
            Activity activity = (Activity) tag.getArgs()[0];
            ReportData reportData = new ReportData();
            //添加页面路径,在onActivityPaused之后调用
            addPagePath(activity, reportData);
            reportData.setPageInfo(activity.getClass().getCanonicalName(), null);
            reportData.setActionType(ReportData.ActionType.BACKSTAGE_TYPE);
            // When the timer belongs to a record that does not match, it keeps running and stays
            // referenced.
            if (helper != null && helper.matches(reportData)) {
                helper.cancel();
                helper = null;
            }
            write(reportData);
            Log.d(TAG, "activity background:" + activity.getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @After("onActivityResumePointCut()")
    public void onAfterActivityResumePointCut(JoinPoint tag) {
        try {
            if (!DataReporter.getInstance().isOpen()) {
                return;
            }
            //获取Activity对象
            Activity activity = (Activity) tag.getArgs()[0];
            ReportData reportData = new ReportData();
            //添加页面路径
            addPagePath(activity, reportData);
            reportData.setPageInfo(activity.getClass().getCanonicalName(), null);
            reportData.setActionType(ReportData.ActionType.DISPLAY_TYPE);
            write(reportData);
            // The old timer is cancelled before the reference is replaced; otherwise it would keep
            // running with nothing left to cancel it.
            if(helper != null){
                helper.cancel();
            }
            helper = new PageTimer(reportData);
            helper.start();
            Log.d(TAG, "activity front:" + activity.getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
