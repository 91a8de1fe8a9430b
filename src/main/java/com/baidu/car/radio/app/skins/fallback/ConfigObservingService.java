/*
 * A started service whose only job is to receive system configuration changes and pass them to the
 * shared FallbackSkinProvider. FallbackSkinProvider.registerListener starts it the first time a
 * listener is registered.
 */
package com.baidu.car.radio.app.skins.fallback;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

public class ConfigObservingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FallbackSkinProvider.getInstance().applyConfiguration(newConfig);
    }
}
