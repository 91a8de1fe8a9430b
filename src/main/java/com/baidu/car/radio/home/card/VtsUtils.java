/*
 * Attaches voice-tree labels to home cards. Each of four categories maps to a page id of the form
 * home_ plus the lower-cased category. bindVtsLabels registers the title on the cover, and a play
 * phrase with utterances on the play view. bindVtsIfMissing rebinds only when a given view has no
 * node yet.
 */
package com.baidu.car.radio.home.card;

import android.text.TextUtils;
import android.view.View;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.view.PlayView;
import com.baidu.car.radio.vts.helper.VtsIndexer;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.helper.VtsUtterances;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Map;

public final class VtsUtils {
    /**
     * Built once with Maps.toMap, for example MUSIC to home_music; lookups are case-sensitive, so
     * any other spelling finds no id.
     */
    private static final Map<String, String> vtsPageIds = Maps.toMap(Arrays.asList("MUSIC", "AUDIO", "RADIO", "NEWS"),
            VtsUtils::buildVtsId);

    /**
     * 构造语音树的页面id<br/>
     *
     * @param category 分类
     * @return 页面id
     */
    private static String buildVtsId(String category) {
        return "home_" + category.toLowerCase();
    }

    /**
     * 为封面与标题绑定语音树的标签<br/>
     *
     * @param category 专辑分类
     * @param cover    封面
     * @param play     播放图标
     * @param title    标题
     */
    public static void bindVtsLabels(String category, View cover, PlayView play, String title) {
        // A null or empty title, or a category missing from the map, binds nothing.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        String vtsId = vtsPageIds.get(category);
        if (vtsId == null) {
            return;
        }
        if (cover != null) {
            VtsIndexer.bindNamedTextNode(cover, vtsId, title);
        }
        // The predicate reads play.isPlaying() each time it runs, not at bind time, so it tracks
        // the current playback state.
        if (play != null) {
            VtsIndexer.bindNamedTextNodeWithTextsAndCallback(play, vtsId, ResourceUtils.getFormattedString(R.string.vts_play_prefix, title),
                    node -> !play.isPlaying(), VtsUtterances.playTitleUtterances(title));
        }
    }

    /**
     * 区域与中间封面的视图是否需要绑定标签<br/>
     *
     * @param category 分类
     * @param cover    封面视图
     * @param play     播放视图
     * @param title    标题
     */
    public static void bindVtsIfMissing(String category, View cover, PlayView play, String title) {
        // If either view lacks a node, both given views are rebound, because bindVtsLabels labels
        // cover and play together.
        boolean needBind = false;
        if (cover != null && VtsTagUtils.getNode(cover) == null) {
            needBind = true;
        }
        if (play != null && VtsTagUtils.getNode(play) == null) {
            needBind = true;
        }
        if (needBind) {
            bindVtsLabels(category, cover, play, title);
        }
    }
}
