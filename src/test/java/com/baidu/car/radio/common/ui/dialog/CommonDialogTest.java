/*
 * Drives a real CommonDialog on a Robolectric activity and records which of its two listener
 * callbacks fire. click builds a default two-button dialog, finds a button by its text through
 * findText and clicks it. showCountDown builds a count-down dialog that the tests leave to run
 * out, close with back, or click. Both helpers write to a list that recorder fills, so each test
 * asserts the exact sequence of callbacks, not just that one happened.
 */
package com.baidu.car.radio.common.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The dialog's buttons reach the listener by what they say: the positive button confirms, the
 * negative one cancels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonDialogTest {

    /**
     * Searches depth-first, checking a parent before its children, and returns the first TextView
     * whose text has the same characters as text; contentEquals compares by content, so styled
     * text matches too. Returns null when no view matches, and click's performClick then fails
     * with a NullPointerException.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Each call builds a new activity and dialog, so clicks from one test never reach another
     * test's list. The returned list holds the callbacks in firing order, for example [confirm]
     * after clicking the button labelled Delete.
     */
    private static List<String> click(String button) {
        // The app holds its context before any screen opens; the dialog reads its sizes through it.
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume, so the dialog has a running
        // window to show on.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        CommonDialog dialog = new CommonDialog(activity)
                .setDialogType(CommonDialog.DialogType.DIALOG_DEFAULT)
                .setMessage("Delete 2 albums?")
                .setNegativeButtonText("Cancel")
                .setPositiveButtonText("Delete")
                .setClickListener(recorder(calls));
        dialog.show();
        // The search starts at the dialog window's decor view, so only the dialog's own views are
        // found, not the activity's.
        findText(dialog.getWindow().getDecorView(), button).performClick();
        return calls;
    }

    /**
     * Each callback appends its name to the shared list, so a listener that fires twice shows up
     * as two entries.
     */
    private static CommonDialog.DialogClickListener recorder(List<String> calls) {
        return new CommonDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        };
    }

    /** A 5 s count-down dialog, shown; its end confirms unless the user acts first. */
    private static CommonDialog showCountDown(List<String> calls) {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The 5000 passed to setCountDown is the 5 s the tests later wait past; the rest of the
        // setup matches click apart from the count-down type and texts.
        CommonDialog dialog = new CommonDialog(activity)
                .setCountDown(false, 5000)
                .setDialogType(CommonDialog.DialogType.DIALOG_WITH_CONFIRM_COUNT_DOWN)
                .setMessage("Play the next episode?")
                .setNegativeButtonText("Cancel")
                .setPositiveButtonText("Play")
                .setClickListener(recorder(calls));
        // The dialog is shown but not clicked, and the count-down advances only as far as a test
        // advances the main looper clock.
        dialog.show();
        return dialog;
    }

    @Test
    public void positiveButtonConfirms() {
        assertEquals(List.of("confirm"), click("Delete"));
    }

    @Test
    public void negativeButtonCancels() {
        assertEquals(List.of("cancel"), click("Cancel"));
    }

    @Test
    public void countDownEndConfirms() {
        List<String> calls = new ArrayList<>();
        showCountDown(calls);
        // Six seconds is one more than the 5 s count-down, so its end is due and has run by the
        // assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("confirm"), calls);
    }

    @Test
    public void countDownClosedByBackDoesNotConfirm() {
        List<String> calls = new ArrayList<>();
        // Back is pressed before any time passes, so the count-down has not ended yet.
        showCountDown(calls).onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // An empty list means closing by back reports neither callback, and the count-down end due
        // 5 s later does not fire either.
        assertEquals(List.of(), calls);
    }

    @Test
    public void countDownButtonConfirmsOnce() {
        List<String> calls = new ArrayList<>();
        CommonDialog dialog = showCountDown(calls);
        // The view with id dialog_cancel_btn_layout is clicked before the count-down ends; the
        // idle that follows checks that the count-down's end adds no second call.
        dialog.findViewById(R.id.dialog_cancel_btn_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Exactly one confirm: the click reports it, and the count-down end 5 s later adds
        // nothing.
        assertEquals(List.of("confirm"), calls);
    }
}
