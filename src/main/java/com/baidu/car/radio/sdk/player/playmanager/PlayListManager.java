/*
 * Keeps the play queue in two copies, original order and a shuffled order made once when the list
 * is set, plus one index into whichever list the play mode selects. next, previous and autoNext
 * compute a neighbouring index, then playAt hands the chosen item to PlayManager and starts
 * playback. PlayManager's current item is a copy, so the index is found again by equality search
 * against the ordered list when leaving random mode and in hasNext/hasPrevious outside random
 * mode. setPlayItems must run before navigation, since playAt indexes the lists directly.
 */
package com.baidu.car.radio.sdk.player.playmanager;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.AudioFocusManager;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlayMode;

import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Play list manager.
 */
class PlayListManager {

    private static final PlayListManager INSTANCE = new PlayListManager();
    // 播放列表（按顺序）
    private final List<PlayItem> playItems = new CopyOnWriteArrayList<>();
    // 随机播放乱序播放列表
    private final List<PlayItem> shuffledItems = new CopyOnWriteArrayList<>();
    private PlayMode playMode;
    /**
     * 请注意：该值仅代表播放列表中存储的下标，而并不是当前播放的playItem与列表中的PlayItem的下标一致。由于音乐播放时，当前播放的PlayItem来源于回调信息的PlayItem，
     * 由于取到是回调的音乐信息，所以音乐播放的PlayItem对象此时是一个新的拷贝对象。列表中存储的PlayItem则是完整的列表信息。
     */
    private int currentIndex;
    //乱序播放器
    private Random random = new Random();

    /**
     * Returns the single {@link PlayListManager} instance.
     *
     * @return the single instance of {@link PlayListManager}
     */
    static PlayListManager getInstance() {
        return INSTANCE;
    }

    private PlayListManager() {
    }

    /**
     * Linear equality search that stops at the first match, so duplicates resolve to the earliest
     * position. If the current item is not in the list, currentIndex keeps its old value.
     */
    private void updateCurrentIndex() {
        PlayItem currentPlayItem = PlayManager.getInstance().getCurrentItem();
        if (currentPlayItem == null) {
            return;
        }
        final int size = playItems.size();
        for (int i = 0; i < size; i++) {
            if (currentPlayItem.equals(playItems.get(i))) {
                currentIndex = i;
                Logger.warn("PlayListManager", "updateIndex: mCurrentIndex: " + currentIndex);
                break;
            }
        }
    }

    private int getNextIndex() {
        PlayItem currentPlayItem = PlayManager.getInstance().getCurrentItem();
        if (currentPlayItem == null) {
            Logger.error("PlayListManager", "getNextIndex: current play item is null.");
            // A null current item or module returns the unchanged index, so the caller plays the
            // same position again.
            return currentIndex;
        }
        if (currentPlayItem.getModule() == null) {
            Logger.error("PlayListManager", "getNextIndex: module is null.");
            return currentIndex;
        }
        int newIndex = currentIndex;
        final int size = playItems.size();
        if (size != 0) {
            // Wraps to the start: with 5 items and currentIndex 4, (4 + 1) % 5 gives 0. Math.max
            // keeps the result non-negative if currentIndex is ever negative.
            newIndex = Math.max(0, (currentIndex + 1) % size);
            Logger.debug(
                    "PlayListManager",
                    "getNextIndex: current index: "
                            + currentIndex
                            + ", next index: "
                            + newIndex
                            + ", size: "
                            + size);
        } else {
            Logger.error("PlayListManager", "getNextIndex: size is 0.");
        }
        return newIndex;
    }

    private int getPreviousIndex() {
        PlayItem currentPlayItem = PlayManager.getInstance().getCurrentItem();
        if (currentPlayItem == null) {
            Logger.error("PlayListManager", "getPreviousIndex: current play item is null.");
            return currentIndex;
        }
        if (currentPlayItem.getModule() == null) {
            Logger.error("PlayListManager", "getPreviousIndex: module is null.");
            return currentIndex;
        }
        final int size = playItems.size();
        // Wraps to the end: currentIndex 0 with 5 items gives 4.
        int newIndex = currentIndex <= 0 ? size - 1 : currentIndex - 1;
        Logger.debug(
                "PlayListManager",
                "getPreviousIndex: current index: "
                        + currentIndex
                        + ", previous index: "
                        + newIndex
                        + ", size: "
                        + size);
        return newIndex;
    }

    /**
     * 设置播放模式。
     *
     * @param pModule 音频类别
     * @param pMode   播放模式，顺序，随机，单曲
     */
    void setPlayMode(String pModule, PlayMode pMode) {
        Logger.debug(
                "PlayListManager",
                "setPlayMode() called with: module = [" + pModule + "], " + "mode = [" + pMode + "]");

        PlayMode last = this.playMode;
        this.playMode = pMode;
        // Only leaving random mode needs a resync, because in random mode currentIndex points into
        // shuffledItems. Entering random mode keeps the old number, which then indexes the
        // shuffled list.
        if (PlayMode.RANDOM_PLAY.equals(last) && !PlayMode.RANDOM_PLAY.equals(this.playMode)) {
            updateCurrentIndex();
        }

        //其他模式切换，不用做考虑。列表索引永远为全部列表的索引，所以播放当前索引的音乐即可。
    }

    /**
     * Sets play items.
     * 由列表调用该逻辑并不会开启播放，而是启动一个起始position，这个position是全部PlayItem的下标
     *
     * @param items    the items
     * @param position the position
     */
    synchronized void setPlayItems(List<PlayItem> items, int position) {
        // Null or empty input leaves the previous list, shuffle and index in place.
        if (items == null || items.isEmpty()) {
            Logger.error("PlayListManager", "setPlayItems: items is null or empty, quit. " + items);
            return;
        }
        final int size = items.size();
        Logger.debug("PlayListManager", "setPlayItems: size: " + size + ", position: " + position);
        playItems.clear();
        playItems.addAll(items);
        // Clamps the start position: with 3 items, position 7 becomes 2 and -1 becomes 0.
        currentIndex = Math.max(0, Math.min(position, size - 1));

        shuffledItems.clear();
        shuffledItems.addAll(playItems);
        // The shuffle is built once per list, so switching modes later reuses this order instead
        // of reshuffling.
        Collections.shuffle(shuffledItems);
    }

    /**
     * Play item.
     * 播放指定下标的播放内容。
     *
     * @param index 播放下标
     * @return true成功启动播放 false索引对应的播放内容与当前播放内容保持一致
     */
    boolean playAt(final int index) {
        // Stored before the lookup, so the same number applies to whichever list the mode selects.
        currentIndex = index;
        Logger.info("PlayListManager", "play: mode: " + playMode + ", index: " + index);
        PlayItem playItem;
        //随机播放逻辑
        if (PlayMode.RANDOM_PLAY.equals(playMode)) {
            Logger.info("PlayListManager", "randomIndex > " + random.nextInt(shuffledItems.size()));
            //取乱序列表中的数据
            playItem = shuffledItems.get(index);
            // In random mode, landing on the item already playing returns false without playing,
            // except when the list holds a single item. next and previous react by recursing to
            // the following slot.
            if (shuffledItems.size() > 1
                    && playItem.equals(PlayManager.getInstance().getCurrentItem())) {
                Logger.info("PlayListManager", "random mode but the playItem is equals current playItem");
                return false;
            }
        } else {
            playItem = playItems.get(index);
        }
        PlayManager.getInstance().setPlayItem(playItem, true);
        PlayManager.getInstance().startPlay();
        return true;
    }

    /**
     * 返回按顺序排列的播放列表。
     */
    List<PlayItem> getPlayItems() {
        // Returns the live list rather than a copy. Being copy-on-write, iteration sees a snapshot
        // even while setPlayItems replaces the contents.
        return playItems;
    }

    /**
     * Has next boolean.
     *
     * @return the boolean
     */
    boolean hasNext() {
        final PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        if (currentItem == null) {
            Logger.error("PlayListManager", "hasNext: currentPlayItem is null.");
            return false;
        }
        // Resync skipped in random mode, where currentIndex refers to the shuffled list and not
        // the ordered one.
        if (playMode != PlayMode.RANDOM_PLAY) {
            updateCurrentIndex();
        }
        final String module = currentItem.getModule();
        // Only AUDIO items with the player enabled stop at the list end; with 4 items and index 3,
        // 3 < 3 is false. Every other case returns true, so lists wrap through the modulo in
        // getNextIndex.
        if (PlayManager.getInstance().isPlayerEnabled() && "AUDIO".equals(module)) {
            return currentIndex < (playItems.size() - 1);
        }
        return true;
    }

    /**
     * Has previous boolean.
     *
     * @return the boolean
     */
    boolean hasPrevious() {
        final PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        if (currentItem == null) {
            Logger.error("PlayListManager", "hasPrevious: currentPlayItem is null.");
            return false;
        }
        if (playMode != PlayMode.RANDOM_PLAY) {
            updateCurrentIndex();
        }
        final String module = currentItem.getModule();
        if (PlayManager.getInstance().isPlayerEnabled() && "AUDIO".equals(module)) {
            // Same rule at the start: an AUDIO item at index 0 has no previous, and other modules
            // always report one.
            return currentIndex > 0;
        }
        return true;
    }

    /**
     * 播放播放列表中的下一首音频
     * According to the current mode，the method play
     * the next item in the list.
     */
    void autoNext() {
        Logger.debug("PlayListManager", "autoNext() called " + playMode);
        // Single loop does not advance the index; it only requests audio focus again.
        if (PlayMode.SINGLE_LOOP.equals(playMode)) {
            Logger.debug("PlayListManager", "autoNext: repeat this one");
            AudioFocusManager.getInstance().requestFocus();
            return;
        }

        //音乐播放到列表尾，不再自动轮循播放
        if (!this.hasNext()) {
            // For AUDIO items this stops automatic advance at the list end, while other modules
            // continue and wrap.
            return;
        }
        next();
        AudioFocusManager.getInstance().requestFocus();
    }

    /**
     * 播放列表中的下一首音频
     * play the next item in the list.
     */
    void next() {
        Logger.info("PlayListManager", "next() called");
        //调用下一对象，如果播放失败（或者与当前正在播放的对象一致，）需要递归进行调用
        if (!playAt(getNextIndex())) {
            // Retries when playAt declined because the shuffled slot held the current item. Each
            // retry starts from the index playAt just stored, so it moves forward one slot per
            // call.
            next();
        }
    }

    /**
     * 播放列表中的下一首音频的item
     * returns the next item in the list.
     */
    PlayItem getNextPlayItem() {
        int nextIndex = getNextIndex();
        Logger.info("PlayListManager", "getNextPlayItem >>> " + nextIndex);
        // Bounds are checked against both lists, which have equal size after setPlayItems, so an
        // out-of-range index gives null instead of an exception.
        if (nextIndex >= 0 && nextIndex < shuffledItems.size() && nextIndex < playItems.size()) {
            List<PlayItem> items =
                    PlayMode.RANDOM_PLAY.equals(playMode) ? shuffledItems : playItems;
            return items.get(nextIndex);
        }
        return null;
    }

    /**
     * According to the current mode，the method play
     * the prev item in the list.
     */
    void previous() {
        Logger.debug("PlayListManager", "previous() called");
        //调用上一对象，如果播放失败（或者与当前正在播放的对象一致，）需要递归进行调用
        if (!playAt(getPreviousIndex())) {
            // Mirrors next: a declined random pick steps back one more slot from the index playAt
            // stored.
            previous();
        }
    }

}
