/*
 * Makes an OkHttp cookie serializable by writing its fields by hand, since the wrapped cookie is
 * transient. writeObject stores nine values in a fixed order, and readObject must read them in
 * exactly that order to rebuild a new cookie. getCookies returns the rebuilt cookie after
 * deserialization and the wrapped one otherwise.
 */
package com.baidu.car.radio.sdk.net.http;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Cookie serialization
 */
class SerializableCookie implements Serializable {
    /**
     * Null after deserialization, because readObject cannot assign a final field; the rebuilt
     * cookie goes into parsedCookie instead.
     */
    private final transient okhttp3.Cookie cookie;
    private transient okhttp3.Cookie parsedCookie;

    SerializableCookie(okhttp3.Cookie cookie) {
        this.cookie = cookie;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // persistent flag is not used when rebuilding
        in.readBoolean();
        okhttp3.Cookie.Builder builder = new okhttp3.Cookie.Builder().name(name).value(value).expiresAt(expiresAt);

        // A host-only cookie matches only its exact domain, so the flag decides between
        // hostOnlyDomain and domain.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);


        if (secure) {
            builder = builder.secure();
        }
        if (httpOnly) {
            builder = builder.httpOnly();
        }

        this.parsedCookie = builder.build();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookie.name());
        out.writeObject(cookie.value());
        out.writeLong(cookie.expiresAt());
        out.writeObject(cookie.domain());
        out.writeObject(cookie.path());
        out.writeBoolean(cookie.secure());
        out.writeBoolean(cookie.httpOnly());
        out.writeBoolean(cookie.hostOnly());
        out.writeBoolean(cookie.persistent());
    }

    public okhttp3.Cookie getCookies() {
        okhttp3.Cookie bestCookie = cookie;
        // parsedCookie is set only by readObject, so a freshly wrapped cookie is returned as is.
        if (parsedCookie != null) {
            bestCookie = parsedCookie;
        }
        return bestCookie;
    }

}
