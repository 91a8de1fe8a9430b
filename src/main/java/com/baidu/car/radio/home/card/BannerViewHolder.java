/*
 * Base holder for a home banner card. The constructor inflates item_home_banner, binds the
 * mediaItems load state to the layout, and configures the card from the uiCategory string.
 * Subclasses supply the title text, the header and cover taps, and optionally onNetworkReady,
 * which the retry button runs only when checkNetwork passes. For known categories the holder
 * follows PaletteColorCache for that category id and tints the foreground and headline images,
 * dimming the colour when skins are disabled. The holder also listens to its refresh layout for
 * refresh and load-more events.
 */
package com.baidu.car.radio.home.card;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.binding.BaseMediaBinding;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.databinding.PlayCardBindingBase;
import com.baidu.car.radio.me.skin.SkinManager;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager;
import com.baidu.car.radio.util.PaletteColorCache;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public abstract class BannerViewHolder<D> extends BaseMediaBinding<PlayCardBindingBase, D> implements OnRefreshLoadMoreListener {

    /**
     * Shared with the layout through setLoadState; subclasses update it and the binding reacts to
     * the change.
     */
    protected final ObservableField<LoadState> mediaItems = new ObservableField<>();
    protected final PlayCardBindingBase binding2;
    protected final Context context;
    /**
     * Stays 0 for any unrecognised category, which skips the tint subscription.
     */
    private int categoryId;

    public BannerViewHolder(Context context, ViewGroup parent, String uiCategory) {
        super(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_home_banner, parent, false));
        this.binding2 = getBinding();
        this.context = context;
        binding2.setLoadState(mediaItems);
        bindCategory(uiCategory);
    }

    private void bindCategory(String uiCategory) {

        // Each known category uses one number for both the cover scope and categoryId: AUDIO 4,
        // MUSIC 1, RADIO 5, NEWS 6. Other strings keep the layout defaults, and a null uiCategory
        // throws NullPointerException in the String switch.
        switch (uiCategory) {
            case "AUDIO":
                binding2.tvDescription.setText(R.string.banner_headline_reading);
                binding2.imgCover.setScope(4);
                this.categoryId = 4;
                binding2.imgCover.setCoverResource(R.drawable.img_banner_cover_frame_audio);
                binding2.imgCover.setImageResource(R.mipmap.cover_default_audio_square);
                break;
            case "MUSIC":
                binding2.tvDescription.setText(R.string.banner_headline_music);
                binding2.imgCover.setScope(1);
                this.categoryId = 1;
                binding2.imgCover.setCoverResource(R.drawable.img_banner_cover_frame_music);
                binding2.imgCover.setImageResource(R.mipmap.cover_default_music_square);
                break;
            case "RADIO":
                binding2.tvDescription.setText(R.string.banner_headline_radio);
                binding2.imgCover.setScope(5);
                this.categoryId = 5;
                binding2.imgCover.setCoverResource(R.drawable.img_banner_cover_frame_radio);
                binding2.imgCover.setImageResource(R.mipmap.cover_default_radio_square);
                break;
            case "NEWS":
                binding2.tvDescription.setText(R.string.banner_headline_news);
                binding2.imgCover.setScope(6);
                this.categoryId = 6;
                binding2.imgCover.setCoverResource(R.drawable.img_banner_cover_frame_news);
                binding2.imgCover.setImageResource(R.mipmap.cover_default_news_square);
                break;
            default:
        }

        binding2.btnPlay.setOnClickListener(this::onHeaderClicked);
        binding2.imgCover.setOnClickListener(this::onCoverClicked);
        if (this.categoryId != 0) {
            // Subscribes with no lifecycle owner, so every colour change for this category reaches
            // applyTint for as long as the subscription stands.
            PaletteColorCache.getObservable(categoryId).observeForever(this::onTintChanged);
        }

        // 注册下拉刷新的监听
        binding2.refreshLayout.setOnRefreshLoadMoreListener(this);

        // 针对RecyclerView设置LayoutManager
        binding2.recyclerView.setSupportVerticalScroll(true);
        binding2.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding2.recyclerView.setHasFixedSize(true);

        // Retry goes through onPlayClicked, which speaks a network error instead of calling
        // onNetworkReady when offline.
        binding2.layoutLoadError.retryButton.setOnClickListener(this::onPlayClicked);
    }

    /**
     * 绑定RecyclerView的适配器<br/>
     *
     * @param adapter 适配器
     */
    public void bindAdapter(RecyclerView.Adapter adapter) {
        binding2.recyclerView.setAdapter(adapter);
    }


    @Override
    protected void bindItem() {
        D data = getData();
        // Null data leaves the previous title unchanged.
        if (data != null) {
            binding2.txtTitle.setText(formatTitle(data));
        }
    }

    protected abstract String formatTitle(D data);

    @Override
    protected boolean isDisabled() {
        return false;
    }

    private void onTintChanged(Integer color) {
        // Unboxes the colour, so the colour source must emit non-null values.
        applyTint(color.intValue());
    }

    private void applyTint(int color) {

        if (!SkinManager.getInstance().isSkinEnabled()) {
            Logger.info("BaseMediaBinding", "isDayMode called");
            // ANDs the alpha byte with 0x66 and keeps RGB, so an opaque 0xFF3366CC becomes
            // 0x663366CC, about 40% opacity.
            color &= 0x66ffffff;
        }

        // One tint list goes to both images so they always share the same colour.
        ColorStateList tintList = ColorStateList.valueOf(color);
        binding2.imgForeground.setImageTintList(tintList);
        binding2.gradientHeadline.setImageTintList(tintList);
    }

    protected void loadCoverImage(String url) {
        binding2.imgCover.setImageUrl(url);
    }

    private void onPlayClicked(View view) {
        if (checkNetwork()) {
            onNetworkReady();
        }
    }

    /**
     * 点击了 "圆形封面"<br/>
     *
     * @param view 视图
     */
    private void onCoverClicked(View view) {
        onCoverTapped();
    }

    private void onHeaderClicked(View view) {
        onHeaderTapped();
    }

    protected abstract void onHeaderTapped();

    protected abstract void onCoverTapped();

    /**
     * 检查网路，并在出错的情况下显示错误提示信息<br/>
     *
     * @return 如果网路准备就绪，返回true，否则，返回false
     */
    public boolean checkNetwork() {
        // When disconnected it speaks the network-error string, read through the application
        // context, via PlaybackController, and returns false.
        boolean networkReady = NetStateManager.getInstance().isConnected();
        if (!networkReady) {
            Context context = AppContextHolder.getInstance().getContext();
            PlaybackController.getInstance().play(context.getString(R.string.net_work_error));
        }
        return networkReady;
    }

    /**
     * 网络准备就绪的回调<br/>
     */
    protected void onNetworkReady() {

    }
}
