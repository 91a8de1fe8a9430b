// Stand-in replacement for the skin-support library (skin.support.*), which no reachable
// repository serves; written from this app's callers.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.widget.SkinCompatButton;
import skin.support.widget.SkinCompatFrameLayout;
import skin.support.widget.SkinCompatImageButton;
import skin.support.widget.SkinCompatImageView;
import skin.support.widget.SkinCompatLinearLayout;
import skin.support.widget.SkinCompatRelativeLayout;
import skin.support.widget.SkinCompatSeekBar;
import skin.support.widget.SkinCompatTextView;
import skin.support.widget.SkinCompatView;

/** Creates the skinnable versions of the plain framework views and layouts. */
public class SkinAppCompatViewInflater implements SkinLayoutInflater {
    /**
     * Unlike the library's inflater, which also creates skinnable versions of framework tags such
     * as EditText, CheckBox and Spinner, this stub handles only these nine tags and returns null
     * for every other one.
     */
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        switch (name) {
            case "View":
                return new SkinCompatView(context, attrs);
            case "LinearLayout":
                return new SkinCompatLinearLayout(context, attrs);
            case "FrameLayout":
                return new SkinCompatFrameLayout(context, attrs);
            case "RelativeLayout":
                return new SkinCompatRelativeLayout(context, attrs);
            case "TextView":
                return new SkinCompatTextView(context, attrs);
            case "Button":
                return new SkinCompatButton(context, attrs);
            case "ImageView":
                return new SkinCompatImageView(context, attrs);
            case "ImageButton":
                return new SkinCompatImageButton(context, attrs);
            case "SeekBar":
                return new SkinCompatSeekBar(context, attrs);
            default:
                return null;
        }
    }
}
