/*
 * Defines a fixed startup order for activities and detects when their first render has finished.
 * onCreate checks the intent, then runs preInit, creates the activity-scoped RenderStateViewModel,
 * sets the layout, runs initViews and registers a main-queue idle handler. Render end is reached
 * by whichever comes first: the window gaining focus or the queue going idle. finishRender handles
 * it once: it sets renderEnded, marks the view model ready and calls onRenderEnd.
 * onActivityVisible runs on each resume after render end, and also at render end if a resume has
 * already happened.
 */
package com.baidu.car.radio.common.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.car.radio.sdk.base.log.Logger;

public abstract class BaseActivity extends FragmentActivity {

    protected Activity activity;
    protected Context appContext;

    protected boolean renderEnded;
    private boolean resumed;

    protected RenderStateViewModel viewModel;

    private MessageQueue.IdleHandler idleHandler;

    abstract protected int getLayoutId();

    abstract protected void preInit();

    abstract protected void initViews();

    abstract protected void onRenderEnd();

    // Check if the intent is valid, will finish activity if not.
    protected boolean isIntentValid(Intent intent) {
        return true;
    }

    protected void setLayout() {
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
    }

    protected void onActivityVisible() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        activity = this;
        appContext = this.getApplicationContext();

        // On an invalid intent the activity finishes before preInit, so no view model or idle
        // handler is created and viewModel stays null.
        if (!isIntentValid(getIntent())) {
            finish();
            return;
        }

        preInit();

        // The view model is created before the layout and initViews, so subclass setup and
        // fragments sharing this activity's RenderStateViewModel can already reach it.
        initViewModel();
        setLayout();
        initViews();

        registerIdleHandler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler can still be queued here if the queue never went idle, or it can be null if
        // onCreate returned early.
        if (idleHandler != null) {
            Looper.myQueue()
                    .removeIdleHandler(idleHandler);
            idleHandler = null;
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();

        Logger.info("BaseActivity", "onResume >>> ");
        resumed = true;

        if (renderEnded) {
            onActivityVisible();
        }
    }

    private void finishRender() {
        // Both focus and idle can trigger this, so the flag keeps it to a single run.
        if (renderEnded) {
            return;
        }

        renderEnded = true;
        viewModel.setReady();
        logRenderEnd();

        if (resumed) {
            onActivityVisible();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus && !renderEnded) {
            Logger.info("BaseActivity",
                    "onWindowFocusChanged, render end, name=" + this.getClass()
                            .getSimpleName());
            finishRender();
        }
    }

    private boolean checkRenderEnd() {
        if (!renderEnded) {
            Logger.info("BaseActivity",
                    "addIdleHandler, render end, name=" + this.getClass()
                            .getSimpleName());
            runOnUiThread(this::finishRender);
        }
        // Returning false makes the MessageQueue drop this handler after its first call, so the
        // idle check happens only once.
        return false;
    }

    private void registerIdleHandler() {
        // The handler is kept in a field so onDestroy can remove it if it never ran.
        idleHandler = this::checkRenderEnd;
        Looper.myQueue()
                .addIdleHandler(idleHandler);
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(RenderStateViewModel.class);
    }

    private void logRenderEnd() {
        Logger.info("BaseActivity", "onRenderEnd, name=" + this.getClass()
                .getSimpleName());
        onRenderEnd();
    }
}
