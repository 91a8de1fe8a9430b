package com.baidu.media.manager;

/**
 * Follows the head unit's start-up: boot completed, then the launcher loaded. The launcher
 * signal counts only after the boot, so a launcher restart later is no start-up.
 */
public class StartupController {
    private static final StartupController INSTANCE = new StartupController();

    private boolean bootReceived;
    private boolean launcherLoaded;

    public static StartupController getInstance() {
        return INSTANCE;
    }

    public synchronized void notifyBootReceived(boolean received) {
        bootReceived = received;
    }

    public synchronized void notifyLauncherLoaded(boolean loaded) {
        launcherLoaded = bootReceived && loaded;
    }
}
