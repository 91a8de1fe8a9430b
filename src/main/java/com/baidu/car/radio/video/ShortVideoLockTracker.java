/*
 * Tracks whether short video is locked by combining a LiveData flag, set by lock and unlock, with
 * OpUtil's own check.
 */
package com.baidu.car.radio.video;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.car.radio.common.business.util.OpUtil;
import com.baidu.car.radio.sdk.base.log.Logger;

public final class ShortVideoLockTracker {

    public static final ShortVideoLockTracker INSTANCE = new ShortVideoLockTracker();

    private ShortVideoLockTracker(){}

    private static final MutableLiveData<Boolean> lockState = new MutableLiveData<>();
    /**
     * The same object exposed as read-only LiveData, so observers cannot write to it.
     */
    private static final LiveData<Boolean> lockLiveData = lockState;

    public final LiveData<Boolean> getLiveData() {
        return lockLiveData;
    }

    public final boolean isLocked() {
        // Locked by OpUtil in this process or by the lock broadcast (lockState).
        final boolean locked = OpUtil.isVideoLocked() || Boolean.TRUE.equals(lockState.getValue());
        Logger.info("ShortVideoLockTracker", "isLocked() OpUtil: " + OpUtil.isVideoLocked()
                + ", " + lockState.getValue());
        return locked;
    }

    public final void unlock() {
        Logger.info("ShortVideoLockTracker", "unlock() called");
        // postValue applies later on the main thread, so isLocked called right after may still see
        // the old value.
        lockState.postValue((Boolean) false);
    }

    public final void lock() {
        Logger.info("ShortVideoLockTracker", "lock() called");
        lockState.postValue((Boolean) true);
    }
}
