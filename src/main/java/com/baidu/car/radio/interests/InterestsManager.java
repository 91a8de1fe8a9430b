/*
 * Manages a user's music labels and information preferences through one shared instance. User
 * selections live in two storage objects as a pending copy and an online copy. Saving records the
 * selection as pending, then uploads it through the labels repository; a successful upload makes
 * it the online copy and drops the pending one. Reads therefore prefer pending, then online, then
 * a server fetch. The full label catalogues are held separately in memory, backed by a repository
 * cache that expires after five days or after too many hits, and by a bundled fallback. Music and
 * information each use their own locks, and listeners hear of changes, syncs and cleared home page
 * caches.
 */
package com.baidu.car.radio.interests;

import com.baidu.car.radio.common.business.util.UserCache;
import com.baidu.car.radio.interests.storage.InfoInterestsStorage;
import com.baidu.car.radio.interests.storage.MusicInterestsStorage;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.api.ICacheApi;
import com.baidu.car.radio.sdk.net.http.bean.CacheEntry;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.labels.LabelsRepository;
import com.baidu.car.radio.sdk.net.http.labels.bean.InformationLabelList;
import com.baidu.car.radio.sdk.net.http.labels.bean.InformationLabelList.InformationLabel;
import com.baidu.car.radio.sdk.net.http.labels.bean.InformationLabelUserData;
import com.baidu.car.radio.sdk.net.http.labels.bean.MusicLabelGroup;
import com.baidu.car.radio.sdk.net.http.labels.bean.MusicLabelGroup.MusicLabel;
import com.baidu.car.radio.sdk.net.http.labels.bean.MusicLabelUserData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 智能标签管理
 */
public class InterestsManager {
    /**
     * 缓存的过期时间
     */
    private static final long maxAgeMillis = TimeUnit.DAYS.toMillis(5);

    /**
     * Created eagerly, so every caller of getInstance gets this same object and its shared state.
     */
    private static InterestsManager INSTANCE = new InterestsManager();

    /**
     * Notify loops iterate a snapshot of this list, so listeners can be added or removed from
     * other threads while a notification is running.
     */
    private List<InterestsListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * These two locks guard only the in-memory catalogue fields below. They are separate from
     * musicLock and informationLock, so loading a catalogue never waits on a selection being saved
     * or uploaded.
     */
    private final Object musicCacheLock = new byte[0];
    private final Object informationCacheLock = new byte[0];

    /**
     * Once non-null, these are returned without any expiry check, and nothing in this class sets
     * them back to null.
     */
    private List<MusicLabelGroup> cachedMusicGroups;
    private InformationLabelList cachedInformationLabels;

    private final InfoInterestsStorage informationLabelCache = new InfoInterestsStorage();
    private final MusicInterestsStorage musicLabelCache = new MusicInterestsStorage();

    /**
     * These locks serialise reads and writes of the user's selections, pending and online, for
     * music and information respectively.
     */
    private final Object musicLock = new byte[0];
    private final Object informationLock = new byte[0];

    private InterestsManager() {
    }

    /**
     * 获取实例
     *
     * @return 实例对象
     */
    public static InterestsManager getInstance() {
        return INSTANCE;
    }

    /**
     * 增加标签变化监听者
     *
     * @param listener 监听者
     */
    public void addListener(InterestsListener listener) {
        // A null listener is ignored rather than stored, so the notify loops never meet a null
        // entry.
        if (null == listener) {
            return;
        }
        // Adding the same listener twice is a no-op, so each registered listener is called once
        // per event.
        if (listeners.contains(listener)) {
            return;
        }
        this.listeners.add(listener);
    }

    /**
     * 移除标签变化监听者
     *
     * @param listener 监听者
     */
    public void removeListener(InterestsListener listener) {
        if (null == listener) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Converts each label to its id string, sends the list, and on success replaces the online
     * copy and drops the pending copy before firing onLabelsReset. On failure nothing is changed,
     * so the selection stays pending and flushPendingLabels can retry it. Callers hold musicLock.
     */
    private boolean uploadMusicLabels(Collection<MusicLabel> labels) {
        ArrayList<String> labelList = new ArrayList<>();
        Iterables.addAllTransformed(labelList, labels,
                InterestsManager::toLabelId);
        IOVResponse<MusicLabelUserData> response
                = LabelsRepository.getInstance().setUserMusicLabels(labelList);
        // A null response counts as a failure, just like a response that reports no success.
        boolean suc = response != null
                && response.isSucceed();
        if (suc) {
            musicLabelCache.setOnlineMusicLabels(labels);
            musicLabelCache.clearPendingMusicLabels();
            notifyLabelsReset();
        }
        return suc;
    }

    /**
     * 保存用户所设置的音乐标签
     *
     * @param labels 音乐标签集合
     */
    public boolean saveMusicLabels(Collection<MusicLabel> labels) {
        // The choice is stored as pending and listeners are told before the upload starts.
        // getMusicLabels then returns it at once even if the network is slow or fails. The result
        // is the upload's success; false leaves the selection pending.
        synchronized (musicLock) {
            musicLabelCache.setInterestsSet(true);
            musicLabelCache.setPendingMusicLabels(labels);
            notifyLabelsChanged();
            return uploadMusicLabels(labels);
        }
    }

    /**
     * Sends the three categories as name lists in one request. On success it makes them the online
     * copy, drops the pending copy and clears only the home page caches whose flag is true. A
     * failure leaves everything pending.
     */
    private boolean uploadInformationLabels(
            Collection<InformationLabel> newsLabels,
            Collection<InformationLabel> audioLabels,
            Collection<InformationLabel> radioLabels,
            boolean clearNews, boolean clearAudio, boolean clearRadio) {
        ArrayList<String> news = new ArrayList<>();
        Iterables.addAllTransformed(news, newsLabels,
                InterestsManager::getNewsLabelName);
        ArrayList<String> audio = new ArrayList<>();
        Iterables.addAllTransformed(audio, audioLabels,
                InterestsManager::getAudioLabelName);
        ArrayList<String> radio = new ArrayList<>();
        Iterables.addAllTransformed(radio, radioLabels,
                InterestsManager::getRadioLabelName);

        IOVResponse<InformationLabelUserData> response
                = LabelsRepository.getInstance().setUserInformationLabels(news, audio, radio);
        boolean suc = response != null
                && response.isSucceed();
        if (suc) {
            informationLabelCache.setOnlineInterests(newsLabels, audioLabels, radioLabels);
            informationLabelCache.clearPendingInterests();
            // Home pages are cleared only after the server has accepted the new preferences, so a
            // failed upload keeps the existing pages.
            clearHomePages(clearNews, clearAudio, clearRadio);
        }
        return suc;
    }

    /**
     * 保存用户所设置的资讯偏好
     *
     * @param news          新闻资讯偏好集合
     * @param audio         音频资讯偏好集合
     * @param radio         电台资讯偏好集合
     * @param clearNews     是否重置新闻本地缓存
     * @param clearAudio    是否重置音频本地缓存
     * @param clearRadio    是否重置电台本地缓存
     * @return 是否保存成功
     */
    public boolean saveInformationLabels(Collection<InformationLabel> news,
                                         Collection<InformationLabel> audio,
                                         Collection<InformationLabel> radio,
                                         boolean clearNews, boolean clearAudio, boolean clearRadio) {
        // Same order as saveMusicLabels: mark as set, store as pending, notify, then upload while
        // holding informationLock.
        synchronized (informationLock) {
            informationLabelCache.setInterestsSet(true);
            informationLabelCache.setPendingInterests(news, audio, radio);
            notifyLabelsChanged();
            return uploadInformationLabels(news, audio, radio,
                    clearNews, clearAudio, clearRadio);
        }
    }

    /**
     * 强制刷新用户设置的音乐标签（跳过本地在线缓存）
     */
    private void refreshMusicLabelsInBackground() {
        // Passing true skips the online copy, but a pending selection still wins over a server
        // fetch.
        getMusicLabels(true);
    }

    /**
     * 强制刷新用户设置的资讯偏好（跳过本地在线缓存）
     */
    private void refreshInformationLabelsInBackground() {
        getInformationLabels(true);
    }

    /**
     * 从远程获取最新的音乐标签，并缓存结果。
     *
     * @return 标签列表
     */
    public List<MusicLabel> fetchMusicLabels() {
        // Loads every group and flattens only the labels marked as set, in group order; groups
        // [A(set), B] and [C(set)] give [A, C]. The result becomes the online copy and listeners
        // are told. On a failed or empty response it returns null and leaves the cache as it was.
        // It takes no lock itself; getMusicLabels calls it under musicLock.
        IOVResponse<List<MusicLabelGroup>> resp
                = LabelsRepository.getInstance().loadAllMusicLabels();
        if (resp != null
                && resp.isSucceed()
                && resp.getData() != null) {
            List<MusicLabel> list = new ArrayList<>();

            Iterables.forEach(resp.getData(), group -> addSetLabels(list, group));

            musicLabelCache.setOnlineMusicLabels(list);
            notifyLabelsChanged();
            return list;
        }
        return null;
    }

    /**
     * 从远程获取最新的资讯标签，并缓存结果。
     *
     * @return 标签列表
     */
    public Map<String, List<InformationLabel>> fetchInformationLabels() {
        // Builds a map keyed "NEWS", "AUDIO" and "RADIO", each holding only that category's labels
        // marked as set. It stores them as the online copy and notifies listeners. It returns
        // null, with no cache change, when the response failed or had no data.
        IOVResponse<InformationLabelList> resp
                = LabelsRepository.getInstance().loadAllInformationLabels();
        if (resp != null
                && resp.isSucceed()
                && resp.getData() != null) {
            Map<String, List<InformationLabel>> map = new HashMap<>();

            List<InformationLabel> news = new ArrayList<>();
            Iterables.addAllMatching(news, resp.getData().getNews(),
                    InterestsManager::isNewsLabelSet);
            map.put("NEWS", news);

            List<InformationLabel> audio = new ArrayList<>();
            Iterables.addAllMatching(audio, resp.getData().getAudio(),
                    InterestsManager::isAudioLabelSet);
            map.put("AUDIO", audio);

            List<InformationLabel> radio = new ArrayList<>();
            Iterables.addAllMatching(radio, resp.getData().getRadio(),
                    InterestsManager::isRadioLabelSet);
            map.put("RADIO", radio);

            informationLabelCache.setOnlineInterests(news, audio, radio);
            notifyLabelsChanged();
            return map;
        }
        return null;
    }

    /**
     * 获取用户设置的资讯偏好
     *
     * @param refresh 是否强制从服务端请求最新的用户设置
     * @return 用户设置的资讯偏好
     */
    public Map<String, List<InformationLabel>> getInformationLabels(boolean refresh) {
        // Lookup order: an unsent pending selection first, then the online copy unless refresh is
        // true, then the server.
        synchronized (informationLock) {
            Map<String, List<InformationLabel>> pendingInterests = informationLabelCache.getPendingInterests();
            if (pendingInterests != null) {
                return pendingInterests;
            }
            if (!refresh) {
                Map<String, List<InformationLabel>> cached = informationLabelCache.getOnlineInterests();
                if (cached != null) {
                    return cached;
                }
            }
            // This can be null when the server request fails and nothing was cached.
            return fetchInformationLabels();
        }
    }

    /**
     * 获取用户设置的音乐标签
     *
     * @param refresh 是否强制从服务端获取最新标签
     * @return 标签列表
     */
    public List<MusicLabel> getMusicLabels(boolean refresh) {
        // Same lookup order as getInformationLabels, under musicLock.
        synchronized (musicLock) {
            List<MusicLabel> pendingLabels = musicLabelCache.getPendingMusicLabels();
            if (pendingLabels != null) {
                return pendingLabels;
            }
            if (!refresh) {
                List<MusicLabel> cached = musicLabelCache.getOnlineMusicLabels();
                if (cached != null) {
                    return cached;
                }
            }
            return fetchMusicLabels();
        }
    }

    /**
     * 是否需要设置标签
     *
     * @return true表示需要设置标签
     */
    public boolean needsLabelSelection() {
        // Returns true only when neither local flag is set and the server answers both queries
        // with "not set". Any failed or empty response returns false, so a network error never
        // prompts selection. Music is checked first; if it is already set, the information request
        // is never made.
        if (musicLabelCache.isInterestsSet()) {
            return false;
        }
        if (informationLabelCache.isInterestsSet()) {
            return false;
        }

        LabelsRepository repository = LabelsRepository.getInstance();

        IOVResponse<MusicLabelUserData> musicResponse = repository.getUserMusicLabels();
        if (musicResponse == null
                || !musicResponse.isSucceed()
                || musicResponse.getData() == null) {
            return false;
        }

        if (musicResponse.getData().isSet()) {
            // The server's answer is remembered locally, so later calls return false without a
            // network request.
            musicLabelCache.setInterestsSet(true);
            return false;
        }

        IOVResponse<InformationLabelUserData> infoResponse = repository.getUserInformationLabels();
        if (infoResponse == null
                || !infoResponse.isSucceed()
                || infoResponse.getData() == null) {
            return false;
        }

        if (infoResponse.getData().isSet()) {
            informationLabelCache.setInterestsSet(true);
            return false;
        }
        return true;
    }

    /**
     * 监听标签变化
     */
    public interface InterestsListener {
        /**
         * 音乐标签及资讯偏好发生变化
         */
        default void onLabelsChanged() {
        }

        /**
         * 音乐标签已成功同步至服务端
         */
        default void onLabelsReset() {
        }

        /**
         * 首页缓存已清空。比如：资讯偏好的重新设置
         * @param news  新闻缓存是否已清空
         * @param audio 音频缓存是否已清空
         * @param radio 电台缓存是否已清空
         */
        default void onHomePagesCleared(boolean news, boolean audio, boolean radio) {
        }
    }

    /**
     * A timestamp at or after the current time counts as fresh. Otherwise the entry expires once
     * it is more than five days old; one stored six days ago gives 6 days > 5 days, so it is
     * expired.
     */
    private boolean isExpired(long timeMillis) {
        long currentMillis = System.currentTimeMillis();
        if (currentMillis <= timeMillis) {
            return false;
        }
        return currentMillis - timeMillis > maxAgeMillis;
    }

    private static void addIfSet(List<MusicLabel> list, MusicLabel label) {
        if (label.isSet()) {
            list.add(label);
        }
    }

    private static String getNewsLabelName(InformationLabel label) {
        return label.getName();
    }

    private static String getAudioLabelName(InformationLabel label) {
        return label.getName();
    }

    private static String getRadioLabelName(InformationLabel label) {
        return label.getName();
    }

    private static boolean isNewsLabelSet(InformationLabel label) {
        return label.isSet();
    }

    private static boolean isAudioLabelSet(InformationLabel label) {
        return label.isSet();
    }

    private static boolean isRadioLabelSet(InformationLabel label) {
        return label.isSet();
    }

    /**
     * Music labels are sent to the server as their numeric id turned into a string.
     */
    private static String toLabelId(MusicLabel label) {
        return String.valueOf(label.getId());
    }

    /**
     * Appends the labels marked as set in one group, keeping their order.
     */
    private static void addSetLabels(List<MusicLabel> list, MusicLabelGroup group) {
        Iterables.forEach(group.getLabels(),
                label -> addIfSet(list, label));
    }

    /**
     * Retries uploads of selections left pending by a failed save. Music is handled under
     * musicLock, then information under informationLock, and the two locks are never held
     * together. Information uploads always clear all three home page caches on success.
     */
    public void flushPendingLabels() {
        synchronized (musicLock) {
            List<MusicLabel> music = musicLabelCache.getPendingMusicLabels();
            if (music != null) {
                uploadMusicLabels(music);
            }
        }
        synchronized (informationLock) {
            Map<String, List<InformationLabel>> map
                    = informationLabelCache.getPendingInterests();
            if (map != null) {
                List<InformationLabel> news = map == null
                        ? null : map.get("news");
                // A category missing from the pending map is sent as an empty list rather than
                // null.
                if (news == null) {
                    news = new ArrayList<>();
                }

                List<InformationLabel> audio = map == null
                        ? null : map.get("audio");
                if (audio == null) {
                    audio = new ArrayList<>();
                }

                List<InformationLabel> radio = map == null
                        ? null : map.get("radio");
                if (radio == null) {
                    radio = new ArrayList<>();
                }

                uploadInformationLabels(news, audio, radio, true, true, true);
            }
        }
    }

    /**
     * Listeners run on the caller's thread, which may still hold musicLock or informationLock.
     */
    private void notifyLabelsChanged() {
        for (InterestsListener listener : listeners) {
            listener.onLabelsChanged();
        }
    }

    private void notifyLabelsReset() {
        for (InterestsListener listener : listeners) {
            listener.onLabelsReset();
        }
    }

    /**
     * Each flag clears the cache of its category by its uppercase name. Listeners are told with
     * the same flags, even when all three are false.
     */
    private void clearHomePages(boolean clearNews, boolean clearAudio, boolean clearRadio) {
        ICacheApi cacheApi = CarRadioSdk.getCacheApi();
        if (clearNews) {
            cacheApi.clearHomePage("NEWS");
        }
        if (clearAudio) {
            cacheApi.clearHomePage("AUDIO");
        }
        if (clearRadio) {
            cacheApi.clearHomePage("RADIO");
        }
        for (InterestsListener listener : listeners) {
            listener.onHomePagesCleared(clearNews, clearAudio, clearRadio);
        }
    }

    /**
     * 在后台预加载标签数据
     */
    public void prefetchLabels() {
        // Two separate tasks let the two catalogues load in parallel, since each uses its own
        // lock.
        ThreadUtils.execute(() -> {
            loadMusicLabelGroupsInBackground();
        });
        ThreadUtils.execute(() -> {
            loadInformationLabelsInBackground();
        });
    }

    /**
     * May block on repository and network calls when an in-memory catalogue is empty. The snapshot
     * holds the same objects as the manager's in-memory catalogues, not copies.
     */
    public LabelSnapshot getLabelSnapshot() {
        List<MusicLabelGroup> musicGroups = getMusicLabelGroups();
        InformationLabelList informationLabels = getInformationLabelList();
        return new LabelSnapshot(musicGroups, informationLabels);
    }

    /**
     * Forces a server fetch of both user selections, each in its own background task; pending
     * selections are still returned instead.
     */
    public void refreshLabels() {
        ThreadUtils.execute(() -> {
            refreshMusicLabelsInBackground();
        });
        ThreadUtils.execute(() -> {
            refreshInformationLabelsInBackground();
        });
    }

    /**
     * Lookup order: memory, then the repository cache if present and not expired, then the server,
     * then the stale cache, then a bundled fallback. Each result is kept in memory, so later calls
     * skip the rest of the chain.
     */
    public List<MusicLabelGroup> getMusicLabelGroups() {
        synchronized (musicCacheLock) {
            if (cachedMusicGroups != null) {
                return cachedMusicGroups;
            }

            LabelsRepository repository = LabelsRepository.getInstance();
            CacheEntry<List<MusicLabelGroup>> cacheEntry
                    = repository.loadCachedMusicLabels();
            List<MusicLabelGroup> groups = cacheEntry == null
                    ? null : cacheEntry.getData();
            // cacheEntry is only read here when groups is non-null, which means cacheEntry is
            // non-null too.
            if (groups == null || isExpired(cacheEntry.getTimeStamp())) {
                // The hit counter restarts whenever the server is asked, so the next cache entry
                // starts from zero hits.
                UserCache.getGlobalDefault().remove("cache_age_music");

                IOVResponse<List<MusicLabelGroup>> response = repository.loadAllMusicLabels();
                if (response != null && response.isSucceed()
                        && response.getData() != null) {
                    cachedMusicGroups = response.getData();

                    return cachedMusicGroups;
                }
                // A stale cached copy is preferred over the bundled fallback when the server
                // request fails.
                if (groups != null) {
                    cachedMusicGroups = groups;
                    return cachedMusicGroups;
                }

                // If the fallback is also null, the field stays null and the next call runs the
                // whole chain again.
                cachedMusicGroups = repository.loadFallbackMusicLabels(
                        AppContextHolder.getInstance().getContext());
                return cachedMusicGroups;
            } else {
                // Counter example: a stored count of 20 gives age 21, so the cached entry is
                // cleared and the counter removed. A count of 5 becomes 6 and is stored. The
                // in-memory copy is kept either way, so the eviction only matters once
                // cachedMusicGroups is empty again, such as in a new process.
                cachedMusicGroups = groups;
                // 本地缓存被命中超过20次后清除，以便下次重新从服务端拉取
                int age = UserCache.getGlobalDefault().getInt("cache_age_music") + 1;
                if (age > 20) {
                    Logger.info("InterestsManager", "evict aged music labels cache");
                    UserCache.getGlobalDefault().remove("cache_age_music");

                    repository.clearCachedMusicLabels();
                } else {
                    UserCache.getGlobalDefault().putInt("cache_age_music", age);
                }
                return cachedMusicGroups;
            }
        }
    }

    /**
     * Mirrors getMusicLabelGroups for the information catalogue, under its own lock and with its
     * own "cache_age_info" hit counter.
     */
    public InformationLabelList getInformationLabelList() {
        synchronized (informationCacheLock) {
            if (cachedInformationLabels != null) {
                return cachedInformationLabels;
            }

            LabelsRepository repository = LabelsRepository.getInstance();
            CacheEntry<InformationLabelList> cacheEntry
                    = repository.loadCachedInformationLabels();
            InformationLabelList list = cacheEntry == null
                    ? null : cacheEntry.getData();
            // Expiry is checked only when a cached list exists, so cacheEntry is non-null whenever
            // getTimeStamp is called.
            if (list == null || isExpired(cacheEntry.getTimeStamp())) {
                UserCache.getGlobalDefault().remove("cache_age_info");

                IOVResponse<InformationLabelList> response = repository.loadAllInformationLabels();
                if (response != null && response.isSucceed()
                        && response.getData() != null) {
                    cachedInformationLabels = response.getData();
                    return cachedInformationLabels;
                }
                // When the server fails, a stale cached list is still preferred to the bundled
                // fallback.
                if (list != null) {
                    cachedInformationLabels = list;
                    return cachedInformationLabels;
                }

                // A null fallback leaves the field null, so the next call runs the whole chain
                // again.
                cachedInformationLabels = repository.loadFallbackInformationLabels(
                        AppContextHolder.getInstance().getContext());
                return cachedInformationLabels;
            } else {
                // 本地缓存被命中超过20次后清除，以便下次重新从服务端拉取
                int age = UserCache.getGlobalDefault().getInt("cache_age_info") + 1;
                if (age > 20) {
                    Logger.info("InterestsManager", "evict aged info labels cache");
                    UserCache.getGlobalDefault().remove("cache_age_info");

                    repository.clearCachedInformationLabels();
                } else {
                    UserCache.getGlobalDefault().putInt("cache_age_info", age);
                }
                cachedInformationLabels = list;
                return cachedInformationLabels;
            }
        }
    }

    private void loadMusicLabelGroupsInBackground() {
        getMusicLabelGroups();
    }

    private void loadInformationLabelsInBackground() {
        getInformationLabelList();
    }

    /**
     * 标签数据
     */
    public static class LabelSnapshot {
        /**
         * Either field may be null when no source, not even the fallback, produced a catalogue.
         */
        public final List<MusicLabelGroup> musicGroups;
        public final InformationLabelList informationLabels;

        public LabelSnapshot(List<MusicLabelGroup> musicGroups,
                             InformationLabelList informationLabels) {
            this.musicGroups = musicGroups;
            this.informationLabels = informationLabels;
        }
    }
}
