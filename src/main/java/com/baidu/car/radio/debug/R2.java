package com.baidu.car.radio.debug;

/**
 * The debug screens' resource names, grouped as their code reads them; the values are those of the
 * generated {@link R}.
 */
public final class R2 {

    private R2() {
    }

    public static final class DebugLayouts {
        public static final int activity_debug_main = R.layout.activity_debug_main;
        public static final int activity_faceos_test = R.layout.activity_faceos_test;
        public static final int activity_test_list = R.layout.activity_test_list;
        public static final int item_debug_main_entrance_list = R.layout.item_debug_main_entrance_list;
        public static final int item_test_list = R.layout.item_test_list;

        private DebugLayouts() {
        }
    }

    public static final class DebugIds {
        public static final int rvList = R.id.rvList;
        public static final int tvBack = R.id.tvBack;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tv_logout = R.id.tv_logout;

        private DebugIds() {
        }
    }
}
