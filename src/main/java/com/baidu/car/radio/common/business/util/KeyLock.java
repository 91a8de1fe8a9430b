/*
 * Provides per-key mutual exclusion: one thread at a time may hold a given key, while different
 * keys can be held at once. Ownership is a map from key to owning thread id, and nested holds by
 * the owner are counted separately; both maps are guarded by this object's monitor, which is also
 * the single wait/notify point for all keys. A thread re-locking a key it holds only bumps the
 * count, so each lock or successful tryLock needs a matching unlock.
 */
package com.baidu.car.radio.common.business.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 按键操作锁。类似{@link java.util.concurrent.locks.Lock}，它可以将某一个key锁住以保证
 * 该key操作的<b>原子性</b>，而不影响key之间同时执行
 * <p/>
 * 同一线程中对同一个key可以嵌套上锁而不用担心死锁。
 */
public class KeyLock<T> {

    /**
     * Key to id of the owning thread; a key is free when absent.
     */
    private final Map<T, Long> ownerByKey;

    /**
     * Counts the nested holds beyond the first for each locked key. Guarded like ownerByKey.
     */
    private final Map<T, Integer> extraHoldsByKey = new HashMap<>();

    private void addHold(T key) {
        Integer holds = extraHoldsByKey.get(key);
        extraHoldsByKey.put(key, holds == null ? 1 : holds + 1);
    }

    public KeyLock() {
        ownerByKey = new HashMap<>();
    }

    /**
     * Claims the key for the thread if free and returns null; otherwise returns the current owner
     * and changes nothing.
     */
    private Long putOwnerIfAbsent(Map<T, Long> owners, T key, Long thread) {
        Long owner = owners.get(key);
        if (owner != null) {
            return owner;
        } else {
            owners.put(key, thread);
            return null;
        }
    }

    private boolean removeIfOwner(Map<T, Long> owners, T key, Long thread) {
        if (thread.equals(owners.get(key))) {
            owners.remove(key);
            return true;
        } else {
            return false;
        }
    }

    private T requireKey(T key) {
        if (key == null) {
            throw new NullPointerException();
        } else {
            return key;
        }
    }

    public void lock(T key) {
        key = requireKey(key);
        long currentThread = Thread.currentThread().getId();
        synchronized (this) {
            // 同一线程的重入特征，保证了不死锁
            if (Long.valueOf(currentThread).equals(ownerByKey.get(key))) {
                addHold(key);
                return;
            }
            // Every unlock wakes all waiters, and each rechecks its own key, since waiters on
            // other keys share this monitor.
            while (putOwnerIfAbsent(ownerByKey, key, currentThread) != null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void unlock(T key) {
        key = requireKey(key);
        long currentThread = Thread.currentThread().getId();
        synchronized (this) {
            Integer holds = extraHoldsByKey.get(key);
            // Example: after three lock calls by one thread the count is 2; two unlocks bring it
            // to 1 then remove it, and the third releases ownership.
            if (holds != null && Long.valueOf(currentThread).equals(ownerByKey.get(key))) {
                if (holds > 1) {
                    extraHoldsByKey.put(key, holds - 1);
                } else {
                    extraHoldsByKey.remove(key);
                }
                return;
            }
            // A thread that does not own the key removes nothing, but waiters are still woken.
            removeIfOwner(ownerByKey, key, currentThread);
            notifyAll();
        }
    }

    public boolean tryLock(T key) {
        key = requireKey(key);
        long currentThread = Thread.currentThread().getId();
        synchronized (this) {
            if (Long.valueOf(currentThread).equals(ownerByKey.get(key))) {
                addHold(key);
                return true;
            } else {
                // Unlike lock, a key held by another thread returns false at once without waiting.
                return putOwnerIfAbsent(ownerByKey, key, currentThread) == null;
            }
        }
    }
}
