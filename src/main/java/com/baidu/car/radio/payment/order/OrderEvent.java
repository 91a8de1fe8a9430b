/*
 * Immutable record of one order event (type, order id, status, album id). It is assembled through
 * a fluent Builder from create() and copied field by field in build(). Fields never set on the
 * builder stay null, and status stays 0.
 */
package com.baidu.car.radio.payment.order;

/**
 * 订单事件
 */
public class OrderEvent {
    public final String type;
    public final String orderId;
    public final int status;
    public final String albumId;

    /**
     * Copies the builder's current values, so later setter calls on the same builder do not change
     * events that were already built.
     */
    public OrderEvent(Builder builder) {
        type = builder.type;
        orderId = builder.orderId;
        status = builder.status;
        albumId = builder.albumId;
    }

    @Override
    public String toString() {
        return "OrderEvent{" +
                "type='" + type + '\'' +
                ", orderId='" + orderId + '\'' +
                ", status=" + status +
                ", albumId='" + albumId + '\'' +
                '}';
    }

    public static final class Builder {
        private String type;
        private String orderId;
        private int status;
        private String albumId;

        /**
         * Private, so builders come only from create().
         */
        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        public Builder setStatus(int status) {
            this.status = status;
            return this;
        }


        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public OrderEvent build() {
            return new OrderEvent(this);
        }

        public Builder setAlbumId(String albumId) {
            this.albumId = albumId;
            return this;
        }

    }
}
