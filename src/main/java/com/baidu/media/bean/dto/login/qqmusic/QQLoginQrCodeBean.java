/*
 * fastjson reads a QR-code login response into this bean, mapping the "code_uri", "login_type" and
 * "redirect_uri" keys onto string fields; it has no logic beyond plain getters and setters.
 */
package com.baidu.media.bean.dto.login.qqmusic;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class QQLoginQrCodeBean implements Serializable {
    private static final long serialVersionUID = -509871661635852611L;
    @JSONField(name = "code_uri")
    private String codeUri;
    /**
     * A plain string, matched with the "login_type" key as in `QQLoginBean`, not with the
     * "logintype" list key.
     */
    @JSONField(name = "login_type")
    private String loginType;
    @JSONField(name = "redirect_uri")
    private String redirectUri;

    public String getCodeUri() {
        return codeUri;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public void setCodeUri(String codeUri) {
        this.codeUri = codeUri;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }
}
