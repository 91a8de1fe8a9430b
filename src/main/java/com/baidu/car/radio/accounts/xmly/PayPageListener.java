/*
 * Callbacks a VIP pay page reports: a chosen pay option, a payment failure and an unbind request.
 */
package com.baidu.car.radio.accounts.xmly;

import com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage;

/**
 * 支付页面监听
 */
public interface PayPageListener {
    /**
     * 选择VIP支付项
     */
    void onPayOptionSelected(RenderPayPage.PayOptionBean optionBean);

    /**
     * 出错了
     */
    void onPayFailed();

    void onUnbindRequested();
}
