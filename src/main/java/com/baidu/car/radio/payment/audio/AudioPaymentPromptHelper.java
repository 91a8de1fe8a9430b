/*
 * Decides whether a play item may start and, for paid audio, blocks it while speaking a voice
 * prompt. When no activity is resumed, it only speaks a login, in-app-only, trial-finished or
 * payment-required message. The message depends on whether the new item is in the same album as a
 * current trial item, and on whether the cached pay page offers a per-track option. With an
 * activity in front, it speaks the prompt and hands off to ActivityPaymentPrompt. That class loads
 * the pay page through AudioPaymentViewModel and picks a purchase dialog from the album and VIP
 * options. Loading and load-failure observers are cached per activity in static maps and removed
 * when that activity is destroyed.
 */
package com.baidu.car.radio.payment.audio;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.car.radio.R;
import com.baidu.car.radio.accounts.xmly.BindPromptHelper;
import com.baidu.car.radio.accounts.xmly.XMLYAccountActivity;
import com.baidu.car.radio.app.AppProvider;
import com.baidu.car.radio.common.ui.dialog.CommonDialog;
import com.baidu.car.radio.common.ui.dialog.CommonLoadingDialog;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.payment.order.OrderHelperActivity;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.core.activity.AppActivityManager;
import com.baidu.car.radio.sdk.core.utils.MallSourceUtils;
import com.baidu.car.radio.sdk.core.utils.TTSUtil;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.ximalaya.XimalayaManager;
import com.baidu.car.radio.vip.PayPremiumVipActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 音频资源付费提示工具类
 */
public class AudioPaymentPromptHelper {

    /**
     * 执行音频资源播放前置检查的方法
     *
     * @param currentItem 当前播放资源
     * @param item 待播放资源
     *
     * @return true：允许资源播放，false：不允许资源播放
     */
    public static boolean shouldAllowPlayback(PlayItem currentItem, PlayItem item) {
        // Null items and items whose module is not "AUDIO" pass straight through. Every false
        // return below means the caller must not start the item.
        if (item == null || !TextUtils.equals(item.getModule(), "AUDIO")) {
            // 非音频模块资源允许播放
            return true;
        }
        // Audio that needs no payment plays. Only paid audio reaches the prompt logic below.
        if (!item.isPaymentRequired()) {
            return true;
        }

        // Background branch: with no resumed activity only voice prompts are possible, and this
        // branch always returns false. Mall sources skip the login check.
        if (!AppActivityManager.getInstance().isResumed()) {
            if (!MallSourceUtils.isMallSource(item.getSourceName()) && !XimalayaManager
                    .getInstance().isLoggedIn()) {
                TTSUtil.play(ResourceUtils.getString(R.string.tts_audio_login_required));
            } else {
                // Without payment support only the in-app message is spoken. The trial and
                // per-track wording below is never used in that case.
                if (!AppProvider.getFeatureFlags().isPaymentSupported()) {
                    TTSUtil.play(ResourceUtils.getString(R.string.tts_audio_trial_finished_in_app));
                    return false;
                }
                final String prompt;
                // Example: the current item is a trial track of album A and the next item is also
                // from album A, so the "trial finished" wording is used. An item from album B gets
                // the "payment required" wording. Either wording has a per-track variant, chosen
                // when the cached pay page lists a BUY_RESOURCE_TRACK option.
                if (isSameAudioAlbum(currentItem, item) && isTrialResource(currentItem)) {
                    prompt = hasTrackPayOption(item)
                            ? ResourceUtils.getString(R.string.tts_audio_trial_finished_per_track)
                            : ResourceUtils.getString(R.string.tts_audio_trial_finished_background);
                } else {
                    prompt = hasTrackPayOption(item)
                            ? ResourceUtils.getString(R.string.tts_audio_payment_required_per_track)
                            : ResourceUtils.getString(R.string.tts_audio_payment_required_background);
                }

                TTSUtil.play(prompt);
            }
            return false;
        }
        // Foreground branch: dialogs need a live activity, taken from the top of the activity
        // stack.
        Activity activity = AppActivityManager.getInstance().getTopActivity();
        // The cast below needs a ComponentActivity, because the prompt uses ViewModelProvider and
        // lifecycle observers on it.
        if (activity == null || !(activity instanceof ComponentActivity)) {
            Logger.error("AudioPaymentPromptHelper", "no running activity!!! " + activity);
            return false;
        }
        // Because of short-circuit evaluation, ensureAccountBound is only called for non-mall
        // sources. A false result leads to the login prompt and no purchase dialog.
        if (!MallSourceUtils.isMallSource(item.getSourceName()) && !new BindPromptHelper(activity)
                .ensureAccountBound()) {
            // 前台提示需要登录
            TTSUtil.play(ResourceUtils.getString(R.string.tts_audio_login_required));
        } else {
            final String prompt;
            // Unlike the background branch, unsupported payment does not return early here. The
            // in-app message is spoken and onPaymentRequired then shows the buy-in-app dialog.
            if (!AppProvider.getFeatureFlags().isPaymentSupported()) {
                prompt = ResourceUtils.getString(R.string.tts_audio_trial_finished_in_app);
            } else if (isSameAudioAlbum(currentItem, item) && isTrialResource(currentItem)) {
                prompt = hasTrackPayOption(item)
                        ? ResourceUtils.getString(R.string.tts_audio_trial_finished_per_track)
                        : ResourceUtils.getString(R.string.tts_audio_trial_finished_foreground);
            } else {
                prompt = hasTrackPayOption(item)
                        ? ResourceUtils.getString(R.string.tts_audio_payment_required_per_track)
                        : ResourceUtils.getString(R.string.tts_audio_payment_required_foreground);
            }

            TTSUtil.play(prompt);
            // A new prompt object is created per call. It shares the activity's view model and
            // cached observers with earlier calls.
            new ActivityPaymentPrompt((ComponentActivity) activity)
                    .onPaymentRequired(item.getSourceName(), item.getAlbumId());
        }
        // Foreground calls also always block playback; playing the item is left to the purchase
        // flow.
        return false;
    }

    /**
     * Reads only the repository's cached page and starts no load. With nothing cached, the result
     * is false and the non-per-track wording is spoken.
     */
    private static boolean hasTrackPayOption(PlayItem item) {
        final RenderPayPage page = PayPageRepository.getInstance()
                .getCachedPage(item.getSourceName(), item.getAlbumId());
        return page != null && (Iterables.find(page.getPayOptions(), AudioPaymentPromptHelper::isTrackPayOption) != null);
    }

    private static boolean isTrackPayOption(RenderPayPage.PayOptionBean payOption) {
        return "BUY_RESOURCE_TRACK".equals(payOption.getPayType());
    }

    private static boolean isTrialResource(PlayItem item) {
        return item != null && item.isTrialResource();
    }

    /**
     * Both items must be non-null and both must be in the "AUDIO" module. TextUtils.equals treats
     * two null album ids as equal, so two audio items without album ids count as the same album.
     */
    private static boolean isSameAudioAlbum(PlayItem item, PlayItem another) {
        return item != null && another != null && TextUtils.equals(item.getAlbumId(), another.getAlbumId())
                && TextUtils.equals(item.getModule(), "AUDIO")
                && TextUtils.equals(another.getModule(), "AUDIO");
    }

    /**
     * 以前台方式展示支付提示
     */
    public static class ActivityPaymentPrompt {

        /**
         * The activity that every dialog, observer and view model in this prompt is bound to.
         */
        private final ComponentActivity activity;
        /**
         * Set by onPaymentRequired. It stays null for mall sources and when payment is
         * unsupported.
         */
        private AudioPaymentViewModel viewModel;
        /**
         * One observer per activity. LiveData ignores a repeated observe call with the same owner
         * and observer, so reusing the instance keeps repeated prompts from stacking loading
         * dialogs or failure messages.
         */
        private static final WeakHashMap<Activity, Observer<Boolean>> loadingObservers = new WeakHashMap<>();
        private static final WeakHashMap<Activity, Observer<Boolean>> payOptionObservers = new WeakHashMap<>();

        public ActivityPaymentPrompt(ComponentActivity activity) {
            this.activity = activity;
        }

        private static boolean isTrackPayOption(RenderPayPage.PayOptionBean payOption) {
            return "BUY_RESOURCE_TRACK".equals(payOption.getPayType());
        }

        private static boolean isAlbumPayOption(RenderPayPage.PayOptionBean payOption) {
            return "BUY_RESOURCE_ALBUM".equals(payOption.getPayType());
        }

        private static boolean isVipPayOption(RenderPayPage.PayOptionBean payOption) {
            return "BUY_THIRD_VIP".equals(payOption.getPayType());
        }

        /**
         * Returns the activity's cached loading observer, or creates one that owns a single
         * loading dialog and caches it.
         */
        private static Observer<Boolean> getLoadingObserver(final ComponentActivity activity) {
            Observer<Boolean> observer = loadingObservers.get(activity);
            if (observer != null) {
                return observer;
            }
            observer = new Observer<Boolean>() {
                private CommonLoadingDialog dialog;

                private void showDialog() {
                    // A dialog already in place is reused, so repeated true values show the same
                    // dialog.
                    if (dialog == null) {
                        dialog = new CommonLoadingDialog(activity);
                    }
                    dialog.show();
                }

                private void dismissDialog() {
                    if (dialog != null) {
                        // Clearing the reference makes the next true value build a new dialog.
                        dialog.dismiss();
                        dialog = null;
                    }
                }

                @Override
                public void onChanged(Boolean loading) {
                    if (loading) {
                        showDialog();
                    } else {
                        dismissDialog();
                    }
                }
            };
            loadingObservers.put(activity, observer);
            // When the activity is destroyed, its entry is removed, so a recreated activity gets a
            // fresh observer bound to the new instance.
            activity.getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    loadingObservers.remove(activity);
                }
            });
            return observer;
        }

        /**
         * Same caching and destroy cleanup as getLoadingObserver, for the flag that reports a
         * failed page load or a finished trial.
         */
        private static Observer<Boolean> getPayOptionObserver(
                ComponentActivity activity) {
            Observer<Boolean> observer = payOptionObservers.get(activity);
            if (observer == null) {
                // Only a true value has an effect: showPayOptionsFailed speaks the load-failed
                // text through PlaybackController.
                observer = b -> showPayOptionsFailed(activity, b);
                payOptionObservers.put(activity, observer);
                activity.getLifecycle().addObserver(new LifecycleObserver() {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    public void onDestroy() {
                        payOptionObservers.remove(activity);
                    }
                });
            }
            return observer;
        }

        /**
         * Public and static so it can run without a prompt instance. onPaymentRequired uses it
         * when payment is unsupported.
         */
        public static void showBuyInAppPrompt(Context context) {
            new CommonDialog(context)
                    .setDialogType(CommonDialog.DialogType.DIALOG_DEFAULT)
                    .setMessage(R.string.audio_buy_in_app_prompt)
                    .setPositiveButtonText(
                            R.string.got_it)
                    .setOutsideTouchCancelable(true)
                    .show();
        }

        private static void showPayOptionsFailed(ComponentActivity activity, Boolean b) {
            if (b) {
                PlaybackController.getInstance()
                        .play(activity.getString(R.string.order_load_pay_options_failed));
            }
        }

        /**
         * Confirm starts the order flow for the given album option; cancel only closes the dialog.
         */
        private void showBuyAlbumDialog(final RenderPayPage.PayOptionBean payOption,
                String albumId) {
            new CommonDialog(activity)
                    .setDialogType(CommonDialog.DialogType.DIALOG_DEFAULT)
                    .setMessage(R.string.audio_buy_album_and_listen)
                    .setNegativeButtonText(R.string.later)
                    .setPositiveButtonText(R.string.audio_buy_option_album)
                    .setOutsideTouchCancelable(true)
                    .setClickListener(new CommonDialog.DialogClickListener() {
                        @Override
                        public void onConfirm() {
                            OrderHelperActivity.startForPayOption(activity,
                                    payOption, albumId);
                        }

                        @Override
                        public void onCancel() {
                            // do nothing
                        }
                    })
                    .show();
        }

        /**
         * Receives each page emitted by the view model's load and passes it on with the arguments
         * swapped to match showPayOptions.
         */
        private void promptPayOptions(String albumId, RenderPayPage renderPayPage) {
            showPayOptions(renderPayPage, albumId);
        }

        /**
         * Shown when per-track purchase was the only option. It has a single acknowledge button
         * and no purchase action.
         */
        private void showBuyTrackInAppDialog() {
            new CommonDialog(activity)
                    .setDialogType(CommonDialog.DialogType.DIALOG_DEFAULT)
                    .setMessage(R.string.audio_buy_track_and_listen_in_app)
                    .setPositiveButtonText(R.string.got_it)
                    .setOutsideTouchCancelable(true)
                    .show();
        }

        /**
         * Positive button opens the account screen with the same value, 18, that showBuyVipDialog
         * uses. Negative button starts the album order flow, so both purchase paths are offered in
         * one dialog.
         */
        private void showVipOrAlbumDialog(final RenderPayPage.PayOptionBean payOption, String albumId) {
            new CommonDialog(activity)
                    .setDialogType(CommonDialog.DialogType.DIALOG_WITH_CLOSE)
                    .setMessage(R.string.audio_buy_vip_or_album_and_listen)
                    .setNegativeButtonText(R.string.audio_buy_option_album)
                    .setPositiveButtonText(R.string.audio_buy_option_vip)
                    .setOutsideTouchCancelable(true)
                    .setClickListener(new CommonDialog.DialogClickListener() {
                        @Override
                        public void onConfirm() {
                            XMLYAccountActivity.start(activity, 18);
                        }

                        @Override
                        public void onCancel() {
                            OrderHelperActivity.startForPayOption(activity,
                                    payOption, albumId);
                        }
                    })
                    .show();
        }

        private void showBuyVipDialog() {
            new CommonDialog(activity)
                    .setDialogType(CommonDialog.DialogType.DIALOG_DEFAULT)
                    .setMessage(R.string.audio_buy_vip_and_listen)
                    .setNegativeButtonText(R.string.later)
                    .setPositiveButtonText(R.string.audio_open_now)
                    .setOutsideTouchCancelable(true)
                    .setClickListener(new CommonDialog.DialogClickListener() {
                        @Override
                        public void onConfirm() {
                            XMLYAccountActivity.start(activity, 18);
                        }

                        @Override
                        public void onCancel() {
                            // do nothing
                        }
                    })
                    .show();
        }


        /**
         * 显示并处理付费选项提示
         */
        public void showPayOptions(RenderPayPage renderPayPage, String albumId) {
            // A page without options only logs an error and shows no dialog.
            List<RenderPayPage.PayOptionBean> payOptions = renderPayPage.getPayOptions();
            if (payOptions == null || payOptions.isEmpty()) {
                Logger.error("AudioPaymentPromptHelper", "RenderPayPage contains no pay options, error!");
                return;
            }
            // Works on a copy, so removing the track option does not change the page's own list.
            List<RenderPayPage.PayOptionBean> _payOptions = new ArrayList<>(payOptions);
            // 如果有单集付费，从付费列表中移除单集付费选项，单集付费无法进行播放
            int trackOptionIndex = Iterables.indexOf(
                    _payOptions, ActivityPaymentPrompt::isTrackPayOption);
            // Example: options [TRACK] become empty after removal, so the in-app track dialog is
            // shown. Options [TRACK, ALBUM] become [ALBUM], so the album dialog is shown. Only the
            // first track option is removed.
            if (trackOptionIndex >= 0) {
                _payOptions.remove(trackOptionIndex);
                if (_payOptions.isEmpty()) {
                    showBuyTrackInAppDialog();
                    return;
                }
            }
            RenderPayPage.PayOptionBean albumOption = Iterables
                    .find(_payOptions, ActivityPaymentPrompt::isAlbumPayOption);
            RenderPayPage.PayOptionBean vipOption = Iterables
                    .find(_payOptions, ActivityPaymentPrompt::isVipPayOption);
            // Both options give the combined dialog. A missing album option gives the VIP dialog,
            // whether or not a VIP option exists. An album option alone gives the album dialog.
            if (albumOption != null && vipOption != null) {
                showVipOrAlbumDialog(albumOption, albumId);
            } else if (albumOption == null) {
                showBuyVipDialog();
            } else if (vipOption == null) {
                showBuyAlbumDialog(albumOption, albumId);
            }
        }

        /**
         * Checks run in order: payment support, then mall source, then loading the pay page. Each
         * of the first two ends the call with its own dialog.
         */
        public void onPaymentRequired(String sourceName, String audioAlbumId) {
            if (!AppProvider.getFeatureFlags().isPaymentSupported()) {
                showBuyInAppPrompt(activity);
                return;
            }

            // Mall sources skip the pay page entirely. Their confirm button opens the premium VIP
            // screen instead of the account screen.
            if (MallSourceUtils.isMallSource(sourceName)) {
                new CommonDialog(activity)
                        .setDialogType(CommonDialog.DialogType.DIALOG_DEFAULT)
                        .setMessage(R.string.audio_buy_vip_and_listen)
                        .setNegativeButtonText(R.string.later)
                        .setPositiveButtonText(R.string.audio_open_now)
                        .setOutsideTouchCancelable(true)
                        .setClickListener(new CommonDialog.DialogClickListener() {
                            @Override
                            public void onConfirm() {
                                PayPremiumVipActivity.start((Context) ActivityPaymentPrompt.this.activity);
                            }

                            @Override
                            public void onCancel() {
                                // do nothing
                            }
                        })
                        .show();
                return;
            }

            // The fixed key returns the same view model for this activity on every call. Its
            // loading and payment flags are therefore shared across prompts.
            viewModel = new ViewModelProvider(activity)
                    .get("AudioPaymentPromptHelper:AudioPaymentViewModel",
                            AudioPaymentViewModel.class);
            // The cached observers make these two registrations take effect once per activity.
            viewModel.getLoadingState().observe(activity, getLoadingObserver(activity));
            viewModel.getPaymentRequired().observe(activity, getPayOptionObserver(activity));
            // Each loadPayPage call returns new LiveData, so each call adds one more observer. It
            // fires only with a non-null page; a failed load goes to the payment flag instead.
            viewModel.loadPayPage(sourceName, audioAlbumId).observe(activity,
                    (renderPayPage -> promptPayOptions(audioAlbumId, renderPayPage)));
        }
    }
}
