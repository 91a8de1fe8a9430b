/*
 * Debug list of three navigation items, each pairing a label with a singleton action that sends
 * AppLauncher to the news, music or audio home route.
 */
package com.baidu.car.radio.debug.router;

import com.baidu.car.radio.debug.TestListActivity;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 导航测试页面。
 */
public final class RouterTestActivity extends TestListActivity {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        /**
         * Receives null here and only forwards to the private constructor; Companion declares no
         * other members.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public List<TestItem> getItems() {
        return CollectionsKt.listOf(
                new TestItem("新闻首页", NewsHomeAction.INSTANCE),
                new TestItem("音乐首页", MusicHomeAction.INSTANCE),
                new TestItem("有声首页", AudioHomeAction.INSTANCE)
        );
    }

}
