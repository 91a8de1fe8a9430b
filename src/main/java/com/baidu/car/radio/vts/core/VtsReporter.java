/*
 * Sends a VtsContext to the CoDriver client on one background thread, so reports go out one at a
 * time in submission order. It then registers the same context with VtsDispatcher, so events
 * resolve against the nodes just sent.
 */
package com.baidu.car.radio.vts.core;

import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.codriver.client.CoDriverClient;
import com.baidu.codriver.client.vts.InteractionManager;
import com.baidu.car.radio.sdk.base.log.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VtsReporter {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private void sendContext(VtsContext context) {
        Logger.debug("VtsContextTrans", context + "");
        if (ListUtils.isEmpty(context.getNodes())) {
            // no nodes on screen: send an empty context
            CoDriverClient.getInstance().sendEmptyClientContext();
        } else {
            // Each node registers itself into a fresh InteractionManager, which is then sent as
            // the client context.
            InteractionManager manager = new InteractionManager();
            for (VtsNodeInfo node : context.getNodes()) {
                node.register(manager);
            }
            CoDriverClient.getInstance().sendClientContext(manager);
        }
        VtsDispatcher.INSTANCE.register(context);
    }

    private void reportOnWorker(final VtsContext context) {
        sendContext(context);
    }

    public void report(final VtsContext context) {
        executor.submit(() -> reportOnWorker(context));
    }
}
