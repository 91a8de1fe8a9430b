/*
 * Reports user-made rating changes on a RatingBar by running advice after every
 * OnRatingBarChangeListener.onRatingChanged. When DataReporter is open and the change came from
 * the user, it builds a ReportData with the page, a path of parent ID name and bar ID name, the
 * rating as a double and a touch action type. It then writes the record; exceptions are caught and
 * printed.
 */
package com.baidu.iov.autostatistic.aspectj.view;

import android.content.Context;
import android.util.Log;
import android.widget.RatingBar;

import com.baidu.iov.autostatistic.aspectj.BaseApsectJ;
import com.baidu.iov.autostatistic.statistics.DataReporter;
import com.baidu.iov.autostatistic.statistics.ReportData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * @description: 星度切面
 **/

@Aspect
public class RatingBarAspectJ extends BaseApsectJ {

    /**
     * RatingBar评分变化
     * OnRatingBarChangeListener.onRatingChanged(RatingBar, float, boolean)
     */
    public static final String
            POINTCUT = "execution(*  android.widget.RatingBar.OnRatingBarChangeListener.onRatingChanged(..))";

    @Pointcut(RatingBarAspectJ.POINTCUT)
    public void ratingBarPointcut() {
    }

    /**
     * RatingBar评分变化后操作
     * @param joinPoint
     */
    @After("ratingBarPointcut()")
    public void onAfterPointCut(JoinPoint joinPoint) {
        try {
            if (!DataReporter.getInstance().isOpen()) { return; }
            Object[] args = joinPoint.getArgs();
            RatingBar ratingBar = (RatingBar) args[0];//获取我们点击的那个View
            // Arguments follow onRatingChanged(RatingBar, float, boolean); the casts unbox the
            // boxed Float and Boolean.
            float rating = (float) args[1];
            boolean isFromUser = (boolean) args[2];

            // Changes made from code, such as setRating, arrive with fromUser false and are not
            // reported.
            if (!isFromUser)
                return;

            ReportData data = new ReportData();
            Context context = ratingBar.getContext();

            addPagePath(context, data);

            String parrentIdName = getParrentIDName(ratingBar);
            String idName = getIDName(context, (ratingBar).getId());
            data.setPath(parrentIdName, idName);
            // The float rating is widened to double, so 3.5 stars is stored as 3.5.
            data.setDoubleValue((double) rating);
            data.setActionType(ReportData.ActionType.TOUCH_TYPE);
            write(data);
            Log.d(TAG, "onAfterPointCut + Data:" + data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getTemplateID() {
        return 2;
    }
}
