/*
 * Shows a music detail list for the title and link URL carried in the launching intent. onCreate
 * binds the layout, reads the extras and gets a DetailViewModel. It then sets up the
 * DynamicLoadView and title bar, observes the view model and starts the load. Each of the view
 * model's three LiveData picks a layer of the view: any uploading value shows loading, an error
 * message shows the error layer, and a list shows and fills the list layer.
 */
package com.baidu.car.radio.home.music.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.databinding.DynamicLoadBaseBinding;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;

/**
 * 音乐详情二级界面
 */
public class MusicDetailActivity extends SimpleBaseActivity implements View.OnClickListener {

    /**
     * bundle must carry "title" and "link_url", which readIntent reads.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MusicDetailActivity.class);
        intent.putExtras(bundle);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK. From an Activity, the new screen joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private DynamicLoadBaseBinding binding;
    private DetailViewModel viewModel;
    private String title;
    private String linkUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_music_category_detail_layout);
        // readIntent must run before initViews, because initViews uses linkUrl, title and
        // viewModel.
        readIntent();
        initViews();
        loadData();
    }

    protected void readIntent() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        linkUrl = intent.getStringExtra("link_url");
        viewModel = new ViewModelProvider(this).get(DetailViewModel.class);
    }

    protected void initViews() {
        binding.loadView.setAdapter(this);
        binding.loadView.setUrl(linkUrl);
        // Gives the view the same view model that loadData uses.
        binding.loadView.setMusicViewModel(viewModel);
        binding.titleBar.backButton.setOnClickListener(this::onBackClick);
        binding.titleBar.setTitle(title);
    }

    protected void loadData() {
        // Observers are attached before the request starts.
        observeViewModel();
        viewModel.loadMusicList(linkUrl);
    }

    @Override
    public void onClick(View v) {
        // Finishes only for the view whose id is iv_back; clicks from any other view are ignored.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void observeViewModel() {
        viewModel.uploading.observe(this, this::onUploadStateChanged);
        viewModel.playList.observe(this, this::showList);
        viewModel.errorMessage.observe(this, this::onUploadFailed);
    }

    // Layers: 2 loading, 1 error, 0 list
    private void showList(MediaListEntity offlineAudioList) {
        // Every posted list ends up here, including later ones from requestMusicList. Each one
        // switches to the list layer before filling it.
        binding.loadView.setLayer(0);
        binding.loadView.showPlayList(offlineAudioList, -1, false);
    }

    private void onUploadStateChanged(boolean uploading) {
        // The Boolean is ignored, so false also shows loading. On failure the view model posts
        // false and then the message, which gives layer 2 followed by layer 1.
        binding.loadView.setLayer(2);
    }

    public void onUploadFailed(String error) {
        binding.loadView.setLayer(1);
    }

    @Override
    public boolean isFaceOsEnabled() {
        // Returns false only when linkUrl equals "MUSIC_RADIO_FREE". A null linkUrl gives true.
        return !"MUSIC_RADIO_FREE".equals(linkUrl);
    }
}
