// Stand-in replacement for the skin-support library (skin.support.*), which no reachable
// repository serves; written from this app's callers.
package skin.support.widget;

/** A view that re-reads its skinnable resources when the skin changes. */
public interface SkinCompatSupportable {
    void applySkin();
}
