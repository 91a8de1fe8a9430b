/*
 * Home-screen card for the radio recently-played list. Loading, caching and tap handling work as
 * follows. The constructor starts a silent load that caches the list. Tapping the card replays the
 * cached list when the play view shows playing, or reloads and then plays the list, or plays the
 * history-empty message when there is nothing to play. The volatile loading flag, raised in
 * onStart and cleared when a load succeeds or fails, makes any request made during a load return
 * without doing anything. The second entry point opens the recent-play activity and reports an
 * event, and refreshPlaying shows the card as playing only for a playing item mapped to the
 * recent-play list id.
 */
package com.baidu.car.radio.radio.home.card;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.report.BuryPointUtil;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.databinding.PlayItemBaseBinding;
import com.baidu.car.radio.radio.RadioPlayHelper;
import com.baidu.car.radio.radio.RadioRecentActivity;
import com.baidu.car.radio.radio.home.RadioItemWrapper;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.home.card.ImageCardViewHolder;
import com.baidu.car.radio.home.card.VtsUtils;

import java.util.Objects;

/**
 * description: 最近播放卡片
 *
 */
public final class RecentCard extends ImageCardViewHolder {

    private static final String TAG = "RadioRecentViewHolder";

    /**
     * Cached result of the last successful load; it is null until then and is replaced on each
     * success.
     */
    private MediaListEntity recentList;
    private volatile boolean loading;

    private void loadRecent(boolean openOnSuccess) {
        // Calls made while a load is in progress return at once; the flag is raised only when the
        // SDK calls onStart.
        if (loading) {
            return;
        }
        CarRadioDataCallback callback = new CarRadioDataCallback() {

            @Override
            public void onStart() {
                Logger.debug(TAG, "onStart() called");
                loading = true;
                // Only a load triggered by the user shows the loading indicator, so the background
                // load from the constructor does not.
                if (openOnSuccess) {
                    setLoading(true);
                }
            }

            public void onLoaded(MediaListEntity mediaListEntity) {
                Logger.debug(TAG, "onSuccess() called with: mediaListEntity = [" + mediaListEntity + "]");
                // The list is stored before the flag is cleared, so a call to openRecentList just
                // after that sees the new data.
                recentList = mediaListEntity;
                loading = false;
                setLoading(false);
                if (openOnSuccess) {
                    openRecentList();
                }
            }

            @Override
            public void onFailed(int i, String s) {
                Logger.error(TAG, "onFailed() called with: i = [" + i + "], s = [" + s + "]");
                loading = false;
                setLoading(false);
                // The network-error message is played even when the failing load was the silent
                // one started by the constructor.
                PlaybackController.getInstance().play(ResourceUtils.getString(R.string.net_work_error));
            }

            @Override
            public void onSuccess(Object o) {
                // The generic success callback casts its result and forwards it to onLoaded; any
                // other result type would throw ClassCastException.
                onLoaded((MediaListEntity) o);
            }
        };
        CarRadioSdk.getRadioApi().loadRadioRecentPlay(callback, true, false);
    }

    private void openRecentList() {
        // A null list (not loaded yet) or an empty history plays the "history empty" message
        // instead of starting playback.
        if (null != recentList && !recentList.isEmpty()) {
            RadioPlayHelper.INSTANCE.playEntity(recentList);
            return;
        }
        PlaybackController.getInstance().play(
                itemView.getResources().getString(R.string.radio_play_history_empty));
    }

    /**
     * 绑定对应的数据对象并展示
     *
     * @param itemWrapper 待展示Item包装对象
     */
    public final void bindWrapper(RadioItemWrapper itemWrapper) {
        Logger.debug(TAG, "bind() called with: itemWrapper = [" + itemWrapper + "]");
    }

    @Override
    public void showItem(Object item) {
        onCardClick((RadioItemWrapper) item);
    }

    protected void onCardClick(RadioItemWrapper itemWrapper) {
        // When the play view already shows playing, the cached list is played again directly;
        // otherwise the list is reloaded and played after the load finishes.
        if (((PlayItemBaseBinding) getBinding()).playView.isPlaying()) {
            RadioPlayHelper.INSTANCE.playEntity(recentList);
        } else {
            loadRecent(true);
        }
    }

    @Override
    public void playItem(Object item) {
        openActivity((RadioItemWrapper) item);
    }

    protected void openActivity(RadioItemWrapper itemWrapper) {
        // The passed item is not used; the activity is started from the card's own context.
        RadioRecentActivity.launcher.start(itemView.getContext());
        // Reports a fixed event id with a value of 1 each time the activity is opened.
        BuryPointUtil.reportEvent("MUS10243", 1);
    }

    /**
     * 刷新当前播放的对应item的显示
     */
    public final void refreshPlaying() {
        PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        if (currentItem == null) {
            return;
        }
        // True only when the current item's mapping key equals the recent-play list id and its
        // status is playing; a paused item from that list gives false. With no current item, the
        // card's state is left unchanged.
        setPlaying(Objects.equals(currentItem.getMappingKey(), CarRadioSdk.getRadioApi().getRadioRecentPlayId())
                && currentItem.getPlayStatus().isPlaying());
    }

    public static final class Companion {
        private Companion() {
        }

    }

    public static final Companion Companion = new Companion();

    public static final /* synthetic */ void triggerOpen(RecentCard $this) {
        $this.openRecentList();
    }

    public static final /* synthetic */ void setRecentList(RecentCard $this, MediaListEntity mediaListEntity) {
        $this.recentList = mediaListEntity;
    }

    public static final /* synthetic */ void setLoadingFlag(RecentCard $this, boolean loading) {
        $this.loading = loading;
    }

    /**
     * 初始化卡片并尝试拉取最近播放数据，不进行播放
     *
     * @param context 全局上下文
     * @param parent  对应父布局
     */
    public RecentCard(Context context, ViewGroup parent) {
        super(context, parent, R.mipmap.img_home_recent, R.color.home_card_title_darken);
        // The load starts before the title is set. Its callbacks only touch recentList, the flag
        // and the loading state, so the order does not matter for them.
        loadRecent(false);
        setTitle(R.string.recent_play);
        // This runs after setTitle, so the label gets the recent-play title text.
        VtsUtils.bindVtsLabels("RADIO", ((PlayItemBaseBinding) getBinding()).coverImage,
                ((PlayItemBaseBinding) getBinding()).playView,
                ((PlayItemBaseBinding) getBinding()).titleText.getText().toString());
    }
}
