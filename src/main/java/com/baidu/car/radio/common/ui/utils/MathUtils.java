package com.baidu.car.radio.common.ui.utils;

import java.math.BigDecimal;

public class MathUtils {
    /**
     * 由于Java的简单类型不能够精确的对浮点数进行运算，这个工具类提供精确的浮点数除法运算方法。
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static double safeDivide(double v1, double v2) {
        // Zero divisor yields Double.MAX_VALUE instead of throwing or infinity.
        if (v2 == 0) {
            return Double.MAX_VALUE;
        }
        // Double.toString keeps the short decimal form, so 0.1 stays 0.1 rather than its binary
        // expansion.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Two decimals, half up: 2 / 3 gives 0.67.
        return b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 四舍五入，保留到千位
     *
     * @param number value to round
     * @return - e.g. 12450 -> 12000; 14230 -> 14000; 5502 -> 6000
     */
    public static long roundToThousand(long number) {
        // Division truncates toward zero, so negatives round differently: -1400 gives -900 / 1000
        // = 0.
        return (number + 500L) / 1000L * 1000L;
    }
}
