/*
 * Base ServiceConnection that holds the reconnect/header Callback and a single DeathRecipient. The
 * recipient turns binder death into the subclass's onDisconnected. The same recipient instance is
 * used by linkDeath and unlinkDeath, which unlinkToDeath needs in order to find the registration.
 */
package com.baidu.xiaoduos.statistics.strategy;

import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.baidu.xiaoduos.statistics.util.LogUtils;

import java.util.Map;
import java.util.NoSuchElementException;

public abstract class BaseServiceConnection implements ServiceConnection {

    Callback callback;
    /**
     * binderDied runs on a Binder thread, so onDisconnected implementations must tolerate calls
     * off the main thread.
     */
    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            LogUtils.warnWithCaller("binder Died!");
            onDisconnected();
        }
    };

    protected abstract void onDisconnected();

    void linkDeath(IBinder service) {
        if (service != null && deathRecipient != null) {
            try {
                // If the binder is already dead, linkToDeath throws RemoteException. It is only
                // logged here, and onDisconnected is not triggered by this path.
                service.linkToDeath(deathRecipient, 0);
            } catch (RemoteException e) {
                LogUtils.logException(e);
            }
        }
    }

    void unlinkDeath(IBinder iBinder) {
        if (iBinder != null && deathRecipient != null) {
            try {
                // NoSuchElementException occurs when the recipient was never linked to this
                // binder. It is logged and ignored.
                iBinder.unlinkToDeath(deathRecipient, 0);
            } catch (NoSuchElementException e) {
                LogUtils.logException(e);
            }
        }
    }

    public interface Callback {

        void reconnect();

        void onHeadParams(Map<String, String> headerParams);
    }
}
