/*
 * Gathers the profile page's data into LiveData: the FaceOs account, the QQ Music account, the
 * Ximalaya account, premium VIP data, interest labels, the cache size text and the result of
 * cancelling auto-pay. The constructor registers observers and listeners with the manager
 * singletons, and onCleared removes the same instances. Account callbacks post values straight
 * away. Label loading and cache size counting are deferred through ThreadUtils.post and publish
 * with postValue. Playlist changes and uncached or absent accounts also trigger a cache size
 * recount. Public refresh methods pull current values on demand instead of waiting for a callback.
 */
package com.baidu.car.radio.me.profile;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.interests.InterestsManager;
import com.baidu.car.radio.me.cache.CacheManager;
import com.baidu.car.radio.sdk.faceos.api.FaceOsData;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.sdk.premium.PremiumVipManager;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicAccount;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.ximalaya.XimalayaAccount;
import com.baidu.car.radio.sdk.ximalaya.XimalayaManager;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.base.utils.observable.Observer;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.net.http.labels.bean.InformationLabelList;
import com.baidu.car.radio.sdk.net.http.labels.bean.MusicLabelGroup;
import com.baidu.car.radio.sdk.net.http.vip.PremiumVipData;
import com.baidu.car.radio.sdk.net.patch.Patch;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 我的页面ViewModel
 */
public class ProfileViewModel extends AppViewModel
        implements InterestsManager.InterestsListener, CacheManager.CacheListener {

    /**
     * In this class every LiveData below is written only with postValue, so writes may come from
     * any thread. Only the last value posted before the main thread dispatches is delivered.
     */
    private final MutableLiveData<FaceOsData> playInfo = new MutableLiveData<>();
    private final MutableLiveData<QQMusicAccount> user = new MutableLiveData<>();
    private final MutableLiveData<XimalayaAccount> vipInfo = new MutableLiveData<>();
    private final MutableLiveData<List<String>> labels = new MutableLiveData<>();
    private final MutableLiveData<String> cacheSize = new MutableLiveData<>();
    private final MutableLiveData<PremiumVipData> premiumVip = new MutableLiveData<>();
    private final MutableLiveData<Boolean> autoPayCancelled = new MutableLiveData<>();

    /**
     * The observers are held in final fields so that unregisterListeners can pass the very
     * instances it registered. A method reference evaluated again would create a different object
     * that removal would not match.
     */
    private final Observer<FaceOsData> playInfoObserver = this::updatePlayInfo;
    private final Observer<String> stateObserver = this::onStateChanged;
    private final Observer<QQMusicAccount> userObserver = this::updateUser;
    private final Observer<XimalayaAccount> vipObserver = this::updateVip;
    private final Observer<PremiumVipData> premiumVipObserver = this::updatePremiumVip;
    /**
     * Set once in the constructor. A change of the current play item triggers a cache size
     * recount, and list updates are ignored.
     */
    private final PlayItemListener playlistListener;

    /**
     * 构造函数
     *
     * @param application 应用实例
     */
    public ProfileViewModel(Application application) {
        super(application);
        // This must be built before registerListeners runs, because that method hands this field
        // to PlayManager.
        playlistListener = new PlayItemListener() {
            @Override
            public void onChanged(PlayItem playItem) {
                refreshCacheSize();
            }

            @Override
            public void onUpdated(List<Patch> list) {
                // No op
            }
        };
        registerListeners();
    }

    private void updatePlayInfo(FaceOsData info) {
        playInfo.postValue(info);
    }

    /**
     * Posts the account as it is, null included. When there is no account, or the account is not a
     * cached one, a cache size recount is scheduled 1000 ms later through onUserChanged.
     */
    private void updateUser(QQMusicAccount accountInfo) {
        user.postValue(accountInfo);
        if (accountInfo == null || !accountInfo.isCached()) {
            ThreadUtils.postDelayed(this::onUserChanged, 1000);
        }
    }

    /**
     * Follows the same rule as updateUser: post first, then schedule onVipChanged after 1000 ms
     * for a null or uncached account.
     */
    private void updateVip(XimalayaAccount accountInfo) {
        vipInfo.postValue(accountInfo);
        if (accountInfo == null || !accountInfo.isCached()) {
            ThreadUtils.postDelayed(this::onVipChanged, 1000);
        }
    }

    private void updatePremiumVip(PremiumVipData premiumVipData) {
        premiumVip.postValue(premiumVipData);
    }

    /**
     * Each of the four add helpers appends only the label's display name, so matchLabels compares
     * labels by name.
     */
    private static void addAudioLabel(List<String> dst, InformationLabelList.InformationLabel label) {
        dst.add(label.getName());
    }

    private static void addNewsLabel(List<String> dst, InformationLabelList.InformationLabel label) {
        dst.add(label.getName());
    }

    private static void addRadioLabel(List<String> dst, InformationLabelList.InformationLabel label) {
        dst.add(label.getName());
    }

    private static void addMusicLabel(List<String> dst, MusicLabelGroup.MusicLabel label) {
        dst.add(label.getName());
    }

    /**
     * 将学习后的标签和原始标签匹配，按原始标签的顺序填加
     * 数据量很小，最简单的暴力循环办法
     */
    private void matchLabels(String labelType, List<String> source, List<String> dest) {
        // Appends the names in source to dest in the order of the catalogue InterestsManager
        // holds. Names missing from the catalogue are dropped, and duplicates collapse through the
        // set. Example: source [rock, jazz, pop] with catalogue order jazz, pop, blues adds [jazz,
        // pop] and leaves out rock. An empty source adds nothing.
        if (source.isEmpty()) {
            return;
        }
        Set<String> set = new HashSet<>(source);
        if ("MUSIC".equals(labelType)) {
            List<MusicLabelGroup> groups = InterestsManager.getInstance().getMusicLabelGroups();
            // On this path source is copied unfiltered, in its own order and with duplicates kept.
            if (groups == null) {  // 无匹配项则都加进去
                dest.addAll(source);
                return;
            }
            for (MusicLabelGroup group : groups) {
                for (MusicLabelGroup.MusicLabel musicLabel : group.getLabels()) {
                    String name = musicLabel.getName();
                    // remove both tests membership and keeps a name that appears in two groups
                    // from being added twice. The loop stops early once every source name has been
                    // placed.
                    if (set.remove(name)) {
                        dest.add(name);
                        if (set.isEmpty()) {
                            return;
                        }
                    }
                }
            }
            return;
        }

        // Each non-music type picks its catalogue list here. An unknown type leaves the list null
        // and falls into the add-all path below.
        List<InformationLabelList.InformationLabel> informationLabels = null;
        InformationLabelList informationLabelList =
                InterestsManager.getInstance().getInformationLabelList();
        switch (labelType) {
            case "AUDIO":
                informationLabels = informationLabelList.getAudio();
                break;
            case "NEWS":
                informationLabels = informationLabelList.getNews();
                break;
            case "RADIO":
                informationLabels = informationLabelList.getRadio();
                break;
            default:
                break;
        }
        if (informationLabels == null) {  // 无匹配项则都加进去
            dest.addAll(source);
            return;
        }
        for (InformationLabelList.InformationLabel infoLabel : informationLabels) {
            String name = infoLabel.getName();
            if (set.remove(name)) {
                dest.add(name);
                if (set.isEmpty()) {
                    return;
                }
            }
        }
    }

    /**
     * The state value itself is ignored; any bduss change simply reloads the labels.
     */
    private void onStateChanged(String state) {
        reloadLabels();
    }

    private void registerListeners() {
        FaceOsManager.getInstance().getCurrentAccountObservable().observeForever(playInfoObserver);
        // stateObserver follows the bduss, so unregisterListeners removes it with
        // removeBdussObserver.
        FaceOsManager.getInstance().observeBduss(null, stateObserver);
        QQMusicManager.getInstance().getAccountObservable().observeForever(userObserver);
        XimalayaManager.getInstance().getAccountObservable().observeForever(vipObserver);
        PremiumVipManager.getInstance().getVipDataObservable().observeForever(premiumVipObserver);
        PlayManager.getInstance().addPlaybackObserver(playlistListener);
        InterestsManager.getInstance().addListener(this);
        CacheManager.getInstance().addListener(this);
    }

    private void unregisterListeners() {
        FaceOsManager.getInstance().getCurrentAccountObservable().removeObserver(playInfoObserver);
        FaceOsManager.getInstance().removeBdussObserver(stateObserver);
        QQMusicManager.getInstance().getAccountObservable().removeObserver(userObserver);
        XimalayaManager.getInstance().getAccountObservable().removeObserver(vipObserver);
        PremiumVipManager.getInstance().getVipDataObservable().removeObserver(premiumVipObserver);
        PlayManager.getInstance().removePlaybackObserver(playlistListener);
        InterestsManager.getInstance().removeListener(this);
        CacheManager.getInstance().removeListener(this);
    }

    /**
     * Builds the displayed labels in a fixed section order: music, radio, news, audio. The list
     * variable is reused as scratch space and cleared after each matchLabels call, so one
     * section's names do not leak into the next. When the information label map is null, only
     * music labels appear.
     */
    private void loadLabels() {
        List<String> dest = new ArrayList<>();
        List<String> list = new ArrayList<>();
        InterestsManager interestsManager = InterestsManager.getInstance();

        Iterables.forEach(interestsManager.getMusicLabels(false), musicLabel -> {
            addMusicLabel(list, musicLabel);
        });
        matchLabels("MUSIC", list, dest);
        list.clear();

        Map<String, List<InformationLabelList.InformationLabel>> map =
                interestsManager.getInformationLabels(false);
        if (map != null) {
            Iterables.forEach(map.get("RADIO"), label -> {
                addRadioLabel(list, label);
            });
            matchLabels("RADIO", list, dest);
            list.clear();

            Iterables.forEach(map.get("NEWS"), label -> {
                addNewsLabel(list, label);
            });
            matchLabels("NEWS", list, dest);
            list.clear();

            Iterables.forEach(map.get("AUDIO"), label -> {
                addAudioLabel(list, label);
            });
            matchLabels("AUDIO", list, dest);
        }
        labels.postValue(dest);
    }

    private void computeCacheSize() {
        // Converts bytes to MiB (1048576 = 1024 × 1024). Example: 1572864 bytes gives 1.5, shown
        // as 1.5M. 52428 bytes gives about 0.05, which is below 0.1 and is shown as 0M.
        double sizeMb = CacheManager.getInstance().getCacheSize() / 1048576.0D;
        if (sizeMb < 0.1) {
            cacheSize.postValue("0M");
        } else {
            cacheSize.postValue(String.format("%.1fM", sizeMb));
        }
    }

    /**
     * Called from the delayed post in updateVip; it only recounts the cache.
     */
    private void onVipChanged() {
        refreshCacheSize();
    }

    /**
     * Called from the delayed post in updateUser; it only recounts the cache.
     */
    private void onUserChanged() {
        refreshCacheSize();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Every registration made in registerListeners lives on a singleton, so each one is
        // removed here.
        unregisterListeners();
    }

    /**
     * 取消自动续费
     */
    public void cancelAutoPay(String agreementNo) {
        // Observers of getAutoPayCancelled get true from onSuccess whatever Boolean it carries.
        // They get false from onFailed, which also logs the message. onStart does nothing.
        CarRadioSdk.getPremiumVipApi().cancelAutoPay(agreementNo, new CarRadioDataCallback<Boolean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Boolean result) {
                autoPayCancelled.postValue(true);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                autoPayCancelled.postValue(false);
                Logger.warn("ProfileViewModel", "cancel auto pay failed msg=" + msg);
            }

        });
    }

    /**
     * 标签变更回调
     */
    @Override
    public void onLabelsChanged() {
        reloadLabels();
    }

    /**
     * 刷新播放信息
     */
    public void refreshPlayInfo() {
        // Pulls the manager's current data instead of waiting for playInfoObserver.
        playInfo.postValue(FaceOsManager.getInstance().getAccountData());
    }

    /**
     * 刷新登录用户
     */
    public void refreshUser() {
        user.postValue(QQMusicManager.getInstance().getAccount());
    }

    /**
     * 刷新会员信息
     */
    public void refreshVip() {
        // Posts the current account first, even when it is null. When not logged in, it also asks
        // the manager to refresh. If the manager then publishes on its account observable,
        // vipObserver delivers the result through updateVip.
        XimalayaManager xm = XimalayaManager.getInstance();
        vipInfo.postValue(xm.getAccount());
        if (!xm.isLoggedIn()) {
            xm.refreshAccount();
        }
    }

    /**
     * 缓存变化回调
     */
    @Override
    public void onCacheChanged() {
        // Sets the text straight to the zero label rather than counting the cache through
        // computeCacheSize.
        cacheSize.postValue("0M");
    }

    /**
     * 刷新高级会员信息
     */
    public void refreshPremiumVip() {
        // Cached data is posted immediately. Otherwise nothing is posted now, a refresh is
        // requested, and any data published on the VIP data observable arrives through
        // premiumVipObserver.
        PremiumVipManager manager = PremiumVipManager.getInstance();
        PremiumVipData vipData = manager.getVipData();
        if (vipData != null) {
            premiumVip.postValue(vipData);
        } else {
            manager.refresh();
        }
    }

    /**
     * 刷新缓存大小
     */
    public void refreshCacheSize() {
        // Logs the call stack, then defers the count to ThreadUtils.post; the text arrives later
        // through postValue in computeCacheSize.
        Logger.logCallStack("ProfileViewModel", 2);//调用堆栈
        ThreadUtils.post(this::computeCacheSize);
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        CacheManager.getInstance().clearCache();
    }

    /**
     * 重新加载标签
     */
    public void reloadLabels() {
        // The single entry point for label loading, used by bduss changes and by onLabelsChanged.
        ThreadUtils.post(this::loadLabels);
    }
    
    public LiveData<FaceOsData> getPlayInfo() {
        return playInfo;
    }

    public LiveData<QQMusicAccount> getUser() {
        return user;
    }

    public LiveData<XimalayaAccount> getVip() {
        return vipInfo;
    }

    public LiveData<PremiumVipData> getPremiumVip() {
        return premiumVip;
    }

    public LiveData<List<String>> getLabels() {
        return labels;
    }

    public LiveData<Boolean> getAutoPayCancelled() {
        return autoPayCancelled;
    }

    /**
     * Unlike the other getters, this returns the mutable type, so callers can also write the cache
     * size text.
     */
    public MutableLiveData<String> getCacheSize() {
        return cacheSize;
    }
}
