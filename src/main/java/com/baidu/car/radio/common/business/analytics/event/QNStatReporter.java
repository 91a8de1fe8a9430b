/*
 * Turns each statistics event into a QnEvent built by QnEvent.Factory and saves it through the
 * shared QNStat instance. Both interface overloads produce an event with an empty value; only the
 * three-argument overload lets a caller set one.
 */
package com.baidu.car.radio.common.business.analytics.event;

import androidx.annotation.NonNull;

import com.baidu.car.radio.stat.QNStat;
import com.baidu.car.radio.stat.internal.data.QnEvent;

import java.util.Map;

/**
 * 通过QNStat进行埋点上报的实现
 */
public final class QNStatReporter implements StatReporter {

    @Override
    public void report(@NonNull String eventName, @NonNull String key, @NonNull String value) {
        // The event value is empty, and the one key/value pair becomes the event's only attribute.
        QNStat.getInstance().saveRecord(new QnEvent.Factory()
                .createKeyValue(eventName, "")
                .addAttr(key, value)
                .build()
        );
    }

    @Override
    public void report(@NonNull String eventName, @NonNull Map<String, String> attrs) {
        // Delegates with an empty event value, so map events carry the same empty value as
        // single-pair events.
        report(eventName, "", attrs);
    }

    public void report(@NonNull String eventName,
                       @NonNull String eventValue, @NonNull Map<String, String> attrs) {
        QNStat.getInstance().saveRecord(new QnEvent.Factory()
                .createKeyValue(eventName, eventValue)
                .addAttrs(attrs)
                .build()
        );
    }
}
