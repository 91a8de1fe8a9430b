/*
 * Exposes one value to other apps through the content-provider type call: getType reads the first
 * path segment of the URI and, for auto_play_mode, returns the tag of the current auto-play
 * setting. Every other operation returns 0 or null, so the provider stores and serves no rows.
 */
package com.baidu.car.radio.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.car.radio.me.settings.PlaySettings;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;

public class CarRadioDataProvider extends ContentProvider {

    private static final String TAG = "CarRadioDataProvider";

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
            String[] uriPath = uri.getPath().split("/");
            if (uriPath.length < 2) {
                return null;
            }
            Log.d(TAG, "getType: uriPath "+uriPath[1]);
            switch (uriPath[1]) {
                case "auto_play_mode":
                    // The shared context holder may still be empty when another app calls in, so
                    // it is filled from the provider's application context before the settings are
                    // read.
                    if (AppContextHolder.getInstance().getContext() == null){
                        AppContextHolder.getInstance().init(getContext().getApplicationContext());
                    }
                    String autoPlayMode = PlaySettings.getInstance().getAutoPlayMode().tag;
                    Log.d(TAG, "getType: uriPath tag > "+autoPlayMode);
                    return autoPlayMode;
                default:
                    return null;
            }
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        Log.d(TAG, "onCreate called");
        // Returning true marks the provider as loaded; nothing is set up here, which is why
        // getType fills the context holder itself.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
