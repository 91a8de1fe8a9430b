/*
 * Base directive handler that stamps each directive with a time shifted by delayMillis and reports
 * itself as async only when enabled. A call to the three-argument process is refused whenever
 * callbacks are attached; otherwise it falls to the two-argument process(header, directive).
 * dispatch does nothing, and the name and namespace are empty strings.
 */
package com.baidu.car.radio.sdk.core.processor.base;

import androidx.annotation.NonNull;

import com.baidu.car.radio.sdk.base.functional.Callback;
import com.baidu.car.radio.sdk.net.dcs.bean.Header;
import com.baidu.car.radio.sdk.net.dcs.handler.DirectiveHandler;

import java.util.List;

/**
 * 异步超时控制器。如果有延时，增加延时时间。是否需要异步处理
 */
public abstract class ExpiringProcessor<T, D> implements DirectiveHandler<T, D> {

    protected int delayMillis;
    protected boolean enabled;


    @Override
    public long getTimestamp(T directive) {
        // Current wall-clock time plus delayMillis; for example, a delay of 500 read at time 10000
        // gives 10500, and a zero delay gives the current time.
        return System.currentTimeMillis() + delayMillis;
    }

    public void setDelayMillis(final int delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void setEnabled(final boolean isEnabled) {
        this.enabled = isEnabled;
    }

    /**
     * Declines any directive that arrives with a non-empty callback list; only callback-free
     * directives reach process(header, directive).
     */
    @Override
    public boolean process(Header header, @NonNull T directive,
                          List<Callback<D>> cbs) {
        if (null != cbs && !cbs.isEmpty()) {
            return false;
        }
        return process(header, directive);
    }

    @Override
    public void dispatch(final Header header, @NonNull final T directive,
                         final List<Callback<D>> cbs) {

    }

    @Override
    public String getName(@NonNull T directive) {
        return "";
    }

    @Override
    public String getNamespace(@NonNull T directive) {
        return "";
    }

    @Override
    public boolean isAsync() {
        // Mirrors the flag from setEnabled, which is false until that setter is called.
        return enabled;
    }
}
