package com.baidu.media.ui.view.text.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Single-line search box: the keyboard's search action asks for a search.
 */
public class SearchEditText extends AppCompatEditText {
    /** Where a search was asked for. */
    public enum SearchSource {
        /** The keyboard's search action. */
        KEYBOARD,
        /** The page, e.g. a history keyword or a retry. */
        PROGRAM
    }

    private OnSearchListener onSearchListener;

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    search(SearchSource.KEYBOARD);
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.onSearchListener = listener;
    }

    /** Asks for a search of the current text. */
    public void search(SearchSource source) {
        if (onSearchListener != null) {
            CharSequence text = getText();
            onSearchListener.onSearch(source, text == null ? "" : text.toString().trim());
        }
    }
}
