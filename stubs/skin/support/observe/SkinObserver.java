// Stand-in replacement for the skin-support library (skin.support.*), which no reachable
// repository serves; written from this app's callers.
package skin.support.observe;

public interface SkinObserver {
    /** Called on the main thread after the skin changed. */
    void updateSkin(SkinObservable observable, Object o);
}
