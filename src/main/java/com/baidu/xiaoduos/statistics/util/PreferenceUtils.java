/*
 * Reads and writes int values in private SharedPreferences files, using the file named "statistic"
 * when no name is given.
 */
package com.baidu.xiaoduos.statistics.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {

    /**
     * Returns the stored value and saves that value plus one; e.g. stored 5 returns 5 and stores
     * 6, and an absent key with default 0 returns 0 and stores 1.
     */
    public static int getAndIncrementInt(Context context, String key,
                                         int defaultValue) {

        SharedPreferences preferences = context.getSharedPreferences("statistic",
                Context.MODE_PRIVATE);
        int result = preferences.getInt(key, defaultValue);

        putInt(context, key, result + 1);

        return result;
    }

    public static int getInt(Context context, String key, int defaultValue,
                              String name) {

        SharedPreferences preference = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);

        return preference.getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        putInt(context, key, value, "statistic");
    }

    public static void putInt(Context context, String key, int value,
                              String name) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name,
                Context.MODE_PRIVATE).edit();

        editor.putInt(key, value);

        // apply() updates the in-memory values at once and writes to disk in the background,
        // without reporting failure.
        editor.apply();
    }

}//end PreferenceUtils
