/*
 * Holds three string slots, dcsCurrent, dcsPrevious and dcsNext, which start empty rather than
 * null; copy() returns a new instance with the same three references, which is enough because
 * strings are immutable.
 */
package com.baidu.car.radio.sdk.core.bean;

import java.io.Serializable;

public class PrivateData implements Serializable {
    public String dcsCurrent = "";
    public String dcsPrevious = "";
    public String dcsNext = "";

    public PrivateData() {
    }

    public PrivateData copy() {
        PrivateData copy = new PrivateData();
        copy.dcsCurrent = dcsCurrent;
        copy.dcsPrevious = dcsPrevious;
        copy.dcsNext = dcsNext;
        return copy;
    }

    @Override
    public String toString() {
        return "PrivateData{" +
                "dcsCurrent='" + dcsCurrent + '\'' +
                ", dcsPrevious='" + dcsPrevious + '\'' +
                ", dcsNext='" + dcsNext + '\'' +
                '}';
    }
}
