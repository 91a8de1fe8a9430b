/*
 * Reports clicks in an ExpandableListView by running advice after every
 * OnChildClickListener.onChildClick and OnGroupClickListener.onGroupClick. Both advices stop early
 * when DataReporter is closed and read the list and the clicked row from the join point arguments.
 * The base aspect then adds the page and the row's details. Each record gets a path of list ID
 * name plus row ID name and a touch action type before it is written. A child click records both
 * the child and group positions, a group click only its group position, and exceptions are caught
 * and printed.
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
 * @description: listviewItem点击AspectJ
 **/

@Aspect
public class ExpandableListViewItemClickAspectJ extends BaseApsectJ {

    /**
     * 父列表子项点击
     * OnChildClickListener.onChildClick(ExpandableListView parent,
     *             View v, int groupPosition, int childPosition, long id)
     */
    private static final String POINTCUT_CHILD =
            "execution(*  android.widget.ExpandableListView.OnChildClickListener.onChildClick(..))";

    @Pointcut(ExpandableListViewItemClickAspectJ.POINTCUT_CHILD)
    public void onPointCutChild() {
    }

    /**
     * 父列表子项点击后的操作
     * @param joinPoint
     */
    @After("onPointCutChild()")
    public void onAfterPointCutChildProcess(JoinPoint joinPoint) {
        try {
            if (!DataReporter.getInstance().isOpen()) { return; }
            Object[] args = joinPoint.getArgs();
            View exlist = (View) args[0];
            View view = (View) args[1];
            // Casting Object to int unboxes the boxed Integer argument; a null or another type
            // throws and is caught below.
            int groupPosition = (int) args[2];
            int childPosition = (int) args[3];
            Context context = view.getContext();
            ReportData data = new ReportData();

            addPagePath(context, data);
            analysisView(view, data);

            // Both path pieces are looked up from view IDs through the inherited getIDName, using
            // the clicked row's context.
            String groupPath = getIDName(context, exlist.getId());
            String itemPath = getIDName(context, view.getId());



            data.setPath(groupPath, itemPath);
            // childPosition goes into the general position field and groupPosition into its own
            // field; for example, the third child of the second group gives position 2 and group
            // position 1.
            data.setPosition(childPosition);
            data.setGroupPosition(groupPosition);
            data.setActionType(ReportData.ActionType.TOUCH_TYPE);

            write(data);
            Log.d(TAG, "onItemClick  =====@ aop report data:" + data.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 父列表自身ITEM点击
     * OnGroupClickListener.onGroupClick(ExpandableListView parent, View v,
     *             int groupPosition, long id)
     */
    private static final String POINTCUT_AGROUP =
            "execution(*  android.widget.ExpandableListView.OnGroupClickListener.onGroupClick(..))";

    @Pointcut(ExpandableListViewItemClickAspectJ.POINTCUT_AGROUP)
    public void onPointCutAgroup() {
    }

    /**
     * 父列表自身ITEM点击后的操作
     * @param joinPoint
     */
    @After("onPointCutAgroup()")
    public void onAfterPointCutAgroupProcess(JoinPoint joinPoint) {
        try {

            if (!DataReporter.getInstance().isOpen()) { return; }

            Object[] args = joinPoint.getArgs();
            View expandableView = (View) args[0];
            View view = (View) args[1];//获取我们点击的那个View
            int groupPosition = (int) args[2];
            Context context = view.getContext();
            ReportData data = new ReportData();

            addPagePath(context, data);
            analysisView(view, data);


            String groupPath = getIDName(context, expandableView.getId());
            String itemPath = getIDName(context, view.getId());



            data.setPath(groupPath, itemPath);
            data.setActionType(ReportData.ActionType.TOUCH_TYPE);
            // Here the group index fills the general position field and no group position is set,
            // unlike in the child advice.
            data.setPosition(groupPosition);

            write(data);

            Log.d(TAG, "====@ aop report data:" + data.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares template 6 with the AdapterView item-click aspect, so item reports of both list kinds
     * use one template.
     */
    @Override
    protected int getTemplateID() {
        return 6;
    }
}
