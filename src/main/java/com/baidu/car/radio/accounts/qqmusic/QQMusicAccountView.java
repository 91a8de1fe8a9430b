/*
 * Callback that the account activity implements and hands to its binding so the screen can ask for
 * an unbind confirmation.
 */
package com.baidu.car.radio.accounts.qqmusic;

public interface QQMusicAccountView {

    /**
     * 要求给用户弹出解绑QQ账号的确认消息<br/>
     */
    void onUnbindRequested();
}
