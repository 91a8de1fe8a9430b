/*
 * Drives the profile screen: it inflates a data-bound layout and binds itself as the action
 * handler and ProfileViewModel as the data source. When its view is created it starts the view
 * model's initial loads and observes the auto-pay cancel result. Each time it resumes or becomes
 * visible again, it refreshes the cache size, reloads the face account if its display name is
 * empty, and refreshes the account and premium VIP managers at most once per five minutes. It
 * observes skin changes from onCreate to onDestroy so the label text can be rebuilt in the new
 * colours, and its action methods open activities or show confirmation dialogs.
 */
package com.baidu.car.radio.me.profile;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.car.radio.R;
import com.baidu.car.radio.accounts.qqmusic.QQMusicAccountActivity;
import com.baidu.car.radio.accounts.qqmusic.QQMusicBindActivity;
import com.baidu.car.radio.accounts.xmly.XMLYAccountActivity;
import com.baidu.car.radio.accounts.xmly.XMLYBindActivity;
import com.baidu.car.radio.accounts.xmly.XMLYBindWebViewActivity;
import com.baidu.car.radio.common.ui.base.BaseFragment;
import com.baidu.car.radio.common.ui.dialog.CommonDialog;
import com.baidu.car.radio.databinding.ProfileBaseBinding;
import com.baidu.car.radio.debug.main.DebugConfig;
import com.baidu.car.radio.interests.edit.InterestsEditActivity;
import com.baidu.car.radio.me.order.OrdersActivity;
import com.baidu.car.radio.me.settings.SettingsActivity;
import com.baidu.car.radio.me.skin.SkinActivity;
import com.baidu.car.radio.sdk.faceos.api.FaceOsData;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.sdk.premium.PremiumVipManager;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.ximalaya.XimalayaManager;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.net.http.vip.PremiumVipData;
import com.baidu.car.radio.vip.PayPremiumVipActivity;
import com.baidu.car.radio.vip.PremiumVipZoneActivity;
import com.baidu.car.radio.vts.core.VtsHub;


import java.util.List;
import java.util.concurrent.TimeUnit;
import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;
import skin.support.observe.SkinObservable;
import skin.support.observe.SkinObserver;

public class ProfileFragment extends BaseFragment
        implements ProfileActions, SkinObserver {

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    private ProfileViewModel viewModel;
    private ProfileBaseBinding binding;

    /**
     * Five minutes, i.e. 300000 ms, between forced account and VIP refreshes.
     */
    private static final long refreshInterval = TimeUnit.MINUTES.toMillis(5);
    private long lastRefreshTime = -refreshInterval;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the fragment and created before onCreateView so the binding can receive it.
        viewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        SkinCompatManager.getInstance().addObserver(this);
        // Observed with the fragment as owner, so a value can arrive before onCreateView has set
        // binding; showTags checks for that.
        viewModel.getLabels().observe(this, this::showTags);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addObserver in onCreate so the skin manager drops its reference to this
        // fragment.
        SkinCompatManager.getInstance().deleteObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile_container, container, false);
        binding.setAccountHandler(this);
        binding.setProfileViewModel(viewModel);
        // Ties binding expressions to the view's lifetime rather than the fragment's.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same sequence also runs in onHiddenChanged, because a fragment shown after being
        // hidden does not get onResume.
        viewModel.refreshCacheSize();
        clearEmptyAccount();
        refreshIfStale();
        VtsHub.getInstance().requestReportOnMain();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            viewModel.refreshCacheSize();
            clearEmptyAccount();
            refreshIfStale();
            VtsHub.getInstance().requestReportOnMain();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // These loads run once per view creation; the auto-pay result is observed with the view's
        // lifecycle.
        viewModel.refreshPlayInfo();
        viewModel.refreshUser();
        viewModel.refreshVip();
        viewModel.reloadLabels();
        viewModel.refreshPremiumVip();
        viewModel.getAutoPayCancelled().observe(getViewLifecycleOwner(), this::onCancelAutoPayResult);
    }

    /**
     * Null is treated as failure. Playback is released before the spoken result is played, and VIP
     * data is refreshed after either outcome.
     */
    private void onCancelAutoPayResult(Boolean aBoolean) {
        PlaybackController.getInstance().release();
        if (aBoolean == null || !aBoolean) {
            PlaybackController.getInstance().play(getString(R.string.cancel_auto_pay_failed));
        } else {
            PlaybackController.getInstance().play(getString(R.string.cancel_auto_pay_success));
        }
        PremiumVipManager.getInstance().refresh();
    }

    private void refreshIfStale() {
        // uptimeMillis is monotonic, so wall-clock changes can neither skip nor force a refresh.
        // lastRefreshTime starts one interval below 0, so the first check always passes.
        long currentTimestamp = SystemClock.uptimeMillis();
        // Example: at uptime 100000, 100000 - (-300000) = 400000 > 300000, so it refreshes; a
        // resume at 250000 gives 150000 and skips. Because the test is strict, a resume exactly
        // five minutes later also skips.
        if (currentTimestamp - lastRefreshTime > refreshInterval) {
            QQMusicManager.getInstance().refreshAccountAsync(true, null);
            XimalayaManager.getInstance().refreshAccount();
            PremiumVipManager.getInstance().refresh();
            lastRefreshTime = currentTimestamp;
        }
    }

    /**
     * Does nothing when there is no account data; when an account exists but its display name is
     * empty, it asks the face manager to load the account again.
     */
    private void clearEmptyAccount() {
        FaceOsManager faceOsManager = FaceOsManager.getInstance();
        FaceOsData faceOsAccountData = faceOsManager.getAccountData();
        if (faceOsAccountData == null) {
            return;
        }
        if (TextUtils.isEmpty(faceOsAccountData.getDisplayName())) {
            faceOsManager.loadFaceAccount();
        }
    }

    @Override
    public void updateSkin(SkinObservable sender, Object payload) {
        // Rebuilds the labels from the view model's current value so the skin's new label colour
        // is applied.
        if (viewModel == null) {
            return;
        }
        showTags(viewModel.getLabels().getValue());
    }

    private void showTags(List<String> labels) {
        if (binding == null) {
            return;
        }
        binding.includeAccountDefault.tvLabels.setText(buildTagText(labels));
        binding.includeAccountEx11.tvLabels.setText(buildTagText(labels));
    }

    /**
     * Length of the separator, five characters, used as the end of its colour span.
     */
    private static final int separatorLength = "  |  ".length();

    /**
     * Returns an empty string for null or empty input. Otherwise it joins the labels with the
     * separator, colouring labels with the skin colour and separators with a fixed colour.
     * Example: ["a", "bc"] gives "a  |  bc". The loop stops one short, so the last label has no
     * trailing separator.
     */
    private CharSequence buildTagText(List<String> labels) {
        if (labels == null || labels.isEmpty()) {
            return "";
        }
        int tagCount = labels.size();
        // Read on every call so a rebuild after a skin change picks up the new colour.
        int tagTextColor = SkinCompatResources.getColor(getContext(), R.color.profile_label_text);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        for (int i = 0; i < tagCount - 1; i++) {
            String tagText = labels.get(i);
            SpannableString spannableTagText = new SpannableString(tagText);
            spannableTagText.setSpan(new ForegroundColorSpan(tagTextColor), 0, tagText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString spannableSeparator = new SpannableString("  |  ");
            spannableSeparator.setSpan(new ForegroundColorSpan(0xff848587), 0, separatorLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannableTagText).append(spannableSeparator);
        }

        String tagText = labels.get(tagCount - 1);
        SpannableString spannableTagText = new SpannableString(tagText);
        spannableTagText.setSpan(new ForegroundColorSpan(tagTextColor), 0, tagText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spannableTagText);
        return spannableStringBuilder;
    }

    @Override
    public void openPayPremiumVip() {
        PayPremiumVipActivity.start(getContext());
    }

    @Override
    public void cancelAutoPay() {
        // The cancel request is sent from onCancel; onConfirm does nothing, so that choice only
        // closes the dialog.
        new CommonDialog(getContext())
                .setDialogType(CommonDialog.DialogType.DIALOG_WITH_TITLE)
                .setTitleText(R.string.cancel_auto_pay_title)
                .setMessage(R.string.cancel_auto_pay_content)
                .setPositiveButtonText(R.string.cancel_auto_pay_think)
                .setNegativeButtonText(R.string.cancel_auto_pay_close)
                .setClickListener(new CommonDialog.DialogClickListener() {
                    @Override
                    public void onCancel() {
                        PremiumVipData vipData = PremiumVipManager.getInstance().getVipData();
                        // With no auto-pay order number there is nothing to cancel. The failure is spoken,
                        // VIP data is refreshed so a later attempt can succeed, and no cancel
                        // request is sent.
                        if (vipData == null || vipData.getDetail() == null || vipData.getDetail().getOrderSn() == null) {
                            PlaybackController.getInstance().play("账号信息获取失败");
                            PremiumVipManager.getInstance().refresh();
                            return;
                        }

                        // Playback stops before the request; the spoken result comes later through
                        // onCancelAutoPayResult.
                        PlaybackController.getInstance().stop();
                        viewModel.cancelAutoPay(vipData.getDetail().getOrderSn());
                    }

                    @Override
                    public void onConfirm() {
                    }
                })
                .show();
    }

    @Override
    public void openPremiumZone() {
        PremiumVipZoneActivity.start(getContext());
    }

    @Override
    public void refreshUser() {
        viewModel.refreshUser();
    }

    @Override
    public void openSettings() {
        SettingsActivity.start(getActivity());
    }

    @Override
    public void openQQMusicBind() {
        QQMusicBindActivity.start(requireActivity());
    }

    @Override
    public void openXmlyBind() {
        Logger.info("ProfileFragment", "bind xmly clicked");
        // With the default debug value 1 it opens the native bind screen; any other value opens
        // the web-view bind screen with the face manager's bduss.
        if (DebugConfig.getInt("xmly_bind", 1) == 1) {
            XMLYBindActivity.start(getActivity());
        } else {
            XMLYBindWebViewActivity.start(getActivity(), FaceOsManager.getInstance().getBduss());
        }
    }

    @Override
    public void openQQMusicAccount() {
        QQMusicAccountActivity.start(getActivity(), 17);
    }

    @Override
    public void openXmlyAccount() {
        XMLYAccountActivity.start(getActivity(), 18);
    }

    @Override
    public void logout() {
        Logger.info("ProfileFragment", "百度帐号登出 clicked");
        CommonDialog logoutDialog = new CommonDialog(getContext());
        // Only onConfirm logs out; onCancel leaves the session as it is.
        logoutDialog.setDialogType(CommonDialog.DialogType.DIALOG_DEFAULT).setMessage(getString(R.string.quit_baidu_account_alert))
                .setNegativeButtonText(getString(R.string.cancel)).setPositiveButtonText(getString(R.string.confirm))
                .setClickListener(new CommonDialog.DialogClickListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        FaceOsManager.getInstance().logoutFaceOs();
                    }
                }).show();

    }

    @Override
    public void openInterests() {
        Logger.info("ProfileFragment", "用户喜好 clicked");
        InterestsEditActivity.start(getActivity());
    }

    @Override
    public void openOrders() {
        Logger.info("ProfileFragment", "订单 clicked");
        OrdersActivity.start(getActivity());
    }

    @Override
    public void openSkin() {
        SkinActivity.start(getActivity());
    }
}
