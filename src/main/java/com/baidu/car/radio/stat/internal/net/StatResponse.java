/*
 * Wraps a stat server reply that Gson fills from the ErrNo, Msg and Data JSON keys, and offers
 * factories for locally built failure and empty replies. The static helpers forward to Companion.
 * The mask-taking constructor and error$default fill in omitted arguments: bit 1 sets errorNo to
 * -999, bit 2 sets msg to an empty string, and bit 4 sets data to null.
 */
package com.baidu.car.radio.stat.internal.net;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StatResponse<T> {
    public static final Companion Companion = new Companion(null);
    @SerializedName("ErrNo")
    private int errorNo;
    @SerializedName("Msg")
    private String msg;
    @SerializedName("Data")
    private T data;

    public static final class Companion {

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final <T> StatResponse<T> emptyData() {
            // Mask 1 overrides the 0 passed here, so the result has errorNo -999, msg "empty data"
            // and null data.
            return new StatResponse<>(0, "empty data", null, 1, null);
        }

        public final <T> StatResponse<T> error(int errorNo, String msg) {
            return new StatResponse<>(errorNo, msg, null);
        }

        public static /* synthetic */ StatResponse error$default(Companion companion, int errorNo, String msg, int defaultsMask, Object marker) {
            // Bit 1 means errorNo was omitted, so -999 replaces whatever value was passed in.
            if ((defaultsMask & 1) != 0) {
                errorNo = -999;
            }
            return companion.error(errorNo, msg);
        }
    }

    /**
     * A failed response whose errorNo was not given: errorNo -999.
     */
    public static <T> StatResponse<T> error(String msg) {
        return Companion.error(-999, msg);
    }

    public static <T> StatResponse<T> error(int errorNo, String msg) {
        return Companion.error(errorNo, msg);
    }

    public static <T> StatResponse<T> emptyData() {
        return Companion.emptyData();
    }

    public StatResponse() {
        // Mask 7 applies all three defaults, giving errorNo -999, an empty msg and null data.
        this(0, null, null, 7, null);
    }

    public StatResponse(int errorNo, String msg, T data) {
        this.errorNo = errorNo;
        this.msg = msg;
        this.data = data;
    }

    public /* synthetic */ StatResponse(int errorNo, String msg, Object data, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? -999 : errorNo, (defaultsMask & 2) != 0 ? "" : msg, (T) ((defaultsMask & 4) != 0 ? null : data));
    }

    /**
     * Only errorNo is exposed; msg and data are reachable only through toString.
     */
    public final int getErrorNo() {
        return this.errorNo;
    }

    @Override
    public String toString() {
        return "StatResponse(errorNo=" + this.errorNo + ", msg='" + this.msg + "', data=" + this.data + ')';
    }
}
