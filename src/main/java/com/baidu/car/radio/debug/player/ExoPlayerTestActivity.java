/*
 * Debug test list of four player controls, each pairing a label with a shared singleton action
 * that calls PlayManager, listed in the order set data, start, pause, resume.
 */
package com.baidu.car.radio.debug.player;

import com.baidu.car.radio.debug.TestListActivity;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Exo播放器测试页面。
 */
public final class ExoPlayerTestActivity extends TestListActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public List<TestItem> getItems() {
        return CollectionsKt.listOf(
                new TestItem("设置数据", SetPlayDataAction.INSTANCE),
                new TestItem("开始播放", StartPlaybackAction.INSTANCE),
                new TestItem("暂停播放", PausePlaybackAction.INSTANCE),
                new TestItem("继续播放", ResumePlaybackAction.INSTANCE)
        );
    }

}
