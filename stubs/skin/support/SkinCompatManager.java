// Stand-in replacement for the skin-support library (skin.support.*), which no reachable
// repository serves; written from this app's callers.
package skin.support;

import android.app.Application;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import skin.support.app.SkinActivityLifecycle;
import skin.support.app.SkinLayoutInflater;
import skin.support.observe.SkinObservable;

/**
 * Keeps the current skin name and tells observers when it changes. A skin loaded with the built-in
 * strategy makes every resource named {@code <name>_<skinName>} stand in for {@code <name>} (see
 * SkinCompatResources); the empty name is the default skin.
 */
public class SkinCompatManager extends SkinObservable {

    /** Skin resources are built into the app, named after the default ones plus "_" + skin name. */
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;

    private static volatile SkinCompatManager sInstance;

    private final List<SkinLayoutInflater> inflaters = new CopyOnWriteArrayList<>();
    private Application application;
    private volatile String curSkinName = "";
    private volatile boolean skinWindowBackgroundEnable = true;

    public static SkinCompatManager getInstance() {
        if (sInstance == null) {
            synchronized (SkinCompatManager.class) {
                if (sInstance == null) {
                    sInstance = new SkinCompatManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Hooks every activity of the application: their inflated views are created through the added
     * inflaters and refreshed on each skin change.
     */
    public static SkinCompatManager withoutActivity(Application application) {
        SkinCompatManager manager = getInstance();
        synchronized (manager) {
            if (manager.application == null) {
                manager.application = application;
                application.registerActivityLifecycleCallbacks(new SkinActivityLifecycle(manager));
            }
        }
        return manager;
    }

    /** Inflaters are asked in the order they were added; the first view returned wins. */
    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        inflaters.add(inflater);
        return this;
    }

    public List<SkinLayoutInflater> getInflaters() {
        return inflaters;
    }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        skinWindowBackgroundEnable = enable;
        return this;
    }

    public boolean isSkinWindowBackgroundEnable() {
        return skinWindowBackgroundEnable;
    }

    /** The loaded skin's name, or "" for the default skin. */
    public String getCurSkinName() {
        return curSkinName;
    }

    public void loadSkin(String skinName, int strategy) {
        if (strategy != SKIN_LOADER_STRATEGY_BUILD_IN) {
            throw new IllegalArgumentException("Unsupported skin loader strategy: " + strategy);
        }
        curSkinName = skinName == null ? "" : skinName;
        notifyUpdateSkin(null);
    }

    public void restoreDefaultTheme() {
        curSkinName = "";
        notifyUpdateSkin(null);
    }
}
