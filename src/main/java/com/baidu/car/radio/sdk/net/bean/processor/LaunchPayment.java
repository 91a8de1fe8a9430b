/*
 * Carries a source name and a payment link URL, with NAME as its identifying constant. Both fields
 * are null until their setters run.
 */
package com.baidu.car.radio.sdk.net.bean.processor;

public final class LaunchPayment {

    public static final String NAME = "LaunchPayment";

    private String sourceName;

    private String paymentLinkUrl;

    public String getPaymentLinkUrl() {
        return paymentLinkUrl;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setPaymentLinkUrl(final String paymentLinkUrl) {
        this.paymentLinkUrl = paymentLinkUrl;
    }

    public void setSourceName(final String sourceName) {
        this.sourceName = sourceName;
    }

    @Override
    public String toString() {
        // Prints both fields as they are, so the payment link appears in full wherever this object
        // is logged.
        return "LaunchPayment{"
                + "sourceName='" + sourceName + '\''
                + ", paymentLinkUrl='" + paymentLinkUrl + '\''
                + '}';
    }
}
