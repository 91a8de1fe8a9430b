/*
 * Reports taps on any view by running advice after every View.OnClickListener.onClick(View). When
 * DataReporter is open, the base aspect fills the record from the clicked view and its page. The
 * advice then sets a path of parent ID name plus view ID name and a touch action type, writes the
 * record and logs the page class; exceptions are caught and printed.
 */
package com.baidu.iov.autostatistic.aspectj.view;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.baidu.iov.autostatistic.aspectj.BaseApsectJ;
import com.baidu.iov.autostatistic.statistics.DataReporter;
import com.baidu.iov.autostatistic.statistics.ReportData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * @description: view click event
 **/

@Aspect
public class ViewClickAspectJ extends BaseApsectJ {
    /**
     * Holds the runtime simple class name, used as the log tag.
     */
    public final String TAG = getClass().getSimpleName();

    /**
     * View onclick方法的签名
     */
    private static final String
            POINTCUT_ONCLICK = "execution(* android.view.View.OnClickListener.onClick(android.view.View))";

    /**
     * This pointcut names the exact onClick(View) signature, unlike the (..) patterns of the
     * sibling aspects.
     */
    @Pointcut(ViewClickAspectJ.POINTCUT_ONCLICK)
    public void onPointCut() {
    }

    /**
     * View onclick方法执行之后的动作
     * @param joinPoint
     */
    @After("onPointCut()")
    public void onAfterPointCutProcess(JoinPoint joinPoint) {
        try {
            if (!DataReporter.getInstance().isOpen()) { return; }
            Object[] args = joinPoint.getArgs();
            View view = (View) args[0];
            ReportData data = new ReportData();

            analysisView(view, data);

            Context context = view.getContext();
            addPagePath(context, data);
            // The canonical class name of the view's context is used only in the log line below.
            String pageName = context.getClass().getCanonicalName();

            data.setPath(getParrentIDName(view), getIDName(view.getContext(), view.getId()));
            data.setActionType(ReportData.ActionType.TOUCH_TYPE);
            write(data);
            Log.d(TAG, "on click point  id:" + pageName + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getTemplateID() {
        // Template 1 is shared with the dialog button aspect.
        return 1;
    }
}
