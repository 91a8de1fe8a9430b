/*
 * Immutable activation record holding one integer status; instances come only through
 * newBuilder(), because both constructors are private.
 */
package com.baidu.car.radio.sdk.core.activate;

/**
 * 激活信息
 */
public final class ActivateInfo {
    private ActivateInfo(Builder builder) {
        this.status = builder.status;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setStatus(int status) {
            this.status = status;
            return this;
        }

        public ActivateInfo build() {
            return new ActivateInfo(this);
        }

        /**
         * Stays 0 when setStatus is never called.
         */
        private int status;

        private Builder() {
        }
    }

    /**
     * 激活状态
     */
    public final int status;
}
