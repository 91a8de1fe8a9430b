/*
 * A contract for an account binding: a stored bound flag, a bind mode, a bind call that starts
 * tracking, login and VIP queries, and one listener for account changes.
 */
package com.baidu.car.radio.sdk.account.bind;

public interface BindingController {
    /**
     * 绑定状态，未设置时为 null
     */
    Boolean getBound();
    /**
     * 设置绑定模式
     */
    void setBindMode(BindMode bindMode);

    void setBound(Boolean bound);
    void bind();
    boolean isLogin();//是否有账号
    boolean isVip();//是否是会员
    boolean isEnabled();
    void setAfterAccountChangedListener(AccountChangedListener listener );

    interface AccountChangedListener{
        void onChanged();
    }
}
