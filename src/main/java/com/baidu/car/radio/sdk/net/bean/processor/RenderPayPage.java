/*
 * Describes a payment page as a Gson-annotated bean: a payScene string plus the purchase options
 * offered, each a PayOptionBean with names, a pay type, a link, price fields and a promotion flag.
 * The class performs no validation or derivation; values are only stored and returned.
 * PayOptionBean here is a different class from
 * RenderPlayerInfo.ContentBean.PaymentInfoBean.PayOptionBean in the same package, so an import or
 * qualified name must pick the right one.
 */
package com.baidu.car.radio.sdk.net.bean.processor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class RenderPayPage {

    public static final String NAME = "RenderPayPage";

    private String payScene;
    /**
     * The getter returns this same list reference, or null when nothing was set.
     */
    private List<PayOptionBean> payOptions;

    public List<PayOptionBean> getPayOptions() {
        return payOptions;
    }

    public String getPayScene() {
        return payScene;
    }

    public void setPayOptions(List<PayOptionBean> payOptions) {
        this.payOptions = payOptions;
    }

    public void setPayScene(String payScene) {
        this.payScene = payScene;
    }

    @Override
    public String toString() {
        return "RenderPayPage{"
                + "payScene='" + payScene + '\''
                + ", payOptions=" + payOptions
                + '}';
    }

    /**
     * One purchasable option. payType is a plain string, and the TYPE_ constants below are
     * candidate values for it, but no comparison happens in this class.
     */
    public static class PayOptionBean {

        public static final String TYPE_VIP = "BUY_THIRD_VIP"; // 购买三方会员
        public static final String TYPE_ALBUM = "BUY_RESOURCE_ALBUM"; // 购买三方专辑
        public static final String TYPE_AUDIO = "BUY_RESOURCE_TRACK"; // 购买三方Audio
        public static final String TYPE_MALL_VIP = "MALL_VIP"; // 购买默认会员

        private String linkUrl;
        private String name;
        @SerializedName("productRemark")
        private String productRemark;
        @SerializedName("productDesc")
        private String productDesc;
        private String subName;
        private String payType;
        /**
         * The JSON key expiryDate lands in timeSpan, so the payload and the code use different
         * names for the same value. The annotation must stay if the field or its accessors are
         * renamed.
         */
        @SerializedName("expiryDate")
        private String timeSpan;
        @SerializedName("priceDesc")
        private String priceDesc;
        /**
         * The JSON key special maps to promotion, which is exposed through isPromotion and
         * setPromotion.
         */
        @SerializedName("special")
        private boolean promotion;
        /**
         * price is an int, while priceDesc carries a separate string. The class never derives one
         * from the other.
         */
        @SerializedName("price")
        private int price;

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getName() {
            return name;
        }

        public String getPayType() {
            return payType;
        }

        public int getPrice() {
            return price;
        }

        public String getPriceDesc() {
            return priceDesc;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public String getProductRemark() {
            return productRemark;
        }

        public String getSubName() {
            return subName;
        }

        public String getTimeSpan() {
            return timeSpan;
        }

        public boolean isPromotion() {
            return promotion;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setPriceDesc(String priceDesc) {
            this.priceDesc = priceDesc;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
        }

        public void setProductRemark(String productRemark) {
            this.productRemark = productRemark;
        }

        public void setPromotion(boolean promotion) {
            this.promotion = promotion;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }

        public void setTimeSpan(String timeSpan) {
            this.timeSpan = timeSpan;
        }

        @Override
        public String toString() {
            return "PayOptionBean{"
                    + "linkUrl='" + linkUrl + '\''
                    + ", name='" + name + '\''
                    + ", subName='" + subName + '\''
                    + ", payType='" + payType + '\''
                    + ", timeSpan='" + timeSpan + '\''
                    + ", promotion='" + promotion + '\''
                    + '}';
        }
    }
}
