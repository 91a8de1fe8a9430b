/*
 * A configurable dialog whose layout is chosen by setDialogType, which must run before any other
 * setter: it inflates the layout, looks up the views, sizes the content and hides both buttons,
 * and the text setters then show whichever buttons get text. The panel priority read in the
 * constructor decides which physical button is negative and which is positive, and which
 * count-down layout is used. Button, close and count-down clicks dismiss the dialog first and then
 * tell the DialogClickListener; the count-down type also runs a one-second timer that confirms
 * when it ends.
 */
package com.baidu.car.radio.common.ui.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.app.AppProvider;
import com.baidu.car.radio.app.panel.PanelOptions;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.vts.helper.VtsIndexer;

/**
 * 全局统一的弹窗组件。
 * <p>
 * 该弹窗可支持一个或两个按钮，也可带标题、关闭按钮或倒计时。
 *
 * 可供切换选择的样式如下：{@linkplain DialogType}
 *
 * 主题可在构造方法指定，如：{@linkplain #CommonDialog(Context, int)}
 */
public class CommonDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Root of the inflated layout; it stays null until setDialogType, and checkContentSet tests
     * for that.
     */
    private View contentView;
    private TextView leftButton, rightButton;
    private TextView tipView;
    private TextView titleView;

    /**
     * Priority from the panel options. When it is 1, the negative button is the right one, the
     * positive is the left one and the count-down type uses layout2; any other value gives the
     * opposite.
     */
    private final int layoutStyle;

    private DialogClickListener clickListener;
    /**
     * Built by startCountDown; onDismiss and onClick cancel it and set it to null.
     */
    private CountDownTimer countDownTimer;
    /**
     * Serves both as the count-down length and as the auto-dismiss delay. For the count-down it is
     * read when setDialogType starts the timer, so for that type setCountDown must be called
     * earlier.
     */
    private long countDownMillis;
    private View dividerView;
    /**
     * When true, onShow schedules a dismiss after countDownMillis.
     */
    private boolean autoDismiss;

    public CommonDialog(Context context) {
        this(context, R.style.dialog_style_no_anim);
    }

    /**
     * Dims the background to 0.85 and gives the window the type that the panel options return for
     * this context.
     */
    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        final PanelOptions options = AppProvider.getPanelOptions();
        layoutStyle = options.getPriority();
        final Window window = getWindow();
        window.setDimAmount(0.85f);
        window.setType(options.getWindowType(context));
    }

    /**
     * Drops the window background and centers the content at the given fixed size. It also hooks
     * the left and right buttons to onClick, so it must run after configureViews has found them.
     */
    private void setSize(int width, int height) {
        getWindow().setBackgroundDrawable(null);
        final FrameLayout.LayoutParams params =
            new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        contentView.setLayoutParams(params);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * 倒计时弹窗中取消按钮的点击
     */
    private void onCancelClicked(View view) {
        // As at the count-down's end, the dialog closes, which stops the count-down, before the
        // listener is notified, so the count-down cannot confirm a second time.
        dismiss();
        if (clickListener != null) {
            clickListener.onConfirm();
        }
    }

    /**
     * 启动自毁弹窗倒计时
     */
    private void startCountDown(TextView textView) {
        Logger.info("CommonDialog", "time " + countDownMillis);
        // An existing timer is only restarted, and it keeps the text view and length it was built
        // with.
        if (countDownTimer == null) {
            // Ticks every 1000 ms. Each tick writes the whole seconds left into the text view, and
            // integer division drops the remainder, so 2500 ms left shows 2.
            countDownTimer = new CountDownTimer(countDownMillis, 1000) {
                @Override
                public void onFinish() {
                    dismiss();
                    if (clickListener != null) {
                        clickListener.onConfirm();
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    String template = ResourceUtils.getString(R.string.push_confirm_count_down);
                    textView.setText(String.format(template, millisUntilFinished / 1000));
                }
            };
        }
        // The timer starts here, during setDialogType, not when the dialog is shown.
        countDownTimer.start();
    }

    /**
     * 设置窗体类型,每中样式略有不同，建议真机调式测试下。
     *
     * @param type 窗体样式类型
     */
    private void applyDialogType(DialogType type) {
        // Each branch inflates its layout, installs it and refreshes the view fields, so views
        // from an earlier type are replaced.
        LayoutInflater inflater;
        switch (type) {
            case DIALOG_WITH_CLOSE:
                inflater = LayoutInflater.from(getContext());
                contentView = inflater.inflate(R.layout.dialog_with_close_layout, null);
                setContentView(contentView);
                configureViews();
                // Only this type has a close button. It goes to onClick, which dismisses the
                // dialog but matches neither action button, so the listener gets no callback.
                ImageView closeButton = contentView.findViewById(R.id.dialog_close);
                closeButton.setOnClickListener(this);
                break;
            case DIALOG_WITH_CONFIRM_COUNT_DOWN:
                // The priority picks between the two count-down layouts, in the same way it picks
                // the button roles.
                if (layoutStyle == 1) {
                    inflater = LayoutInflater.from(getContext());
                    contentView = inflater.inflate(R.layout.dialog_with_confirm_count_down_layout2, null);
                } else {
                    inflater = LayoutInflater.from(getContext());
                    contentView = inflater.inflate(R.layout.dialog_with_confirm_count_down_layout1, null);
                }

                setContentView(contentView);
                configureViews();
                TextView countDownView = contentView.findViewById(R.id.dialog_count_down);
                LinearLayout cancelLayout = contentView.findViewById(R.id.dialog_cancel_btn_layout);
                // The cancel area of the count-down layout goes to onCancelClicked, which
                // confirms.
                cancelLayout.setOnClickListener(this::onCancelClicked);
                startCountDown(countDownView);
                break;
            case DIALOG_WITH_TITLE:
                inflater = LayoutInflater.from(getContext());
                contentView = inflater.inflate(R.layout.dialog_common_title_layout, null);
                setContentView(contentView);
                configureViews();
                break;
            case DIALOG_DEFAULT:
            default:
                inflater = LayoutInflater.from(getContext());
                contentView = inflater.inflate(R.layout.dialog_common_default_layout, null);
                setContentView(contentView);
                configureViews();
                break;
        }
        // All types share the same width; only the titled type gets the taller height.
        setSize(
            ResourceUtils.getDimensionPixelSize(R.dimen.dialog_common_width),
            ResourceUtils.getDimensionPixelSize(type == DialogType.DIALOG_WITH_TITLE
                ? R.dimen.dialog_common_with_title_height
                : R.dimen.dialog_common_height));

        // Styles follow the role, not the side, so with layoutStyle 1 the left button gets the
        // positive style.
        getNegativeButton().setTextAppearance(R.style.TextAppearance_CommonDialog_NegativeButton);
        getPositiveButton().setTextAppearance(R.style.TextAppearance_CommonDialog_PositiveButton);
        //reset button statue
        getNegativeButton().setVisibility(View.GONE);
        // Both buttons start hidden, and the divider with them. Each text setter shows its button
        // when given text, and updateDividerVisibility recomputes the divider.
        getPositiveButton().setVisibility(View.GONE);
        // A layout without a vertical_divider leaves dividerView null, and this step then skips
        // it.
        if (null != dividerView) {
            dividerView.setVisibility(View.GONE);
        }
    }

    private void configureViews() {
        tipView = contentView.findViewById(R.id.dialog_common_tip);
        leftButton = contentView.findViewById(R.id.dialog_left_btn);
        rightButton = contentView.findViewById(R.id.dialog_right_btn);
        titleView = contentView.findViewById(R.id.tv_title);
        dividerView = contentView.findViewById(R.id.vertical_divider);
    }

    private TextView getNegativeButton() {
        if (leftButton == null || rightButton == null) {
            throw new IllegalStateException("you must call setDialogType first");
        }
        // Throws before setDialogType. With layoutStyle 1 the right button is negative; with any
        // other value the left one is.
        return layoutStyle != 1 ? leftButton : rightButton;
    }

    private TextView getPositiveButton() {
        if (leftButton == null || rightButton == null) {
            throw new IllegalStateException("you must call setDialogType first");
        }
        // Returns the other of the two buttons that getNegativeButton returns for the same
        // layoutStyle.
        return layoutStyle != 1 ? rightButton : leftButton;
    }

    private void updateDividerVisibility() {
        if (dividerView == null) {
            return;
        }
        // The divider shows only between two visible buttons; for example, with only the positive
        // text set it stays GONE.
        dividerView.setVisibility(getNegativeButton().getVisibility() == View.VISIBLE
                && getPositiveButton().getVisibility() == View.VISIBLE
                ? View.VISIBLE
                : View.GONE);
    }

    /**
     * Throws instead of returning false, so callers ignore the result, which is always true.
     */
    private boolean checkContentSet() {
        if (contentView == null) {
            throw new IllegalArgumentException("please invoke setDialogType() method");
        }
        return true;
    }

    /**
     * 设置标题.
     *
     * @param resId 标题文本
     */
    public CommonDialog setTitleText(int resId) {
        checkContentSet();
        titleView.setText(resId);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 请首先调用该接口，根据需求选择合适的样式
     *
     * @param type [注意] 该接口一定要在最掩面调用，不能再调用其它定制接口后调用；
     */
    public CommonDialog setDialogType(DialogType type) {
        applyDialogType(type);
        return this;
    }

    /**
     * 设置按钮点击的回调.
     *
     * @param dialogClickListener 点击时回调用户，方便用户做点后的动作.
     */
    public CommonDialog setClickListener(DialogClickListener dialogClickListener) {
        this.clickListener = dialogClickListener;
        return this;
    }

    /**
     * 设置提示语.
     *
     * @param resId 会放提示语
     */
    public CommonDialog setMessage(int resId) {
        checkContentSet();
        tipView.setText(resId);
        return this;
    }

    /**
     * 设置提示语.
     *
     * @param message 会放提示语
     */
    public CommonDialog setMessage(String message) {
        checkContentSet();
        tipView.setText(message);
        return this;
    }

    /**
     * 设置自毁功能
     *
     * @param autoDismiss 是否要自毁掉该窗口 true：是 false：否
     * @param mills       自毁时长，不大于0时默认3s
     */
    public CommonDialog setCountDown(boolean autoDismiss, long mills) {
        // Only stores the values. Auto-dismiss is applied at the next show, while the count-down
        // type reads the length when setDialogType runs.
        this.autoDismiss = autoDismiss;
        this.countDownMillis = mills;
        return this;
    }

    /**
     * 点击弹窗外部是否取消弹窗
     *
     * @param outsideTouchCancelable true:点击窗体外部可取消 false:点击窗体外部不可取消
     */
    public CommonDialog setOutsideTouchCancelable(boolean outsideTouchCancelable) {
        setCanceledOnTouchOutside(outsideTouchCancelable);
        return this;
    }

    @Override
    protected void onShow() {
        if (autoDismiss) {
            // For example, mills of 0 or -1 gives a 3000 ms delay and 5000 gives 5000. The posted
            // dismiss goes through the final dismiss, so onDismiss also stops any count-down.
            ThreadUtils.postDelayed(this::dismiss, countDownMillis > 0 ? countDownMillis : 3000);
        }
        // On every show, binds both action buttons to VtsIndexer with the fixed values -2 and -3,
        // whether or not they are visible.
        VtsIndexer.bindTextViewNode(getNegativeButton(), -2);
        VtsIndexer.bindTextViewNode(getPositiveButton(), -3);
    }

    @Override
    protected void onDismiss() {
        // A dialog closed by back press, outside touch or auto-dismiss stops its count-down, so
        // the count-down cannot confirm afterwards. The count-down's own end dismisses before it
        // confirms, so it still confirms.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 是否可以点击外部或系统返回键取消弹窗
     *
     * @param hasCancel true可以取消,false不可以取消
     * @return 返回弹窗dialog
     */
    public CommonDialog setCancelableByUser(boolean hasCancel) {
        checkContentSet();
        // Passes straight to Dialog.setCancelable; it needs the layout only because of
        // checkContentSet.
        setCancelable(hasCancel);
        return this;
    }

    /**
     * 设置否定按钮的内容
     *
     * @param resId 否定按钮拥有的内容
     * @return 返回弹窗dialog
     */
    public CommonDialog setNegativeButtonText(int resId) {
        checkContentSet();
        TextView negativeButton = getNegativeButton();
        negativeButton.setText(resId);
        // Resource id 0 hides the button and any other id shows it; the divider is then recomputed
        // from both buttons.
        negativeButton.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
        updateDividerVisibility();
        return this;
    }

    /**
     * 设置否定按钮的内容
     *
     * @param resId 否定按钮拥有的内容
     * @return 返回弹窗dialog
     */
    public CommonDialog setNegativeButtonText(String resId) {
        checkContentSet();
        TextView negativeButton = getNegativeButton();
        negativeButton.setText(resId);
        // Null or empty text hides the button; otherwise the button is shown.
        negativeButton.setVisibility(TextUtils.isEmpty(resId) ? View.GONE : View.VISIBLE);
        updateDividerVisibility();
        return this;
    }

    /**
     * 设置肯定按钮的内容
     *
     * @param resId 肯定按钮拥有的内容
     * @return 返回弹窗dialog
     */
    public CommonDialog setPositiveButtonText(int resId) {
        checkContentSet();
        TextView positiveButton = getPositiveButton();
        positiveButton.setText(resId);
        // Same rule as for the negative button: id 0 hides the button.
        positiveButton.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
        updateDividerVisibility();
        return this;
    }

    /**
     * 设置肯定按钮的内容
     *
     * @param resId 肯定按钮拥有的内容
     * @return 返回弹窗dialog
     */
    public CommonDialog setPositiveButtonText(String resId) {
        checkContentSet();
        TextView positiveButton = getPositiveButton();
        positiveButton.setText(resId);
        // Same rule as for the negative button: null or empty text hides the button.
        positiveButton.setVisibility(TextUtils.isEmpty(resId) ? View.GONE : View.VISIBLE);
        updateDividerVisibility();
        return this;
    }

    @Override
    public void onClick(View view) {
        // Dismiss comes first, so the listener runs after the dialog is closed and after onDismiss
        // has already stopped the count-down.
        dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Buttons are matched by role through the two getters, so the mapping follows layoutStyle.
        // Any other view, such as the close button, gets no callback.
        if (view == getNegativeButton()) {
            if (clickListener != null) {
                clickListener.onCancel();
            }
        } else if (view == getPositiveButton()) {
            if (clickListener != null) {
                clickListener.onConfirm();
            }
        }
    }

    /**
     * 弹窗按钮点击回调: the positive button, the count-down button and the count-down's end call
     * onConfirm; the negative button calls onCancel.
     */
    public interface DialogClickListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * 弹窗的类型
     */
    public enum DialogType {
        /**
         * 默认窗体
         */
        DIALOG_DEFAULT,
        /**
         * 带关闭号的窗体
         */
        DIALOG_WITH_CLOSE,
        /**
         * 带标题的窗体，有点长，点谨慎使用
         */
        DIALOG_WITH_TITLE,
        /**
         * 带自毁的窗体。
         */
        DIALOG_WITH_CONFIRM_COUNT_DOWN,
    }
}
