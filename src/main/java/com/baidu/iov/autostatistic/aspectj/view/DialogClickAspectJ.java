/*
 * Reports taps on dialog buttons and on multi-choice list items by running advice after every
 * DialogInterface.OnClickListener and OnMultiChoiceClickListener onClick. Each advice first checks
 * that DataReporter is open. It then reads the listener's arguments from the join point and, when
 * the dialog is a framework or AndroidX AlertDialog, looks up the pressed button and the owner
 * activity. It fills a ReportData with the page, a path made of the dialog class plus "btn_" and
 * the index, and the button text, then hands it to the inherited write. Any Exception raised while
 * reporting is caught and printed, so it does not propagate out of the app's listener.
 */
package com.baidu.iov.autostatistic.aspectj.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Button;

import com.baidu.iov.autostatistic.aspectj.BaseApsectJ;
import com.baidu.iov.autostatistic.statistics.DataReporter;
import com.baidu.iov.autostatistic.statistics.ReportData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * @description: 弹窗统计埋点
 **/
@Aspect
public class DialogClickAspectJ extends BaseApsectJ {

    /**
     * Holds the runtime simple class name, used as the log tag of both advices.
     */
    public final String TAG = getClass().getSimpleName();

    /**
     * Dialog接口中OnClickListener的onClick方法的签名
     */
    private static final String POINTCUT_ONCLICK = "execution(* android.content.DialogInterface.OnClickListener.onClick(..))";

    /**
     * Matches the execution of any onClick implementation of DialogInterface.OnClickListener with
     * any arguments, so the advice below runs for button presses and for taps on plain or
     * single-choice list items.
     */
    @Pointcut(DialogClickAspectJ.POINTCUT_ONCLICK)
    public void onPointCut() {
    }

    /**
     * Dialog接口中OnClickListener的onClick方法执行之后的动作
     */
    @After("onPointCut()")
    public void onAfterDialogClick(JoinPoint point) {
        try {
            // Returning here when reporting is closed skips all argument reading and record
            // building.
            if (!DataReporter.getInstance().isOpen()) { return; }
            Object[] args = point.getArgs();
            // Arguments follow onClick(DialogInterface, int); the int is a button constant such as
            // DialogInterface.BUTTON_POSITIVE (-1) or, for list dialogs, the tapped item index.
            DialogInterface dialog = (DialogInterface) args[0];
            int whichButton = (Integer) args[1];
            Button button = null;
            ReportData data = new ReportData();
            Activity owerActivity = null;
            // Only the framework and AndroidX AlertDialog expose getButton and getOwnerActivity;
            // for any other dialog both stay null, and the page path is built from a null
            // activity.
            if (dialog instanceof AlertDialog) {
                AlertDialog alertDialog = (AlertDialog) dialog;
                // getButton returns null when the value names no button, as with a list item
                // index; the null check further down handles that case.
                button = alertDialog.getButton(whichButton);
                owerActivity = alertDialog.getOwnerActivity();
            } else if (dialog instanceof androidx.appcompat.app.AlertDialog) {
                androidx.appcompat.app.AlertDialog appDialog = (androidx.appcompat.app.AlertDialog) dialog;
                button = appDialog.getButton(whichButton);
                owerActivity = appDialog.getOwnerActivity();
            }

            addPagePath(owerActivity, data);
            // Example: pressing the positive button of an android.app.AlertDialog gives the path
            // pieces "android.app.AlertDialog" and "btn_-1".
            data.setPath(dialog.getClass().getCanonicalName(), "btn_" + whichButton);
            if (button != null && button.getText() != null) {
                data.setText(button.getText().toString());
            }


            write(data);

            Log.d(TAG, " onPointCut after");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dialog接口中OnMultiChoiceClickListener的onClick方法的签名
     */
    private static final String POINTCUT_MULTI_ONCLICK = "execution(* android.content.DialogInterface.OnMultiChoiceClickListener.onClick(..))";

    /**
     * Matches every OnMultiChoiceClickListener.onClick, which fires when a checkbox item in a
     * multi-choice list is toggled.
     */
    @Pointcut(DialogClickAspectJ.POINTCUT_MULTI_ONCLICK)
    public void onMultiPointCut() {
    }

    /**
     * Dialog接口中OnMultiChoiceClickListener的onClick方法执行之后的动作
     */
    @After("onMultiPointCut()")
    public void onAfterDialogMultiClick(JoinPoint point) {
        try {

            if (!DataReporter.getInstance().isOpen()) { return; }
            Object[] args = point.getArgs();
            DialogInterface dialog = (DialogInterface) args[0];
            int whichButton = (Integer) args[1];
            // Arguments follow onClick(DialogInterface, int, boolean); the int is the toggled
            // item's index and the boolean is its new checked state.
            boolean isChecked = (Boolean) args[2];


            Button button = null;
            ReportData data = new ReportData();
            Activity owerActivity = null;
            // The dialog lookup is the same as in the single-click advice, but the index here is
            // an item position rather than a button constant, so getButton finds no button and no
            // text is recorded.
            if (dialog instanceof AlertDialog) {
                AlertDialog alertDialog = (AlertDialog) dialog;
                button = alertDialog.getButton(whichButton);
                owerActivity = alertDialog.getOwnerActivity();

            } else if (dialog instanceof androidx.appcompat.app.AlertDialog) {
                androidx.appcompat.app.AlertDialog appDialog = (androidx.appcompat.app.AlertDialog) dialog;
                button = appDialog.getButton(whichButton);
                owerActivity = appDialog.getOwnerActivity();
            }

            addPagePath(owerActivity, data);
            data.setPath(dialog.getClass().getCanonicalName(), "btn_" + whichButton);
            if (button != null && button.getText() != null) {
                data.setText(button.getText().toString());
            }



            // The checked state is the one field this advice adds beyond the single-click record,
            // so each report shows whether the item was ticked or unticked.
            data.setState(isChecked);

            write(data);

            Log.d(TAG, "onMultiPointCut after");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A dialog button is a click with text, the same template as a view click.
     */
    @Override
    protected int getTemplateID() {
        return 1;
    }
}
