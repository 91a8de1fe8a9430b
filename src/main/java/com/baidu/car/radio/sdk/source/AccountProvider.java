package com.baidu.car.radio.sdk.source;

/**
 * 获取互联网账号信息
 */
public interface AccountProvider {

    interface Listener {
        /**
         * @param accountId account id
         */
        void onChanged(String accountId);
    }

    /**
     * 是否可用
     *
     * @return true = enable
     */
    default boolean isEnabled() {
        // Both flags default to true, so an implementation only overrides them to turn its account
        // source off or mark it unsupported.
        return true;
    }

    /**
     * 是否支持
     *
     * @return true = support
     */
    default boolean isSupported() {
        return true;
    }

    /**
     * 数据是否变动
     *
     * @param listener account listener
     */
    void observe(Listener listener);

    /**
     * 获取账号ID
     *
     * @return account id
     */
    String getAccountId();
}
