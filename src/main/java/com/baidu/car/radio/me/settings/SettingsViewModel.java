/*
 * Holds the settings screen's state as LiveData for the layout: quality, auto-play mode, VIP flag
 * and connection status. It listens to PlaySettings for changes. The setters skip unchanged
 * values, and quality changes are limited by account and VIP rules. Values are written with
 * setValue, so all calls, including PlaySettings notifications, must come on the main thread.
 */
package com.baidu.car.radio.me.settings;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.common.business.status.AppViewModel;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.core.activate.ActivateInfo;
import com.baidu.car.radio.sdk.core.activate.ActivateManager;

/**
 * 设置页面ViewModel
 */

public class SettingsViewModel extends AppViewModel
        implements PlaySettings.OnSettingsChangedListener {
    /**
     * The initial values (quality 0, mode null, VIP false) stand until refresh runs.
     */
    private final MutableLiveData<Integer> quality = new MutableLiveData<>(0);
    private final MutableLiveData<AutoPlayMode> autoPlayMode = new MutableLiveData<>(null);
    private final MutableLiveData<Boolean> vip = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> connected = new MutableLiveData<>();

    /**
     * 构造函数
     *
     * @param application 应用
     */
    public SettingsViewModel(Application application) {
        super(application);
        // The PlaySettings singleton keeps this listener until onCleared removes it.
        PlaySettings.getInstance().addOnSettingsChangedListener(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        PlaySettings.getInstance().removeOnSettingsChangedListener(this);
    }

    /**
     * 设置变更监听回调<BR>
     *
     * @param type 变更类型
     */
    @Override
    public void onSettingsChanged(int type) {
        // The type codes match PlaySettings: 1 for quality, 0 for auto-play mode. Other codes are
        // ignored.
        switch (type) {
            case 1: // 音质变更
                quality.setValue(PlaySettings.getInstance().getQuality());
                break;
            case 0: // 自动播放模式变更
                setAutoPlayMode(PlaySettings.getInstance().getAutoPlayMode());
                break;
            default:
                break;
        }
    }

    /**
     * 设置自动播放模式
     *
     * @param mode 自动播放模式
     */
    public void setAutoPlayMode(AutoPlayMode mode) {
        // This guard ends the echo. PlaySettings.setAutoPlayMode notifies type 0,
        // onSettingsChanged calls back here with the same mode, and it returns because the value
        // was already set.
        if (mode == autoPlayMode.getValue()) {
            return;
        }
        autoPlayMode.setValue(mode);
        PlaySettings.getInstance().setAutoPlayMode(mode);
    }

    /**
     * 设置播放质量
     *
     * @param newQuality 新定义的质量
     */
    public void setQuality(int newQuality) {
        // PlaySettings.setQuality notifies this model, which then re-reads the quality in
        // onSettingsChanged.
        if (newQuality == quality.getValue()) {
            return; // 设置与当前一致
        }
        // Without a QQ Music account, the request is dropped silently.
        if (!QQMusicManager.getInstance().hasAccount()) { // 无QQ音乐用户
            return;
        }
        // Example: a non-VIP choosing 3 is ignored, while choosing 1 is applied. The LiveData is
        // set before PlaySettings is called, so the re-read in onSettingsChanged returns the same
        // value.
        if (newQuality == 1 || vip.getValue()) { // VIP才能设置高品质无损
            quality.setValue(newQuality);
            PlaySettings.getInstance().setQuality(newQuality);
        }
    }

    /**
     * 刷新
     */
    public void refresh() {
        quality.setValue(PlaySettings.getInstance().getQuality());
        vip.setValue(QQMusicManager.getInstance().isVip());
        autoPlayMode.setValue(PlaySettings.getInstance().getAutoPlayMode());

        ActivateInfo activateInfo = ActivateManager.getInstance().getActivateInfo();
        // Connected only when activation info exists and its status is 1 or 2; null info gives
        // false.
        boolean isConnected = activateInfo != null &&
                (activateInfo.status == 2 ||
                        activateInfo.status == 1);
        connected.setValue(isConnected);
    }

    public LiveData<Integer> getQuality() {
        return quality;
    }

    public LiveData<AutoPlayMode> getAutoPlayMode() {
        return autoPlayMode;
    }

    public LiveData<Boolean> getVip() {
        return vip;
    }

    public LiveData<Boolean> getConnected() {
        return connected;
    }

    public String getVersionName() {
        return "1.0.0-release";
    }
}
