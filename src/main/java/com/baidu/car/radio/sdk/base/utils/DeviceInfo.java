package com.baidu.car.radio.sdk.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.text.TextUtils;

import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.kv.KvStore;

import java.util.UUID;

/**
 * The device identity the app reports. The id is the DCS device id once the voice service has
 * handed it over; until then it is an id made on first use and kept in the global store.
 */
public final class DeviceInfo {

    /**
     * Told the device id whenever it changes.
     */
    public interface Listener {
        void onDeviceIdChanged(String deviceId);
    }

    private static final String KEY_LOCAL_ID = "device_local_id";

    private volatile String dcsDeviceId;
    private volatile Listener listener;

    private static class SingletonHolder {
        private static final DeviceInfo INSTANCE = new DeviceInfo();
    }

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The listener is told each new DCS device id.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Called when the voice service reports its device id; an empty id is ignored.
     */
    public void setDcsDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId) || deviceId.equals(dcsDeviceId)) {
            return;
        }
        dcsDeviceId = deviceId;
        Listener current = listener;
        if (current != null) {
            current.onDeviceIdChanged(deviceId);
        }
    }

    public String getUuid() {
        String id = dcsDeviceId;
        return TextUtils.isEmpty(id) ? getLocalId() : id;
    }

    public String getCuid() {
        return getUuid();
    }

    private static synchronized String getLocalId() {
        String id = KvStore.getDefaultGlobalStore().getString(KEY_LOCAL_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            KvStore.getDefaultGlobalStore().putString(KEY_LOCAL_ID, id);
        }
        return id;
    }

    /**
     * @return "wifi", "cellular", "ethernet", "other", or "none" without an active network
     */
    public String getNetworkType() {
        Context context = AppContextHolder.getInstance().getContext();
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "none";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "cellular";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet";
        }
        return "other";
    }
}
