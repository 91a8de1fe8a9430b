/*
 * Abstract RecyclerView holder for home-list cards that follows a LifecycleOwner. On ON_CREATE it
 * registers a PlayManager listener, and on ON_DESTROY it unregisters that listener and detaches
 * itself. currentAlbumId and playItemLiveData are static, so every holder shares them, and they
 * change only when the playing album changes. Subclasses implement bindPlayItem, which receives
 * the current item after play-status patches and after clicks. playList chooses between rebinding
 * the current album, handing the list to the media helper when online, and playing the first
 * cached item when offline. onItemChanged and onPatchesUpdated are empty hooks for subclasses.
 */
package com.baidu.car.radio.home.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.home.music.detail.MusicDetailActivity;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

import java.util.List;

/**
 * 首页列表的基础ViewHolder
 */
public abstract class BaseHomeViewHolder<T> extends RecyclerView.ViewHolder implements LifecycleObserver {

    /**
     * Null until the first item change, and an empty string after a null item. Because it is
     * static, it reflects the last album seen by whichever holder's listener handled the change.
     */
    private static String currentAlbumId;
    /**
     * Posted only when the album changes, not on every item change within an album.
     */
    public static final MutableLiveData<PlayItem> playItemLiveData = new MutableLiveData<>();
    protected MediaListEntity mediaList = null;
    public Context context;
    private final LifecycleOwner lifecycleOwner;

    /**
     * Each holder registers its own listener instance with the PlayManager singleton, so one
     * playback change reaches every live holder.
     */
    private PlayItemListener playManagerListener = new PlayItemListener() {
        @Override
        public void onChanged(PlayItem playItem) {
            Logger.debug("BaseHomeViewHolder", "onChanged() called sCurrentAlbumId = " + currentAlbumId + " isSameAlbum = " + isSameAlbum(playItem));
            BaseHomeViewHolder.this.onItemChanged(playItem);
            // isSameAlbum is checked before currentAlbumId is updated. Example: the current album
            // is A and an item from album B arrives, so currentAlbumId becomes B and the B item is
            // posted. Other holders then see B as the same album and post nothing. A null item, or
            // one with an empty album id, never counts as the same album, so it is posted every
            // time.
            if (!isSameAlbum(playItem)) {
                currentAlbumId = playItem == null ? "" : playItem.getAlbumId();
                playItemLiveData.postValue(playItem);
            }
        }

        @Override
        public void onUpdated(List<Patch> patches) {
            // A null batch is ignored before the subclass hook is called.
            if (patches == null) {
                return;
            }
            BaseHomeViewHolder.this.onPatchesUpdated(patches);
            Iterables.forEach(patches, this::handlePatch);
        }

        private void handlePatch(Patch patch) {
            if ("PlayItem#playStatus".equals(patch.getFieldName())) {
                // A playStatus patch rebinds the current item on the main thread. All other fields
                // reach subclasses only through onPatchesUpdated.
                ThreadUtils.executeOnMainThread(this::onPlayStatusChanged);
            }
        }

        private void onPlayStatusChanged() {
            playCurrent();
        }
    };

    public BaseHomeViewHolder(Context context, View itemView, LifecycleOwner lifecycleOwner) {
        super(itemView);
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        // LifecycleRegistry replays past events to a new observer. If the owner is already
        // created, ON_CREATE fires during this call and the listener is registered at once.
        this.lifecycleOwner.getLifecycle().addObserver(this);
    }

    public static String getCurrentAlbumId() {
        return currentAlbumId;
    }

    /**
     * 判断两个播放item是否相同
     *
     * @param playItem PlayItem
     * @param t        PlayItem from List
     * @return boolean
     */
    private static boolean isSamePlayItem(PlayItem playItem, PlayItem t) {
        // playItem must be non-null. The only caller passes an item already checked for null.
        return playItem.equals(t);
    }

    private void onItemClick(List<PlayItem> playItemList, int position) {
        // position must lie within the list, or get throws IndexOutOfBoundsException.
        PlayItem item = playItemList.get(position);
        Logger.debug("BaseHomeViewHolder", "onItemClick() called with: playItem = " + item);
        bindPlayItem(item);
    }

    private void registerObserver() {
        Logger.info("BaseHomeViewHolder", "registerObserver called " + playManagerListener);
        PlayManager.getInstance().addPlaybackObserver(playManagerListener);
    }

    private boolean isPlayable(PlayItem tmp) {
        PlayManager playManager = PlayManager.getInstance();
        // An item counts as playable when PlayManager reports it cached, which is what allows
        // offline playback.
        return playManager.isCached(tmp.getModule(), tmp.getId(), tmp.isTrialResource());
    }

    private void unregisterObserver() {
        Logger.info("BaseHomeViewHolder", "unregisterObserver called " + playManagerListener);
        PlayManager.getInstance().removePlaybackObserver(playManagerListener);
    }

    /**
     * 根据专辑id来判断
     *
     * @param playItem PlayItem
     * @return boolean
     */
    private boolean isSameAlbum(PlayItem playItem) {
        // An item with an empty album id never matches, and neither does any item while
        // currentAlbumId is null.
        return playItem != null && !TextUtils.isEmpty(playItem.getAlbumId()) && playItem.getAlbumId().equals(currentAlbumId);
    }

    /**
     * 将当前播放的item交给bindPlayItem
     */
    private void playCurrent() {
        PlayItem playItem = PlayManager.getInstance().getCurrentItem();
        if (playItem != null) {
            bindPlayItem(playItem);
        }
    }

    /**
     * 返回当前播放专辑item在播放列表中的position
     * 如果专辑id不同直接返回0。一个播放列表是一个专辑
     *
     * @param playItemList
     * @return
     */
    public int indexOfCurrentItem(List<PlayItem> playItemList) {
        PlayItem tmp = PlayManager.getInstance().getCurrentItem();
        if (tmp == null) {
            return 0;
        }
        if (!isSameAlbum(tmp)) {
            return 0;
        }
        // Example: the list holds ten tracks from the playing album and the current item is the
        // fourth, so the result is 3. A different album or a missing item also gives 0, which is
        // indistinguishable from the first item.
        int index = Iterables.indexOf(playItemList, t -> isSamePlayItem(tmp, t));
        return index != -1 ? index : 0;
    }

    /**
     * 跳转到详情页
     *
     * @param title
     * @param detailInfoUrl
     */
    public void openMusicDetail(String title, String detailInfoUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("link_url", detailInfoUrl);
        // MusicDetailActivity reads the values under the keys "title" and "link_url".
        MusicDetailActivity.start(context, bundle);
    }

    /**
     * 只播放一个item，把id交给内核，让内核生成播放列表
     *
     * @param dataList
     * @param position
     */
    public void handleItemClick(List<PlayItem> dataList, int position) {
        // Delegates to onItemClick, which passes the item at position to bindPlayItem. No playback
        // is started here.
        onItemClick(dataList, position);
    }

    /**
     * 播放整个播放列表，列表的具体数据交给内核
     *
     * @param dataList  数据列表
     * @param index     点击出播放item的index
     * @param clMedList 播放列表
     */
    public void playList(List<PlayItem> dataList, int index, MediaListEntity clMedList) {
        PlayItem current = PlayManager.getInstance().getCurrentItem();
        // When the playing item belongs to this list, the player is reset and the item rebound.
        // The network check runs only if that item is not cached, and only to voice the network
        // error.
        if (current != null && isCurrentInList(dataList, current)) {// 当前item属在数据list中
            PlayManager.getInstance().reset();
            bindPlayItem(current);// 同一个专辑
            if (!isPlayable(current)) {
                checkNetwork();
            }
        } else {
            // When online, the clicked item is bound first and the whole list is then handed to
            // the media helper, starting at index.
            if (checkNetwork()) {
                onItemClick(dataList, index);
                CarRadioSdk.getMediaHelper().playMediaList(clMedList, index, false, true, null);
            } else {
                // When offline, only the first list item is tried, whatever index was clicked. It
                // is played only if cached; otherwise nothing plays after the spoken error.
                if (dataList == null || dataList.isEmpty()) {
                    return;
                }
                PlayItem tmp = dataList.get(0);
                if (isPlayable(tmp)) {// 播放离线节目
                    PlayManager.getInstance().playItem(tmp);
                    PlayManager.getInstance().startPlay();
                }
            }
        }
    }

    /**
     * 是否是活跃状态，当前播放专辑的播放状态
     *
     * @param playItem
     * @return
     */
    public boolean isActiveState(PlayItem playItem) {
        PlaybackState status = playItem.getPlayStatus();
        Logger.debug("BaseHomeViewHolder", "isActiveState() called with: status = [" + status + "]");

        // A null status would make this enum switch throw NullPointerException.
        switch (status) {
            case PLAYING:
            case BUFFERING:
                return true;
            default:
                return false;
        }
    }

    /**
     * 当前播放item是否属于某个播放列表
     * 播放列表中的每个item的albumId都是相同的，所以只需要和其中一个比较就可以
     *
     * @param playItemList
     * @param current
     * @return
     */
    public boolean isCurrentInList(List<PlayItem> playItemList, PlayItem current) {
        if (playItemList == null || playItemList.isEmpty()) {
            return false;
        }
        // Only the first item is compared, so this relies on every item sharing one album id. Once
        // the album ids match, current's mapping key must be non-null.
        PlayItem playItem = playItemList.get(0);
        if (current != null
                && !TextUtils.isEmpty(current.getAlbumId())
                && current.getAlbumId().equals(playItem.getAlbumId())
                && current.getMappingKey().equals(playItem.getMappingKey())
        ) {
            return true;
        }
        return false;
    }

    /**
     * 绑定播放item
     *
     * @param item PlayItem
     */
    public abstract void bindPlayItem(PlayItem item);

    /**
     * Empty hook, called for every non-null patch batch before the playStatus handling.
     */
    public void onPatchesUpdated(List<Patch> patches) {
    }

    public boolean checkNetwork() {
        // 联网检查
        if (!NetStateManager.getInstance().isConnected()) {
            // When disconnected, the network-error string is spoken through PlaybackController and
            // false is returned. Callers use that result to skip online playback.
            PlaybackController.getInstance().play(ResourceUtils.getString(
                    R.string.net_work_error));
            return false;
        }
        return true;
    }

    /**
     * Empty hook, called on every item change, even within the same album and even for a null
     * item.
     */
    public void onItemChanged(PlayItem cur) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        Logger.info("BaseHomeViewHolder", "onCreate >>>>> ");
        registerObserver();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Logger.info("BaseHomeViewHolder", "onDestroy >>>>> ");
        unregisterObserver();
        // Removing itself keeps the owner's lifecycle from holding this holder after destruction.
        lifecycleOwner.getLifecycle().removeObserver(this);
    }

}
