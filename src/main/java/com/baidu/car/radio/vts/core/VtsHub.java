/*
 * Collects the nodes on screen and hands them to VtsReporter, throttled by an executor chosen once
 * from a feature flag. The private constructor also subscribes VtsDispatcher.INSTANCE as the
 * client's VTS event listener when the singleton is created. requestReport gives the same
 * reportTask to the executor on each call. With VTS enabled the task runs on the main thread after
 * a quiet period; otherwise it is dropped.
 */
package com.baidu.car.radio.vts.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.car.radio.R;
import com.baidu.car.radio.app.AppProvider;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.activity.AppActivityManager;
import com.baidu.car.radio.vts.widget.PreformClickManager;
import com.baidu.codriver.client.CoDriverClient;
import com.baidu.codriver.client.vts.InteractionListener;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

public class VtsHub {

    private static VtsHub INSTANCE = new VtsHub();

    private final VtsNodeWalker nodeTraverser;
    private final VtsReporter reporter;
    private final Executor executor;
    private final Runnable reportTask;

    public static VtsHub getInstance() {
        return INSTANCE;
    }

    private VtsHub() {
        nodeTraverser = new VtsNodeWalker();
        reporter = new VtsReporter();
        // When enabled, reports are debounced by 500 ms on the main looper. When disabled,
        // ImmediateExecutor discards them, so no context is sent.
        executor = AppProvider.getFeatureFlags().isVtsEnabled()
                ? new DelayedExecutor(500) : new ImmediateExecutor();
        reportTask = this::collectAndReport;
        CoDriverClient.getInstance().addVtsEventListener(VtsDispatcher.INSTANCE);
    }

    // Discards every task.
    private static class ImmediateExecutor implements Executor {
        @Override
        public void execute(Runnable command) {
        }
    }

    private static class DelayedExecutor implements Executor {
        private final long delayMillis;
        private final Handler handler;

        private DelayedExecutor(long delayMillis) {
            this.delayMillis = delayMillis;
            this.handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void execute(Runnable command) {
            // Drops any report still pending on this handler, so a burst of requests yields one
            // run 500 ms after the last. For example, calls at 0 ms and 300 ms produce a single
            // report at 800 ms.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(command, this.delayMillis);
        }
    }

    private void scheduleReport() {
        requestReport();
    }

    private static void addNodeTo(List list, VtsNodeInfo node) {
        list.add(node);
    }

    private void collectAndReport() {
        Logger.debug("VtsHub", "start reporting");

        List<VtsNodeInfo> nodes = new LinkedList<>();
        nodeTraverser.walk(node -> addNodeTo(nodes, node));
        // A back node is added after the walked nodes on every report, so the list sent from here
        // always holds at least this node.
        nodes.add(VtsNodeInfo.back().setAction(new InteractionListener() {
            @Override
            public void onBack() {
                Activity activity = AppActivityManager.getInstance().getTopActivity();
                if (activity == null) {
                    return;
                }
                // Looks for a view with id iv_back, then view_back. If one is found, clicking it
                // finishes the activity through the click callback; if neither exists, the
                // activity finishes directly.
                View dot = activity.findViewById(R.id.iv_back);
                if (dot == null) {
                    dot = activity.findViewById(R.id.view_back);
                }
                if (dot != null) {
                    PreformClickManager.getSharedInstance().performDotClickWithCallback(dot, true, activity::finish);
                } else {
                    activity.finish();
                }
            }
        }).build());
        reporter.report(VtsContext.of(nodes));
    }

    public void requestReport() {
        Logger.debug("VtsHub", "report requested");
        executor.execute(reportTask);
    }

    public void requestReportOnMain() {
        // Hops to the UI thread before handing the task to the executor.
        ThreadUtils.runOnUiThread(this::scheduleReport);
    }
}
