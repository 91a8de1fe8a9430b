// Stand-in for Baidu Mobile Statistics (com.baidu.mobstat), which no registry serves: an analytics
// service. Plain stand-in: it keeps the user's consent and whether automatic page tracing was
// asked for, and sends nothing anywhere. Only the members the app calls are here.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    private static final String TAG = "StatService";

    private static volatile boolean authorized;
    private static volatile boolean autoTrace;

    private StatService() {
    }

    public static void setAuthorizedState(Context context, boolean authorizedState) {
        authorized = authorizedState;
    }

    /**
     * Tracing starts only with the user's consent.
     */
    public static void autoTrace(Context context) {
        autoTrace = authorized;
        Log.d(TAG, "autoTrace=" + autoTrace);
    }
}
