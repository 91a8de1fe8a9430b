/*
 * A loading dialog that shows an optional description, in a vertical layout for layoutStyle 1 or a
 * horizontal one otherwise, on a transparent, dimmed window of the panel's window type. While
 * shown, it observes the host's lifecycle if the context is a LifecycleOwner, and it closes itself
 * when that lifecycle is destroyed.
 */
package com.baidu.car.radio.common.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.baidu.car.radio.R;
import com.baidu.car.radio.app.AppProvider;
import com.baidu.car.radio.sdk.base.log.Logger;

/**
 * 加载对话框，宿主销毁时自动关闭。
 */
public class CommonLoadingDialog extends BaseDialog implements LifecycleObserver {

    private static final String TAG = "CommonLoadingDialog";

    /**
     * @param context 与activity生命周期一致的context
     */
    public CommonLoadingDialog(Context context) {
        // null resolves to the CharSequence constructor, and an empty description keeps the
        // layout's own text.
        this(context, null);
    }

    public CommonLoadingDialog(Context context, int messageId) {
        this(context, messageId, 1);
    }

    /**
     * @param context     与activity生命周期一致的context
     * @param messageId   用于指定提示文案的resId
     * @param layoutStyle 制定layout版式
     */
    public CommonLoadingDialog(Context context, int messageId, int layoutStyle) {
        // Resolves the string resource through the context before delegating.
        this(context, context.getText(messageId), layoutStyle);
    }

    /**
     * @param context     与activity生命周期一致的context
     * @param description 用于指定提示文案的描述文案
     */
    public CommonLoadingDialog(Context context, CharSequence description) {
        this(context, description, 1);
    }

    /**
     * @param context     与activity生命周期一致的context
     * @param description 用于指定提示文案的描述文案
     * @param layoutStyle 制定layout版式
     */
    public CommonLoadingDialog(Context context, CharSequence description, int layoutStyle) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //create view
        setContentView(layoutStyle == 1
                ? R.layout.layout_common_loading_dialog
                : R.layout.layout_common_loading_dialog_horizontal);
        //load description
        if (!TextUtils.isEmpty(description)) {
            // The text is replaced only when the description is non-empty.
            TextView textView = getWindow().findViewById(R.id.tv_content);
            textView.setText(description);
        }
        //window config
        configureWindow();
    }

    private void configureWindow() {
        Window window = getWindow();
        // Without a window, the styling is skipped and the case is only logged.
        if (window == null) {
            Logger.error(TAG, "show, window is null.");
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.DialogAnimations);
        window.getDecorView().setPadding(0, 0, 0, 0);

        // The 0.85 dim and the panel's window type are written into the attributes, which take
        // effect on setAttributes.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = 0.85f;
        attributes.type = AppProvider.getPanelOptions().getWindowType(getContext());
        window.setAttributes(attributes);
    }

    @Override
    protected void onShow() {
        Context context = getContext();
        // The observer is added only for a LifecycleOwner context. onDismiss removes it again, so
        // the lifecycle stops referencing this dialog.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    @Override
    protected void onDismiss() {
        Context context = getContext();
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().removeObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Dismissing also runs onDismiss through BaseDialog, which removes this observer.
        dismiss();
    }
}
