/*
 * Holds one purchase order record that Gson decodes from JSON, with each field bound to its JSON
 * key through @SerializedName. The getters and setters only store and return values, with no
 * checks and no derived values. The STATUS_ constants name integer codes for comparison with
 * getStatus(). The status field itself accepts any int, so an unknown code passes through
 * unchanged. BuyRecordList carries a page of these records and BuyRecordStatus wraps a single one.
 */
package com.baidu.car.radio.sdk.net.http.bean;

import com.google.gson.annotations.SerializedName;

public class BuyRecordBean {

    /**
     * Six codes, 0 through 5. When the JSON has no "status" key, Gson leaves the int at its
     * default, so getStatus() returns 0, which equals STATUS_UNPAID.
     */
    public static final int STATUS_UNPAID = 0;
    public static final int STATUS_DONE = 1;
    public static final int STATUS_EXPIRED = 2;
    public static final int STATUS_PAID = 3;
    public static final int STATUS_REFUNDING = 4;
    public static final int STATUS_REFUNDED = 5;

    @SerializedName("baidu_uid")
    private String baiduUid;
    /**
     * The Java names do not mirror the keys: "out_trade_no" fills orderId and "order_id" fills
     * sourceOrderId. Keep them straight when adding or renaming fields.
     */
    @SerializedName("out_trade_no")
    private String orderId;
    @SerializedName("order_id")
    private String sourceOrderId;
    @SerializedName("item_name")
    private String name;
    /**
     * Price is kept as the raw string from the JSON; no numeric parsing or currency handling
     * happens here.
     */
    @SerializedName("item_price")
    private String price;
    @SerializedName("source")
    private String source;
    /**
     * Both created and finished are longs with no unit fixed in this class, and an absent key
     * leaves 0.
     */
    @SerializedName("created")
    private long createTime;
    @SerializedName("finished")
    private long finished;
    @SerializedName("valid_second")
    private int validSecond;
    @SerializedName("status")
    private int status;
    @SerializedName("productType")
    private String productType;
    @SerializedName("opfAppId")
    private String opfAppId;
    @SerializedName("albumId")
    private String albumId;
    /**
     * Filled from the JSON key "url" but named playUrl in Java.
     */
    @SerializedName("url")
    private String playUrl;
    @SerializedName("vip_expire_time")
    private long vipExpireTime;
    /**
     * Gson reads this value from either "time" or "duration", and writes it back under "time".
     */
    @SerializedName(value = "time", alternate = "duration")
    private String vipDuration;
    @SerializedName(value = "is_renew")
    private int isRenew;

    /**
     * Gson calls this no-arg constructor before it fills the fields, so isRenew is 0 unless the
     * JSON carries "is_renew".
     */
    public BuyRecordBean() {
        isRenew = 0;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getBaiduUid() {
        return baiduUid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getFinished() {
        return finished;
    }

    public int getIsRenew() {
        return isRenew;
    }

    public String getName() {
        return name;
    }

    public String getOpfAppId() {
        return opfAppId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getProductType() {
        return productType;
    }

    public String getSource() {
        return source;
    }

    public String getSourceOrderId() {
        return sourceOrderId;
    }

    public int getStatus() {
        return status;
    }

    public int getValidSecond() {
        return validSecond;
    }

    public String getVipDuration() {
        return vipDuration;
    }

    public long getVipExpireTime() {
        return vipExpireTime;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setBaiduUid(String baiduUid) {
        this.baiduUid = baiduUid;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFinished(long finished) {
        this.finished = finished;
    }

    public void setIsRenew(int isRenew) {
        this.isRenew = isRenew;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpfAppId(String opfAppId) {
        this.opfAppId = opfAppId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceOrderId(String sourceOrderId) {
        this.sourceOrderId = sourceOrderId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setValidSecond(int validSecond) {
        this.validSecond = validSecond;
    }

    public void setVipDuration(String vipDuration) {
        this.vipDuration = vipDuration;
    }

    public void setVipExpireTime(long vipExpireTime) {
        this.vipExpireTime = vipExpireTime;
    }

    /**
     * Prints only some fields. playUrl, vipDuration and isRenew are left out, and vipExpireTime is
     * wrapped in quotes even though it is a long.
     */
    @Override
    public String toString() {
        return "BuyRecordBean{" +
                "baiduUid='" + baiduUid + '\'' +
                ", orderId='" + orderId + '\'' +
                ", sourceOrderId='" + sourceOrderId + '\'' +
                ", name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", source='" + source + '\'' +
                ", createTime=" + createTime +
                ", finished=" + finished +
                ", validSecond=" + validSecond +
                ", status=" + status +
                ", productType='" + productType + '\'' +
                ", opfAppId='" + opfAppId + '\'' +
                ", albumId='" + albumId + '\'' +
                ", vipExpireTime='" + vipExpireTime + '\'' +
                '}';
    }
}
