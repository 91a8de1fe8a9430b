/*
 * Holds one success flag that Gson reads from either isSuccess or data, so PremiumApi uses this
 * type for both the cancel-renew reply and the authorization check.
 */
package com.baidu.car.radio.sdk.net.http.vip;

import com.google.gson.annotations.SerializedName;

public final class PremiumCancelAutoPay {
    @SerializedName(value = "isSuccess", alternate = "data")
    private boolean isSuccess;

    public final boolean isSuccess() {
        return this.isSuccess;
    }

    public final void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
