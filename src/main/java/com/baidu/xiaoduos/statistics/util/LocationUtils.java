/*
 * Keeps the device's latest location, altitude and speed in a process-wide singleton that is
 * filled in the background, so getters never block. init() starts a low-priority daemon
 * HandlerThread whose Handler runs updateLocation() for each LOCATION_MSG; updateLocation prefers
 * GPS over the network provider, seeds the fields from the last known fix, then registers a
 * listener that keeps them current. When no provider or no fix is available, scheduleRetry() posts
 * one delayed LOCATION_MSG, so the attempt repeats until a fix arrives. The volatile fields are
 * written on the looper thread and read by callers on any thread.
 */
package com.baidu.xiaoduos.statistics.util;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class LocationUtils {

    private static final int PRIORITY = Thread.MIN_PRIORITY;
    /**
     * Retry delays in milliseconds: 10 s when the handler runs on its own thread, 20 s when it
     * falls back to the main looper.
     */
    private static final int RETRY_DELAY_AUTHORIZED = 10 * 1000;
    private static final int RETRY_DELAY_UNAUTHORIZED = 20 * 1000;
    private static final int LOCATION_MSG = 1;
    /**
     * Minimum time in milliseconds between listener updates; a 100 metre distance threshold is
     * passed alongside it.
     */
    private static final int LISTENER_INTERVAL = 30 * 1000;

    private LocationManager locationManager;
    /**
     * Stored as a whole number; see setAltitude.
     */
    private volatile long altitude;
    private volatile float speed;
    private boolean enabled;
    private String mProvider;// 位置提供器

    private static final class SingletonHolder {

        private static final LocationUtils instance = new LocationUtils();
    }

    private LocationUtils() {

    }

    public static LocationUtils getInstance() {

        return SingletonHolder.instance;
    }

    private void setAltitude(double altitude) {

        // Rounds to the nearest long, e.g. 12.4 becomes 12 and 12.5 becomes 13.
        this.altitude = Math.round(altitude);
    }

    private void setSpeed(float speed) {

        this.speed = speed;
    }

    private void setLocation(Location location) {

        this.location = location;
    }

    private Looper looper;
    private Handler handler;
    /**
     * Holds at most two names, GPS first then network; once filled it is reused without querying
     * the LocationManager again.
     */
    private List<String> providers = new ArrayList<String>(2);
    private volatile Location location;

    /**
     * Runs on the handler's looper. Each early return leaves the stored values as they are; only
     * the no-provider and no-fix paths schedule another attempt.
     */
    private void updateLocation(Context context) {

        if(!enabled) {

            return;
        }

        if(!hasLocationPermission(context)) {

            return;
        }

        if(!initProviders(context)) {

            return;
        }

        if(providers.size() >= 1) {

            mProvider = providers.get(0);
        }

        Location lastKnownLocation = locationManager.getLastKnownLocation(mProvider);
        // No cached fix from the first provider: try the second one when there is one; with a
        // single provider the same provider is simply queried again.
        if(lastKnownLocation == null) {

            if(providers.size() >= 2) {

                mProvider = providers.get(1);
            }

            lastKnownLocation = locationManager.getLastKnownLocation(mProvider);
        }

        if(lastKnownLocation != null) {

            setLocation(lastKnownLocation);
            setAltitude(lastKnownLocation.getAltitude());
            setSpeed(lastKnownLocation.getSpeed());

            // Updates are delivered on the same looper as the handler, so listener callbacks and
            // retries run on one thread.
            locationManager.requestLocationUpdates(mProvider, LISTENER_INTERVAL, 100, locationListener, looper);
        }else{

            scheduleRetry();
        }
    }

    /**
     * Returns true when at least one enabled provider is known. If neither GPS nor network is
     * enabled, a retry is scheduled and false is returned, so the lookup is repeated later.
     */
    private boolean initProviders(Context context) {

        if(!enabled) {

            return false;
        }

        if(providers.size() > 0) {

            return true;
        }

        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> availableProviders = locationManager.getProviders(true);
        providers.clear();

        if(availableProviders.contains(LocationManager.GPS_PROVIDER)) {

            providers.add(LocationManager.GPS_PROVIDER);
        }

        if(availableProviders.contains(LocationManager.NETWORK_PROVIDER)) {

            providers.add(LocationManager.NETWORK_PROVIDER);
        }

        if(providers.size() <= 0) {

            scheduleRetry();

            return false;
        }

        return true;
    }

    private void scheduleRetry() {

        // At most one LOCATION_MSG is pending at a time, so repeated calls from getters do not
        // stack up retries. Every caller checks enabled first, and enabled only becomes true
        // through init(), which also creates the handler.
        if(!handler.hasMessages(LOCATION_MSG)) {
            LogUtils.debugWithCaller("location later: " + retryDelay);
            handler.sendEmptyMessageDelayed(LOCATION_MSG, retryDelay);
        } else {

            LogUtils.debugWithCaller("already has location msg");
        }
    }

    private int retryDelay;

    private Location getLocation() {

        if(!enabled) {

            return null;
        }

        if(location == null) {

            scheduleRetry();
        }

        return location;
    }

    /**
     * Must be called before the getters can return real values; a null context is rejected with
     * IllegalStateException. With isEnabled false no thread is started and longitude and latitude
     * stay 0.
     */
    public void init(final Context context, boolean isEnabled) {

        if(context == null) {

            throw new IllegalStateException("context==null which is not allowed!");
        }

        this.enabled = isEnabled;
        if(!isEnabled) {

            return;
        }

        HandlerThread t = new HandlerThread("LocationUtils");

        t.setDaemon(true);
        t.setPriority(PRIORITY);
        t.start();
        looper = t.getLooper();

        // getLooper() returns null if the thread could not be started, in which case the work
        // moves to the main looper with the longer retry delay.
        if(looper == null) {
            retryDelay = RETRY_DELAY_UNAUTHORIZED;
            looper = Looper.getMainLooper();
        }else {

            retryDelay = RETRY_DELAY_AUTHORIZED;
        }

        handler = new Handler(looper) {

            @Override
            public void handleMessage(Message msg) {

                if(msg.what == LOCATION_MSG) {

                    updateLocation(context);
                }
            }
        };


        // Triggers the first lookup immediately on the looper thread.
        handler.sendEmptyMessage(LOCATION_MSG);
    }

    public boolean hasLocationPermission(Context context) {

        // Either fine or coarse location permission is enough.
        return (Build.VERSION.SDK_INT < 23) || DeviceUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || DeviceUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public float getSpeed() {

        return speed;
    }

    public long getAltitude() {

        return altitude;
    }

    private LocationListener locationListener = new LocationChangeListener();

    public double getLongitude() {

        if(!enabled) {

            return 0d;
        }

        // Goes through getLocation(), which schedules a retry while no fix is stored; returns 0
        // until one arrives.
        if(getLocation() != null) {

            return location.getLongitude();
        }

        return 0d;
    }

    public double getLatitude() {

        if(!enabled) {

            return 0d;
        }

        // Reads the volatile field once into a local so the null check and the read see the same
        // object; unlike getLongitude, no retry is scheduled here.
        Location location = this.location;
        if(location != null) {

            return location.getLatitude();
        }

        return 0d;
    }

    private class LocationChangeListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {

            // Each new fix replaces location, altitude and speed together, on the looper thread.
            LocationUtils.this.setLocation(location);
            LocationUtils.this.setAltitude(location.getAltitude());
            LocationUtils.this.setSpeed(location.getSpeed());
        }

        @Override
        public void onProviderDisabled(String provider) {

            LogUtils.debugWithCaller("provider=" + provider);
        }

        @Override
        public void onProviderEnabled(String provider) {

            LogUtils.debugWithCaller("provider=" + provider);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

            LogUtils.debugWithCaller("provider=" + provider +",status=" + status);
        }
    }
}
