/*
 * fastjson reads the list of QQ Music login types into this bean from the "logintype" key. The key
 * has no underscore, unlike "login_type" in the other login beans.
 */
package com.baidu.media.bean.dto.login.qqmusic;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class QQLoginTypeBean implements Serializable {
    private static final long serialVersionUID = -1491280965507581807L;
    /**
     * Null when the key is absent; the getter returns this same list, not a copy.
     */
    @JSONField(name = "logintype")
    private List<String> logintype;

    public List<String> getLogintype() {
        return logintype;
    }

    public void setLogintype(List<String> logintype) {
        this.logintype = logintype;
    }

    /**
     * Prints the list through its own `toString` inside double quotes.
     */
    @Override
    public String toString() {
        return '"'
                + "QQLoginTypeBean"
                + '"'
                + ": {"
                + '"'
                + "logintype"
                + '"'
                + ": "
                + '"'
                + logintype
                + '"'
                + '}';
    }
}
