/*
 * Converts a member-info payload into a XimalayaAccount and passes it to every callback. When the
 * payload reports no login, callbacks receive null instead of an account.
 */
package com.baidu.car.radio.sdk.core.processor;

import com.baidu.car.radio.sdk.base.functional.Callback;
import com.baidu.car.radio.sdk.core.processor.base.ExpiringProcessor;
import com.baidu.car.radio.sdk.net.bean.processor.RenderMemberInfo;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.baidu.car.radio.sdk.ximalaya.XimalayaAccount;

import java.util.List;

/**
 * 用户账号信息
 */
public class RenderMemberInfoProcessor extends ExpiringProcessor<RenderMemberInfo, XimalayaAccount> {

    @Override
    public Class<RenderMemberInfo> getPayloadClass() {
        return RenderMemberInfo.class;
    }

    @Override
    public boolean process(Header header, RenderMemberInfo payload) {
        // Returns false; only the overload with callbacks builds the account.
        return false;
    }

    @Override
    public boolean process(Header header, RenderMemberInfo payload, List<Callback<XimalayaAccount>> callbacks) {

        XimalayaAccount account = null;
        // The account stays null unless the user is logged in, so callbacks can treat null as
        // logged out.
        if (payload.isLogin()) {
            account = new XimalayaAccount();

            account.setUserName(payload.getNickName());
            account.setImgUrl(payload.getImageUrl());
            account.setVip(payload.isVip());
            account.setVipExpire(payload.getVipExpireTime());
        }

        if (callbacks != null) {
            // Callbacks run but are not removed from the list. The method returns true even when
            // the list is null.
            for (Callback<XimalayaAccount> callback : callbacks) {
                callback.accept(account);
            }
        }
        return true;
    }

}
