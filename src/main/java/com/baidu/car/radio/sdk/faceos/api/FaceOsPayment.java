package com.baidu.car.radio.sdk.faceos.api;

import java.io.Serializable;

/**
 * 从faceOS获取的支付数据。
 */
public final class FaceOsPayment implements Serializable {

    /**
     * 订单号。
     */
    private String orderId;

    /**
     * 支付状态。
     */
    private int payState;

    /**
     * 商品类型。
     */
    private String productType;

    /**
     * 专辑ID。
     */
    private String albumId;

    /**
     * 获取专辑ID。
     *
     * @return 专辑ID
     */
    public String getAlbumId() {
        return albumId;
    }

    /**
     * 获取订单ID。
     *
     * @return 订单ID
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * 获取支付状态。
     *
     * @return 支付状态
     */
    public int getPayState() {
        // Returns 0 if setPayState was never called, since an int field starts at 0.
        return payState;
    }

    /**
     * 获取商品类型。
     *
     * @return 商品类型
     */
    public String getProductType() {
        return productType;
    }

    /**
     * 设置专辑ID。
     *
     * @param albumId 专辑ID
     */
    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    /**
     * 设置订单ID。
     *
     * @param orderId 订单ID
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * 设置支付状态。
     *
     * @param payState 支付状态。
     */
    public void setPayState(int payState) {
        this.payState = payState;
    }

    /**
     * 设置商品类型。
     *
     * @param productType 商品类型
     */
    public void setProductType(String productType) {
        this.productType = productType;
    }

    @Override
    public String toString() {
        // All four fields are printed as they are, with nothing masked. Unset strings appear as
        // null.
        return "FaceOsPayment{"
            + "orderId='" + orderId + '\''
            + ", payState=" + payState
            + ", productType='" + productType + '\''
            + ", albumId='" + albumId + '\''
            + '}';
    }
}
