/*
 * Pairs an optional value of any type with one of three FlowState stages, START, ERROR or FINISH;
 * the value may be null, but a null state is rejected when the object is built.
 */
package com.baidu.car.radio.vip;

import kotlin.jvm.internal.Intrinsics;

public final class FlowPackage<T> {

    private final T value;
    private final FlowPackage.FlowState state;

    public FlowPackage(T value, FlowPackage.FlowState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        this.value = value;
        this.state = state;
    }

    public final T getData() {
        return value;
    }

    public final FlowPackage.FlowState getState() {
        return state;
    }

    @Override
    public String toString() {
        return "FlowPackage(data=" + value + ", state=" + state + ")";
    }

    public enum FlowState {
        START,
        ERROR,
        FINISH,
    }
}
