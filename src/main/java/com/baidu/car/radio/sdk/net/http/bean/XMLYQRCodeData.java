/*
 * JSON model of a QR code and its auth code, mapped by Gson from the keys qr_code and auth_code
 * onto m-prefixed fields.
 */
package com.baidu.car.radio.sdk.net.http.bean;

import com.google.gson.annotations.SerializedName;

public class XMLYQRCodeData {
    @SerializedName("auth_code")
    private String mAuthCode;
    /**
     * The accessors spell it QrCode, so getQrCode and setQrCode reach this field.
     */
    @SerializedName("qr_code")
    private String mQRCode;

    public String getAuthCode() {
        return this.mAuthCode;
    }

    public String getQrCode() {
        return this.mQRCode;
    }

    public void setAuthCode(String authCode) {
        this.mAuthCode = authCode;
    }

    public void setQrCode(String qrCode) {
        this.mQRCode = qrCode;
    }

    @Override
    public String toString() {
        return "XMLYQRCodeData{qrCode='" + this.mQRCode + "', authCode='" + this.mAuthCode + "'}";
    }
}
