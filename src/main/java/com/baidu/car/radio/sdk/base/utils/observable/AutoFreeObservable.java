/*
 * Holds one value and pushes each new value to registered observers, and drops an observer on its
 * own when the LifecycleOwner it was registered with is destroyed. Calls to observe,
 * observeForever and setValue must run on the main looper thread, or they throw
 * IllegalStateException. postValue hands the value to ThreadUtils.runOnMainThread, which then
 * calls setValue. The observer list is a CopyOnWriteArrayList, so an observer removed during
 * notification does not break the loop in setValue.
 */
package com.baidu.car.radio.sdk.base.utils.observable;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.baidu.car.radio.sdk.base.executor.ThreadUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AutoFreeObservable<T> {

    /**
     * Volatile lets getValue on any thread see the latest value written on the main thread.
     */
    protected volatile T value;
    protected final List<Observer<? super T>> observers;

    public AutoFreeObservable() {
        this(null);
    }

    public AutoFreeObservable(T value) {
        this.value = value;
        this.observers = new CopyOnWriteArrayList<>();
    }

    private void setValueOnMain(T value) {
        setValue(value);
    }

    public T getValue() {
        return value;
    }

    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        checkMainThread("observe");

        if (owner != null) {
            // 如果当前监听端已经被finnish掉了，就不继续监听了
            // 当前线程必须是主线程
            final Lifecycle lifecycle = owner.getLifecycle();
            // An owner that is already destroyed will never send ON_DESTROY, so adding the
            // observer would keep it forever; it is skipped instead.
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }

            // 生命周期监听端，如果走到destroy的事件，在这个时间回调就删除掉当前的引用
            lifecycle.addObserver(new LifecycleObserver() {
                // Removes both the value observer and this lifecycle observer, so the lifecycle
                // holds no reference to either after destruction.
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    observers.remove(observer);
                    lifecycle.removeObserver(this);
                }
            });
        }

        // Adding the same observer twice gives two calls per change, and one removal drops only
        // one of them. A new observer gets no call with the current value, only later changes.
        observers.add(observer);
    }

    public void observeForever(Observer<? super T> observer) {
        observe(null, observer);
    }

    public void setValue(T newValue) {
        checkMainThread("setValue");

        this.value = newValue;

        // 通知
        for (Observer<? super T> observer : this.observers) {
            observer.onChanged(newValue);
        }
    }

    protected void checkMainThread(String methodName) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("AutoFreeObservable, Cannot invoke " + methodName + " on a background thread");
        }
    }

    public void removeObserver(Observer<? super T> observer) {
        this.observers.remove(observer);
    }

    public void postValue(T value) {
        ThreadUtils.runOnMainThread(() -> setValueOnMain(value));
    }
}
