/*
 * Home-screen card for the radio favorites list. The constructor starts a silent load that only
 * caches the list. Tapping the card either replays the cached list when the card's play view shows
 * playing, or reloads with openOnSuccess set, which shows the loading state and then plays the
 * list or plays the empty-list message. A failed load plays the network-error message. The
 * volatile loading flag, set in onStart and cleared when a load succeeds or fails, causes new
 * requests to be dropped while a load is in progress. refreshPlaying lights the card only when the
 * player's current item belongs to the favorites list and is playing.
 */
package com.baidu.car.radio.radio.home.card;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.databinding.PlayItemBaseBinding;
import com.baidu.car.radio.radio.RadioFavoriteActivity;
import com.baidu.car.radio.radio.RadioPlayHelper;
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
 * description: 我的收藏
 */
public final class FavoriteCard extends ImageCardViewHolder {

    private static final String TAG = "RadioFavoriteViewHolder";

    public FavoriteCard(Context context, ViewGroup parent) {
        super(context, parent, R.mipmap.img_home_favorite, R.color.home_card_title_darken, true);
        // The title is set before bindVtsLabels, because that call reads the title text back from
        // titleText.
        setTitle(R.string.radio_collection);
        loadFavorites(false);
        VtsUtils.bindVtsLabels("RADIO", ((PlayItemBaseBinding) getBinding()).coverImage,
                ((PlayItemBaseBinding) getBinding()).playView,
                ((PlayItemBaseBinding) getBinding()).titleText.getText().toString());
    }

    private volatile boolean loading;
    private MediaListEntity favoriteList;

    private void loadFavorites(boolean openOnSuccess) {
        // Loads are dropped while the flag is set, but the flag is only raised in onStart and not
        // here.
        if (loading) {
            return;
        }
        CarRadioDataCallback callback = new CarRadioDataCallback() {

            @Override
            public void onStart() {
                Logger.debug(TAG, "onStart() called");
                loading = true;
                // Only a load triggered by the user shows the card's loading indicator; the load
                // started in the constructor stays silent.
                if (openOnSuccess) {
                    setLoading(true);
                }
            }

            public void onLoaded(MediaListEntity mediaListEntity) {
                Logger.debug(TAG, "onSuccess() called with: mediaListEntity = [" + mediaListEntity + "]");
                loading = false;
                // The indicator is cleared whatever openOnSuccess was, so the silent load also
                // resets it.
                setLoading(false);
                favoriteList = mediaListEntity;
                //如果需要直接播放，则播放收藏列表
                if (openOnSuccess) {
                    openFavoriteList();
                }
            }

            @Override
            public void onFailed(int i, String s) {
                Logger.error(TAG, "onFailed() called with: i = [" + i + "], s = [" + s + "]");
                setLoading(false);
                loading = false;
                // The error message is played on any failure, including the silent load started by
                // the constructor.
                PlaybackController.getInstance().play(ResourceUtils.getString(R.string.net_work_error));
            }

            @Override
            public void onSuccess(Object o) {
                // The untyped result is cast and handled as a successful load; a result that is
                // not a MediaListEntity would throw ClassCastException.
                onLoaded((MediaListEntity) o);
            }
        };
        CarRadioSdk.getRadioApi().loadRadioFavoriteList(callback, true, false);
    }

    private void openFavoriteList() {
        // A list that is null (not loaded yet) or empty plays the "favorites empty" message
        // instead of starting playback.
        if (null != favoriteList && !favoriteList.isEmpty()) {
            RadioPlayHelper.INSTANCE.playEntity(favoriteList);
            return;
        }
        PlaybackController.getInstance().play(
                itemView.getResources().getString(R.string.radio_favorite_empty));
    }

    /**
     * 绑定数据并展示
     *
     * @param itemWrapper 数据包装对象
     */
    public final void bindWrapper(RadioItemWrapper itemWrapper) {
        Logger.debug(TAG, "bind() called with: itemWrapper = [" + itemWrapper + "]");
    }

    @Override
    public void showItem(Object item) {
        onCardClick((RadioItemWrapper) item);
    }

    protected void onCardClick(RadioItemWrapper itemWrapper) {
        // If the card already shows playing, the cached list is played again without a reload;
        // otherwise a fresh load runs and plays the list when it completes.
        if (((PlayItemBaseBinding) getBinding()).playView.isPlaying()) {
            RadioPlayHelper.INSTANCE.playEntity(favoriteList);
        } else {
            loadFavorites(true);
        }
    }

    @Override
    public void playItem(Object item) {
        // The passed item is ignored; this only opens the favorites activity.
        openActivity((RadioItemWrapper) item);
    }

    protected void openActivity(RadioItemWrapper itemWrapper) {
        RadioFavoriteActivity.companion.start(itemView.getContext());
    }

    /**
     * 更新当前正在播放item的状态
     */
    public final void refreshPlaying() {
        PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        if (currentItem == null) {
            return;
        }
        // Both tests must pass. For example, if the current item's mapping key equals the
        // favorites list id but its status is paused, the card shows not playing. With no current
        // item, the card's state is left as it was.
        setPlaying(Objects.equals(currentItem.getMappingKey(), CarRadioSdk.getRadioApi().getRadioFavoriteListId())
                && currentItem.getPlayStatus().isPlaying());
    }

    public static final class Companion {
        private Companion() {
        }

    }

    public static final Companion Companion = new Companion();

    public static final /* synthetic */ void triggerOpen(FavoriteCard $this) {
        $this.openFavoriteList();
    }

    public static final /* synthetic */ void setFavoriteList(FavoriteCard $this, MediaListEntity mediaListEntity) {
        $this.favoriteList = mediaListEntity;
    }

    public static final /* synthetic */ void setLoadingFlag(FavoriteCard $this, boolean loading) {
        $this.loading = loading;
    }
}
