/*
 * Stores short video settings in a private SharedPreferences file held in a static field. init
 * must run before any getter or setter, since they all read that field directly.
 */
package com.baidu.car.radio.video;

import android.content.Context;
import android.content.SharedPreferences;

public final class ShortVideoPrefs {

    public static final ShortVideoPrefs INSTANCE = new ShortVideoPrefs();

    private ShortVideoPrefs() {
    }

    private static SharedPreferences prefs;

    public final void init(final Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("short_video_prefs", Context.MODE_PRIVATE);
        prefs = sharedPreferences;
    }

    public final void setRepeatOne(final boolean repeatOne) {
        // apply writes to disk in the background, but getters see the new value at once.
        prefs.edit().putBoolean("repeat_one", repeatOne).apply();
    }

    public final boolean isRepeatOne() {
        // Each of the three flags defaults to true until it is first written.
        return prefs.getBoolean("repeat_one", true);
    }

    public final void setShowGuide(final boolean showGuide) {
        prefs.edit().putBoolean("show_guide", showGuide).apply();
    }

    public final boolean isShowGuide() {
        return prefs.getBoolean("show_guide", true);
    }

    public final void setShowFavorGuide(final boolean showFavorGuide) {
        prefs.edit().putBoolean("show_favor_guide", showFavorGuide).apply();
    }

    public final boolean isShowFavorGuide() {
        return prefs.getBoolean("show_favor_guide", true);
    }
}
