// Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which no registry serves: the push
// message channel. Plain stand-in: it accepts init, logins and listeners and delivers nothing by
// itself; only a test may deliver messages (BIMManager.deliverMessages). Only the members the app
// calls are here.
package com.baidu.android.imsdk.chatmessage;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;

import java.util.List;

public interface IMessageReceiveListener {
    void onReceiveMessage(int errCode, long uk, List<ChatMsg> chatMsgs);
}
