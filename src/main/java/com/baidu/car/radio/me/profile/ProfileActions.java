/*
 * Every action takes no arguments and returns nothing, so a layout can call each one straight from
 * a click binding, and the implementing screen supplies any state the action needs.
 */
package com.baidu.car.radio.me.profile;

/**
 * 我的页面的点击处理，由布局绑定调用，{@link ProfileFragment} 实现
 */
public interface ProfileActions {

    /**
     * 开通/续费会员
     */
    void openPayPremiumVip();

    /**
     * 取消自动续费（先确认）
     */
    void cancelAutoPay();

    /**
     * 会员专区
     */
    void openPremiumZone();

    /**
     * 重新加载用户信息
     */
    void refreshUser();

    void openSettings();

    /**
     * 绑定QQ音乐账号
     */
    void openQQMusicBind();

    /**
     * 绑定喜马拉雅账号
     */
    void openXmlyBind();

    /**
     * 已绑定的QQ音乐账号页
     */
    void openQQMusicAccount();

    /**
     * 已绑定的喜马拉雅账号页
     */
    void openXmlyAccount();

    /**
     * 退出百度账号（先确认）
     */
    void logout();

    /**
     * 编辑兴趣标签
     */
    void openInterests();

    void openOrders();

    void openSkin();
}
