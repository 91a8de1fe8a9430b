package com.baidu.car.radio.sdk.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Facts about the running app: package, version, channel and which of its processes this is.
 * A process named "pkg:tag" has the tag "tag"; the main process, named "pkg", has the tag "".
 */
public final class AppUtils {

    private static final String REMOTE_PROCESS_TAG = "remote";

    private static String processName;

    private AppUtils() {
    }

    public static String getPackageName() {
        return AppContextHolder.getInstance().getContext().getPackageName();
    }

    public static String getVersionName(Context context) {
        return getVersionName(context, context.getPackageName());
    }

    /**
     * @return the version name of the package, or "" when it is not installed
     */
    public static String getVersionName(Context context, String packageName) {
        try {
            String name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * @return the BaiduMobAd_CHANNEL meta-data of the app, or "" when the manifest has none
     */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("BaiduMobAd_CHANNEL");
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * @return the name of the current process, or null when it cannot be found
     */
    public static String getProcessName(Context context) {
        if (processName != null) {
            return processName;
        }
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes =
                am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    processName = info.processName;
                    return processName;
                }
            }
        }
        processName = readProcessName();
        return processName;
    }

    private static String readProcessName() {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return end > 0 ? new String(buffer, 0, end, StandardCharsets.UTF_8).trim() : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * @return the part of the process name after ':', "" for the main process, null when unknown
     */
    public static String getProcessTag(Context context) {
        String name = getProcessName(context);
        if (name == null) {
            return null;
        }
        int colon = name.indexOf(':');
        return colon < 0 ? "" : name.substring(colon + 1);
    }

    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(getProcessName(context), context.getPackageName());
    }

    public static boolean isRemoteProcess(Context context) {
        return REMOTE_PROCESS_TAG.equals(getProcessTag(context));
    }

    /**
     * Log lines of other processes than the main one are prefixed with their tag.
     *
     * @return the process tag, or null in the main process
     */
    public static String getTagPrefix(Context context) {
        String tag = getProcessTag(context);
        return TextUtils.isEmpty(tag) ? null : tag;
    }

    /**
     * Each process writes its log files under its own directory suffix.
     *
     * @return the process tag, "" in the main process
     */
    public static String getLogDirSuffix(Context context) {
        String tag = getProcessTag(context);
        return tag == null ? "" : tag;
    }

    /**
     * @return true when this process has foreground importance
     */
    public static boolean isInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes =
                am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.importance
                        == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
