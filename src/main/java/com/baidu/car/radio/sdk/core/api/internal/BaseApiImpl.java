/*
 * Base for the API implementations, giving them a two-level key-to-URL store. The first level is a
 * static in-memory map shared by every subclass instance in the process. The second is a remote
 * map reached through a binder that the constructor gets synchronously by querying
 * DcsUrlBackupContentProvider. put writes to both levels. get reads memory first and falls back to
 * the remote map, so an entry survives in the remote map even when this process's memory map does
 * not have it.
 */
package com.baidu.car.radio.sdk.core.api.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.IDcsUrlBackupApi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

abstract class BaseApiImpl {

    /**
     * Process-wide and shared by all subclasses. Its put override only adds logging: a
     * whitespace-only value such as "  " triggers a warning and a five-frame call stack before the
     * value is stored anyway.
     */
    protected static final Map<String, String> memoryCache = new ConcurrentHashMap<String, String>() {

        @Override
        public String put(String key, String value) {
            Log.d("BaseApiImpl", "M_GLOBAL_MAP put() called with: key = [" + key + "], value = [" + value + "]");
            if (TextUtils.isEmpty(value.trim())) {
                Logger.warn("BaseApiImpl", "put empty to map");
                Logger.logCallStack("BaseApiImpl", 5);
            }
            return super.put(key, value);

        }
    };

    /**
     * Stays null if the provider query returned no cursor. In that case get and put quietly work
     * from memory only.
     */
    private IDcsUrlBackupApi remote;

    public BaseApiImpl() {
        connect();
    }

    /**
     * A missing or empty memory entry triggers a remote lookup. The remote result is returned but
     * not copied back into memory.
     */
    protected String get(String key) {
        Log.d("BaseApiImpl", "get() called start key = " + key);
        String value = memoryCache.get(key);
        if (TextUtils.isEmpty(value)) {
            value = getFromRemote(key);
            Log.d("BaseApiImpl", "get() called end getFromRemote key = " + key + "; value = " + value);
        } else {
            Log.d("BaseApiImpl", "get() called end key = " + key + "; value = " + value);
        }
        return value;
    }

    public void connect() {
        startConnect();
    }

    /**
     * Entries with an empty key or value are dropped with a warning. Memory is written before the
     * remote store, so a remote failure still leaves the memory entry in place.
     */
    protected void put(String key, String value) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key)) {
            Log.w("BaseApiImpl", "invalid entry: key = " + key + ", value = " + value);
            return;
        }

        Log.d("BaseApiImpl", "put() called start key = " + key + "; value = " + value);
        memoryCache.put(key, value);
        putToRemote(key, value);

        Log.d("BaseApiImpl", "put() called end");
    }

    /**
     * Works on a local copy of the field. A RemoteException is printed and turned into null, so
     * callers cannot tell a remote error from a missing key.
     */
    public String getFromRemote(final String key) {
        Log.d("BaseApiImpl", "getFromRemote() called with: key = [" + key + "], api = [" + this.remote + "]");
        IDcsUrlBackupApi remote = this.remote;
        if (remote != null) {
            try {
                return remote.getBackupUrl(key);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void putToRemote(final String key, final String value) {
        Log.d("BaseApiImpl", "putToRemote() called with: key = [" + key + "], value = [" + value + "] api = [" + this.remote + "]");
        IDcsUrlBackupApi remote = this.remote;
        if (remote != null) {
            try {
                remote.putUrl(key, value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    static boolean connected;

    /**
     * The provider returns a binder cursor only when the first selection argument is "SERVICE".
     * Stub.asInterface returns the local stub if the provider runs in the same process and a proxy
     * otherwise.
     */
    private void startConnect() {
        Log.d("BaseApiImpl", "startConnect() called");
        Context context = AppContextHolder.getInstance().getContext();
        ContentResolver resolver = context.getContentResolver();
        String authority = "content://com.baidu.car.radio.sdk.DcsUrlBackupContentProvider";
        Uri uri = Uri.parse(authority);
        Cursor cursor = resolver.query(uri, null, null, new String[]{"SERVICE"}, null);
        if (cursor == null) {
            Log.e("BaseApiImpl", "startConnect() called cursor is null");
        } else {
            final IBinder serviceBinder = extractBinder(cursor);
            IDcsUrlBackupApi remote = IDcsUrlBackupApi.Stub.asInterface(serviceBinder);
            this.remote = remote;
            cursor.close();
        }
    }

    /**
     * The class loader must be set before getParcelable so that the Bundle can recreate
     * BinderParcelable. The code assumes the "binder" extra is present.
     */
    private IBinder extractBinder(Cursor cursor) {
        Bundle extras = cursor.getExtras();
        extras.setClassLoader(DcsUrlBackupContentProvider.BinderCursor.BinderParcelable.class.getClassLoader());
        DcsUrlBackupContentProvider.BinderCursor.BinderParcelable binderParcelable = extras.getParcelable("binder");
        return binderParcelable.binder;
    }
}
