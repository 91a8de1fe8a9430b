package com.baidu.car.radio.sdk.net.dcs.upload;

/**
 * @ClassName AIDcsUploadLinkUrl
 * @Description 链接
 **/
public class AIDcsUploadLinkUrl {
    /**
     * AI列表
     */
    public static final String AI_LIST =
            "dueros://YOUR_BOT_ID/getMetaFeed";
}
