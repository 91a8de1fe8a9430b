// Stand-in replacement for the skin-support library (skin.support.*), which no reachable
// repository serves; written from this app's callers.
package skin.support.observe;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class SkinObservable {
    private final List<SkinObserver> observers = new ArrayList<>();

    /** Adding an observer twice keeps one registration. */
    public synchronized void addObserver(SkinObserver observer) {
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void deleteObserver(SkinObserver observer) {
        observers.remove(observer);
    }

    private synchronized boolean isObserving(SkinObserver observer) {
        return observers.contains(observer);
    }

    /**
     * Calls each observer in the order added, on the main thread. An observer removed by an
     * earlier one during the same round is skipped.
     */
    public void notifyUpdateSkin(final Object arg) {
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper != null && Looper.myLooper() != mainLooper) {
            new Handler(mainLooper).post(() -> notifyUpdateSkin(arg));
            return;
        }
        SkinObserver[] snapshot;
        synchronized (this) {
            snapshot = observers.toArray(new SkinObserver[0]);
        }
        for (SkinObserver observer : snapshot) {
            if (isObserving(observer)) {
                observer.updateSkin(this, arg);
            }
        }
    }
}
