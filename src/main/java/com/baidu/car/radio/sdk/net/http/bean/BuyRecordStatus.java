/*
 * Wraps a single BuyRecordBean in the field order, and toString nests that bean's own toString
 * output inside this one.
 */
package com.baidu.car.radio.sdk.net.http.bean;

public final class BuyRecordStatus {
    private BuyRecordBean order;

    public BuyRecordBean getOrder() {
        return order;
    }

    public void setOrder(BuyRecordBean order) {
        this.order = order;
    }

    @Override
    public String toString() {
        return "BuyRecordStatus{" +
                "order=" + order +
                '}';
    }
}
