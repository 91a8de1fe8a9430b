/*
 * Holds one playable audio list together with the paging links around it, and grows it in place as
 * neighbouring pages arrive. appendList and prependList accept a page only when module and
 * mappingKey match and the page's currentUrl equals this list's nextPage or previousPage. They
 * then splice the items in and update token, expiry, links and the index ranges of the first and
 * last page. insert edits the list around the item PlayManager reports as current, turning it into
 * a custom list with its own mappingKey. restore writes the private request URLs into a shared map
 * keyed by URL key or mappingKey plus module.
 */
package com.baidu.car.radio.sdk.core.bean;

import android.text.TextUtils;
import android.util.Pair;

import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.UrlUtils;
import com.baidu.car.radio.sdk.core.api.internal.Restorable;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 音频列表
 */
public class MediaListEntity implements Restorable, Serializable {
    private static final String TAG = "MediaListEntity";

    // 当前列表的server token
    private String token;

    // 对应的module
    private String module;

    // 缓存的有效期
    private long expireTime;

    // 用于获取可播放列表的key, module + mappingKey 才相对唯一
    private String mappingKey;

    // 下一页的请求地址
    private String nextPage;
    /**
     * Link to the page before this list; prependList accepts only a page whose currentUrl equals
     * it, then replaces it with that page's own previousPage, the same way appendList walks
     * nextPage forward.
     */
    private String previousPage;

    // 数据长度
    private int size;

    // title
    private String title;

    // 请求的url
    private String currentUrl;

    /**
     * 行为
     */
    private String behavior;

    /**
     * 播放索引列表
     */
    private List<PlayItem> playItems;

    /**
     * 上次的播放进度
     */
    private PlayProcess playProcess;

    /**
     * 私有数据
     */
    private PrivateData privateData = new PrivateData();

    /**
     * 当前长度
     */
    private int currentPageSize = 0;
    /**
     * 第一页的区间
     */
    private Pair<Integer, Integer> firstPageRange;
    /**
     * 最后一页的区间
     */
    private Pair<Integer, Integer> lastPageRange;

    /**
     * 场景Id
     */
    private String scenesId;

    /**
     * 是否加入用户行为生成的列表
     */
    private boolean isCustom = false;

    public MediaListEntity() {
    }

    /**
     * Copies another list: playItems gets a new ArrayList, so adding or removing items here does
     * not change the source list, but the PlayItem objects, playProcess and the range pairs are
     * the same instances, and privateData comes from copy().
     */
    public MediaListEntity(MediaListEntity entity) {
        token = entity.token;
        module = entity.module;
        expireTime = entity.expireTime;
        mappingKey = entity.mappingKey;
        nextPage = entity.nextPage;
        previousPage = entity.previousPage;
        size = entity.size;
        title = entity.title;
        currentUrl = entity.currentUrl;
        behavior = entity.behavior;
        // A null source list stays null here rather than becoming empty.
        if (entity.playItems != null) {
            playItems = new ArrayList<>(entity.playItems);
        }
        playProcess = entity.playProcess;
        privateData = entity.privateData.copy();
        firstPageRange = entity.firstPageRange;
        lastPageRange = entity.lastPageRange;
        currentPageSize = entity.currentPageSize;
        isCustom = entity.isCustom;
        scenesId = entity.scenesId;
    }

    public String getScenesId() {
        return scenesId;
    }

    public void setScenesId(String scenesId) {
        this.scenesId = scenesId;
    }

    /**
     * 加在数据到后面
     */
    public boolean appendList(MediaListEntity appendEntity) {
        // Checks module, then mappingKey, then that the page was fetched from this list's
        // nextPage, then that it has items; the first failure logs and returns false with nothing
        // changed.
        if (!TextUtils.equals(appendEntity.module, module)) {
            Logger.error(TAG, "append error: conflicting modules");
            return false;
        }

        if (!TextUtils.equals(appendEntity.mappingKey, mappingKey)) {
            Logger.error(TAG, "append error: conflicting mappingKeys");
            return false;
        }

        if (!TextUtils.equals(appendEntity.currentUrl, nextPage)) {
            Logger.error(TAG, "append error: urls did not match");
            return false;
        }

        if (appendEntity.playItems == null || appendEntity.playItems.size() == 0) {
            Logger.error(TAG, "append error: list is empty");
            return false;
        }

        // Merges keep the earliest expiry of the pages joined: own expiry 5000 and page expiry
        // 3000 leaves 3000, while a later page expiry is ignored.
        if (appendEntity.expireTime < expireTime) {
            expireTime = appendEntity.expireTime;
        }

        // Token, next link and the private next URL come from the newer page, so the following
        // append must match that page's nextPage.
        token = appendEntity.token;
        nextPage = appendEntity.nextPage;
        privateData.dcsNext = appendEntity.getPrivateData().dcsNext;

        if (playItems == null) {
            playItems = new ArrayList<>();
        }

        playItems.addAll(appendEntity.playItems);
        // The appended page's range starts right after the items already held and uses the page's
        // currentPageSize: 20 items plus a 10-item page gives lastPageRange (20, 29) and
        // currentPageSize 30, while firstPageRange is left as it was.
        lastPageRange = new Pair<>(currentPageSize, currentPageSize + appendEntity.currentPageSize - 1);
        currentPageSize += appendEntity.currentPageSize;
        return true;
    }

    /**
     * Casts and delegates; an argument of another type throws ClassCastException.
     */
    public boolean appendList(Object object) {
        return appendList((MediaListEntity) object);
    }

    public String getBehavior() {
        return behavior;
    }

    public int getCurrentPageSize() {
        return currentPageSize;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public Pair<Integer, Integer> getFirstPageRange() {
        return firstPageRange;
    }

    public Pair<Integer, Integer> getLastPageRange() {
        return lastPageRange;
    }

    public String getMappingKey() {
        return mappingKey;
    }

    @Override
    public String getModule() {
        return module;
    }

    public String getNextPage() {
        return nextPage;
    }

    public List<PlayItem> getPlayItems() {
        return playItems;
    }

    public PlayProcess getPlayProcess() {
        return playProcess;
    }

    public String getPreviousPage() {
        return previousPage;
    }

    public PrivateData getPrivateData() {
        return privateData;
    }

    public int getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    /**
     * A null list and an empty list both count as empty.
     */
    public boolean isEmpty() {
        return playItems == null || playItems.isEmpty();
    }

    public boolean prependList(Object object) {
        return prependList((MediaListEntity) object);
    }

    /**
     * 加在数据到前面
     */
    public boolean prependList(MediaListEntity prependEntity) {
        // Runs the same checks as appendList, except the page must come from previousPage and the
        // emptiness check comes before the URL check; any failure returns false with nothing
        // changed.
        if (!TextUtils.equals(prependEntity.module, module)) {
            Logger.error(TAG, "prepend error: conflicting modules");
            return false;
        }

        if (!TextUtils.equals(prependEntity.mappingKey, mappingKey)) {
            Logger.error(TAG, "prepend error: conflicting mappingKeys");
            return false;
        }

        if (prependEntity.playItems == null || prependEntity.playItems.size() == 0) {
            Logger.error(TAG, "prepend error: list is empty");
            return false;
        }

        if (!TextUtils.equals(prependEntity.currentUrl, previousPage)) {
            Logger.error(TAG, "prepend error: urls did not match");
            return false;
        }

        if (prependEntity.expireTime < expireTime) {
            expireTime = prependEntity.expireTime;
        }

        // The token comes from the page just joined even though it sits at the front, so after
        // either merge token reflects the last page merged.
        token = prependEntity.token;
        previousPage = prependEntity.previousPage;
        privateData.dcsPrevious = prependEntity.getPrivateData().dcsPrevious;

        if (playItems == null) {
            playItems = new ArrayList<>();
        }

        // Existing items shift right by the prepended count, so both ranges are rebuilt: with
        // lastPageRange (20, 29), a 10-item page gives firstPageRange (0, 9) and lastPageRange
        // (30, 39).
        playItems.addAll(0, prependEntity.playItems);
        firstPageRange = new Pair<>(0, prependEntity.currentPageSize - 1);
        // lastPageRange stays null if no page has been appended yet.
        if (lastPageRange != null) {
            lastPageRange = new Pair<>(lastPageRange.first + prependEntity.currentPageSize,
                    lastPageRange.second + prependEntity.currentPageSize);
        }
        currentPageSize += prependEntity.currentPageSize;
        return true;
    }

    /**
     * Registers each non-null private URL under its URL key plus module, then maps mappingKey plus
     * module to the current URL, so a lookup by either kind of key finds the request; when two
     * keys coincide the later put wins.
     */
    @Override
    public void restore(Map<String, String> sameMap) {
        if (privateData.dcsCurrent != null) {
            sameMap.put(UrlUtils.getUrlKey(privateData.dcsCurrent) + module, privateData.dcsCurrent);
        }

        if (privateData.dcsNext != null) {
            sameMap.put(UrlUtils.getUrlKey(privateData.dcsNext) + module, privateData.dcsNext);
        }

        if (privateData.dcsPrevious != null) {
            sameMap.put(UrlUtils.getUrlKey(privateData.dcsPrevious) + module, privateData.dcsPrevious);
        }

        if (privateData.dcsCurrent != null) {
            sameMap.put(mappingKey + module, privateData.dcsCurrent);
        }
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setMappingKey(String mapping) {
        mappingKey = mapping;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    /**
     * A null list leaves currentPageSize at its old value; otherwise it becomes the list's size.
     */
    public void setPlayItems(List<PlayItem> playItems) {
        this.playItems = playItems;
        if (playItems != null) {
            currentPageSize = playItems.size();
        }
    }

    public void setPlayProcess(PlayProcess playProcess) {
        this.playProcess = playProcess;
    }

    public void setPreviousPage(String previousPage) {
        this.previousPage = previousPage;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "MediaListEntity{" +
                "token='" + token + '\'' +
                ", module='" + module + '\'' +
                ", expireTime=" + expireTime +
                ", mappingKey='" + mappingKey + '\'' +
                ", nextPage='" + nextPage + '\'' +
                ", previousPage='" + previousPage + '\'' +
                ", size=" + size +
                ", title='" + title + '\'' +
                ", currentUrl='" + currentUrl + '\'' +
                ", behavior='" + behavior + '\'' +
                ", playProcess=" + playProcess +
                ", currentPageSize=" + currentPageSize +
                ", scenesId='" + scenesId + '\'' +
                ", isCustom=" + isCustom +
                ", playItems=" + playItems +
                '}';
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public boolean isCustom() {
        return isCustom;
    }

    /**
     * Inserts another list's items: index -1 means right after the item PlayManager reports as
     * current, an index at or past the end appends, and any other index inserts there. Items
     * already present with a matching id are removed first, so an inserted id appears only once.
     */
    public void insert(int index, MediaListEntity insertEntity) {
        // The first insert gives the list a fresh mappingKey by adding the current time and marks
        // it custom, so later pages carrying the old key fail appendList and prependList.
        if (!isCustom) {
            // 重新生成mappingKey
            mappingKey = mappingKey + System.currentTimeMillis();
            isCustom = true;
        }

        boolean isNextItem = false;
        PlayItem currentItem = PlayManager.getInstance().getCurrentItem();
        // Index of the current item before any removal, or 0 when it is absent; index -1 falls
        // back to it.
        int position = currentItem == null ? 0 : checkPosition(this, currentItem, 0);

        // 移除已插入的已有音频
        Iterator<PlayItem> iterator = playItems.iterator();
        // Each match removes one item and lowers currentPageSize by one.
        while (iterator.hasNext()) {
            PlayItem currentPlayItem = iterator.next();
            for (PlayItem newItem : insertEntity.playItems) {
                if (currentPlayItem.getId().equals(newItem.getId())) {
                    iterator.remove();
                    currentPageSize--;
                    break;
                }
            }
        }
        if (index < playItems.size()) {
            // Example: [A, B, C] with B current, inserting [C, D] at -1 removes C, finds B at 1
            // and inserts at 2, giving [A, B, C, D]; if B is not found the items go to the earlier
            // position instead.
            if (index == -1) {
                // 插入到当前播放音频之后，找不到当前音频时插入到原位置
                if (currentItem != null) {
                    for (int i = 0; i < getPlayItems().size(); i++) {
                        PlayItem playItem = getPlayItems().get(i);
                        if (TextUtils.equals(currentItem.getId(), playItem.getId())) {
                            position = i;
                            isNextItem = true;
                            break;
                        }
                    }
                }
                playItems.addAll(isNextItem ? position + 1 : position, insertEntity.getPlayItems());
            } else {
                playItems.addAll(index, insertEntity.getPlayItems());
            }

        } else {
            playItems.addAll(insertEntity.getPlayItems());
        }
        // The count grows by the inserted list's currentPageSize (3 - 1 + 2 = 4 in the example
        // above), and both ranges are cleared because the page boundaries no longer hold.
        currentPageSize += insertEntity.currentPageSize;
        firstPageRange = null;
        lastPageRange = null;
    }

    /**
     * Returns the index of the first item whose id matches playItem, or the given index unchanged
     * when none does.
     */
    private int checkPosition(MediaListEntity entity, PlayItem playItem, int index) {
        for (int i = 0; i < entity.getPlayItems().size(); i++) {
            PlayItem newPlayItem = entity.getPlayItems().get(i);
            if (TextUtils.equals(playItem.getId(), newPlayItem.getId())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Immutable last playback point: the source id and the position last played.
     */
    public static class PlayProcess implements Serializable {
        public final String lastSourceId;
        public final long lastPosition;

        public PlayProcess(String lastSourceId, long lastPosition) {
            this.lastSourceId = lastSourceId;
            this.lastPosition = lastPosition;
        }
    }
}
