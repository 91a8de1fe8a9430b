/*
 * Read-only model of a speech payload: token, format and content come only from deserialization,
 * as there are no setters, and toString prints all three.
 */
package com.baidu.car.radio.sdk.net.bean.processor;

/**
 * Payload of the Speak directive: text the voice channel speaks.
 */
public final class Speak {
    public static final String NAME = "Speak";

    private String token;

    private String format;

    private String content;

    public String getContent() {
        return content;
    }

    public String getFormat() {
        return format;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "Speak{token='" + token + "', format='" + format + "', content='" + content + "'}";
    }
}
