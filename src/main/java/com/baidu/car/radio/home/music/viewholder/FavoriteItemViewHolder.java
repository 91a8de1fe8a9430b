/*
 * Runs the home card for the user's favorites, which has a fixed cover, a title and a play button.
 * The constructor observes the shared MusicFavoriteLoader and asks it for favorite types. The
 * first type-1 entry then triggers a list load, and on FINISH updateLoadState copies the loaded
 * items into favoriteItems. If a play was requested during that load, playback starts at that
 * point. Each click first needs a bduss from FaceOsManager, and without one a login check reruns
 * the action two seconds after it reports back. After that the qqMusicAccount guard must pass.
 * Player changes arrive through bindPlayItem, accountListener and playItemLiveData, and they keep
 * the play button in step with playback.
 */
package com.baidu.car.radio.home.music.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.R;
import com.baidu.car.radio.accounts.qqmusic.QQMusicLoginGuard;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.faceos.FaceOSLoginChecker;
import com.baidu.car.radio.home.base.BaseHomeViewHolder;
import com.baidu.car.radio.home.music.MusicItemWrapper;
import com.baidu.car.radio.music.favorite.MusicFavoriteLoader;
import com.baidu.car.radio.music.favorite.MyMediaActivity;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.MusicFavoriteBean;
import com.baidu.car.radio.sdk.core.favorite.FavoriteManager;
import com.baidu.car.radio.sdk.net.http.music.MusicRepository;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.location.LocationCallback;
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.util.MediaUtils;
import com.baidu.car.radio.util.ToastHelper;
import com.baidu.car.radio.view.PlayView;
import com.baidu.car.radio.home.card.VtsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Page FavoriteItem View Holder
 */
public class FavoriteItemViewHolder extends BaseHomeViewHolder<MusicItemWrapper> implements
        View.OnClickListener {
    private static final String TAG = "FavoriteItemViewHolder";

    private ImageView coverView;

    private PlayView playView;

    private TextView titleView;

    /**
     * Shared singleton loader. Its load state and favorite types drive the whole data path of this
     * card.
     */
    private MusicFavoriteLoader favoriteViewModel;

    /**
     * Set by togglePlay when it requests a reload. It is read on the FINISH state so that playback
     * waits for fresh data, and only playFavorites clears it.
     */
    private boolean pendingPlay;

    private QQMusicLoginGuard qqMusicAccount;
    /**
     * Local copy of the loaded favorite list. The same list object is kept and its contents are
     * replaced or cleared in place.
     */
    private List<PlayItem> favoriteItems = new ArrayList<>();
    /**
     * Id of the first favorite bean of type 1. While it is null or empty, togglePlay cannot start
     * playback.
     */
    private String favoriteId;

    public FavoriteItemViewHolder(Context context, View itemView, LifecycleOwner observable) {
        super(context, itemView, observable);
        qqMusicAccount = new QQMusicLoginGuard(context);
        titleView = itemView.findViewById(R.id.txt_title);
        coverView = itemView.findViewById(R.id.img_cover);
        playView = itemView.findViewById(R.id.btn_play);

        ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).topMargin =
                context.getResources().getDimensionPixelSize(R.dimen.home_content_top_room);

        coverView.setImageResource(R.mipmap.img_home_favorite);
        titleView.setText(R.string.music_mine);
        titleView.setTextColor(context.getColor(R.color.home_card_title_darken));
        coverView.setOnClickListener(this);
        playView.setOnClickListener(this);

        playItemLiveData.observe(observable, this::onPlayAlbumChanged);
        favoriteViewModel = MusicFavoriteLoader.getInstance();
        favoriteViewModel.getViewModel().getLoadState().observe(observable, this::updateLoadState);
        favoriteViewModel.favoriteTypes.observe(observable, favoriteBeans -> onFavoritesChanged(favoriteBeans));
        // Starts the chain of favorite types, then onFavoritesChanged, then loadMediaList, then
        // the FINISH state in updateLoadState.
        favoriteViewModel.loadFavoriteTypesAsync();
        // The listener is registered on a static repository. It is removed when the lifecycle
        // owner reaches ON_DESTROY, so it does not outlive this card.
        MusicRepository.addListener(accountListener);
        observable.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                MusicRepository.removeListener(accountListener);
            }
        });
    }

    /**
     * LOADING shows the spinner on the play button. FINISH hides the spinner, takes the loader's
     * current media (when not null) as mediaList and as the item copy, and then serves a pending
     * play. Any other state is ignored.
     */
    private void updateLoadState(LoadState state) {
        switch (state) {
            case FINISH:
                playView.setLoading(false);
                MediaListEntity entity = favoriteViewModel.getCurrentMedia();
                Logger.warn(TAG, "netLiveData >> listEntity " + entity);
                if(entity != null) {
                    mediaList = entity;
                    setFavoriteItems(entity.getPlayItems());
                }

                // This check comes after the copy, so playFavorites sees the items that have just
                // loaded.
                if (pendingPlay) {
                    playFavorites();
                }
                break;
            case LOADING:
                playView.setLoading(true);
                break;
        }
    }

    /**
     * Ignores wrapper and position. The card content is fixed, so binding only resets the title
     * and the VTS binding.
     */
    public void bindData(MusicItemWrapper wrapper, int position) {
        titleView.setText(R.string.music_mine);
        VtsUtils.bindVtsIfMissing("MUSIC", coverView, playView,
                context.getString(R.string.music_mine));

    }

    /**
     * Returns true when a bduss is present. Otherwise it starts the page login check with
     * requestCode and returns false, and the check's callback hands requestCode on to
     * scheduleAction.
     */
    private boolean checkLogin(int requestCode) {
        boolean logged = FaceOsManager.getInstance().hasBduss();
        if (!logged) {
            FaceOSLoginChecker.getInstance().checkLoginForPage(requestCode, result -> scheduleAction(requestCode, result));
            return false;
        }
        return true;
    }

    /**
     * Code 0 comes from the cover click and maps to opening the media page. Code 1 comes from the
     * play button and maps to togglePlay. The chosen action is posted after 2000 ms, and any other
     * code does nothing.
     */
    private void scheduleAction(int requestCode, int result) {
        Runnable action;
        switch (requestCode) {
            case 0:
                action = this::openMyMediaFromLogin;
                break;

            case 1:
                action = this::playFromLogin;
                break;

            default:
                return;
        }
        ThreadUtils.postDelayed(action, 2000L);
    }

    private void playFromLogin() {
        togglePlay();
    }

    private void openMyMediaFromLogin() {
        openMyMedia();
    }

    private static boolean isSamePlayItem(PlayItem item1, PlayItem item2) {
    return item1.equals(item2);
    }

    /**
     * Ignores both arguments. On every result it re-checks the UI against the player's current
     * item.
     */
    private final LocationCallback accountListener = new LocationCallback() {
        @Override
        public void onResult(String resultId, boolean accountReady) {
            refreshViewHolderUI(AudioPlayerManager.getInstance().getCurrentItem());
        }
    };

    /**
     * A null argument leaves the current items untouched. Otherwise the contents are swapped under
     * the list's monitor, and the field keeps pointing at the same list.
     */
    private void setFavoriteItems(List<PlayItem> favoriteItems) {
        if (favoriteItems != null) {
            synchronized (this.favoriteItems) {
                this.favoriteItems.clear();
                this.favoriteItems.addAll(favoriteItems);
            }
        }
    }

    @Override
    public void bindPlayItem(PlayItem playItem) {
        Logger.warn(TAG, "onPlayItemChanged >>> " + playItem);
        refreshViewHolderUI(playItem);
    }

    /**
     * Compares the new item only with the first favorite. On a mismatch the play button is turned
     * off, unless the item is of viewType 2. A match leaves the button unchanged.
     */
    public void onPlayAlbumChanged(PlayItem playItem) {
        boolean isEquals = MediaUtils.isSameItem(playItem,
                ListUtils.getOrNull(favoriteItems, 0));
        Logger.info(TAG, "albumId equals >> " + isEquals);
        if (!isEquals) {
            if (!isSpecialType(playItem)) {
                playView.setPlaying(false);
            }
        }
    }

    private void onCoverClick() {
        if (checkLogin(0)) {
            openMyMedia();
        }
    }

    /**
     * Acts only when the item is in favoriteItems or is of viewType 2. A matching entry is
     * replaced by the fresh instance so later lookups see its current state. For example, with
     * favorites [A, B] and B playing, index 1 is overwritten before the button is updated.
     */
    public void refreshViewHolderUI(PlayItem playItem) {
        if (isCurrentInList(favoriteItems, playItem) || isSpecialType(playItem)) {
            if (!favoriteItems.isEmpty()) {
                int position = Iterables.indexOf(favoriteItems,
                        other -> isSamePlayItem(playItem, other));
                if (position != -1) {
                    favoriteItems.set(position, playItem);
                }
            }

            updatePlayState(playItem);
        }
    }

    /**
     * The first bean of type 1 wins and the loop stops. If there is no such bean, favoriteId keeps
     * its previous value and no list is loaded.
     */
    private void onFavoritesChanged(List<MusicFavoriteBean> favoriteBeans) {
        for (MusicFavoriteBean bean : favoriteBeans) {
            if(bean.getType() == 1) {
                favoriteId = bean.getId();
                favoriteViewModel.loadMediaList(favoriteId, false, false, "MUSIC");
                break;
            }
        }
    }

    /**
     * If the guard fails, this returns before pendingPlay is cleared, so the next FINISH tries
     * again. When the loader has no media or an empty one, the copy is cleared and a toast reports
     * an empty collection. Otherwise playback starts at the index of the current item, and the
     * button is marked playing without waiting for the player.
     */
    private void playFavorites() {
        if (!qqMusicAccount.ensureLoggedIn()) {
            return;
        }
        final MediaListEntity media = favoriteViewModel.getCurrentMedia();
        Logger.info(TAG, "onPlayClick called >> " + media);

        if (media == null || media.isEmpty()) {
            synchronized (favoriteItems) {
                favoriteItems.clear();
            }
        }

        if (favoriteItems == null || favoriteItems.isEmpty()) {
            ToastHelper.showToast(ResourceUtils.getString(R.string.music_collection_empty));
        } else {
            playList(favoriteItems, indexOfCurrentItem(favoriteItems), mediaList);
            playView.setPlaying(true);
        }
        pendingPlay = false;
    }

    private void openMyMedia() {
        if (!qqMusicAccount.ensureLoggedIn()) {
            Logger.info(TAG, "enterMusicHistory called but qq not login");
            return;
        }
        MyMediaActivity.launch(context);
    }

    /**
     * Shows playing only when the item is active and FavoriteManager lists it as a favorite by id
     * and module. A null item leaves the button as it is.
     */
    private void updatePlayState(PlayItem playItem) {
        if (playItem == null) {
            return;
        }
        final boolean playing = isActiveState(playItem);
        playView.setPlaying(playing && FavoriteManager.getInstance()
                .isFavorite(playItem.getId(), playItem.getModule()));
    }

    /**
     * While playing, this pauses. Otherwise it never plays directly: it sets pendingPlay and
     * reloads the favorite list with both flags true, unlike the false, false load in
     * onFavoritesChanged. Playback then begins from updateLoadState on FINISH.
     */
    private void togglePlay() {
        if (!qqMusicAccount.ensureLoggedIn()) {
            Logger.info(TAG, "play btn called but qq not login");
            return;
        }
        if (!qqMusicAccount.ensureLoggedIn()) {
            return;
        }
        if (!checkNetwork()) {
            return;
        }
        if (playView.isPlaying()) {
            PlayManager.getInstance().pause();
        } else {
            if (!TextUtils.isEmpty(favoriteId)) {
                pendingPlay = true;
                favoriteViewModel.loadMediaList(favoriteId, true, true, "MUSIC");
            }
        }
    }

    /**
     * 是否特殊类型
     */
    private boolean isSpecialType(PlayItem playItem) {
        // Items of viewType 2 are treated as part of this card by onPlayAlbumChanged and refreshViewHolderUI.
        return playItem != null && playItem.getViewType() == 2;
    }

    /**
     * The request codes passed to checkLogin must match the cases in scheduleAction, so that the
     * same action runs again after login.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_cover) {
            onCoverClick();
        } else if (id == R.id.btn_play) {
            if (checkLogin(1)) {
                togglePlay();
            }
        }

    }
}
