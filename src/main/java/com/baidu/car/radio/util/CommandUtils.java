/*
 * Holds a single, eagerly built CommandUtils whose CommandCallback is handed to AudioFocusManager
 * when register() is called. getInstance, Companion.getInstance and getDefaultInstance all return
 * the same static instance.
 */
package com.baidu.car.radio.util;

import com.baidu.car.radio.sdk.base.utils.AudioFocusManager;

/**
 * 命令工具类 负责向音频焦点管理类注册命令回调
 */
public final class CommandUtils {
    /**
     * 伴生类 提供单例
     */
    public static final class Companion {
        private Companion() {
        }

        public final CommandUtils getInstance() {
            return CommandUtils.getDefaultInstance();
        }
    }

    public static final Companion companion = new Companion();

    private static final CommandUtils instance = new CommandUtils();

    private final CommandCallback callback;

    /**
     * 单例 构造函数不可见
     */
    private CommandUtils() {
        this.callback = new CommandCallback();
    }

    /**
     * 对外公开的唯一单例
     */
    public static final CommandUtils getInstance() {
        return companion.getInstance();
    }

    /**
     * 获取实例对象
     */
    public static final CommandUtils getDefaultInstance() {
        return instance;
    }

    /**
     * 注册命令回调
     */
    public final void register() {
        // Nothing is registered until this runs; the constructor only creates the callback.
        AudioFocusManager.getInstance().registerCommandListener(this.callback);
    }
}
