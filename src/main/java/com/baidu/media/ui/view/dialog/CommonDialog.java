/*
 * Inflates the given layout, looks up the three views by id and wires both buttons once in the
 * constructor. Any of the views may be missing from a custom layout, so each use is null-checked
 * and the matching setter then does nothing. Setters return the dialog for chaining; listeners are
 * read at click time, so they may be set before or after show.
 */
package com.baidu.media.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.car.radio.R;

/**
 * Confirmation dialog of the older pages: a message with a cancel (left) and a confirm (right)
 * button. A page may give its own layout; it holds the same ids (tv_message, tv_left_button,
 * tv_right_button). Either button closes the dialog, then calls its listener with the button.
 */
public class CommonDialog extends Dialog {
    private View.OnClickListener onCancelClickListener;
    private View.OnClickListener onConfirmClickListener;
    private final TextView messageView;
    private final TextView cancelButton;
    private final TextView confirmButton;

    public CommonDialog(Context context) {
        this(context, R.layout.dialog_common);
    }

    public CommonDialog(Context context, int layoutId) {
        super(context);
        setContentView(layoutId);
        messageView = findViewById(R.id.tv_message);
        cancelButton = findViewById(R.id.tv_left_button);
        confirmButton = findViewById(R.id.tv_right_button);
        // A layout without this id leaves the button null, and no click handler is attached.
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed first, so the listener runs with the dialog already closed;
                    // without a listener the button only closes it.
                    dismiss();
                    if (onCancelClickListener != null) {
                        onCancelClickListener.onClick(v);
                    }
                }
            });
        }
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (onConfirmClickListener != null) {
                        onConfirmClickListener.onClick(v);
                    }
                }
            });
        }
    }

    public CommonDialog setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
        return this;
    }

    public CommonDialog setCancelText(String text) {
        if (cancelButton != null) {
            cancelButton.setText(text);
        }
        return this;
    }

    public CommonDialog setConfirmText(String text) {
        if (confirmButton != null) {
            confirmButton.setText(text);
        }
        return this;
    }

    /**
     * Null removes the listener; the button still closes the dialog.
     */
    public CommonDialog setOnCancelClickListener(View.OnClickListener listener) {
        this.onCancelClickListener = listener;
        return this;
    }

    public CommonDialog setOnConfirmClickListener(View.OnClickListener listener) {
        this.onConfirmClickListener = listener;
        return this;
    }

    /** Moves focus to the confirm button (key navigation). */
    public void focusButton() {
        // Does nothing when the layout has no confirm button.
        if (confirmButton != null) {
            confirmButton.requestFocus();
        }
    }
}
