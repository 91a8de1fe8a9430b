package com.baidu.xiaoduos.statistics.data;

/**
 * Checks whether bit 0x2 is set in a state value
 */
public class BitUtils {
    /**
     * True when bit 0x2 is set, e.g. 3 and 6 give true, while 1 and 4 give false.
     */
    public static boolean isFlagSet(int state) {
        final int FLAG_EXISTS = 2;
        return (state & FLAG_EXISTS) != 0;
    }
}
