/*
 * Keeps the user's information interest labels in the default UserCache as JSON, in two slots: a
 * pending selection and an online copy. Each slot holds the NEWS, AUDIO and RADIO lists under
 * those keys. A separate boolean flag records whether interests were set. Readers get a map from
 * key to list, or null when the slot is empty.
 */
package com.baidu.car.radio.interests.storage;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.baidu.car.radio.common.business.util.UserCache;
import com.baidu.car.radio.sdk.base.utils.JsonUtils;
import com.baidu.car.radio.sdk.net.http.labels.bean.InformationLabelList.InformationLabel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资讯兴趣标签本地缓存
 */
public class InfoInterestsStorage {
    @Nullable
    private Map<String, List<InformationLabel>> loadInterests(String key) {
        UserCache cache = UserCache.getUserDefault();
        String data = cache.getString(key);
        // An absent or empty string yields null rather than an empty map, so callers must handle
        // null.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        // The nested JsonType describes a HashMap from String to an ArrayList of InformationLabel,
        // so list entries come back as label objects; the cast itself is unchecked.
        return (Map<String, List<InformationLabel>>) JsonUtils.fromJson(data,
                new JsonUtils.JsonType(HashMap.class, String.class, new JsonUtils.JsonType(ArrayList.class,
                InformationLabel.class)));
    }

    private void saveInterests(String key, Collection<InformationLabel> news,
                                Collection<InformationLabel> audio, Collection<InformationLabel> radio) {
        UserCache cache = UserCache.getUserDefault();
        Map<String, List<InformationLabel>> map = new HashMap<>();
        // Each collection is copied into an ArrayList, which throws on null, so none of the three
        // may be null; the new JSON replaces whatever the key held before.
        map.put("NEWS", new ArrayList<>(news));
        map.put("AUDIO", new ArrayList<>(audio));
        map.put("RADIO", new ArrayList<>(radio));
        cache.putString(key, JsonUtils.toJson(map));
    }

    private void removeInterests(String key) {
        UserCache cache = UserCache.getUserDefault();
        cache.remove(key);
    }

    /**
     * @see #setPendingInterests(Collection, Collection, Collection)
     */
    @Nullable
    public Map<String, List<InformationLabel>> getPendingInterests() {
        return loadInterests("pending_info_interests");
    }

    /**
     * 暂存用户选择的资讯兴趣
     */
    public void setPendingInterests(Collection<InformationLabel> news,
                                     Collection<InformationLabel> audio, Collection<InformationLabel> radio) {
        saveInterests("pending_info_interests", news, audio, radio);
    }

    /**
     * 设置兴趣设置标记
     */
    public void setInterestsSet(boolean isSet) {
        UserCache cache = UserCache.getUserDefault();
        // Stored apart from the label slots, so clearing the pending labels leaves this flag
        // untouched.
        cache.putBoolean("info_interests_set", isSet);
    }

    /**
     * 获取缓存的资讯兴趣标签
     */
    @Nullable
    public Map<String, List<InformationLabel>> getOnlineInterests() {
        return loadInterests("online_info_interests");
    }

    /**
     * 设置缓存的资讯兴趣标签
     */
    public void setOnlineInterests(Collection<InformationLabel> news,
                                    Collection<InformationLabel> audio, Collection<InformationLabel> radio) {
        saveInterests("online_info_interests", news, audio, radio);
    }

    /**
     * 清除暂存的兴趣设置
     */
    public void clearPendingInterests() {
        // Removes only the pending slot; the online copy and the set flag stay.
        removeInterests("pending_info_interests");
    }

    /**
     * 是否已设置资讯兴趣
     */
    public boolean isInterestsSet() {
        UserCache cache = UserCache.getUserDefault();
        return cache.getBoolean("info_interests_set");
    }
}
