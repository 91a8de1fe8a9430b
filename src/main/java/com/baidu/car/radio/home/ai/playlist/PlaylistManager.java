/*
 * Holds the AI playlist for the whole process in a copy-on-write list, with the current index in
 * an AtomicInteger. List edits never adjust the index: with index 2, prepending 3 items leaves the
 * index at 2, which now points at a different item. canMove combines a same-module rule for
 * backward moves with a bounds check. The skip flag, set from outside, turns that module rule into
 * a refusal of every backward move.
 */
package com.baidu.car.radio.home.ai.playlist;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.util.ToastHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class PlaylistManager {

    private final CopyOnWriteArrayList<PlayItem> items = new CopyOnWriteArrayList<>();
    private AtomicInteger currentIndex;
    private boolean skipModuleCheck = false;

    public static final PlaylistManager getInstance() {
        return SingletonHolder.instance;
    }

    static final class SingletonHolder {
        /**
         * The nested holder class delays creating the instance until getInstance is first called.
         */
        static PlaylistManager instance = new PlaylistManager();
    }

    private PlaylistManager() {
        currentIndex = new AtomicInteger(0);
    }

    public void replaceList(List<PlayItem> newList) {
        // A null or empty list is ignored, so the old items stay; emptying the list needs reset.
        // The current index is kept as it is.
        if (null == newList || newList.isEmpty()) {
            return;
        }

        items.clear();
        items.addAll(newList);
    }

    public void prependList(List<PlayItem> newItems) {
        items.addAll(0, newItems);
    }

    public void appendList(List<PlayItem> newItems) {
        items.addAll(newItems);
    }

    public void insertAfterCurrent(List<PlayItem> newItems) {
        // With index 1 and 4 items, the new items go in at position 2. With index 3 they are
        // appended, and the branch also keeps an index beyond the list size from causing an
        // out-of-range insert.
        int current = getCurrentIndex() + 1;
        if (current >= items.size()) {
            items.addAll(newItems);
        } else {
            items.addAll(current, newItems);
        }
    }


    public void setSkipModuleCheck(boolean skipModuleCheck) {
        this.skipModuleCheck = skipModuleCheck;
    }

    public List<PlayItem> getList() {
        // Returns the live list, not a copy. Iterating it is unaffected by concurrent edits
        // because of the copy-on-write snapshot.
        return items;
    }

    public void reset() {
        currentIndex.set(0);
        items.clear();
    }

    public int getCurrentIndex() {
        return currentIndex.get();
    }

    public void setCurrentIndex(int position) {
        // Any int is stored without a bounds check; show and canMove later compare it with the
        // list size.
        AtomicInteger index = new AtomicInteger(position);
        String TAG = "AICommon";
        Logger.info(TAG, "setPlayIndex=" + position);
        Logger.logCallStack(TAG, 5);
        Logger.debug(TAG, "before size=" + items.size());
        currentIndex.set(index.get());

        Logger.debug(TAG, "after size=" + items.size());
    }


    /**
     * 向前一项切换仅在前一项属于同一模块时允许，否则提示并禁止
     *
     * @return boolean
     */
    public boolean canSwitch(boolean forward) {
        int currentIndex = getCurrentIndex();
        // Forward moves always pass here. A backward move passes only when the previous item has
        // the same module; otherwise a toast is shown and false is returned.
        if (!forward && !isSameModule(currentIndex)) {
            String message = ResourceUtils.getString(R.string.ai_not_go_back);
            ToastHelper.showToast(message);
            return false;
        }
        return true;
    }

    public boolean canMove(boolean forward){
        // The module check runs first, so at index 0 a backward move fails in isSameModule,
        // because there is no previous item, and shows the toast before bounds are checked.
        return canSwitch(forward) && checkValidIndex(forward);
    }



    private boolean isSameModule(int position) {

        if (position < 0 || position >= items.size()) {
            return false;
        }

        int prevPos = position - 1;

        if (prevPos < 0) {
            return false;
        }
        PlayItem current = items.get(position);
        PlayItem previous = items.get(prevPos);

        // The flag is checked only after the bounds, but while it is set every in-range backward
        // move is refused.
        if (skipModuleCheck) {
            return false;
        }

        return current.getModule().equals(previous.getModule());
    }

    private boolean checkValidIndex(boolean forward) {

        if (items.isEmpty()) {
            return false;
        }
        int pos = 0;
        int curIndex = currentIndex.get();
        if (forward) {
            pos = curIndex + 1;
        } else {
            pos = curIndex - 1;
        }
        String TAG = "AICommon";
        Logger.info(TAG, String.format("checkValidList pos %s curIndex %d", pos, curIndex));

        // For example, index 4 in a list of 5 moving forward gives pos 5, which is rejected.
        if (pos >= items.size() || pos < 0) {
            Logger.info(TAG, String.format("checkValidList invalid pos: %d", pos));
            return false;
        }

        return true;
    }

    public String getIdsString() {
        if(items.isEmpty()){
            return "";
        }
        StringBuilder builder = new StringBuilder();

        for(PlayItem item: items){
            builder.append(item.getId());
            builder.append(",");
        }
        // Joins ids with commas and drops the trailing one, so ids 7 and 9 give "7,9".
        return builder.substring(0, builder.length() - 1);
    }
}
