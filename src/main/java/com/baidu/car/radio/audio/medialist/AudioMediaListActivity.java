/*
 * Audio list screen for one list named by a mapping key in the launch intent. start packs title,
 * subtitle, key and source into extras; createViewModel hands the key to MediaListViewModel and
 * bindTitle renders the title extra as HTML. After base setup, onCreate closes the screen when the
 * key is empty, and otherwise reloads the list on account changes and on order events.
 */
package com.baidu.car.radio.audio.medialist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.car.radio.payment.order.OrderEvent;
import com.baidu.car.radio.payment.order.OrderEventsObservable;
import com.baidu.car.radio.sdk.ximalaya.XimalayaAccount;
import com.baidu.car.radio.sdk.ximalaya.XimalayaManager;
import com.baidu.car.radio.sdk.base.log.Logger;

/**
 * 音频列表页
 */
public class AudioMediaListActivity extends MediaListActivity {
    private static final String TAG = "AudioMediaListActivity";

    /**
     * Same value the view model receives, kept here to match against order events.
     */
    private String mappingKey;

    /**
     * 启动音频列表页
     *
     * @param context    启动页上下文
     * @param mappingKey 列表的mappingKey
     * @param title      打开页面的标题
     * @param subtitle   页面副标题
     * @param source     来源
     */
    public static void start(Context context, @NonNull String mappingKey,
            @NonNull String title, String subtitle, int source) {
        Intent intent = new Intent(context, AudioMediaListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("subTitle", subtitle);
        intent.putExtra("mappingKey", mappingKey);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    private void onMediaEvent(OrderEvent event) {
        Logger.info(TAG, "receive order event: " + event);
        Logger.info(TAG, "mappingKey = " + mappingKey);
        // A reload needs status 1, type AUDIO_ALBUM and an album id equal to this screen's key;
        // any other event is only logged.
        if (event.status == 1
                && TextUtils.equals(event.type, "AUDIO_ALBUM")
                && TextUtils.equals(event.albumId, mappingKey)) {
            loadData(true);
        }
    }

    private void onAccountChanged(XimalayaAccount ximalayaAccount) {
        loadData(true);
    }

    @NonNull
    @Override
    protected BaseMediaListViewModel createViewModel(ViewModelProvider viewModelProvider) {
        MediaListViewModel viewModel = viewModelProvider.get(MediaListViewModel.class);
        viewModel.setListId(getIntent().getStringExtra("mappingKey"));
        return viewModel;
    }

    @Override
    protected void bindTitle(@NonNull BaseMediaListViewModel viewModel) {
        // Flag 0 is the legacy HTML mode, so markup in the title shows as styled text.
        viewModel.setTitle(HtmlCompat.fromHtml(getIntent().getStringExtra("title"), 0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mappingKey = getIntent().getStringExtra("mappingKey");
        // An absent or empty key finishes the screen before any observer is registered, so no
        // reload is attempted.
        if (TextUtils.isEmpty(mappingKey)) {
            finish();
            return;
        }

        XimalayaManager.getInstance().getAccountObservable().observe(this, this::onAccountChanged);
        OrderEventsObservable.getInstance().observe(this, this::onMediaEvent);
    }
}
