package com.baidu.car.radio.sdk.core.utils;

import a.k.e_2;

public final class MallSourceUtils {
    public static final MallSourceUtils instance;

    private MallSourceUtils(){
    }

    public static final boolean isMallSource(String sourceName) {
        // 区分大小写地匹配 "mall"
        return e_2.a(sourceName, "mall", false, 2, null);
    }

    static {
        // Created once when the class loads. The constructor is private, so this is the only
        // instance.
        MallSourceUtils utils = new MallSourceUtils();
        instance = utils;
    }
}
