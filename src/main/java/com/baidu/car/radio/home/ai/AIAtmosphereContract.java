/*
 * Defines the calls the full-screen atmosphere overlay must answer: showing and dismissing it,
 * switching items, and pushing item, progress and duration updates into it. Its one default method
 * reads the current index from the shared PlaylistManager held in sAICommon.
 */
package com.baidu.car.radio.home.ai;

import android.content.Context;
import android.view.View;

import com.baidu.car.radio.home.ai.playlist.PlaylistManager;
import com.baidu.car.radio.sdk.net.patch.PlayItem;

/**
 * 播放视频浮层的统一接口
 */
public interface AIAtmosphereContract {

    /**
     * Interface fields are implicitly public static final, so this instance is fetched once and
     * shared by every implementer.
     */
    PlaylistManager sAICommon = PlaylistManager.getInstance();

    /**
     * 获取控件
     */
    View getView();

    /**
     * 显示视频和UI浮层
     */
    void show();

    /**
     * 切换上一首或者下一首，由控件来切换
     */
    boolean changeItem(boolean next);

    /**
     * 更新视频和UI浮层
     */
    void updatePlayItem(boolean next, PlayItem cur);

    /**
     * 获取当前播放曲目的索引
     */
    int getCurrentIndex();

    /**
     * 返回当前索引与上一首或下一首的索引
     */
    default int[] getAdjacentIndexes(boolean next) {
        // The neighbour index is not range-checked. With index 0 and next false this returns {0,
        // -1}, so callers must test it against the list size.
        int cur = sAICommon.getCurrentIndex();
        return new int[]{cur, next ? cur + 1 : cur - 1};
    }

    /**
     * 关闭视频和UI浮层
     */
    void dismiss();

    /**
     * 刷新视图
     */
    void notifyItemChanged(PlayItem info, int updateFlag);

    /**
     * 设置倒计时延时
     */
    void updateProgress(long progress);

    void updateDuration(long duration);

    /**
     * 设置页面
     */
    void attach(Context context, View rootView);
}
