/*
 * Holds the skin screen's state as two LiveData values, the selected skin name and the
 * follow-system flag, and forwards the user's actions to the SkinManager singleton. Choosing a
 * skin sets the flag false and choosing follow-system sets it true. Both updates happen before the
 * manager call, so the screen changes immediately. refresh reloads both values from the manager.
 */
package com.baidu.car.radio.me.skin;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.app.skins.SkinOption;
import com.baidu.car.radio.common.business.status.AppViewModel;

public class SkinViewModel extends AppViewModel {

    private final MutableLiveData<String> skinNameLive = new MutableLiveData<>();
    private final MutableLiveData<Boolean> followSystemLive = new MutableLiveData<>();

    public SkinViewModel(Application application) {
        super(application);
    }

    /**
     * setValue requires the main thread, so this is meant to be called from UI events.
     */
    public void selectSkin(String name) {
        skinNameLive.setValue(name);
        followSystemLive.setValue(false);
        SkinManager.getInstance().setUserSkinByName(name);
    }

    public void refresh() {
        followSystemLive.setValue(SkinManager.getInstance().isFollowSystem());
        SkinOption skinOption = SkinManager.getInstance().getUserSkin();
        // If no user skin could be loaded, for example when no skins are available, the name
        // becomes null.
        skinNameLive.setValue(skinOption == null ? null : skinOption.name);
    }

    public void followSystem() {
        followSystemLive.setValue(true);
        SkinManager.getInstance().setFollowSystem(true);
    }

    public LiveData<String> getSkinName() {
        return skinNameLive;
    }

    public LiveData<Boolean> getFollowSystem() {
        return followSystemLive;
    }
}
