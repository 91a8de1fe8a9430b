/*
 * Runs a home card with a background cover, a list of recommended items and a panel for binding an
 * account. The constructor observes the view model's load status, which sets the list layers, and
 * its list, whose pages are appended to mediaList and guessLikeItems. Pages are kept only while
 * QQMusicManager reports an account. It then asks for a refresh. bindData shows either the list or
 * the bind panel depending on the same account check. Every click first has to pass the
 * qqMusicAccount guard.
 */
package com.baidu.car.radio.home.music.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.car.radio.R;
import com.baidu.car.radio.accounts.qqmusic.QQMusicLoginGuard;
import com.baidu.car.radio.common.business.glide.GlideImageLoader;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.home.base.BaseHomeViewHolder;
import com.baidu.car.radio.home.music.MusicItemWrapper;
import com.baidu.car.radio.home.music.viewmodel.MusicGuessLikeViewModel;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.util.GradientTransformation;
import com.baidu.car.radio.util.MediaUtils;
import com.baidu.car.radio.util.ViewUtil;
import com.baidu.car.radio.view.DynamicLoadView;
import com.baidu.car.radio.view.PlayView;
import com.baidu.car.radio.home.card.VtsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Guess Like View Holder
 */
public class MusicGuessLikeViewHolder extends BaseHomeViewHolder<MusicItemWrapper> implements View.OnClickListener {

    private ImageView backgroundView;
    private TextView titleView;
    private DynamicLoadView listView;
    private View bindAccountGroup;
    private View bindButton;
    private PlayView playView;
    /**
     * Holds the items returned by listView.showPlayList for each page, appended in order. It is
     * used both for playback and for matching the player's current item.
     */
    private List<PlayItem> guessLikeItems = new ArrayList<>();
    private final MusicGuessLikeViewModel musicViewModel;
    private QQMusicLoginGuard qqMusicAccount;
    private int cornerRadius;

    public MusicGuessLikeViewHolder(Context context, View itemView,
                                    MusicGuessLikeViewModel musicViewModel, LifecycleOwner observable) {
        super(context, itemView, observable);
        this.musicViewModel = musicViewModel;
        qqMusicAccount = new QQMusicLoginGuard(context);
        backgroundView = itemView.findViewById(R.id.iv_guess_like_bg);
        titleView = itemView.findViewById(R.id.tv_title);
        playView = itemView.findViewById(R.id.iv_play);
        listView = itemView.findViewById(R.id.dl_guess_like_layout);
        bindAccountGroup = itemView.findViewById(R.id.group_bind_account);
        bindButton = bindAccountGroup.findViewById(R.id.btn_go_binding);
        listView.setAdapter(observable);
        cornerRadius =  context.getResources().getDimensionPixelSize(R.dimen.home_common_corner_radius);
        musicViewModel.getLoadStatus().observe(observable, this::updateLoadState);
        musicViewModel.getGuessLikeList().observe(observable, this::onEntityChanged);
        playView.setOnClickListener(this);
        backgroundView.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        playItemLiveData.observe(observable, this::onPlayAlbumChanged);
        listView.setUrl("dueros://YOUR_BOT_ID/vehicle/recommendDetail");
        listView.setMusicViewModel(musicViewModel);

        // Enlarges the play button's touch area within itemView by a dimension resource.
        ViewUtil.expandTouchArea((ViewGroup) itemView, playView,
                        ResourceUtils.getDimensionPixelSize(R.dimen.play_button_touch_expand));
        // Runs after both observers are registered, so the load status and list updates reach this
        // holder.
        musicViewModel.refreshGuessLike();
    }

    /**
     * LOADING maps to layer 2, ERROR to layer 1 and FINISH to layer 0. FINISH falls into the empty
     * default branch, and any other status leaves the layer unchanged.
     */
    private void updateLoadState(LoadState status) {
        switch (status) {
            case LOADING:
                listView.setLayer(2);
                break;
            case ERROR:
                listView.setLayer(1);
                break;
            case FINISH:
                listView.setLayer(0);
            default:
        }
    }

    private static boolean isSamePlayItem(PlayItem item1, PlayItem item2) {
        return item1.equals(item2);
    }

    @Override
    public void bindPlayItem(PlayItem playItem) {
        refreshViewHolderUI(playItem);
    }

    private void onEntityChanged(MediaListEntity mediaListEntity) {
        this.onMediaListLoaded(mediaListEntity);
    }

    /**
     * Loads the cover as a bitmap through a GradientTransformation into the background view,
     * replacing the previous image.
     */
    private void loadCover(String url) {
        GlideImageLoader.with(context).asBitmap()
                .load(url)
                .transform(new GradientTransformation(0.26F, 0.28F))
                .into(backgroundView);
    }
    
    /**
     * Without an account the page is dropped: it is not shown, stored or counted. With one, the
     * first page becomes mediaList and later pages are appended. Only the items that showPlayList
     * returns are kept, and the first of them sets the background.
     */
    private void onMediaListLoaded(MediaListEntity media) {
        if (!QQMusicManager.getInstance().hasAccount()) {
            return;
        }
        if (mediaList == null) {
            mediaList = media;
        } else {
            mediaList.appendList(media);
        }
        List<PlayItem> items = listView.showPlayList(media);
        if (items != null && !items.isEmpty()) {
            guessLikeItems.addAll(items);
            loadCover(items.get(0).getCoverUrl());
        }
    }

    /**
     * The item must be in guessLikeItems. Its entry is replaced by the fresh instance, and then
     * the background and the play state follow it.
     */
    private void refreshViewHolderUI(PlayItem playItem) {
        if (isCurrentInList(guessLikeItems, playItem) && !guessLikeItems.isEmpty()) {
            int position = Iterables.indexOf(guessLikeItems,
                    other -> isSamePlayItem(playItem, other));
            if (position != -1) {
                guessLikeItems.set(position, playItem);
            }
            loadCover(playItem.getCoverUrl());
            updatePlayState(playItem);
        }
    }

    private void updatePlayState(PlayItem playItem) {
        final boolean playing = isActiveState(playItem);
        playView.setPlaying(playing);
    }

    /**
     * Visibility switches between INVISIBLE and VISIBLE, so the hidden view still takes up its
     * layout space.
     */
    public void bindData(MusicItemWrapper wrapper,  int position) {
        Logger.debug("MusicGuessLikeViewHolder", "onBindItemView() called with: wrapper = [" + wrapper
                + "], position = [" + position + "]");
        if (QQMusicManager.getInstance().hasAccount()) {
            listView.setVisibility(View.VISIBLE);
            bindAccountGroup.setVisibility(View.INVISIBLE);
        } else {
            listView.setVisibility(View.INVISIBLE);
            bindAccountGroup.setVisibility(View.VISIBLE);
        }
        VtsUtils.bindVtsIfMissing("MUSIC",
                backgroundView, playView, context.getString(R.string.music_guess_listen));
    }

    /**
     * When the playing album no longer matches the first item, the button stops showing playing
     * and the list's loading item is removed.
     */
    public void onPlayAlbumChanged(PlayItem playItem) {
        boolean isEquals = MediaUtils.isSameItem(playItem,
                ListUtils.getOrNull(guessLikeItems, 0));
        if (!isEquals) {
            playView.setPlaying(false);
            listView.removeLoadingItem();
        }
    }

    /**
     * The guard check covers all three targets, including the bind button, which then builds its
     * own guard and asks it again. Play with a non-empty list starts at the index of the current
     * item. With an empty list nothing plays and only checkNetwork runs.
     */
    @Override
    public void onClick(View view) {
        if (!qqMusicAccount.ensureLoggedIn()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_play) {
            if (guessLikeItems != null && !guessLikeItems.isEmpty()) {
                playList(guessLikeItems, indexOfCurrentItem(guessLikeItems), mediaList);
            }
            if (guessLikeItems != null && guessLikeItems.isEmpty()) {
                if (!checkNetwork()) {
                    return;
                }
            }
        } else if (id == R.id.iv_guess_like_bg) {
            // Opens the detail page using the title text and the guess-like id from the music API.
            openMusicDetail(titleView.getText().toString(), CarRadioSdk.getMusicApi().getGuessLikeId());
        } else if (id == R.id.btn_go_binding) {
            QQMusicLoginGuard loginGuard = new QQMusicLoginGuard(this.context);
            loginGuard.ensureLoggedIn();
        }
    }
}
