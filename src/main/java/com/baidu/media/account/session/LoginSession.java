package com.baidu.media.account.session;

public class LoginSession {
}
