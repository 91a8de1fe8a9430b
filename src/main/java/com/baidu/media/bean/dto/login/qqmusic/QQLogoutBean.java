/*
 * Declares no fields beyond a fixed `serialVersionUID`, so its instances carry no data.
 */
package com.baidu.media.bean.dto.login.qqmusic;

import java.io.Serializable;

public class QQLogoutBean implements Serializable {
    private static final long serialVersionUID = 8743058633356018141L;
}
