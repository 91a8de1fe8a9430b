/*
 * Caches the device location and passes each update to registered callbacks. requestLocation
 * checks location permission and picks the GPS provider if enabled, or else the network provider.
 * It seeds the cache from that provider's last known fix, then registers one shared listener with
 * a 30-minute minimum time and no minimum distance. Each update replaces the cached location and
 * is passed to every registered callback. Once a location is cached, a non-forced request returns
 * early, so only force registers updates again.
 */
package com.baidu.car.radio.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.baidu.car.radio.sdk.base.log.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 地理位置帮助类
 */
public final class LocationHelper {
    private static final long minUpdateIntervalMillis = TimeUnit.MINUTES.toMillis(30);

    private static LocationHelper instance = new LocationHelper();

    /**
     * Copy-on-write, so callbacks can be added or removed while the listener iterates over them.
     * addCallback ignores null and duplicate entries.
     */
    private final List<LocationCallback> callbacks = new CopyOnWriteArrayList<>();

    /**
     * Set from the last known fix or from any listener update. getLastLocation reads it, and
     * requestLocation uses it to skip work.
     */
    private Location lastLocation;

    /**
     * Created once and reused, so repeated requests hand the same listener object to the location
     * manager.
     */
    private LocationListener listener;

    private LocationHelper() {
    }

    public static LocationHelper getInstance() {
        return instance;
    }

    /**
     * 添加/移除前台更新回调
     */
    public void addCallback(LocationCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(LocationCallback callback) {
        if (callback != null) {
            callbacks.remove(callback);
        }
    }

    /**
     * 获取位置变化监听，只创建一次
     */
    private LocationListener getLocationListener(Context context) {
        // The context argument plays no part in building the listener.
        if (listener != null) {
            return listener;
        }

        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // A null update is ignored and leaves the cache unchanged.
                if (location != null) {
                    lastLocation = location;
                    Logger.info("LocationHelper", "location changed: " + location);

                    if (callbacks != null) {
                        for (LocationCallback callback : callbacks) {
                            callback.onLocationChanged(location);
                        }
                    }
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };
        return listener;
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    /**
     * 请求位置
     */
    public void requestLocation(Context context, boolean force) {
        // Example: with a cached fix, requestLocation(ctx, false) returns at once, while passing
        // true runs provider selection and registration again.
        if (lastLocation != null && !force) {
            Logger.info("LocationHelper", "use cached location");
            return;
        }

        // Either fine or coarse permission is enough; the request stops only when both are denied.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // no permission
            Logger.error("LocationHelper", "location permission not granted");
            return;
        }

        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // Only enabled providers are returned. GPS wins over network, and no other provider is
        // ever chosen.
        List<String> providers = locationManager.getProviders(true);
        String provider = null;
        if (providers != null) {
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            }
        }

        if (provider == null) {
            Logger.error("LocationHelper", "no location provider available");
            return;
        }

        // Seeds the cache with the last known fix; when there is none, the cached value is kept.
        // The first onLocationChanged then fills it.
        Location lastKnown = locationManager.getLastKnownLocation(provider);
        if (lastKnown != null) {
            lastLocation = lastKnown;
        }
        Logger.info("LocationHelper", "location provider: " + provider);
        locationManager.requestLocationUpdates(
                provider,
                minUpdateIntervalMillis,
                0F,
                getLocationListener(context));
    }

    /**
     * 前台更新位置回调
     */
    public interface LocationCallback {
        /**
         * @param location - 当前位置信息
         */
        void onLocationChanged(Location location);
    }
}
