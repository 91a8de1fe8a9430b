/*
 * Frame layout that inflates a vertical category list into itself and stacks error and loading
 * layers over it through a LayerManager; setLayer picks which one shows, with 0 used for the list.
 * The list gets edge spacing, in-place change updates and voice scroll support, and the refresh
 * button on the error layer gets a voice name. Items and clicks come from the
 * MusicCategoryListAdapter built in setCategoryAdapter.
 */
package com.baidu.car.radio.categorylist.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.baidu.car.radio.R;
import com.baidu.car.radio.categorylist.music.adapter.MusicCategoryListAdapter;
import com.baidu.car.radio.common.ItemClickListener;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.common.ui.view.layerlayout.LayerManager;
import com.baidu.car.radio.common.ui.view.recyclerview.EdgeSpacingDecoration;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryEntity;
import com.baidu.car.radio.vts.helper.VtsIndexer;
import com.baidu.car.radio.vts.helper.VtsViewUtils;

import java.util.List;

/**
 * Category list with layered error and loading views. setCategoryAdapter must be called before
 * showCategoryList.
 */
public class MusicCategoryListLayout  extends FrameLayout {

    private MusicCategoryListAdapter adapter;
    private final LayerManager layerLayout;
    private RecyclerView recyclerView;

    public MusicCategoryListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicCategoryListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Created before initViews runs, because initViews inflates layers into it.
        this.layerLayout = new LayerManager(context, this);
        initViews(LayoutInflater.from(context).inflate(R.layout.music_category_list_layout, this, true));
    }

    private void initViews(View root) {
        this.recyclerView = root.findViewById(R.id.music_category_list);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        int margin_first_top = ResourceUtils.getDimensionPixelSize(R.dimen.music_category_list_margin_first_top);
        // The first item's top and the last item's bottom both use the first-top dimension.
        this.recyclerView.addItemDecoration(new EdgeSpacingDecoration(0, ResourceUtils.getDimensionPixelSize(R.dimen.music_category_list_margin_top), 0, 0).setFirstTop(margin_first_top).setLastBottom(margin_first_top));
        ((SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // layer 1: error view, layer 2: loading view
        this.layerLayout.inflateLayer(1, R.layout.layout_load_error_large);
        this.layerLayout.inflateLayer(2, R.layout.layout_common_loading_view);

        // Looked up after the error layer is inflated; a missing or non-TextView button is
        // skipped, since instanceof is false for null.
        final View btRefresh = findViewById(R.id.bt_refresh);
        if (btRefresh instanceof TextView) {
            VtsIndexer.bindTextViewByName((TextView) btRefresh, getContext().getResources().getString(R.string.vts_scope_refresh));
        }

        VtsViewUtils.speakScrollCommands(this.recyclerView, 1);
        VtsViewUtils.registerScrollListener(this.recyclerView);
    }

    public void showCategoryList(List<RenderCategoryEntity> list) {
        // The list must be non-null and setCategoryAdapter must have run, or this throws.
        Logger.debug("MusicCategoryListLayout", "showCategoryList() called with: categoryEntityList = " + list.size());
        this.adapter.setItems(list);
    }

    public void setCategoryAdapter(ItemClickListener<RenderCategoryEntity> listener, String selectTitle) {
        // Each call builds a new adapter that replaces the old one; the selected title stays fixed
        // for that adapter's life.
        this.adapter = new MusicCategoryListAdapter(getContext(), listener, selectTitle);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.layerLayout.onInflateFinished();
    }

    public void setLayer(int layer) {
        // The activity uses 0 for the list, 1 for error and 2 for loading.
        this.layerLayout.setCurrentLayer(layer);
    }
}
