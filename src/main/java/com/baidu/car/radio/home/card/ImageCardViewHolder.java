/*
 * Base holder for a home image card. It inflates item_home_image_card, sets a fixed cover image
 * and title colour from resource ids, and can add the home_content_top_room top margin. Taps on
 * the play view call showItem and taps on the cover call playItem, each with the current data. The
 * setters update the title and the play view's playing and loading states.
 */
package com.baidu.car.radio.home.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.binding.BaseBindingHolder;
import com.baidu.car.radio.databinding.PlayItemBaseBinding;

public abstract class ImageCardViewHolder<D> extends BaseBindingHolder<PlayItemBaseBinding, D> {

    /**
     * Delegates with withTopMargin false, keeping the layout's own margin.
     */
    public ImageCardViewHolder(Context context, ViewGroup parent, int image, int textColor) {
        this(context, parent, image, textColor, false);
    }

    public ImageCardViewHolder(Context context, ViewGroup parent, int image, int textColor, boolean withTopMargin) {
        super(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_home_image_card, parent,
                false));
        PlayItemBaseBinding binding4 = getBinding();
        binding4.coverImage.setImageResource(image);
        // textColor is a colour resource id resolved through Context.getColor, not a colour value.
        binding4.titleText.setTextColor(context.getColor(textColor));
        binding4.playView.setOnClickListener(this::onPlayClicked);
        binding4.coverImage.setOnClickListener(this::onDetailClicked);
        if(withTopMargin){
            ((ViewGroup.MarginLayoutParams)binding4.getRoot().getLayoutParams()).topMargin = context.getResources().getDimensionPixelSize(R.dimen.home_content_top_room);
        }
    }

    /**
     * The play view is wired to showItem and the cover to playItem; subclasses implement the hooks
     * against this wiring.
     */
    private void onPlayClicked(View view) {
        showItem(getData());
    }

    private void onDetailClicked(View view) {
        playItem(getData());
    }

    @Override
    protected void bindItem() {
    }

    @Override
    protected boolean isDisabled() {
        return false;
    }

    public void setTitle(int title) {
        getBinding().titleText.setText(title);
    }

    public void setTitle(String title) {
        getBinding().titleText.setText(title);
    }

    public void setPlaying(boolean playing) {
        getBinding().playView.setPlaying(playing);
    }

    public void setLoading(boolean visible){
        getBinding().playView.setLoading(visible);
    }

    protected abstract void playItem(D data);


    protected abstract void showItem(D data);

}
