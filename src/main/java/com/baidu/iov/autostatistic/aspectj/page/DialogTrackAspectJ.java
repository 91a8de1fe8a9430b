/*
 * Advice after calls that show or dismiss a Dialog or PopupWindow. Each handler builds a
 * ReportData that holds the visible texts collected from the window's view tree, the host page
 * path, the window's class name and the action type, then writes it under template 8. Every
 * handler returns early while DataReporter is closed and catches and prints any exception, so the
 * intercepted call is never disturbed.
 */
package com.baidu.iov.autostatistic.aspectj.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.baidu.iov.autostatistic.aspectj.BaseApsectJ;
import com.baidu.iov.autostatistic.statistics.DataReporter;
import com.baidu.iov.autostatistic.statistics.ReportData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class DialogTrackAspectJ extends BaseApsectJ {


    /**
     * call() join points are woven at call sites, so only calls made from woven code are matched,
     * not calls made inside the framework.
     */
    private static final String POINTCUT_DIALOG_SHOW =
            "call(* android.app.Dialog.show())";

    /**
     * Matches dismiss() on any DialogInterface implementer, Dialog included.
     */
    private static final String POINTCUT_DIALOG_DISMISS =
            "call(*  android.content.DialogInterface.dismiss())";


    /**
     * The (..) pattern matches every showAsDropDown overload.
     */
    private static final String POINTCUT_POPWINDOW_SHOW =
            "call(* android.widget.PopupWindow.showAsDropDown(..))";

    /**
     * The (..) pattern matches every showAtLocation overload. Both kinds of show produce the same
     * record.
     */
    private static final String POINTCUT_POPWINDOW_SHOW_AT_LOC =
            "call(* android.widget.PopupWindow.showAtLocation(..))";


    private static final String POINTCUT_POPWINDOW_DISMISS =
            "call(* android.widget.PopupWindow.dismiss())";

    @Override
    protected int getTemplateID() {
        return 8;
    }

    public DialogTrackAspectJ() {
    }

    @Pointcut(DialogTrackAspectJ.POINTCUT_DIALOG_SHOW)
    public void onDialogShowPointCut() {
    }

    @Pointcut(DialogTrackAspectJ.POINTCUT_DIALOG_DISMISS)
    public void onDialogDismissPointCut() {
    }

    @Pointcut(DialogTrackAspectJ.POINTCUT_POPWINDOW_SHOW)
    public void onPopWindowShowPointCut() {
    }

    @Pointcut(DialogTrackAspectJ.POINTCUT_POPWINDOW_DISMISS)
    public void onPopWindowDismissPointCut() {
    }

    @Pointcut(DialogTrackAspectJ.POINTCUT_POPWINDOW_SHOW_AT_LOC)
    public void onPopWindowShowAtLocPointCut() {
    }


    @After("onDialogDismissPointCut()")
    public void onAfterDialogDismiss(JoinPoint tag) {
        try {
            if (!DataReporter.getInstance().isOpen()) {
                return;
            }

            // getTarget() is the object the intercepted call was made on. If a DialogInterface
            // that is not a Dialog is dismissed, the cast throws and the catch below drops the
            // event.
            Dialog dia = (Dialog) tag.getTarget();
            Context context = dia.getContext();
            // May be null when the dialog's context does not wrap an Activity; addPagePath then
            // leaves the page fields empty.
            Activity activity = getActivity(context);
            ReportData reportData = new ReportData();

            // A dialog without a window is not reported.
            if (dia == null || dia.getWindow() == null) {
                return;
            }
            // The decor view is the window's whole tree, so title and button texts are collected
            // as well as the content.
            View view = dia.getWindow().getDecorView();
            if (view != null) {
                if (view instanceof ViewGroup) {
                    //递归分析布局
                    analysisLayout((ViewGroup) view, reportData);
                }
            }

            addPagePath(activity, reportData);
            reportData.setActionType(ReportData.ActionType.BACKSTAGE_TYPE);
            reportData.setWindowInfo("", dia.getClass().getCanonicalName());
            // Set after addPagePath, so the dialog class replaces any fragment sub-page found
            // there; the show handler does not do this.
            reportData.setSubPage(dia.getClass().getCanonicalName());

            Log.d(TAG, "dialog dismiss data:" + reportData.toString());
            write(reportData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as the dismiss handler, but the action type is DISPLAY_TYPE and the sub-page is
     * left as addPagePath found it.
     */
    @After("onDialogShowPointCut()")
    public void onAfterDialogShow(JoinPoint tag) {
        try {
            if (!DataReporter.getInstance().isOpen()) {
                return;
            }

            Dialog dia = (Dialog) tag.getTarget();
            Context context = dia.getContext();
            Activity activity = getActivity(context);
            ReportData reportData = new ReportData();

            if (dia == null || dia.getWindow() == null) {
                return;
            }
            View view = dia.getWindow().getDecorView();
            if (view != null) {
                if (view instanceof ViewGroup) {
                    //递归分析布局
                    analysisLayout((ViewGroup) view, reportData);
                }
            }

            addPagePath(activity, reportData);
            reportData.setWindowInfo("",dia.getClass().getCanonicalName());
            reportData.setActionType(ReportData.ActionType.DISPLAY_TYPE);
            write(reportData);
            Log.d(TAG, "dialog show data:" + reportData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Texts come from the popup's content view only.
     */
    @After("onPopWindowDismissPointCut()")
    public void onAfterPopWindowDismiss(JoinPoint tag) {
        try {
            if (!DataReporter.getInstance().isOpen()) {
                return;
            }

            PopupWindow popupWindow = (PopupWindow) tag.getTarget();
            Context context = popupWindow.getContentView().getContext();
            ReportData reportData = new ReportData();

            if (popupWindow == null) {
                return;
            }
            View view = popupWindow.getContentView();
            if (view != null) {
                if (view instanceof ViewGroup) {
                    //递归分析布局
                    analysisLayout((ViewGroup) view, reportData);
                }
            }

            // Given the raw content-view context rather than the getActivity result, so when that
            // context wraps an Activity instead of being one, no page info is recorded.
            addPagePath(context, reportData);
            reportData.setWindowInfo("",popupWindow.getClass().getCanonicalName());
            reportData.setActionType(ReportData.ActionType.BACKSTAGE_TYPE);
            write(reportData);
            Log.d(TAG, "dialog dismiss data:" + reportData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same steps as the dismiss handler, with DISPLAY_TYPE.
     */
    @After("onPopWindowShowPointCut()")
    public void onAfterPopWindowShow(JoinPoint tag) {
        try {
            if (!DataReporter.getInstance().isOpen()) {
                return;
            }

            PopupWindow popupWindow = (PopupWindow) tag.getTarget();
            Context context = popupWindow.getContentView().getContext();
            ReportData reportData = new ReportData();

            if (popupWindow == null) {
                return;
            }
            View view = popupWindow.getContentView();
            if (view != null) {
                if (view instanceof ViewGroup) {
                    //递归分析布局
                    analysisLayout((ViewGroup) view, reportData);
                }
            }

            addPagePath(context, reportData);
            reportData.setWindowInfo("",popupWindow.getClass().getCanonicalName());
            reportData.setActionType(ReportData.ActionType.DISPLAY_TYPE);
            write(reportData);
            Log.d(TAG, "dialog show data:" + reportData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records exactly what onAfterPopWindowShow records; only the matched method differs.
     */
    @After("onPopWindowShowAtLocPointCut()")
    public void onAfterPopWindowShowAtLoc(JoinPoint tag) {
        try {
            if (!DataReporter.getInstance().isOpen()) {
                return;
            }
            PopupWindow popupWindow = (PopupWindow) tag.getTarget();
            Context context = popupWindow.getContentView().getContext();
            ReportData reportData = new ReportData();

            if (popupWindow == null) {
                return;
            }
            View view = popupWindow.getContentView();
            if (view != null) {
                if (view instanceof ViewGroup) {
                    //递归分析布局
                    analysisLayout((ViewGroup) view, reportData);
                }
            }

            addPagePath(context, reportData);
            reportData.setWindowInfo("",popupWindow.getClass().getCanonicalName());
            reportData.setActionType(ReportData.ActionType.DISPLAY_TYPE);
            write(reportData);
            Log.d(TAG, "dialog show data:" + reportData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
