/*
 * Screen listing music categories, driven by an activity-scoped ViewModel and a layered list view.
 * onCreate binds the layout and then calls readIntent, which takes the preselected category and
 * the ViewModel. It then calls initViews, which wires the back and refresh buttons and creates the
 * list adapter with this activity as click listener, and initData, which subscribes to the
 * ViewModel's LiveData before loading. Loading, error and category updates switch the list view
 * between layer 2, layer 1 and layer 0. Tapping a category opens the detail screen and reports a
 * click event; resume and pause report a state event.
 */
package com.baidu.car.radio.categorylist.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ItemClickListener;
import com.baidu.car.radio.common.business.viewmodel.music.MusicCategoryListViewModel;
import com.baidu.car.radio.common.business.annotation.ModuleName;
import com.baidu.car.radio.common.business.report.BuryPointUtil;
import com.baidu.car.radio.common.business.report.EventData;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.databinding.CategoryListBaseBinding;
import com.baidu.car.radio.home.music.detail.MusicDetailActivity;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.core.bean.RenderCategoryEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleName("/music_category_list")
public class MusicCategoryListActivity extends SimpleBaseActivity implements ItemClickListener<RenderCategoryEntity> {
    private CategoryListBaseBinding binding;
    private Map<Integer, RenderCategoryEntity> categoryCache = new HashMap<>();
    private String selectedCategory;
    private MusicCategoryListViewModel viewModel;

    @Override
    protected void onPause() {
        super.onPause();
        // Same event as onResume, with event_state 2 instead of 1.
        BuryPointUtil.reportData(EventData.builder().setEventId("MUS30130").setEvent(-1).putIntParam("event_state", 2).build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        BuryPointUtil.reportData(EventData.builder().setEventId("MUS30130").setEvent(-1).putIntParam("event_state", 1).build());
    }

    public static void start(Context context, Object extras) {
        Intent intent = new Intent(context, MusicCategoryListActivity.class);
        // Starting from a non-Activity context needs a task flag; extras of any type other than
        // Bundle are ignored.
        if (!(context instanceof Activity)) {
            intent.setFlags(268435456);
        }
        if (extras instanceof Bundle) {
            intent.putExtras((Bundle) extras);
        }
        context.startActivity(intent);
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void showError(Boolean isError) {
        // False leaves the layer unchanged; the loading or list updates move it back to the
        // content layer.
        if (isError.booleanValue()) {
            this.binding.categoryListView.setLayer(1);
        }
    }

    private void showCategories(List<RenderCategoryEntity> list) {
        this.binding.categoryListView.setLayer(0);
        this.binding.categoryListView.showCategoryList(list);
    }

    private void onRefreshClick(View view) {
        loadCategories();
    }

    private void showLoading(Boolean isLoading) {
        this.binding.categoryListView.setLayer(isLoading ? 2 : 0);
    }

    private void loadCategories() {
        // When offline, init is skipped and the error layer is shown directly, so the refresh
        // button reruns this same check.
        if (this.viewModel.checkNetwork()) {
            this.viewModel.init(this);
        } else {
            this.binding.categoryListView.setLayer(1);
        }
    }

    private void observeViewModel() {
        // Observers are tied to this activity's lifecycle and only get updates while it is
        // started.
        this.viewModel.categoryList.observe(this, list -> showCategories(list));
        this.viewModel.isLoading.observe(this, isLoading -> showLoading(isLoading));
        this.viewModel.isError.observe(this, isError -> showError(isError));
    }

    @Override
    public void onItemClick(RenderCategoryEntity item, int index) {
        // A null item comes from a chip bound with no entity; it is logged and ignored.
        if (item == null) {
            Logger.error("MusicCategoryListActivity", "error index");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", item.getTitle());
        // The category id travels as link_url; the detail screen receives only the title and the
        // id.
        bundle.putString("link_url", item.getId());
        MusicDetailActivity.start(this, bundle);
        BuryPointUtil.reportData(EventData.builder().setEventId("MUS30112").setEvent(0).putModuleParam(2).putStringParam("class_id", item.getId()).putStringParam("class_name", item.getTitle()).build());
    }

    protected void readIntent() {
        this.selectedCategory = getIntent().getStringExtra("current_sel_category");
        // Scoped to this activity, so it survives configuration changes.
        this.viewModel = new ViewModelProvider(this).get(MusicCategoryListViewModel.class);
    }

    protected void initViews() {
        this.binding.categoryListView.findViewById(R.id.bt_refresh).setOnClickListener(view -> onRefreshClick(view));
        this.binding.titleBar.backButton.setOnClickListener(view -> onCloseClick(view));
        // Must precede any showCategoryList call, which uses the adapter created here.
        this.binding.categoryListView.setCategoryAdapter(this, this.selectedCategory);
    }

    protected void initData() {
        observeViewModel();
        loadCategories();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = (CategoryListBaseBinding) DataBindingUtil.setContentView(this, R.layout.activity_music_category_list);
        // Order matters: the binding must exist before initViews, and readIntent must run before
        // initViews and initData, since they use selectedCategory and viewModel.
        readIntent();
        initViews();
        initData();
    }
}
