/*
 * Keeps the user's music interest labels in the default UserCache as a JSON list, with one pending
 * slot and one online slot. A boolean flag records whether music interests were set. It mirrors
 * the information storage, but each slot stores one flat list instead of a map of groups.
 */
package com.baidu.car.radio.interests.storage;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.baidu.car.radio.common.business.util.UserCache;
import com.baidu.car.radio.sdk.base.utils.JsonUtils;
import com.baidu.car.radio.sdk.net.http.labels.bean.MusicLabelGroup.MusicLabel;

import java.util.Collection;
import java.util.List;

/**
 * 音乐兴趣标签本地缓存
 */
public class MusicInterestsStorage {
    @Nullable
    private List<MusicLabel> loadMusicLabels(String key) {
        UserCache cache = UserCache.getUserDefault();
        String data = cache.getString(key);
        // Missing or empty data gives null, not an empty list, so callers must handle null.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        // Each array element is read back as a MusicLabel.
        return JsonUtils.fromJsonList(data, MusicLabel.class);
    }

    private void saveMusicLabels(String key, Collection<MusicLabel> value) {
        UserCache cache = UserCache.getUserDefault();
        // The whole collection is written as one JSON array, replacing the previous value under
        // the key.
        cache.putString(key, JsonUtils.toJson(value));
    }

    private void removeMusicLabels(String key) {
        UserCache cache = UserCache.getUserDefault();
        cache.remove(key);
    }

    /**
     * @see #setPendingMusicLabels(Collection)
     */
    @Nullable
    public List<MusicLabel> getPendingMusicLabels() {
        return loadMusicLabels("pending_music_interests");
    }

    /**
     * 暂存用户选择的音乐兴趣
     */
    public void setPendingMusicLabels(Collection<MusicLabel> labels) {
        saveMusicLabels("pending_music_interests", labels);
    }

    /**
     * 设置兴趣设置标记
     */
    public void setInterestsSet(boolean isSet) {
        UserCache cache = UserCache.getUserDefault();
        // Kept under its own key, separate from both label slots.
        cache.putBoolean("music_interests_set", isSet);
    }

    /**
     * 获取缓存的音乐兴趣标签
     */
    @Nullable
    public List<MusicLabel> getOnlineMusicLabels() {
        return loadMusicLabels("online_music_interests");
    }

    /**
     * 设置缓存的音乐兴趣标签
     */
    public void setOnlineMusicLabels(Collection<MusicLabel> labels) {
        saveMusicLabels("online_music_interests", labels);
    }

    /**
     * 清除暂存的兴趣设置
     */
    public void clearPendingMusicLabels() {
        // Only the pending slot is removed; the online labels and the flag remain.
        removeMusicLabels("pending_music_interests");
    }

    /**
     * 是否已设置音乐兴趣
     */
    public boolean isInterestsSet() {
        UserCache cache = UserCache.getUserDefault();
        return cache.getBoolean("music_interests_set");
    }
}
