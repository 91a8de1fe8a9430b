// Stand-in replacement for the skin-support library (skin.support.*), which no reachable
// repository serves; written from this app's callers.
package skin.support.design.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;
import skin.support.design.widget.SkinMaterialTabLayout;
import skin.support.design.widget.SkinMaterialTextInputEditText;
import skin.support.design.widget.SkinMaterialTextInputLayout;

/** Creates the skinnable material TabLayout and text input views. */
public class SkinMaterialViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        switch (name) {
            case "com.google.android.material.tabs.TabLayout":
                return new SkinMaterialTabLayout(context, attrs);
            case "com.google.android.material.textfield.TextInputLayout":
                return new SkinMaterialTextInputLayout(context, attrs);
            case "com.google.android.material.textfield.TextInputEditText":
                return new SkinMaterialTextInputEditText(context, attrs);
            default:
                return null;
        }
    }
}
