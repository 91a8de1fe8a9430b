/*
 * Models one page of purchase records decoded from JSON: the current page number, the page count,
 * a total kept as a string, and the list of BuyRecordBean entries.
 */
package com.baidu.car.radio.sdk.net.http.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class BuyRecordList {

    @SerializedName("total_page")
    private int totalPage;
    @SerializedName("page")
    private int page;
    /**
     * The total arrives as a string, unlike the two int page fields, so convert it before doing
     * arithmetic with them.
     */
    @SerializedName("total")
    private String totalCount;
    /**
     * Null, not empty, when the JSON has no "orders" key, so check it before iterating.
     */
    @SerializedName("orders")
    private List<BuyRecordBean> orders;

    public List<BuyRecordBean> getOrders() {
        return orders;
    }

    public int getPage() {
        return page;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setOrders(List<BuyRecordBean> orders) {
        this.orders = orders;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    @Override
    public String toString() {
        return "BuyRecordList{" +
                "totalPage=" + totalPage +
                ", page=" + page +
                ", totalCount='" + totalCount + '\'' +
                ", orders=" + orders +
                '}';
    }
}
