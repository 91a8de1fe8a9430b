/*
 * Singleton that decides which skin the app shows and applies it through the skin-support
 * library's SkinCompatManager. It keeps three values: the user's chosen skin, the system skin and
 * a follow-system flag. The effective skin is the system skin while following and the user skin
 * otherwise. The choice and the flag are saved in UserCache under "skin_user_selected" and
 * "skin_follow_system" and read back in the constructor. Nothing is applied until init runs with
 * the Application. When the app is in the foreground, a user change is also sent as a broadcast.
 * An instance whose init ran while not in the foreground listens for it and adopts the named skin.
 */
package com.baidu.car.radio.me.skin;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.baidu.car.radio.app.AppProvider;
import com.baidu.car.radio.app.skins.SkinOption;
import com.baidu.car.radio.app.skins.SkinProvider;
import com.baidu.car.radio.common.business.util.UserCache;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.utils.AppUtils;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.skin.inflater.SkinViewInflater;

import skin.support.SkinCompatManager;
import skin.support.app.SkinAppCompatViewInflater;
import skin.support.app.SkinCardViewInflater;
import skin.support.constraint.app.SkinConstraintViewInflater;
import skin.support.design.app.SkinMaterialViewInflater;

import java.util.ArrayList;
import java.util.List;

public class SkinManager {

    /**
     * This is the fallback for the follow flag when none was saved, taken from the panel config.
     * It is declared above INSTANCE so it is already set when the constructor reads it. If the
     * order were swapped, the constructor would see false.
     */
    private static final boolean DEFAULT_FOLLOW_SYSTEM = AppProvider.getPanelConfig().isSkinEnabled();

    /**
     * Created eagerly on class load. The constructor therefore reads UserCache and the skin
     * provider the first time SkinManager is touched.
     */
    private static SkinManager INSTANCE = new SkinManager();
    public static SkinManager getInstance() {
        return INSTANCE;
    }

    /**
     * pre is null on the first apply after init, because currentSkin starts unset.
     */
    public interface SkinChangeListener {
        void onSkinChanged(SkinOption pre, SkinOption current);
    }

    // 用户设置的皮肤
    private SkinOption userSkin;
    // 当前生效的皮肤
    private SkinOption currentSkin;
    // 系统的皮肤
    private SkinOption systemSkin;
    /**
     * Read by getEffectiveSkin to pick between systemSkin and userSkin.
     */
    private boolean followSystem;
    private final List<SkinChangeListener> listeners = new ArrayList<>();
    private final SkinProvider skinProvider = AppProvider.getSkinProvider();

    /**
     * Only userSkin and followSystem are loaded here. currentSkin and systemSkin stay null until
     * init.
     */
    private SkinManager() {
        userSkin = loadInitialSkin();
        followSystem = loadFollowSystemFlag();
        Logger.info("SkinManager", "userSetSkin = " + userSkin + ", " + "followSystem = " + followSystem);
    }

    // 监听皮肤变化广播
    private void registerSkinReceiver(Context context) {
        IntentFilter filter = new IntentFilter("com.baidu.car.radio.SKIN_CHANGED");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String skinName = intent.getStringExtra("skin_user_selected");
                // An unknown or missing name finds no option, so the broadcast is ignored.
                SkinOption skinOption = findSkinByName(skinName);
                if (skinOption == null) {
                    return;
                }
                // A skin already chosen by the user here needs no further handling.
                if (!followSystem && skinOption.equals(currentSkin)) {
                    return;
                }
                // Even while following the system, a received choice is applied, because
                // setUserSkin turns following off. It also persists the choice and rebroadcasts if
                // the app is now in the foreground.
                setUserSkin(skinOption);
            }
        };
        context.registerReceiver(receiver, filter);
    }

    private static boolean matchesSkinName(String name, SkinOption skinOption) {
        // TextUtils.equals treats two nulls as equal, so a null name matches only an option whose
        // name is null.
        return TextUtils.equals(name, skinOption.name);
    }

    private SkinOption findSkinByName(String name) {
        // Callers treat a null result as "no such skin".
        return Iterables.find(skinProvider.getAvailableSkins(), option -> matchesSkinName(name, option));
    }

    /**
     * Listeners fire only on a real change: applying null or the current skin returns early. For
     * example, if current is A, applying B notifies (A, B); applying B again does nothing. The
     * default option restores the built-in theme, and any other option is loaded by name with the
     * build-in strategy.
     */
    private void applySkin(SkinOption skinOption) {
        if (skinOption == null || skinOption.equals(currentSkin)) {
            return;
        }
        SkinOption pre = currentSkin;
        currentSkin = skinOption;
        if (skinOption.isDefault) {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        } else {
            Logger.info("SkinManager", "set to " + skinOption);
            SkinCompatManager.getInstance().loadSkin(skinOption.name,
                    SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
        }
        for (SkinChangeListener listener : listeners) {
            listener.onSkinChanged(pre, skinOption);
        }
    }

    /**
     * Inflaters must be registered before any skin is loaded. systemSkin is read before applySkin,
     * because the effective skin may be the system one. For example, with following on and a dark
     * system skin, dark is applied here.
     */
    public void init(Application application) {
        // 初始化换肤框架并注册控件解析器
        SkinCompatManager.withoutActivity(application)
                .addInflater(new SkinViewInflater())
                .addInflater(new SkinMaterialViewInflater())
                .addInflater(new SkinAppCompatViewInflater())
                .addInflater(new SkinConstraintViewInflater())
                .addInflater(new SkinCardViewInflater())
                .setSkinWindowBackgroundEnable(false);
        systemSkin = skinProvider.getSkin(application);
        skinProvider.registerListener(application, this::onSystemSkinChanged);
        applySkin(getEffectiveSkin());
        // The receiver is registered only if the app is not in the foreground at init time. The
        // foreground side is the one that sends the broadcast.
        if (!AppUtils.isInForeground(application)) {
            registerSkinReceiver(application);
        }
    }

    private void saveFollowSystem(boolean follow) {
        UserCache.getUserDefault().putBoolean("skin_follow_system", follow);
    }

    private void saveUserSkin(SkinOption skinOption) {
        UserCache.getUserDefault().putString("skin_user_selected", skinOption.name);
    }

    public void setUserSkinByName(String name) {
        SkinOption skinOption = findSkinByName(name);
        if (skinOption == null) {
            return;
        }
        setUserSkin(skinOption);
    }

    /**
     * The flag is cleared before getEffectiveSkin, so the effective skin becomes the user skin.
     * Both the flag and the choice are saved. If there is no context, the skin is still applied
     * and only the broadcast is skipped. The broadcast is sent even when the skin did not change.
     */
    public void setUserSkin(SkinOption skinOption) {
        // 用户主动设置皮肤时，不再跟随系统
        followSystem = false;
        saveFollowSystem(false);
        userSkin = skinOption;
        saveUserSkin(userSkin);
        applySkin(getEffectiveSkin());
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            Logger.error("SkinManager", "context not setup");
            return;
        }
        if (AppUtils.isInForeground(context)) {
            Intent intent = new Intent("com.baidu.car.radio.SKIN_CHANGED");
            intent.putExtra("skin_user_selected", skinOption.name);
            context.sendBroadcast(intent);
        }
    }

    private static boolean isSkinDefault(SkinOption skinOption) {
        return skinOption.isDefault;
    }

    private SkinOption findDefaultSkin() {
        return Iterables.find(skinProvider.getAvailableSkins(), SkinManager::isSkinDefault);
    }

    public void addListener(SkinChangeListener listener) {
        // Null and repeated listeners are ignored, so each listener is notified at most once per
        // change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private void onSystemSkinChanged(SkinOption skin) {
        systemSkin = skin;
        applySkin(getEffectiveSkin());
    }

    /**
     * While following, this returns systemSkin, which is null before init, and applySkin then does
     * nothing.
     */
    private SkinOption getEffectiveSkin() {
        return followSystem ? systemSkin : userSkin;
    }

    public void removeListener(SkinChangeListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * 获取初始化皮肤
     * 没有设置过的话，返回默认皮肤，没有默认皮肤则返回第一个皮肤
     *
     * @return skin option
     */
    private SkinOption loadInitialSkin() {
        // user selected
        SkinOption skinOption = findSkinByName(UserCache.getUserDefault().getString("skin_user_selected"));
        if (skinOption != null) {
            return skinOption;
        }
        // default selected
        skinOption = findDefaultSkin();
        if (skinOption != null) {
            return skinOption;
        }
        // first skin
        return ListUtils.getItemAt(skinProvider.getAvailableSkins(), 0);
    }

    private boolean loadFollowSystemFlag() {
        return UserCache.getUserDefault().getBoolean("skin_follow_system", DEFAULT_FOLLOW_SYSTEM);
    }

    public boolean isFollowSystem() {
        return followSystem;
    }

    /**
     * Does nothing if the flag is unchanged. Turning following off returns to the remembered user
     * skin. For example, if following gives dark and the user skin is light,
     * setFollowSystem(false) applies light.
     */
    public void setFollowSystem(boolean follow) {
        Logger.info("SkinManager", "setFollowSystem, follow = " + follow + ", mFollow = " + followSystem);
        if (followSystem == follow) {
            return;
        }
        followSystem = follow;
        saveFollowSystem(follow);
        applySkin(getEffectiveSkin());
    }

    public SkinOption getUserSkin() {
        return userSkin;
    }

    /**
     * Returns true unconditionally, independent of the panel config that sets the follow default.
     */
    public boolean isSkinEnabled() {
        return true;
    }
}
