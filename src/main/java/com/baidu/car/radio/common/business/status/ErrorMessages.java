/*
 * Resolves user-facing error strings from app resources through the context held by
 * AppContextHolder; only the network error message is exposed.
 */
package com.baidu.car.radio.common.business.status;

import android.content.Context;

import com.baidu.car.radio.common.business.AppResources;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.StringUtils;

public final class ErrorMessages {
    public static final String getNetworkErrorMessage() {
        return resolveMessage(AppResources.StringResources.net_work_error);
    }

    /**
     * Returns an empty string instead of failing when no context has been stored yet; otherwise
     * the resource string is passed through StringUtils.format.
     */
    private static String resolveMessage(int resId) {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            Logger.error("ErrorMessages",
                    "ContextManager is not initialized properly, please check " +
                            "yourApplication's onCreate!");
            return "";
        }
        return StringUtils.format(context.getString(resId));
    }
}
