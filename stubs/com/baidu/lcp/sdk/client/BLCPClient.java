// Stand-in for the Baidu long-connection (LCP) SDK (com.baidu.lcp.sdk), which no registry
// serves: the push connection under the IM SDK. Plain stand-in: it accepts the settings and the
// connect request; no server answers, so no connection state is ever broadcast. Only the members
// the app calls are here.
package com.baidu.lcp.sdk.client;

import android.content.Context;
import android.util.Log;

public class BLCPClient {
    private static final String TAG = "BLCPClient";

    private BLCPClient() {
    }

    public static void connect(Context context, String appId, String cuid, int connectType) {
        Log.d(TAG, "connect appId=" + appId + ": no LCP server");
    }
}
