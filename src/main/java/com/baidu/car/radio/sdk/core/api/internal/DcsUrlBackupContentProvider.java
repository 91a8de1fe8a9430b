package com.baidu.car.radio.sdk.core.api.internal;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.baidu.car.radio.sdk.core.IDcsUrlBackupApi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DcsUrlBackupContentProvider extends ContentProvider {

    private final Map<String, String> backingStore = new ConcurrentHashMap<>();

    private final IDcsUrlBackupApi remoteStub = new IDcsUrlBackupApi.Stub() {
        @Override
        public String getBackupUrl(final String key) {
            Log.d("BackupContentProvider", "getFromRemote() called with: key = [" + key + "]");
            return backingStore.get(key);
        }

        @Override
        public void putUrl(final String key, final String value) {
            Log.d("BackupContentProvider", "putToRemote() called with: key = [" + key + "], value = [" + value + "]");
            backingStore.put(key, value);
        }
    };

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        // delete operation is not supported.
        return 0;
    }

    @Override
    public String getType(final Uri uri) {
        return null;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        // insert operation is not supported.
        return null;
    }

    @Override
    public boolean onCreate() {
        Log.d("BackupContentProvider", "onCreate() called");
        return true;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        if (selectionArgs != null && selectionArgs.length > 0 && selectionArgs[0].equals("SERVICE")) {
            final IBinder binder = this.remoteStub.asBinder();
            return new BinderCursor(new String[]{"service"}, binder);
        }
        return null;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        // update operation is not supported.
        return 0;
    }

    /**
     * This cursor provides a bundle with a parcelable wrapping around an IBinder
     * to be used to provide a common interface to be used between a content provider and
     * client.
     */

    public static class BinderCursor extends MatrixCursor {
        Bundle extras = new Bundle();

        public BinderCursor(String[] columnNames, IBinder binder) {
            super(columnNames);
            if (null != binder) {
                final BinderParcelable parcelable = new BinderParcelable(binder);
                extras.putParcelable("binder", parcelable);
            }
        }

        @Override
        public Bundle getExtras() {
            return extras;
        }

        /**
         * A parcelable to bridge Content Providers and clients to pass a binder object.
         * Callers using this to pass a binder object must implement a ContentProvider.query method
         * that will return a Cursor backed by an extras bundle that contains a BinderParcelable.
         */
        public static class BinderParcelable implements Parcelable {
            public IBinder binder;

            BinderParcelable(IBinder binder) {
                this.binder = binder;
            }

            BinderParcelable(Parcel in) {
                binder = in.readStrongBinder();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                out.writeStrongBinder(binder);
            }

            public static final Creator<BinderParcelable> CREATOR = new Creator<BinderParcelable>() {
                @Override
                public BinderParcelable createFromParcel(Parcel in) {
                    return new BinderParcelable(in);
                }

                @Override
                public BinderParcelable[] newArray(int size) {
                    return new BinderParcelable[size];
                }
            };
        }
    }
}
