/*
 * Tests whether a source name begins with the prefix mall; for example, mallShop matches while
 * MallShop and shopmall do not.
 */
package com.baidu.car.radio.sdk.core.utils;

import kotlin.text.StringsKt;

public final class MallSourceUtils {
    public static final MallSourceUtils instance;

    private MallSourceUtils(){
    }

    public static final boolean isMallSource(String sourceName) {
        // 区分大小写地匹配 "mall"
        return StringsKt.startsWith(sourceName, "mall", false);
    }

    static {
        MallSourceUtils utils = new MallSourceUtils();
        instance = utils;
    }
}
