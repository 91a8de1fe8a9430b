package com.baidu.car.radio.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the older pages: checks the launching intent, then runs initVariables, initView and
 * loadData in that order. An invalid intent finishes the page before anything is built.
 * <p>
 * A page opened from a focused view (rotary or key navigation) receives the extra
 * {@link #EXTRA_NEED_FOCUS_OPEN} and moves focus into its content once shown; a page hands that
 * state on through {@link #setNeedFocusOpen(boolean)} before starting the next one.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public static final String EXTRA_NEED_FOCUS_OPEN = "need_focus_open";

    protected Context mContext;
    protected Activity mActivity;

    /** Focus state handed to the next page started from here; consumed by that start. */
    private boolean needFocusOpen;
    /** Whether this page was opened with focus and has not yet placed it. */
    private boolean openedWithFocus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        Intent intent = getIntent();
        openedWithFocus = intent != null && intent.getBooleanExtra(EXTRA_NEED_FOCUS_OPEN, false);
        if (!isParamsValid(intent)) {
            finish();
            return;
        }
        initVariables();
        initView();
        loadData();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (openedWithFocus) {
            openedWithFocus = false;
            View decor = getWindow().getDecorView();
            if (decor.findFocus() == null) {
                View first = decor.focusSearch(View.FOCUS_DOWN);
                if (first != null) {
                    first.requestFocus();
                }
            }
        }
    }

    /**
     * @return false when the intent lacks what the page needs; the page then finishes
     */
    protected boolean isParamsValid(Intent intent) {
        return true;
    }

    protected abstract void initVariables();

    protected abstract void initView();

    protected abstract void loadData();

    /**
     * Records whether the page about to be started should open with focus.
     */
    public void setNeedFocusOpen(boolean needFocusOpen) {
        this.needFocusOpen = needFocusOpen;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (needFocusOpen && !intent.hasExtra(EXTRA_NEED_FOCUS_OPEN)) {
            intent.putExtra(EXTRA_NEED_FOCUS_OPEN, true);
        }
        needFocusOpen = false;
        super.startActivityForResult(intent, requestCode, options);
    }
}
