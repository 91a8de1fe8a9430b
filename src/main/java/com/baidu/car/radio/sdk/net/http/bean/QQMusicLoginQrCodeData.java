/*
 * Serializable JSON model of a login QR code, with Gson mapping the snake_case keys auth_code,
 * qr_code and type onto fields behind plain getters and setters.
 */
package com.baidu.car.radio.sdk.net.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class QQMusicLoginQrCodeData implements Serializable {
    /**
     * A fixed value lets instances serialized earlier still deserialize after compatible changes
     * to the class.
     */
    private static final long serialVersionUID = -509871661635852612L;
    @SerializedName("auth_code")
    private String authCode;
    @SerializedName("qr_code")
    private String qrCode;
    @SerializedName("type")
    private int type;

    public String getAuthCode() {
        return this.authCode;
    }

    public String getQrCode() {
        return this.qrCode;
    }

    public int getType() {
        return this.type;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "QQMusicLoginQrCodeData{qrCode='" + this.qrCode + "', type=" + this.type + ", authCode='" + this.authCode + "'}";
    }
}
