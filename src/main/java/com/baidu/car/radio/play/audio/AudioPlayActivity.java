/*
 * Renders the audio player page and decides which payment controls it shows for the item
 * `PlayManager` is playing. `onCreate` inflates the binding first, because every later step reads
 * views from it. It then wires the seek bar and observes the player view model, which drives the
 * title, cover, progress, speed and favorite display. Account and payment observables both lead
 * into `refreshPayState`, which picks one of three states: login button, buy buttons from a
 * fetched pay page, or no payment UI. Seek drags are recorded in shared fields so that a
 * consistency flag can go out with the seek report when the drag ends.
 */
package com.baidu.car.radio.play.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.R;
import com.baidu.car.radio.accounts.xmly.BindPromptHelper;
import com.baidu.car.radio.accounts.xmly.XMLYAccountActivity;
import com.baidu.car.radio.accounts.xmly.XMLYBindActivity;
import com.baidu.car.radio.accounts.xmly.XMLYBindWebViewActivity;
import com.baidu.car.radio.app.AppProvider;
import com.baidu.car.radio.common.business.annotation.ModuleName;
import com.baidu.car.radio.common.business.annotation.ModuleNameResolver;
import com.baidu.car.radio.common.business.report.BuryPointUtil;
import com.baidu.car.radio.common.ui.utils.MathUtils;
import com.baidu.car.radio.databinding.PlayerPageBinding;
import com.baidu.car.radio.debug.main.DebugConfig;
import com.baidu.car.radio.payment.audio.AudioPaymentPromptHelper;
import com.baidu.car.radio.payment.audio.AudioPaymentViewModel;
import com.baidu.car.radio.payment.order.OrderHelperActivity;
import com.baidu.car.radio.play.AbstractPlayerActivity;
import com.baidu.car.radio.play.PlayerCoverView;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.DateFormatter;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.core.activity.AppActivityManager;
import com.baidu.car.radio.sdk.core.utils.MallSourceUtils;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.sdk.faceos.api.FaceOsPayment;
import com.baidu.car.radio.sdk.ximalaya.XimalayaAccount;
import com.baidu.car.radio.sdk.ximalaya.XimalayaManager;
import com.baidu.car.radio.sdk.net.bean.audio.PaymentInfo;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.net.patch.PlaybackState;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.util.ViewBindings;
import com.baidu.car.radio.util.ViewUtil;
import com.baidu.car.radio.view.FavoriteView;
import com.baidu.car.radio.view.PlayView;
import com.baidu.car.radio.vip.PayPremiumVipActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 音频播放页面.
 */
@ModuleName("/audio/player")
public class AudioPlayActivity extends AbstractPlayerActivity {
    private static final String TAG = "AudioPlayActivity";

    /**
     * Number of user-driven progress changes in the current drag, and also the next free slot in
     * `seekProgressHistory`; it goes back to 0 when the drag ends.
     */
    private int seekIndex = 0;
    /**
     * Progress values recorded during one drag, keyed 0, 1, 2 and so on in the order they arrived;
     * cleared when the drag ends or when no item is playing.
     */
    private final SparseIntArray seekProgressHistory = new SparseIntArray();
    /**
     * Set by `updateSeekConsistency` at the end of a drag, passed to the seek report, then reset
     * to false.
     */
    private boolean seekConsistent;

    private AudioPaymentViewModel viewModel;

    /**
     * The pay page `LiveData` being observed now, kept so `refreshPayState` can detach it before
     * subscribing to the next one; null while no pay page is requested.
     */
    private LiveData<RenderPayPage> payPageData;

    /**
     * 布局绑定
     */
    private PlayerPageBinding binding;

    @Override
    protected boolean hasTwoTabs() {
        return true;
    }

    /**
     * Opens the page only when `AppActivityManager` reports the app as resumed, or when `data` is
     * a `Bundle` whose "force" flag is true; data of any other type can never force the launch.
     */
    @Deprecated
    public static void startIfForeground(Context context, Object data) {
        boolean forced = data instanceof Bundle
                && ((Bundle) data).getBoolean("force", false);
        boolean foreground = AppActivityManager.getInstance().isResumed();
        Logger.info(TAG, "start" + ", params=" + data
                + ", foreground=" + foreground
                + ", force=" + forced);
        if (!foreground && !forced) {
            return;
        }
        Intent intent = new Intent(context, AudioPlayActivity.class);
        // A non-Activity context needs `FLAG_ACTIVITY_NEW_TASK` to start an activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument `launch` with `allowOutspace` false.
     */
    public static void launch(Context context, boolean showPlayList) {
        launch(context, AudioPlayActivity.class, showPlayList, false);
    }

    public static void launch(Context context, boolean showPlayList, boolean allowOutspace) {
        Logger.debug(TAG, "launch() called with: context = [" + context
                + "], showPlayList = [" + showPlayList + "]");
        launch(context, AudioPlayActivity.class, showPlayList, allowOutspace);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before the two setup calls below, since both read views from
        // it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_play_audio);
        viewModel = new ViewModelProvider(this).get(AudioPaymentViewModel.class);

        setupSeekBarAndSkipButtons();
        observeViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the `PlayView` timer together with the page.
        binding.playView.cancelTimer();
    }

    @Override
    protected PlayerCoverView getCoverView() {
        return binding.coverView;
    }

    @Override
    protected ImageView getBgPaletteView() {
        return binding.discIcon;
    }

    @Override
    protected ImageView getPaletteView() {
        return binding.coverImage;
    }

    @Override
    protected View getPlayListView() {
        return binding.playerLayout;
    }

    @Override
    protected View getPlayListToggle() {
        return binding.backgroundImage;
    }

    /**
     * Same key that `observeViewModel` passes to `playerViewModel.init`.
     */
    @Override
    protected String getListId() {
        return "AUDIO";
    }

    @Override
    protected com.google.android.material.tabs.TabLayout getTabLayout() {
        return binding.categoryTabs;
    }

    @Override
    protected ViewPager2 getViewPager() {
        return binding.viewPager;
    }

    @Override
    protected PlayView getPlayView() {
        return binding.playView;
    }

    @Override
    protected FavoriteView getFavoriteView() {
        return binding.favoriteView;
    }

    /**
     * The base class treats `binding.playIcon` as the previous button and `binding.shadowImage` as
     * the next button; `setupSeekBarAndSkipButtons` passes the same pair to
     * `ViewUtil.bindLongClickAndTouch`.
     */
    @Override
    protected View getPrevButton() {
        return binding.playIcon;
    }

    @Override
    protected View getNextButton() {
        return binding.shadowImage;
    }

    private void setupSeekBarAndSkipButtons() {
        setupSeekBar();
        ViewUtil.bindLongClickAndTouch(binding.shadowImage, binding.playIcon);
    }

    private void observeViewModel() {
        final String moduleName = ModuleNameResolver.getModuleName(this);
        // The view model is initialised with this page's module name before any of its `LiveData`
        // is observed.
        playerViewModel.init(moduleName, "AUDIO");

        playerViewModel.getPlayItem().observe(this, this::handlePlayResponse);
        playerViewModel.getLoading().observe(this, this::showLoading);
        playerViewModel.getToast().observe(this, this::showToast);
        playerViewModel.getDuration().observe(this, this::showDuration);
        playerViewModel.getProgress().observe(this, this::showPlayPosition);
        playerViewModel.getBufferedPosition().observe(this, this::showBufferedProgress);
        playerViewModel.getPlaybackState().observe(this, playbackState -> AudioPlayActivity.this.showPlayState(
                playbackState));
        playerViewModel.getFavoriteItem().observe(this, this::updateFavoriteState);
        playerViewModel.getFavoriteLoading().observe(this, showLoading -> AudioPlayActivity.this.showFavoriteLoading(showLoading));
        // Account changes arrive here and again at the `XimalayaManager` observer below; both only
        // call `refreshPayState`.
        playerViewModel.getAccount().observe(this, this::onPaymentOptionsChanged);
        playerViewModel.getPlaySpeed().observe(this, speed -> AudioPlayActivity.this.showPlaybackSpeed(speed));
        FaceOsManager.getInstance().getPaymentObservable().observe(this,
                payment -> AudioPlayActivity.this.onPaymentChanged(payment));

        // Called directly so the payment UI matches the current item without waiting for an
        // observer to fire.
        refreshPayState();

        XimalayaManager.getInstance().getAccountObservable().observe(this,
                account -> AudioPlayActivity.this.onPaymentOptionsChanged(account));
    }

    /**
     * Chooses the payment UI for `PlayManager`'s current item. An item that is absent, or neither
     * paid nor trial, gets no payment UI. A non-mall item with no logged-in third-party account
     * gets the login button and a blurred cover. Any other item fetches a pay page and hands it to
     * `updatePayOptions`.
     */
    private void refreshPayState() {
        // Detaches the previous pay page first, so that a late result for the last item can't
        // overwrite the buttons for this one.
        if (payPageData != null) {
            payPageData.removeObservers(this);
            payPageData = null;
        }
        final PlayItem item = PlayManager.getInstance().getCurrentItem();
        AudioPlayActivity activity = this;
        if (item == null || (!item.isPaymentRequired() && !item.isTrialResource())) {
            // `updatePayOptions(null)` hides both buy buttons and unblurs the cover.
            updatePayOptions(null);
            activity.binding.thirdButton.setVisibility(View.INVISIBLE);
            activity.binding.coverView.setCoverBlurred(false);
            return;
        }

        // 非商城资源且喜马拉雅未登录时，显示登录按钮
        if (!MallSourceUtils.isMallSource(item.getSourceName())
                && !XimalayaManager.getInstance().isLoggedIn()) {
            activity.binding.thirdButton.setVisibility(View.VISIBLE);
            // This must run before the blur on the next line, since `updatePayOptions(null)`
            // unblurs the cover.
            updatePayOptions(null);
            activity.binding.coverView.setCoverBlurred(true);
            return;
        }
        activity.binding.thirdButton.setVisibility(View.INVISIBLE);

        payPageData = viewModel.getPayPage(item);
        // Observed with this activity as lifecycle owner; the next `refreshPayState` call removes
        // it.
        payPageData.observe(this, payPage -> AudioPlayActivity.this.updatePayOptions(payPage));
    }

    /**
     * Offers six fixed speeds from 0.5 to 2.0. An entry is marked selected only on exact float
     * equality, so a current speed such as 1.1 leaves every entry unselected.
     */
    private void showSpeedPopup() {
        List<AudioSpeedPopup.SpeedItem> items = new ArrayList<>();
        final float currentSpeed = PlayManager.getInstance().getCurrentSpeed();

        AudioSpeedPopup.SpeedItem item = new AudioSpeedPopup.SpeedItem();
        item.label = "0.50\u500d";
        item.selected = currentSpeed == 0.5f;
        item.speedValue = 0.5f;
        items.add(item);

        item = new AudioSpeedPopup.SpeedItem();
        item.label = "0.75\u500d";
        item.selected = currentSpeed == 0.75f;
        item.speedValue = 0.75f;
        items.add(item);

        item = new AudioSpeedPopup.SpeedItem();
        item.label = "1.00\u500d";
        item.selected = currentSpeed == 1f;
        item.speedValue = 1f;
        items.add(item);

        item = new AudioSpeedPopup.SpeedItem();
        item.label = "1.25\u500d";
        item.selected = currentSpeed == 1.25f;
        item.speedValue = 1.25f;
        items.add(item);

        item = new AudioSpeedPopup.SpeedItem();
        item.label = "1.50\u500d";
        item.selected = currentSpeed == 1.5f;
        item.speedValue = 1.5f;
        items.add(item);

        item = new AudioSpeedPopup.SpeedItem();
        item.label = "2.00\u500d";
        item.selected = currentSpeed == 2f;
        item.speedValue = 2f;
        items.add(item);

        final AudioSpeedPopup popup = new AudioSpeedPopup(this, items);
        popup.setOnAudioSpeedItemClickListener(speedItem -> applyPlaybackSpeed(speedItem));
        popup.setOnDismissListener(() -> onSpeedPopupDismiss());

        Resources resources = AudioPlayActivity.this.getResources();
        int offsetX = resources.getDimensionPixelSize(R.dimen.player_popup_offset_x);
        int offsetY = resources.getDimensionPixelSize(R.dimen.player_popup_offset_y);
        // Anchored to `binding.timeText`, which stays highlighted until `onSpeedPopupDismiss`
        // clears it.
        ViewUtil.showPopupAtAnchor(this, popup, binding.timeText, offsetX, offsetY, Gravity.RIGHT);

        // highlight speed text while showing popup.
        binding.timeText.setSelected(true);
    }

    private void onSpeedPopupDismiss() {
        // unhighlight speed text while dismissing popup.
        binding.timeText.setSelected(false);
    }

    /**
     * A null item leaves the speed unchanged.
     */
    private static void applyPlaybackSpeed(AudioSpeedPopup.SpeedItem item) {
        if (item != null) {
            PlayManager.getInstance().setAudioPlaySpeed(item.speedValue);
        }
    }

    /**
     * Any pay state other than 3 is ignored. A product of type "AUDIO_VIP" hides the buy buttons
     * whatever is playing. A product of type "AUDIO_ALBUM" hides them, and marks the item's
     * `PaymentInfo` as paid, only when the payment's album id equals the current item's `getId()`.
     */
    private void onPaymentChanged(FaceOsPayment payment) {
        Logger.info(TAG, "payment=" + payment);
        if (payment == null) {
            return;
        }
        final int successCode = 3;
        if (payment.getPayState() != successCode) {
            return;
        }
        final String albumType = "AUDIO_ALBUM";
        final String vipType = "AUDIO_VIP";
        if (vipType.equals(payment.getProductType())) {
            hidePaymentButtons();
        } else if (albumType.equals(payment.getProductType())) {
            final String albumId = payment.getAlbumId();
            final PlayItem item = PlayManager.getInstance().getCurrentItem();
            if (item != null && TextUtils.equals(albumId, item.getId())) {
                item.getPaymentInfo().setHasPaid(true);
                hidePaymentButtons();
            }
        }
    }

    /**
     * The account value is not read; every change triggers a full `refreshPayState`.
     */
    private void onPaymentOptionsChanged(XimalayaAccount state) {
        refreshPayState();
    }

    /**
     * Only logs the payment info.
     */
    private void showPaymentInfo(PaymentInfo paymentInfo) {
        Logger.debug(TAG, "showPaymentInfo() called with: paymentInfo = ["
                + paymentInfo + "]");
    }

    private static boolean isAlbumPurchase(RenderPayPage.PayOptionBean option) {
        return "BUY_RESOURCE_ALBUM".equals(option.getPayType());
    }

    private static boolean isThirdPartyVip(RenderPayPage.PayOptionBean option) {
        return "BUY_THIRD_VIP".equals(option.getPayType())
                || "MALL_VIP".equals(option.getPayType());
    }

    /**
     * Orders options by their `subName` parsed as a number: "9.9" against "19" gives -1. If either
     * string fails to parse, the pair counts as equal (0).
     */
    private static int comparePayOptions(RenderPayPage.PayOptionBean p1,
                                         RenderPayPage.PayOptionBean p2) {
        double subName1, subName2;
        try {
            subName1 = Double.parseDouble(p1.getSubName());
            subName2 = Double.parseDouble(p2.getSubName());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
        return Double.compare(subName1, subName2);
    }

    /**
     * Always hides both buy buttons and unblurs the cover first, so every early return leaves no
     * payment UI on screen. After that it shows the album button and the VIP button for the
     * matching options and blurs the cover only if at least one of them is shown.
     */
    private void updatePayOptions(RenderPayPage payPage) {
        binding.coverView.setCoverBlurred(false);
        binding.firstButton.setVisibility(View.GONE);
        binding.secondButton.setVisibility(View.GONE);

        if (payPage == null) {
            return;
        }
        final PlayItem current = PlayManager.getInstance().getCurrentItem();
        if (current == null) {
            return;
        }
        if (!current.isPaymentRequired() && !current.isTrialResource()) {
            return;
        }

        List<RenderPayPage.PayOptionBean> options = payPage.getPayOptions();
        if (options == null || options.size() == 0) {
            return;
        }

        // Sorting before the two searches puts options in ascending numeric `subName` order, for
        // example 19 before 49.
        Collections.sort(options,
                (p1, p2) -> AudioPlayActivity.comparePayOptions(p1, p2));

        final RenderPayPage.PayOptionBean buyAlbumOption = Iterables.find(options,
                p -> isAlbumPurchase(p));
        if (buyAlbumOption != null) {
            binding.firstButton.setVisibility(View.VISIBLE);
            // `buyAlbum` reads this option back from the tag. `secondButton` gets no tag.
            binding.firstButton.setTag(buyAlbumOption);
            // The `subName` value fills the %s of the escaped format string.
            ViewBindings.setPriceText(binding.firstButton, "\uffe5%s \u8d2d\u4e70\u4e13\u8f91",
                    buyAlbumOption.getSubName());
        }

        final RenderPayPage.PayOptionBean buyVipOption = Iterables.find(options,
                p -> isThirdPartyVip(p));
        if (buyVipOption != null) {
            binding.secondButton.setVisibility(View.VISIBLE);
            ViewBindings.setPriceText(binding.secondButton, "\uffe5%s \u5f00\u4f1a\u5458\u7545\u542c", buyVipOption
                    .getSubName());
        }

        binding.coverView.setCoverBlurred(buyAlbumOption != null
                || buyVipOption != null);
    }

    /**
     * Judges only drags with more than three recorded samples; shorter drags always count as
     * consistent. The spread is first sample minus last sample, divided by the bar max. For
     * example, max 200000 with samples from 10000 to 25000 gives 15000/200000 = 0.075, which is
     * above 0.05, so the drag is inconsistent.
     */
    private void updateSeekConsistency(int max) {
        boolean consistent = true;
        if (seekIndex > 3) {
            int min = seekProgressHistory.get(0);
            int range = Math.abs(seekProgressHistory.get(seekIndex - 1) - min);
            if (MathUtils.safeDivide(range, max) > 0.05) {
                consistent = false;
            }
        }
        seekConsistent = consistent;
    }

    /**
     * A negative position shows "--:--". During a drag this gets the raw seek bar progress, so the
     * time text follows the thumb before any seek happens.
     */
    private void showPlayPosition(long position) {
        String progressStr = position >= 0 ? DateFormatter.formatTime(position) : "--:--";
        binding.includedTitleBar.tvProgress.setText(progressStr);
        showProgress(MathUtils.roundToThousand(position));
    }

    /**
     * Ignores favorite results whose album id differs from the current item's, so a late reply for
     * another album can't change the heart.
     */
    private void updateFavoriteState(PlayItem item) {
        final PlayItem current = PlayManager.getInstance().getCurrentItem();
        if (item != null && current != null
                && TextUtils.equals(item.getAlbumId(), current.getAlbumId())) {
            binding.favoriteView.setFavorite(item.isLike());
        }
    }

    private void showCoverImage(String coverImageUrl) {
        Logger.debug(TAG, "showCoverIcon coverUrl=" + coverImageUrl);
        binding.coverView.setCoverImageUrl(coverImageUrl);
    }

    private void showVendorLogo(String vendorLogoUrl) {
        Logger.debug(TAG, "showVendorLogo() called with: vendorUrl = ["
                + vendorLogoUrl + "]");
        binding.coverView.setVendorLogo(vendorLogoUrl);
    }

    /**
     * A new item resets the pager to its first page and reruns `refreshPayState`. A null item
     * clears the text and images and shows speed 1.0 but leaves the payment UI untouched. Both
     * branches end with `onPlayItemShown`.
     */
    @Override
    protected void handlePlayResponse(PlayItem item) {
        if (item != null) {
            showItemTitle(formatHtml(item.getTitle()));
            showCoverImage(item.getCoverUrl());
            showVendorLogo(item.getVendorLogoUrl());
            showSubTitle(item.getSubTitle1());
            showTrialBadge(item.isTrialResource());
            showPaymentInfo(item.getPaymentInfo());
            binding.viewPager.setCurrentItem(0);
            showPlaybackSpeed(PlayManager.getInstance().getCurrentSpeed());
            refreshPayState();
        } else {
            showItemTitle("");
            showCoverImage("");
            showVendorLogo("");
            showSubTitle("");
            showTrialBadge(false);
            showPaymentInfo((PaymentInfo) null);
            showPlaybackSpeed(1.0f);
        }
        playerViewModel.onPlayItemShown();
    }

    private void showItemTitle(String title) {
        Logger.debug(TAG, "showItemTitle title=" + title);
        binding.subtitleText.setText(title);
        binding.subtitleText.setSelected(true);
    }

    private void showSubTitle(String subTitle1) {
        binding.titleText.setText(subTitle1);
    }

    private void showTrialBadge(boolean isTrialResource) {
        binding.tagView.setVisibility(isTrialResource ? View.VISIBLE : View.GONE);
    }

    private void showFavoriteLoading(boolean isLoading) {
        binding.favoriteView.setLoading(isLoading);
    }

    /**
     * Exactly 1.0 shows the plain speed label; any other value is formatted into `play_speed_x`.
     */
    private void showPlaybackSpeed(float speed) {
        if (speed == 1.0f) {
            binding.timeText.setText(R.string.play_speed);
        } else {
            binding.timeText.setText(getString(R.string.play_speed_x, speed));
        }
    }

    private void showPlayState(PlaybackState playbackState) {
        binding.playView.setLoading(isLoadingState(playbackState));
        binding.playView.setPlaying(isPlayingState(playbackState));
    }

    /**
     * Negative buffered positions are clamped to 0.
     */
    private void showBufferedProgress(long bufferedPosition) {
        binding.includedTitleBar.seekBar.setSecondaryProgress(
                Math.max(0, (int) bufferedPosition));
    }

    private void showProgress(long position) {
        binding.includedTitleBar.seekBar.setProgress(Math.max(0, (int) position));
    }

    /**
     * The bar max is rounded with `roundToThousand`, the same rounding `showPlayPosition` applies
     * to progress. The text uses > 0, so a duration of 0 shows "--:--", while a position of 0 is
     * still formatted.
     */
    private void showDuration(long duration) {
        long roundedDuration = MathUtils.roundToThousand(duration);
        binding.includedTitleBar.seekBar.setMax(Math.max(0, (int) roundedDuration));
        String durationStr = duration > 0 ? DateFormatter.formatTime(duration) : "--:--";
        binding.includedTitleBar.tvDuration.setText(durationStr);
    }

    /**
     * Mall items go to the premium VIP page. Other items must pass the account-binding check and
     * need the option that `updatePayOptions` stored on `firstButton`'s tag. The event is reported
     * only when one of the two purchase flows has started.
     */
    private void buyAlbum() {
        final PlayItem item = PlayManager.getInstance().getCurrentItem();
        if (item == null) {
            return;
        }

        // 1. 如果音频资源来自 MALL，则使用核心 VIP 支付
        if (MallSourceUtils.isMallSource(item.getSourceName())) {
            PayPremiumVipActivity.start(context);
        } else {
            // 2. 如果音频资源是喜马拉雅，则优先绑定再支付
            BindPromptHelper helper = new BindPromptHelper(this);
            if (!helper.ensureAccountBound()) {
                return;
            }

            RenderPayPage.PayOptionBean bean = (RenderPayPage.PayOptionBean) binding
                    .firstButton.getTag();
            if (bean == null) {
                return;
            }
            OrderHelperActivity.startForPayOption(this, bean, item.getMappingKey());
        }
        BuryPointUtil.reportEvent("MUS10232", 1);
    }

    private void hidePaymentButtons() {
        binding.firstButton.setVisibility(View.GONE);
        binding.secondButton.setVisibility(View.GONE);
    }

    /**
     * Dispatches on the clicked view's id. Play/pause, like seeking, first goes through
     * `AudioPaymentPromptHelper.shouldAllowPlayback`.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_back) {
            finish();
        } else if (id == R.id.iv_play_previous) {
            playerViewModel.playPrevious();
        } else if (id == R.id.playView) {
            if (!AudioPaymentPromptHelper.shouldAllowPlayback(null,
                    PlayManager.getInstance().getCurrentItem())) {
                return;
            }
            playerViewModel.togglePlayPause();
        } else if (id == R.id.iv_play_next) {
            playerViewModel.playNext();
        } else if (id == R.id.favoriteView) {
            playerViewModel.toggleFavorite();
        } else if (id == R.id.iv_play_list) {
            togglePlayList();
        } else if (id == R.id.tv_speed) {
            showSpeedPopup();
        } else if (id == R.id.btn_buy_album) {
            buyAlbum();
        } else if (id == R.id.btn_buy_vip) {
            // With payment turned off in the feature flags, only a prompt is shown.
            if (!AppProvider.getFeatureFlags().isPaymentEnabled()) {
                AudioPaymentPromptHelper.ActivityPaymentPrompt.showBuyInAppPrompt(this);
                return;
            }
            final PlayItem item = PlayManager.getInstance().getCurrentItem();
            if (item != null) {
                // 如果当前音频是商城资源，则跳转核心 VIP 支付流程
                if (MallSourceUtils.isMallSource(item.getSourceName())) {
                    PayPremiumVipActivity.start(context);
                    return;
                } else {
                    // 如果当前资源不是商城资源，则需要绑定判断
                    BindPromptHelper helper = new BindPromptHelper(this);
                    if (!helper.ensureAccountBound()) {
                        return;
                    }
                }
            }
            // 如果当前没有资源，或者已绑定三方账号，则使用「各家会员」支付
            XMLYAccountActivity.start(this, 18);
        } else if (id == R.id.btn_login) {
            // The "xmly_bind" debug value defaults to 1, which opens the native bind screen; any
            // other value opens the web bind screen with the `getBduss()` value.
            if (DebugConfig.getInt("xmly_bind", 1) == 1) {
                XMLYBindActivity.start(this);
            } else {
                XMLYBindWebViewActivity.start(this,
                        FaceOsManager.getInstance().getBduss());
            }
        } else {
            Logger.info(TAG, "onClick, do nothing");
        }
    }

    /**
     * Records only user-made progress changes. The seek itself waits until the thumb is released.
     */
    private void setupSeekBar() {
        binding.includedTitleBar.seekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        if (fromUser) {
                            seekProgressHistory.put(seekIndex, progress);
                            seekIndex++;
                            showPlayPosition(progress);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        Logger.info(TAG, "onStartTrackingTouch");
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        Logger.info(TAG, "onStopTrackingTouch");

                        // Must run before the history is cleared below, because it reads the
                        // samples recorded during this drag.
                        updateSeekConsistency(seekBar.getMax());
                        final PlayItem item = PlayManager.getInstance().getCurrentItem();
                        // With nothing playing, the drag is discarded without a report or a seek.
                        if (item == null) {
                            seekIndex = 0;
                            seekProgressHistory.clear();
                            return;
                        }
                        final int progress = seekBar.getProgress();

                        // do report before seek.
                        if (progress > item.getProgress()) {
                            // Counts as forward only when strictly past the item's progress; an
                            // equal value is reported as backward.
                            playerViewModel.reportSeekForward(1, seekConsistent);
                        } else {
                            playerViewModel.reportSeekBackward(1, seekConsistent);
                        }

                        // reset seek history.
                        seekIndex = 0;
                        seekProgressHistory.clear();
                        seekConsistent = false;

                        // This check runs after the report and the reset, so a blocked seek is
                        // still reported and the history is still cleared.
                        if (!AudioPaymentPromptHelper.shouldAllowPlayback(null, item)) {
                            return;
                        }
                        playerViewModel.seekTo(progress);
                        // Resumes playback after the seek.
                        PlayManager.getInstance().startOrContinuePlay();
                    }
                });
    }
}
