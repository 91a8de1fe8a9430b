/*
 * Builds the bar in code: a SearchEditText stretched over the free width and a clear button after
 * it. A text watcher keeps the button's visibility in step with the box, and searches go through
 * the box's own listener.
 */
package com.baidu.media.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.car.radio.R;
import com.baidu.media.ui.view.text.search.OnClearListener;
import com.baidu.media.ui.view.text.search.OnSearchListener;
import com.baidu.media.ui.view.text.search.SearchEditText;

/**
 * Search bar of the older search page: the search box (id et_keyword) and a clear button shown
 * while the box holds text. Clearing empties the box and tells the clear listener.
 */
public class SearchBar extends LinearLayout {
    private final SearchEditText editText;
    private final ImageView ivClear;
    private OnClearListener onClearListener;

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new SearchEditText(context);
        editText.setId(R.id.et_keyword);
        // Width 0 with weight 1 lets the box take all the width the clear button leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ivClear = new ImageView(context);
        ivClear.setId(R.id.iv_clear);
        // Focusable so key navigation can reach it; hidden at first because the box starts empty.
        ivClear.setFocusable(true);
        ivClear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        ivClear.setVisibility(GONE);
        addView(ivClear, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box runs afterTextChanged, which hides this button, before the
                // listener hears of the clear.
                editText.setText("");
                // With no listener set, a clear only empties the box.
                if (onClearListener != null) {
                    onClearListener.onClear();
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, also from setText, so the button follows the text however
                // it changed.
                ivClear.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public View getIvClear() {
        return ivClear;
    }

    public void setHintText(String hint) {
        editText.setHint(hint);
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setSearchKeyword(String keyword) {
        editText.setText(keyword);
        // Puts the cursor after the keyword; the clear button shows unless the keyword is empty.
        editText.setSelection(editText.length());
    }

    public void setOnSearchListener(OnSearchListener listener) {
        // Held by the box itself; the bar keeps no copy.
        editText.setOnSearchListener(listener);
    }

    public void setOnClearListener(OnClearListener listener) {
        this.onClearListener = listener;
    }

    /** Searches for the text in the box, as the keyboard's search action does. */
    public void performSearch() {
        // Marks the search as PROGRAM so the listener can tell it from a keyboard search.
        editText.search(SearchEditText.SearchSource.PROGRAM);
    }
}
