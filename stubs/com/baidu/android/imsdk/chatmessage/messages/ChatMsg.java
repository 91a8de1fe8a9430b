// Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which no registry serves: the push
// message channel. Plain stand-in: it accepts init, logins and listeners and delivers nothing by
// itself; only a test may deliver messages (BIMManager.deliverMessages). Only the members the app
// calls are here.
package com.baidu.android.imsdk.chatmessage.messages;

/**
 * One received message; its content is the JSON text the sender wrote.
 */
public class ChatMsg {
    private final String msgContent;

    public ChatMsg(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgContent() {
        return msgContent;
    }
}
