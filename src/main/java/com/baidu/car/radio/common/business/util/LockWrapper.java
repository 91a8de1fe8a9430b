/*
 * Runs a Runnable while holding a supplied Lock, either waiting for it or only if it is free at
 * once; the lock is released in finally even when the operation throws.
 */
package com.baidu.car.radio.common.business.util;

import java.util.concurrent.locks.Lock;

public class LockWrapper {
    private final Lock lock;

    public LockWrapper(Lock lock) {
        this.lock = lock;
    }

    public void runLocked(Runnable operation) {
        // A null operation is skipped without touching the lock.
        if (operation == null) return;
        lock.lock();
        try {
            operation.run();
        } finally {
            lock.unlock();
        }
    }

    public boolean tryRunLocked(Runnable operation) {
        if (operation == null) return false;
        if (lock.tryLock()) {
            try {
                operation.run();
            } finally {
                lock.unlock();
            }
            return true;
        }
        return false;
    }
}
