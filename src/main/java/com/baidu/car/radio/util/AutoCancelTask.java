/*
 * Ties a RepeatingTimer job to a LifecycleOwner so the job is cancelled when the owner is
 * destroyed. The constructor registers this object as an observer at once. schedule then starts
 * the timer unless the owner is already destroyed. execute runs the task and, once the timer
 * reports it is finished, unregisters and drops the timer reference. cancel and onDestroy both
 * unregister and cancel whatever timer is still held.
 */
package com.baidu.car.radio.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.baidu.car.radio.sdk.base.executor.RepeatingTimer;
import com.baidu.car.radio.sdk.base.log.Logger;

public class AutoCancelTask implements LifecycleObserver {

    private final LifecycleOwner owner;
    private final Runnable task;
    private final String name;
    private final long delayMillis;
    private final long intervalMillis;
    private final int times;
    private RepeatingTimer scheduledTask;

    public AutoCancelTask(LifecycleOwner owner, String name, long delayMillis, long periodMillis, int times,
            Runnable task) {
        this.owner = owner;
        this.name = name;
        this.delayMillis = delayMillis;
        this.intervalMillis = periodMillis;
        this.times = times;
        this.task = task;
        // Registering here attaches the observer even if schedule is never called; cancel or
        // onDestroy later removes it.
        owner.getLifecycle().addObserver(this);
    }

    /**
     * Single-shot form: period 0 and one run after delayMillis.
     */
    public AutoCancelTask(LifecycleOwner owner, String name, long delayMillis, Runnable task) {
        this(owner, name, delayMillis, 0L, 1, task);
    }

    private void execute() {
        Logger.debug("AutoCancelTask", "task [" + name + "] starts to run.");
        task.run();
        Logger.debug("AutoCancelTask", "task [" + name + "] accomplished.");
        // When the timer reports finished, the observer is removed and the field cleared, so a
        // later cancel logs an error instead of cancelling.
        if (scheduledTask.isFinished()) {
            owner.getLifecycle().removeObserver(this);
            scheduledTask = null;
        }
    }

    public void schedule() {
        // A destroyed owner dispatches no further ON_DESTROY, so a timer started now would have
        // nothing to cancel it.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            Logger.warn("AutoCancelTask", "task [" + name + "] is not started, for its owner has " +
                    "been destroyed.");
            return;
        }

        scheduledTask = RepeatingTimer.schedule(delayMillis, intervalMillis, times, this::execute);
        Logger.debug("AutoCancelTask", "task [" + name + "] scheduled.");
    }

    public void cancel() {
        // The observer is removed first, so it is gone even when no timer was ever started.
        owner.getLifecycle().removeObserver(this);
        if (scheduledTask != null) {
            Logger.debug("AutoCancelTask", "task [" + name + "] is canceled explicitly.");
            RepeatingTimer.cancel(scheduledTask);
        } else {
            Logger.error("AutoCancelTask", "task [" + name + "] cannot be canceled, since it has "
                    + "not been started");
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Owner destruction cancels a running timer; an already finished or never started task
        // only unregisters.
        owner.getLifecycle().removeObserver(this);
        if (scheduledTask != null) {
            Logger.debug("AutoCancelTask", "task [" + name + "] canceled because its owner was " +
                    "destroyed");
            RepeatingTimer.cancel(scheduledTask);
        }
    }

}
