/*
 * Lazily creates one environment configuration that picks the server environment once, in its
 * constructor. In release mode the environment is always online. In debug mode it reads iov.config
 * properties from the app's files directory for host overrides, a "road" choice and an environment
 * name. Loading runs only when the instance is first built, so setDebugMode affects the result
 * only if it is called before the first getInstance.
 */
package com.baidu.car.radio.sdk.net.http;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.log.Logger;

/**
 * Runtime environment configuration
 */
public class EnvConfig {
    public static final int ENV_ONLINE = 1;
    public static final int ENV_TEST = 2;
    public static final int ENV_SANDBOX = 3;
    public static final int ENV_DEV = 4;

    private int env = ENV_ONLINE;
    /**
     * volatile is needed for the double-checked locking below, so other threads never see a partly
     * built instance.
     */
    private static volatile EnvConfig INSTANCE;
    private String iovHost;
    private String dumiHost;
    private boolean httpRoad = false;
    /**
     * Static and read only inside loadConfig, which runs once from the constructor.
     */
    private static boolean debugMode = false; // default is release mode


    public static EnvConfig getInstance() {
        if (INSTANCE == null) {
            synchronized (EnvConfig.class) {
                if (INSTANCE == null) {
                    INSTANCE = new EnvConfig();
                }
            }
        }
        return INSTANCE;
    }

    public static void setDebugMode(boolean debugMode) {
        EnvConfig.debugMode = debugMode;
    }

    private EnvConfig() {
        loadConfig();
    }

    private void loadConfig() {
        String msg;
        if (!debugMode) {
            env = ENV_ONLINE;
            msg = "------------  release env  ------------";
        } else {
            // In debug mode the runtime environment is read from a configuration file in the app's files directory
            String file = AppContextHolder.getInstance().getContext().
                    getFilesDir().getAbsolutePath() + "/iov.config";
            try (FileInputStream inputStream = new FileInputStream(file)) {
                Properties props = new Properties();
                props.load(inputStream);
                iovHost = props.getProperty("iov_host");
                Logger.info("EnvUtil", "dev iov host: " + iovHost);
                dumiHost = props.getProperty("dumi_host");
                Logger.info("EnvUtil", "dev dumi host: " + dumiHost);
                // True only when road is exactly "http"; a missing key defaults to "dcs" and gives
                // false.
                httpRoad = "http".equals(props.getProperty("road", "dcs"));
                String env = props.getProperty("env");

                if ("test".equals(env)) {
                    this.env = ENV_TEST;
                    Logger.info("EnvUtil", "------------  test env  ------------");
                    // Each recognised env branch returns early because it has already logged its
                    // own banner, skipping the shared log at the end.
                    return;
                } else if ("sandbox".equals(env)) {
                    this.env = ENV_SANDBOX;
                    Logger.info("EnvUtil", "------------  sandbox env  ------------");
                    return;
                } else if ("dev".equals(env)) {
                    this.env = ENV_DEV;
                    Logger.info("EnvUtil", "------------  dev env  ------------");
                    return;
                } else {
                    //default online
                    this.env = ENV_ONLINE;
                    msg = "------------  default online env  ------------";
                }
            } catch (IOException e) {
                // If the file cannot be opened or loaded, the environment falls back to online and
                // both host fields stay null, since they are assigned only after a successful
                // load.
                Logger.info("EnvUtil",
                        "read config file failed, using online environment: " + e.getMessage());
                this.env = ENV_ONLINE;
                msg = "------------  default online env  ------------";
            }
        }
        Logger.info("EnvUtil", msg);
    }

    public int getEnv() {
        return env;
    }

    /**
     * Null in release mode, after a failed read, or when the file lacks the key.
     */
    String getIovHost() {
        return iovHost;
    }

    String getDumiHost() {
        return dumiHost;
    }

    public boolean isHttpRoad() {
        return httpRoad;
    }
}
