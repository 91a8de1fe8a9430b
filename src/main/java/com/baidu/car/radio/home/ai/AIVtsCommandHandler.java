/*
 * Attaches voice-command nodes to the AI content page's views and handles the commands that route
 * back here. Each node gets a label and an id, and may also get utterances, a filter that decides
 * whether it is offered, and an action. The filters read the current item from AiPlayManager and
 * the liked state from the view model. onListSelect passes previous, next and atmosphere commands
 * to the fragment. registerVoiceCommands reads the fragment's view fields when it is called, so it
 * must run after they are set.
 */
package com.baidu.car.radio.home.ai;

import com.baidu.codriver.client.vts.InteractionListener;
import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.home.ai.viewmodel.AIContentViewModel;
import com.baidu.car.radio.sdk.core.utils.TTSUtil;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.AiPlayManager;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.VtsIndexer;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.widget.PreformClickManager;

/**
 * Acts as the InteractionListener only for nodes that name it as their action. The filters are
 * plain method references, not listener callbacks.
 */
class AIVtsCommandHandler implements InteractionListener {

    /**
     * Supplies the views that carry the nodes and performs the navigation that the commands
     * trigger.
     */
    private final AIContentFragment fragment;
    /**
     * Answers whether the current item is already liked, for the favorite filters.
     */
    private final AIContentViewModel viewModel;

    AIVtsCommandHandler(AIContentFragment fragment, AIContentViewModel viewModel) {
        this.fragment = fragment;
        this.viewModel = viewModel;
    }

    /**
     * The contentView nodes carry -100 to -102, the play button -103 to -105 and the favorite
     * button -106 and -107, and the refresh button is bound through the indexer with an offset.
     * Only the play node -103 and the dislike node -107 get no utterance array. Nodes without this
     * as their action never reach onListSelect, so selecting them depends only on their filter and
     * the view they are attached to.
     */
    void registerVoiceCommands() {
        // Only these three nodes set this as their action, so onListSelect receives -100, -101
        // and -102.
        // The other nodes here are gated by filters instead.
        VtsTagUtils.addNodes(fragment.contentView,
                // 设置播放列表中的上一首功能
                VtsNodeInfo.listItemRes(R.string.vts_player_prev, -100)
                        .addUtteranceRes(R.array.vts_player_prev_utters)
                        .setAction(this),
                // “下一首”功能。
                VtsNodeInfo.listItemRes(R.string.vts_player_next, -101)
                        .addUtteranceRes(R.array.vts_player_next_utters)
                        .setFilter(this::canGoNext)
                        .setAction(this),
                VtsNodeInfo.listItemRes(R.string.vts_ai_atmosphere, -102)
                        .addUtteranceRes(R.array.vts_ai_atmosphere_utters)
                        .setAction(this)
        );
        // “播放”按钮。
        VtsTagUtils.addNodes(fragment.playView,
                VtsNodeInfo.listItemRes(R.string.vts_player_pause, -104)
                        .addUtteranceRes(R.array.vts_player_pause_utters)
                        .setFilter(this::canPause),
                VtsNodeInfo.listItemRes(R.string.vts_player_resume, -105)
                        .addUtteranceRes(R.array.vts_player_resume_utters)
                        .setFilter(this::canResume),
                VtsNodeInfo.listItemRes(R.string.vts_player_play, -103)
                        .setFilter(this::canStartPlay)
        );

        // “喜欢”与“不喜欢”按钮。
        VtsTagUtils.addNodes(fragment.favoriteView,
                VtsNodeInfo.listItemRes(R.string.vts_player_like, -106)
                        .addUtteranceRes(R.array.vts_player_like_utters)
                        .setFilter(this::canFavorite),
                VtsNodeInfo.listItemRes(R.string.vts_player_dislike, -107)
                        .setFilter(this::canUnfavorite)
        );

        // “换一批”按钮。
        VtsIndexer.bindIndexedNodeWithOffset(fragment.refreshButton,
                -7,
                R.string.vts_common_refresh, R.array.vts_common_refresh_utters);

        // Prepares the delete toggle.
        PreformClickManager.setDotTag(fragment.deleteToggle);
    }

    // “下一首”功能
    private boolean canGoNext(VtsNodeInfo vtsNode) {
        // ai_delete_toggle is the next button; the command is offered while its skip is possible.
        return fragment.isDeletingPossible();
    }

    /**
     * Pause is offered only while the current AI item is playing. Resume and play use the opposite
     * test, so pause never appears together with either of them.
     */
    private boolean canPause(VtsNodeInfo vtsNode) {
        return isPlayingCurrent();
    }

    private boolean canResume(VtsNodeInfo vtsNode) {
        return !isPlayingCurrent();
    }

    // “播放”功能
    private boolean canStartPlay(VtsNodeInfo vtsNode) {
        // This is the same test as canResume, so the play node and the resume node are always
        // offered together.
        return !isPlayingCurrent();
    }

    /**
     * This is not a pure check: running the filter calls tryFavorite, which speaks a reply for
     * every item that is present.
     */
    private boolean canFavorite(VtsNodeInfo vtsNode) {
        return tryFavorite();
    }

    /**
     * Like canFavorite, this filter speaks a reply as a side effect through tryUnfavorite.
     */
    private boolean canUnfavorite(VtsNodeInfo vtsNode) {
        return tryUnfavorite();
    }

    /**
     * A missing item counts as not playing. With nothing loaded, resume and play are offered and
     * pause is not.
     */
    private boolean isPlayingCurrent() {
        PlayItem current = AiPlayManager.getInstance().getCurrentItem();
        return (current != null && current.getPlayStatus().isPlaying());
    }

    @Override
    public void onListSelect(String widgetName, int action) {
        // Going back happens only when the fragment confirms that a previous item exists.
        // Otherwise the user hears a spoken refusal instead of silence.
        if (action == -100) {
            // 点击后播放上一首
            if (fragment.checkNextItem(false)) {
                fragment.requestNext(false);
            } else {
                TTSUtil.play(ResourceUtils.getString(R.string.ai_not_go_back));
            }
        } else if (action == -101) {
            // 点击后播放下一首, as the next button does
            fragment.skipToNext();
        } else if (action == -102) {
            // 点击进入氛围屏
            fragment.enterAtmosphereMode();
        }
    }

    /**
     * Returns true only for an AUDIO, MUSIC or RADIO item that is not yet liked, after a generic
     * positive reply. A liked item gets the already-favorited reply and false. Any other module,
     * for example NEWS, gets the failure text and false. No item returns false with nothing
     * spoken.
     */
    private boolean tryFavorite() {
        PlayItem item = AiPlayManager.getInstance().getCurrentItem();
        if (item == null) {
            return false;
        }

        String module = item.getModule();
        String reply;
        // 根据模块判断可以执行的功能
        if ("AUDIO".equals(module)
                || "MUSIC".equals(module)
                || "RADIO".equals(module)) {
            if (viewModel.isLike(item)) {
                // 已经喜欢过了
                reply = ResourceUtils.getString(R.string.vts_already_favorited);
            } else {
                // 播报一个泛用的反馈
                TTSUtil.playRandomPositiveReply();
                return true;
            }
        } else {
            // The failure text comes from the music section of the TTS content, whatever the
            // item's module is.
            reply = TTSUtil.getTtsContent().getTtsMusic().getAddToFavorite().getTtsFail();
        }
        // Both rejection paths end here, so exactly one reply is spoken before false is returned.
        TTSUtil.play(reply);
        return false;
    }

    /**
     * There is no module check here. Any liked item gets a positive reply and true. An item that
     * is not liked gets the already-unfavorited reply and false, and a missing item returns false
     * silently.
     */
    private boolean tryUnfavorite() {
        PlayItem item = AiPlayManager.getInstance().getCurrentItem();
        if (item == null) {
            return false;
        }
        if (viewModel.isLike(item)) {
            TTSUtil.playRandomPositiveReply();
            return true;
        } else {
            // 已经取消喜欢了
            TTSUtil.play(ResourceUtils.getString(R.string.vts_already_unfavorited));
            return false;

        }
    }
}
