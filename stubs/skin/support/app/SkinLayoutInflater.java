// Stand-in replacement for the skin-support library (skin.support.*), which no reachable
// repository serves; written from this app's callers.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Creates a skinnable view for a layout tag, or returns null to leave the tag to others. */
public interface SkinLayoutInflater {
    View createView(Context context, String name, AttributeSet attrs);
}
