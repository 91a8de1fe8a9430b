/*
 * Dialog that shows a LoadingView and runs its animation only between show and dismiss.
 */
package com.baidu.media.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;

import com.baidu.car.radio.R;
import com.baidu.media.ui.view.LoadingView;

/**
 * A modal loading mark over the page; it cannot be cancelled by the user.
 */
public class LoadingDialog extends Dialog {
    private final LoadingView loadingView;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
        // The back key and outside taps do not close it; only dismiss does.
        setCancelable(false);
        loadingView = findViewById(R.id.tv_anim);
    }

    @Override
    public void show() {
        super.show();
        // The view may be absent from the layout; then only the dialog shows.
        if (loadingView != null) {
            loadingView.startLoading();
        }
    }

    @Override
    public void dismiss() {
        if (loadingView != null) {
            loadingView.stopLoading();
        }
        super.dismiss();
    }
}
