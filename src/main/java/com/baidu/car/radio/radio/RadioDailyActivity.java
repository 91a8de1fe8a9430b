/*
 * Shows a grid of radio media loaded from a link url passed in the "link_url" extra. onCreate
 * binds the layout, and setupContent either finishes on an empty url or wires the adapter,
 * decorations and buttons before calling loadRadioList. The load callbacks switch the view flipper
 * between loading (0), content (1) and error (2). Grid taps go to PlaybackCallback. Between
 * onStart and onStop a PlayManager observer redraws every item on each play item change, and
 * onRestart redraws once to catch changes missed while stopped.
 */
package com.baidu.car.radio.radio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.databinding.RecyclerRefreshBindingBase;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.api.CarRadioDataCallback;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.view.decoration.SpreadItemDecoration;
import com.baidu.car.radio.view.decoration.VerticalEdgeItemDecoration;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.helper.VtsViewUtils;

/**
 * Displays a radio list loaded from a link url.
 */
public final class RadioDailyActivity extends SimpleBaseActivity {
    private static final String TAG = "RadioDailyActivity";

    /**
     * Used to display the radio list.
     */
    private final RadioGridAdapter adapter = new RadioGridAdapter(this);

    private RecyclerRefreshBindingBase binding;

    /**
     * Starter to start this Activity
     */
    public static final Starter starter = new Starter();

    public static final class Starter {
        /**
         * Start Radio Daily Activity by the target url.
         *
         * @param context context to start this Activity.
         * @param url     the target url.
         */
        public void start(final Context context, final String url) {
            Logger.debug(TAG, "start() called with: context = [" + context
                    + "], linkUrl = [" + url + "]");
            final Intent intent = new Intent(context, RadioDailyActivity.class);
            // The key must match the "link_url" read in onCreate. Without it the activity shows a
            // toast and finishes at once.
            intent.putExtra("link_url", url);
            // Launches from a non-Activity context need FLAG_ACTIVITY_NEW_TASK on Android.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_radio_daily);
        final Bundle bundle = getIntent().getExtras();
        // With no extras the url is null, and with extras but no key it is "". Both take the
        // empty-url path in setupContent.
        final String url = bundle == null ? null : bundle.getString("link_url", "");
        setupContent(url);

        // Refresh recyclerView interface.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // The indicator is closed at once and no data is reloaded.
            refreshLayout.finishRefresh();
        });
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // As with refresh, load-more only closes the indicator; no further page is requested.
            refreshLayout.finishLoadMore();
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The playback observer is removed in onStop, so any play changes while stopped are picked
        // up by this full redraw.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with removal in onStop, so the observer is attached only while the activity is
        // visible.
        PlayManager.getInstance().addPlaybackObserver(playbackListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PlayManager.getInstance().removePlaybackObserver(playbackListener);
    }

    private final PlayItemListener playbackListener = new PlayItemListener() {
        @Override
        public void onChanged(final PlayItem playItem) {
            // Any play item change redraws every item, not only the affected one.
            adapter.notifyDataSetChanged();
        }
    };

    private void setupContent(final String linkUrl) {
        // Returning right after finish skips adapter setup and the load request. onCreate still
        // sets its refresh listeners on the finishing activity.
        if (TextUtils.isEmpty(linkUrl)) {
            Toast.makeText(this, "link url is empty.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // PlaybackCallback's constructor is package-private, so only classes in this package can
        // create it.
        adapter.setOnUserActionListener(new PlaybackCallback());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new SpreadItemDecoration());
        final Resources resources = getResources();
        // The three dimensions give the space above the first item, between items vertically, and
        // below the last item.
        binding.recyclerView.addItemDecoration(new VerticalEdgeItemDecoration(
                resources.getDimensionPixelSize(R.dimen.subpage_media_card_item_space_top),
                resources.getDimensionPixelSize(R.dimen.subpage_media_card_item_space_vertical),
                resources.getDimensionPixelSize(R.dimen.subpage_media_card_item_space_bottom)));
        binding.titleBar.backButton.setOnClickListener(v -> onCloseClick(v));
        loadData(linkUrl);
        // Retry reloads only when checkNetwork passes, while tapping anywhere on the error page
        // reloads without a network check.
        binding.loadError.retryButton.setOnClickListener(v -> onRetryClick(linkUrl, v));
        binding.loadError.getRoot().setOnClickListener(v -> onReloadClick(linkUrl, v));
        VtsViewUtils.speakScrollCommands(binding.recyclerView, 1);
    }

    private void onReloadClick(final String linkUrl, final View v) {
        loadData(linkUrl);
    }

    private void onRetryClick(final String linkUrl, final View v) {
        if (checkNetwork()) {
            loadData(linkUrl);
        }
    }

    private void onCloseClick(final View v) {
        finish();
    }

    private void loadData(final String linkUrl) {
        // Each call reruns the whole sequence: onStart shows the loading page, then success shows
        // the content and failure shows the error page. Both outcomes then ask VtsHub to report.
        CarRadioSdk.getRadioApi().loadRadioList(linkUrl, new CarRadioDataCallback<MediaListEntity>() {
            @Override
            public void onStart() {
                Logger.debug(TAG, "onStart() called");
                binding.viewFlipper.setDisplayedChild(0);
            }

            @Override
            public void onSuccess(final MediaListEntity data) {
                Logger.debug(TAG, "onSuccess() called with: data = [" + data + "]");
                // The new entity replaces the adapter's data; the second argument is passed as
                // null.
                adapter.setMediaListEntity(data, null);
                binding.viewFlipper.setDisplayedChild(1);
                VtsHub.getInstance().requestReportOnMain();
            }

            @Override
            public void onFailed(final int code, final String msg) {
                Logger.error(TAG, "onFailed() called with: code = [" + code + "], msg = [" + msg + "]");
                binding.viewFlipper.setDisplayedChild(2);
                VtsHub.getInstance().requestReportOnMain();
            }
        }, false, false);
    }

    /**
     * Checks the network connection and reports the network error when it is not connected.
     *
     * @return whether the network is connected.
     */
    public boolean checkNetwork() {
        // check network
        final boolean isNetConnected = NetStateManager.getInstance().isConnected();
        if (!isNetConnected) {
            final Context context = AppContextHolder.getInstance().getContext();
            final String errorReminder = context.getString(R.string.net_work_error);
            PlaybackController.getInstance().play(errorReminder);
        }
        return isNetConnected;
    }
}
