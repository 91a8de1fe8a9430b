/*
 * Function object that returns CacheManager's simple name; it serves as the lazy initializer for
 * CacheManager's static tag.
 */
package com.baidu.car.radio.sdk.cache;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SimpleNameProvider extends Lambda<String> implements Function0<String> {

    public static final SimpleNameProvider INSTANCE = new SimpleNameProvider();
    @Override
    public final String invoke() {
        return CacheManager.class.getSimpleName();
    }
    SimpleNameProvider() {
        super(0);
    }
}
