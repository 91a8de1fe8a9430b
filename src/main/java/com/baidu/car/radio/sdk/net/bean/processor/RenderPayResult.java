/*
 * Records the outcome of a purchase: a boolean status, the order id, the goods name and price, the
 * product type, an opfAppId and an album id. Every field is a plain value with a getter and
 * setter. goodsPrice is kept as a string, so no numeric parsing or formatting happens here. The
 * PRODUCT_TYPE_ constants are candidate values for productType, but the class never compares
 * against them.
 */
package com.baidu.car.radio.sdk.net.bean.processor;

public final class RenderPayResult {

    public static final String NAME = "RenderPayResult";
    public static final String PRODUCT_TYPE_AUDIO_VIP = "AUDIO_VIP";            // 专辑包月
    public static final String PRODUCT_TYPE_MUSIC_VIP = "MUSIC_VIP";            // 音乐包月
    public static final String PRODUCT_TYPE_MALL_VIP = "MALL_VIP";          // 默认会员
    public static final String PRODUCT_TYPE_AUDIO_ALBUM = "AUDIO_ALBUM";        // 专辑 单个购买

    /**
     * Read through isStatus(), and false when never set.
     */
    private boolean status;
    private String orderId;
    private String goodsName;
    private String goodsPrice;
    private String productType;
    private String opfAppId;
    /**
     * Independent of productType; nothing here requires albumId to be present for any particular
     * product type.
     */
    private String albumId;

    public String getAlbumId() {
        return albumId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getOpfAppId() {
        return opfAppId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductType() {
        return productType;
    }

    public boolean isStatus() {
        return status;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setOpfAppId(String opfAppId) {
        this.opfAppId = opfAppId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "RenderPayResult{"
                + "status=" + status
                + ", orderId='" + orderId + '\''
                + ", goodsName='" + goodsName + '\''
                + ", goodsPrice='" + goodsPrice + '\''
                + ", productType='" + productType + '\''
                + ", opfAppId='" + opfAppId + '\''
                + ", albumId='" + albumId + '\''
                + '}';
    }
}
