/*
 * Base holder for a home card that pairs a cover with a list. It inflates
 * item_home_cover_and_list, binds mediaItems as the layout's load state, sets a background per
 * category, and routes clicks to abstract hooks. The play button goes to onCoverClick, the
 * foreground image to renderItem with the current data, and the retry button to onPlayClick.
 * loadCoverImage loads a URL through Glide with a gradient transformation into the foreground
 * image.
 */
package com.baidu.car.radio.home.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.binding.BaseMediaBinding;
import com.baidu.car.radio.common.business.glide.GlideImageLoader;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.databinding.PlayListBindingBase;
import com.baidu.car.radio.util.GradientTransformation;

/**
 * 封面列表项<br/>
 */
public abstract class CoverListViewHolder<D> extends BaseMediaBinding<PlayListBindingBase, D> {

    protected final ObservableField<LoadState> mediaItems = new ObservableField<>();
    protected final PlayListBindingBase binding3;
    protected final Context context;

    public CoverListViewHolder(Context context, ViewGroup parent, String uiCategory) {
        super(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_home_cover_and_list, parent, false));
        this.binding3 = getBinding();
        this.context = context;
        binding3.setLoadState(mediaItems);
        bindCategory(uiCategory);
    }

    private void bindCategory(String uiCategory) {

        // Only the background differs by category; unknown strings keep the layout's background,
        // and null throws NullPointerException.
        switch (uiCategory) {
            case "AUDIO":
                binding3.imgBackground.setBackgroundResource(R.mipmap.cover_default_audio_small);
                break;
            case "MUSIC":
                binding3.imgBackground.setBackgroundResource(R.mipmap.cover_default_music_small);
                break;
            case "RADIO":
                binding3.imgBackground.setBackgroundResource(R.mipmap.home_radio_local_bg);
                break;
            case "NEWS":
                binding3.imgBackground.setBackgroundResource(R.mipmap.cover_default_news_small);
                break;
            default:
        }

        // The play button is wired to onCoverClick and the retry button to onPlayClick; subclasses
        // implement the hooks against this wiring.
        binding3.btnPlay.setOnClickListener(this::onCoverClicked);
        binding3.imgForeground.setOnClickListener(this::onItemClicked);
        binding3.layoutLoadError.retryButton.setOnClickListener(this::onPlayClicked);
    }

    private void onPlayClicked(View view) {
        onPlayClick();
    }

    private void onCoverClicked(View view) {
        onCoverClick();
    }

    private void onItemClicked(View view) {
        // Hands the current data to the subclass; it may be null if nothing has been bound yet.
        renderItem(getData());
    }

    protected abstract void renderItem(D data);

    @Override
    protected void bindItem() {
    }

    @Override
    protected boolean isDisabled() {
        return false;
    }

    protected void loadCoverImage(String url) {
        // Loaded as a bitmap and passed through GradientTransformation(0.26f, 0.28f) before being
        // set into imgForeground.
        GlideImageLoader.with(context).asBitmap().load(url).transform(new GradientTransformation(0.26f, 0.28f)).into(binding3.imgForeground);
    }

    protected abstract void onPlayClick();

    protected abstract void onCoverClick();
}
