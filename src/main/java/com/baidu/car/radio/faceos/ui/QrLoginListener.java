package com.baidu.car.radio.faceos.ui;

/**
 * Click handler 的接口类，由{@link PassQrCodeLoginActivity} 实现
 */
public interface QrLoginListener {
    /**
     * Both are invoked from the layout through the click handler set by the activity.
     */
    void close();

    void refreshQrCode();
}
