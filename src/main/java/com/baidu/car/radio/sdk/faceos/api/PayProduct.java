package com.baidu.car.radio.sdk.faceos.api;

/**
 * 待支付订单的商品数据。
 */
class PayProduct {

    // 产品类型
    public String productType;

    // 专辑ID
    public String albumId;

    /**
     * 构建的方法。
     *
     * @param productType 产品类型
     * @param albumId 专辑ID
     */
    public PayProduct(String productType, String albumId) {
        // Either value may be null, because nothing here checks it.
        this.productType = productType;
        this.albumId = albumId;
    }
}
