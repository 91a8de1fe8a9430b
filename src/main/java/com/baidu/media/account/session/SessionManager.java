package com.baidu.media.account.session;

/**
 * Holds the login session of the older pages.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private final LoginSession session = new LoginSessionImpl();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public LoginSession getSession() {
        return session;
    }
}
