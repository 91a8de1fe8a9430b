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
            // Mask 1 replaces the 0 with -999, so this gives errorNo -999 and msg "empty data".
            return new StatResponse<>(0, "empty data", null, 1, null);
        }

        public final <T> StatResponse<T> error(int errorNo2, String msg) {
            return new StatResponse<>(errorNo2, msg, null);
        }

        /**
         * Bit 1 of the mask means errorNo was omitted, and -999 is used instead.
         */
        public static /* synthetic */ StatResponse error$default(Companion companion, int i, String str, int i2, Object obj) {
            if ((i2 & 1) != 0) {
                i = -999;
            }
            return companion.error(i, str);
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
        // Mask 7 takes every default: errorNo -999, msg "" and data null.
        this(0, null, null, 7, null);
    }

    public StatResponse(int errorNo2, String msg2, T data2) {
        this.errorNo = errorNo2;
        this.msg = msg2;
        this.data = data2;
    }

    /**
     * Mask bits 1, 2 and 4 swap in the defaults for errorNo (-999), msg ("") and data (null).
     */
    public /* synthetic */ StatResponse(int i, String str, Object obj, int i2, DefaultConstructorMarker marker) {
        this((i2 & 1) != 0 ? -999 : i, (i2 & 2) != 0 ? "" : str, (T) ((i2 & 4) != 0 ? null : obj));
    }

    public final int getErrorNo() {
        return this.errorNo;
    }

    @Override
    public String toString() {
        return "StatResponse(errorNo=" + this.errorNo + ", msg='" + this.msg + "', data=" + this.data + ')';
    }
}
