/*
 * Argument checks that throw on bad input and otherwise return the value, so calls can wrap an
 * expression inline.
 */
package com.baidu.car.radio.sdk.base.kv;

public final class Preconditions {

    /**
     * Zero passes; only negative values throw.
     */
    public static long checkNonNegative(long value, String message) {
        if (0 > value) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    /**
     * Trims before measuring, so null, "" and whitespace-only strings like "  " all throw
     * IllegalArgumentException.
     */
    public static String checkNotBlank(String value, String message) {
        if (value == null || value.trim().length() == 0) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}
