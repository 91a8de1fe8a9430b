/*
 * Holds the payment state of a paid program as a serializable bean: whether it was already bought,
 * the prompt text used when guiding payment, and the payment options, with toString printing all
 * three for logs.
 */
package com.baidu.car.radio.sdk.net.bean.audio;

import java.io.Serializable;
import java.util.List;

public final class PaymentInfo implements Serializable {

    // 当前付费节目是否已经购买过了
    private boolean hasPaid;
    // 引导付费时, 用于展示给用戶的文案信息
    private String description;
    // 付费信息
    private List<PayOption> payOptions;

    public String getDescription() {
        return description;
    }

    /**
     * Returns the stored list reference itself, so a caller that changes the list changes this
     * object; it is null if never set.
     */
    public List<PayOption> getPayOptions() {
        return payOptions;
    }

    public boolean isHasPaid() {
        return hasPaid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHasPaid(boolean hasPaid) {
        this.hasPaid = hasPaid;
    }

    public void setPayOptions(List<PayOption> payOptions) {
        this.payOptions = payOptions;
    }

    @Override
    public String toString() {
        return "PaymentInfo{" +
                "hasPaid=" + hasPaid +
                ", description='" + description + '\'' +
                ", payOptions=" + payOptions +
                '}';
    }
}
