/*
 * Reports state changes of compound buttons such as switches and checkboxes, and selection changes
 * in a RadioGroup. It does this by running advice after each
 * CompoundButton.OnCheckedChangeListener and RadioGroup.OnCheckedChangeListener onCheckedChanged.
 * Each advice returns early when DataReporter is closed and sets a state on a new ReportData. The
 * base aspect then fills in view and page details, and the advice adds a path of parent ID name
 * plus view ID name and a touch action type before writing it. For a RadioGroup, the record
 * describes the newly checked button instead of the group whenever that button is found.
 * Exceptions are caught and printed.
 */
package com.baidu.iov.autostatistic.aspectj.view;

import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.iov.autostatistic.aspectj.BaseApsectJ;
import com.baidu.iov.autostatistic.statistics.DataReporter;
import com.baidu.iov.autostatistic.statistics.ReportData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * @description: switch/checkbox/radiobutton 状态数据统计埋点
 **/

@Aspect
public class StateViewClickAspectJ extends BaseApsectJ {
    /**
     * Holds the runtime simple class name, used as the log tag.
     */
    public final String TAG = getClass().getSimpleName();

    /**
     * CompoundButton OnCheckedChangeListener.onCheckedChanged方法的签名
     */

    private static final String
            POINTCUT_ONCLICK = "execution(* android.widget.CompoundButton.OnCheckedChangeListener.onCheckedChanged(..))";

    @Pointcut(StateViewClickAspectJ.POINTCUT_ONCLICK)
    public void onPointCut() {
    }

    /**
     * CompoundButton状态变化之后的动作
     * @param joinPoint
     */
    @After("onPointCut()")
    public void onAfterPointCutProcess(JoinPoint joinPoint) {
        try {
            if (!DataReporter.getInstance().isOpen()) { return; }
            Object[] args = joinPoint.getArgs();
            View view = (View) args[0];//获取我们点击的那个View
            // Arguments follow onCheckedChanged(CompoundButton, boolean); the boolean is the new
            // checked state, so unchecking a checkbox is reported with state false.
            boolean state = (boolean) args[1];
            ReportData data = new ReportData();

            data.setState(state);

            analysisView(view, data);

            addPagePath(view.getContext(), data);
            data.setPath(getParrentIDName(view), getIDName(view.getContext(), (view).getId()));
            data.setActionType(ReportData.ActionType.TOUCH_TYPE);
            write(data);
            Log.d(TAG, "on click point  id:" + data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * radiogroup变化
     * RadioGroup.OnCheckedChangeListener.onCheckedChanged(RadioGroup, int)
     */
    private static final String POINTCUT_RADIOGROUP_ONCLICK =
            "execution(* android.widget.RadioGroup.OnCheckedChangeListener.onCheckedChanged(..))";

    @Pointcut(StateViewClickAspectJ.POINTCUT_RADIOGROUP_ONCLICK)
    public void onRadioPointCut() {
    }

    /**
     * RadioGroup选中变化之后的动作
     * @param joinPoint
     */
    @After("onRadioPointCut()")
    public void onAfterRadioPointCutProcess(JoinPoint joinPoint) {
        try {
            if (!DataReporter.getInstance().isOpen()) { return; }
            Object[] args = joinPoint.getArgs();
            View view = (RadioGroup) args[0];
            // Arguments follow onCheckedChanged(RadioGroup, int); the int is the ID of the newly
            // checked button, or -1 when the group's check is cleared.
            int checkId = (int) args[1];

            ReportData data = new ReportData();

            // Looks up the checked button inside the group; an ID of -1 finds nothing and leaves
            // null, while a found view that is not a RadioButton makes the cast throw, which the
            // catch below handles.
            View children = (RadioButton) view.findViewById(checkId);

            // The state is always true here, since the event names the button that became checked.
            data.setState(true);

            // When no button is found, the group itself stays the subject, so the path is then
            // built from the group and its parent.
            if (children != null) view = children;

            analysisView(view, data);

            addPagePath(view.getContext(), data);
            data.setPath(getParrentIDName(view), getIDName(view.getContext(), view.getId()));
            data.setActionType(ReportData.ActionType.TOUCH_TYPE);
            write(data);
            Log.d(TAG, "on click point  id:" + data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getTemplateID() {
        return 3;
    }
}
