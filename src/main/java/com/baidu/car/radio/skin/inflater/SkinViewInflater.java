/*
 * Creates skin-aware replacements for views named in layout XML. createView() maps two Material
 * text-field class names and six unqualified framework tag names to skin-supporting view classes.
 * It returns null for every other name, so the view is not created here. Every view it builds
 * receives the context and attributes it was given.
 */
package com.baidu.car.radio.skin.inflater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.car.radio.skin.view.SkinCompatAutoCompleteTextView;
import com.baidu.car.radio.skin.view.SkinCompatButton;
import com.baidu.car.radio.skin.view.SkinCompatEditText;
import com.baidu.car.radio.skin.view.SkinCompatImageButton;
import com.baidu.car.radio.skin.view.SkinCompatImageView;
import com.baidu.car.radio.skin.view.SkinCompatSeekBar;
import com.baidu.car.radio.skin.view.SkinCompatTextView;
import com.baidu.car.radio.skin.view.SkinTextView;

import skin.support.app.SkinLayoutInflater;
import skin.support.content.res.SkinCompatVectorResources;

public class SkinViewInflater implements SkinLayoutInflater {
    public SkinViewInflater() {
        // Called for its effect only; the returned instance is discarded.
        SkinCompatVectorResources.getInstance();
    }

    @Override
    public View createView(Context context, String name, AttributeSet attributeSet) {
        // Fully qualified names are checked first, since the dot test below rejects all other
        // qualified names. A TextInputLayout tag is created as a SkinCompatAutoCompleteTextView.
        if ("com.google.android.material.textfield.TextInputLayout".equals(name)) {
            return new SkinCompatAutoCompleteTextView(context, attributeSet);
        }
        if ("com.google.android.material.textfield.TextInputEditText".equals(name)) {
            return new SkinCompatEditText(context, attributeSet);
        }
        View view = null;
        // Any other qualified name, such as a custom or library view, is not handled here.
        if (name.contains(".")) {
            return null;
        }
        // 65535 marks an unmatched name. The first switch maps the tag to an index and the second
        // builds the view, so a name with no case, such as LinearLayout, ends with view still
        // null.
        char c = 65535;
        switch (name) {
            case "TextView":
                c = 2;
                break;
            case "ImageButton":
                c = 1;
                break;
            case "SeekBar":
                c = 5;
                break;
            case "ToggleButton":
                c = 4;
                break;
            case "ImageView":
                c = 0;
                break;
            case "Button":
                c = 3;
                break;
            default:
                break;
        }
        switch (c) {
            case 0:
                view = new SkinCompatImageView(context, attributeSet);
                break;
            case 1:
                view = new SkinCompatImageButton(context, attributeSet);
                break;
            case 2:
                // Plain TextView tags get SkinTextView; SkinCompatTextView is used only for
                // ToggleButton below.
                view = new SkinTextView(context, attributeSet);
                break;
            case 3:
                view = new SkinCompatButton(context, attributeSet);
                break;
            case 4:
                // A ToggleButton tag is created as a SkinCompatTextView, not as a toggle.
                view = new SkinCompatTextView(context, attributeSet);
                break;
            case 5:
                view = new SkinCompatSeekBar(context, attributeSet);
                break;
        }
        return view;
    }
}
