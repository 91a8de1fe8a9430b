/*
 * Supplies a device identifier, cached in memory and persisted under the key "QNID" through
 * StatPrefs. getUuid tries the memory cache, then the stored value, and only then generates one.
 * The generated id joins a 10-character build prefix, a 4-letter build type, a 6-character date
 * and two 8-character random segments into 36 characters. setUuid stores each new non-empty id and
 * notifies each registered listener.
 */
package com.baidu.car.radio.stat.internal.util;

import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class UuidManager {
    private static final String TAG = "QNID";

    private final List<UuidListener> listeners = new ArrayList<>();
    private String uuid;

    public interface UuidListener {
        void onUuidChanged(String uuid);
    }

    private UuidManager() {
    }

    private static class InstanceHolder {
        private static final UuidManager INSTANCE = new UuidManager();
    }

    public static UuidManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private String generateUuid() {
        String buildPrefix = getBuildPrefix();
        String buildTypeCode = getBuildTypeCode();
        String date = getDateStamp();
        String uniqueId1 = getRandomSegment();
        String uniqueId2 = getRandomSegment();
        DebugLog.info(TAG, String.format("createNewUUID,version=%s,buildType=%s,date=%s,uniqueId1=%s,uniqueId2=%s", buildPrefix, buildTypeCode, date, uniqueId1, uniqueId2));
        setUuid(buildPrefix + buildTypeCode + date + uniqueId1 + uniqueId2);
        // The returned value is not used by getUuid. The new id is already in the field from
        // setUuid, so it is returned even when StatPrefs has no Application and returns "" here.
        return StatPrefs.INSTANCE.getString(TAG);
    }

    private String getBuildPrefix() {
        String buildId = Build.ID;
        // Takes the first 4 and last 6 characters and turns dots into X. For example,
        // "AB12.34.5678" becomes "AB12" plus "4.5678", giving "AB124X5678".
        if (TextUtils.isEmpty(buildId) || buildId.length() <= 6) {
            return "SGMXUUIDXX";
        }
        return (buildId.substring(0, 4) + buildId.substring(buildId.length() - 6)).replace('.', 'X');
    }

    private String getBuildTypeCode() {
        DebugLog.info(TAG, "get system type=" + Build.TYPE);
        // Every branch returns four letters, so the build type keeps the id at a fixed width.
        switch (Build.TYPE) {
            case "user":
                return "USER";
            case "eng":
                return "ENGR";
            case "userdebug":
                return "DEBG";
            default:
                return "UKWN";
        }
    }

    private static String getDateStamp() {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyMMdd", Locale.getDefault());
            String date = formatter.format(new Date(System.currentTimeMillis()));
            // The date part is kept only at exactly six characters; otherwise, or after an
            // exception, "DATEXX" is used.
            if (date.length() == 6) {
                return date;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "DATEXX";
    }

    private String getRandomSegment() {
        final String uniqueId = UUID.randomUUID().toString();
        String hexHash = Integer.toHexString(uniqueId.hashCode());
        int hexHashLength = hexHash.length();
        if (hexHashLength == 8) {
            return hexHash;
        }
        if (hexHashLength > 8) {
            return hexHash.substring(0, 8);
        }
        // Pads short hex with X to eight characters. For example, a hash of 0x1a2b gives "1a2b"
        // and then "1a2bXXXX".
        return (hexHash + "XXXXXXXX").substring(0, 8);
    }

    public void setUuid(String id) {
        DebugLog.info(TAG, "setUUID uuid=" + id);
        // Empty ids and the id already cached are ignored, so nothing is rewritten and listeners
        // are not called again.
        if (TextUtils.isEmpty(id) || TextUtils.equals(uuid, id)) {
            return;
        }
        uuid = id;
        StatPrefs.INSTANCE.putString(TAG, id);
        // Listeners run on the calling thread in list order, after the id is stored.
        for (UuidListener listener : listeners) {
            listener.onUuidChanged(id);
        }
    }

    public String getUuid() {
        if (!TextUtils.isEmpty(uuid)) {
            DebugLog.info(TAG, "getUUID, return memory cache uuid=" + uuid + " (" + uuid.length() + " Bits)");
            return uuid;
        }
        // The stored value is assigned to the field even when it is empty, so the comparison in
        // setUuid then runs against that empty value.
        if (!TextUtils.isEmpty(uuid = StatPrefs.INSTANCE.getString(TAG))) {
            DebugLog.info(TAG, "getUUID, load local cached uuid=" + uuid + " (" + uuid.length() + " Bits)");
            return uuid;
        }
        // Generation sets the field through setUuid, and it is then rechecked below.
        generateUuid();
        if (!TextUtils.isEmpty(uuid)) {
            DebugLog.info(TAG, "getUUID, return a new uuid=" + uuid + " (" + uuid.length() + " Bits)");
            return uuid;
        }
        DebugLog.error(TAG, "getUUID, failed to create a new uuid");
        return "";
    }
}
