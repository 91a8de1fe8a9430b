/*
 * Reports where a SeekBar was left after a drag by running advice after every
 * OnSeekBarChangeListener.onStopTrackingTouch. When DataReporter is open, it converts the bar's
 * progress to a percentage of its max. It stores that value with the page and a parent-plus-bar ID
 * path on a ReportData, marks it as a touch and writes it; exceptions are caught and printed.
 */
package com.baidu.iov.autostatistic.aspectj.view;

import android.content.Context;
import android.util.Log;
import android.widget.SeekBar;

import com.baidu.iov.autostatistic.aspectj.BaseApsectJ;
import com.baidu.iov.autostatistic.statistics.DataReporter;
import com.baidu.iov.autostatistic.statistics.ReportData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * @description: 进度条值统计,seekbar拖拽完成后可以除以100变为百分比通过aop获取
 **/

@Aspect
public class SeekBarAspectJ extends BaseApsectJ {

    /**
     * SeekBarl拖拽
     * OnSeekBarChangeListener.onStopTrackingTouch(SeekBar seekBar)
     */
    public static final String
            POINTCUT = "execution(*  android.widget.SeekBar.OnSeekBarChangeListener.onStopTrackingTouch(..))";

    @Pointcut(SeekBarAspectJ.POINTCUT)
    public void seekBarPointcut() {
    }

    /**
     * SeekBar拖拽结束后操作
     * @param joinPoint
     */
    @After("seekBarPointcut()")
    public void onAfterPointCut(JoinPoint joinPoint) {
        try {
            if (!DataReporter.getInstance().isOpen()) { return; }
            Object[] args = joinPoint.getArgs();
            SeekBar seekBar = (SeekBar) args[0];//获取我们点击的那个View

            int max = seekBar.getMax();
            // A non-positive max is replaced by 100, so the division below yields the raw progress
            // instead of an infinite or NaN value.
            if (max <= 0) max = 100;
            // Float math keeps fractions: progress 50 of max 200 gives 50 * 100 / 200 = 25.0, and
            // progress 1 of max 3 gives about 33.33.
            float value = ((float) seekBar.getProgress()) * 100 / max;

            ReportData data = new ReportData();
            Context context = seekBar.getContext();

            data.setFloatValue(value);
            addPagePath(context, data);

            String parrentIdName = getParrentIDName(seekBar);
            String idName = getIDName(context, (seekBar).getId());
            data.setPath(parrentIdName, idName);

            Log.d(TAG, "onAfterPointCut data:" + data.toString());


            data.setActionType(ReportData.ActionType.TOUCH_TYPE);
            write(data);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getTemplateID() {
        return 7;
    }
}
