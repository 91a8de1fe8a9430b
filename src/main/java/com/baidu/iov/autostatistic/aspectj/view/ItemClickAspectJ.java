/*
 * Reports item clicks in AdapterView-based widgets by running advice after every
 * OnItemClickListener.onItemClick. When DataReporter is open, it reads the adapter view, the
 * clicked row and the position from the join point. It fills a ReportData from the row, the page
 * and the two view ID names, marks it as a touch with the position, and writes it. Any Exception
 * is caught and printed.
 */
package com.baidu.iov.autostatistic.aspectj.view;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.baidu.iov.autostatistic.aspectj.BaseApsectJ;
import com.baidu.iov.autostatistic.statistics.DataReporter;
import com.baidu.iov.autostatistic.statistics.ReportData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * @description: List,Spinner item click
 **/

@Aspect
public class ItemClickAspectJ extends BaseApsectJ {

    /**
     * onItemClick切面
     * AdapterView 的 OnItemClickLister接口的签名
     * onItemClick(AdapterView<?>, View, int, long)
     */
    private static final String
            POINTCUT = "execution(* android.widget.AdapterView.OnItemClickListener.onItemClick(..))";

    @Pointcut(ItemClickAspectJ.POINTCUT)
    public void onPointCut() {
    }

    /**
     * onItemClick后的动作
     * @param joinPoint
     */
    @After("onPointCut()")
    public void onAfterPointCutProcess(JoinPoint joinPoint) {
        try {
            if (!DataReporter.getInstance().isOpen()) { return; }
            Object[] args = joinPoint.getArgs();
            View parentView = (View) args[0];
            View view = (View) args[1];
            // Arguments follow onItemClick(AdapterView, View, int, long); the long row id is not
            // used.
            int position = (int) args[2];
            Context context = view.getContext();
            ReportData data = new ReportData();
            FragmentActivity activity;

            analysisView(view, data);

            if (context instanceof FragmentActivity) {
                activity = (FragmentActivity) context;
            }

            addPagePath(context, data);
            // The path is the parent ID name followed by the row ID name, both resolved with the
            // row's context.
            String parrentId = getIDName(context, parentView.getId());
            String id = getIDName(context, view.getId());
            data.setPath(parrentId, id);
            data.setActionType(ReportData.ActionType.TOUCH_TYPE);
            data.setPosition(position);

            write(data);
            Log.d(TAG, "onItemClick  page:" + context.getClass().getSimpleName() + "parrent:" + parrentId + "id:" + id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getTemplateID() {
        // Uses the same template number 6 as the ExpandableListView aspect.
        return 6;
    }
}
