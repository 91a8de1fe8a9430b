package com.baidu.car.radio.me.settings;

/**
 * 设置页面点击处理接口
 */
public interface SettingsClickListener {

    /**
     * 点击服务条款
     */
    void onServingTermsClick();

    /**
     * 点击隐私政策
     */
    void onPrivacyClick();

    /**
     * 由于VIP权限限制不能选择高品质与无损
     */
    void onQualityRestricted();
}
