// Stand-in for the Baidu long-connection (LCP) SDK (com.baidu.lcp.sdk), which no registry
// serves: the push connection under the IM SDK. Plain stand-in: it accepts the settings and the
// connect request; no server answers, so no connection state is ever broadcast. Only the members
// the app calls are here.
package com.baidu.lcp.sdk.utils;

import android.content.Context;

public class LCPConstants {
    private static volatile int lcpEnv;

    private LCPConstants() {
    }

    public static void setLcpEnv(Context context, int env) {
        lcpEnv = env;
    }
}
