/*
 * Hosts one AudioSubListFragment for the category or type given in the launch intent, with a title
 * bar, a play-state indicator and a search button. The activity builds the presenter, reuses or
 * adds the fragment under the tag audio_detail, and links presenter and fragment both ways. It
 * keeps the indicator in step with playback, and on each resume it tells the presenter which album
 * is playing. Album play and subscribe events that arrive through its listener interfaces are
 * passed on to the fragment by position.
 */
package com.baidu.car.radio.page.audiosublist;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.car.radio.R;
import com.baidu.car.radio.page.BaseActivity;
import com.baidu.car.radio.page.SearchActivity;
import com.baidu.car.radio.page.play.PlayerActivity;
import com.baidu.media.base.SimpleOnPlayInfoCallback;
import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.player.PlayStateManager;
import com.baidu.media.observer.audio.album.OnAlbumPlayListener;
import com.baidu.media.observer.audio.album.OnAlbumSubscribeListener;
import com.baidu.media.stat.StatUtils;
import com.baidu.media.ui.view.PlayStateAnimationView;
import com.baidu.media.util.PlayInfoUtils;

public class AudioSubListActivity extends BaseActivity implements OnAlbumPlayListener, OnAlbumSubscribeListener {

    TextView tvMusicTitle;
    PlayStateAnimationView ivPlayStatus;

    private FragmentManager fragmentManager;
    private AudioSubListPresenter presenter;
    private String category;
    private String categoryId;
    private String type;
    private AudioSubListFragment fragment;

    /**
     * Uses category, categoryId and type, so isParamsValid must read the intent before this runs.
     */
    @Override
    protected void initVariables() {
        fragmentManager = getSupportFragmentManager();
        presenter = new AudioSubListPresenter(category, categoryId, type);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_audio_sublist);
        ButterKnife.bind(this);
        tvMusicTitle.setText(category);
        Fragment fragmentByTag = fragmentManager.findFragmentByTag("audio_detail");
        // Looking the tag up first lets a recreated activity reuse the fragment the
        // FragmentManager restored instead of adding a second one. type is passed as the second
        // argument, which newInstance stores under param_category_id.
        if (fragmentByTag == null || !(fragmentByTag instanceof AudioSubListFragment)) {
            fragment = AudioSubListFragment.newInstance(category, type);
            fragmentManager.beginTransaction().add(R.id.fl_container, fragment, "audio_detail").commit();
        } else {
            fragment = (AudioSubListFragment) fragmentByTag;
        }
        PlayInfoUtils.observePlayInfo(this, new SimpleOnPlayInfoCallback() {
            @Override
            public void onPlayBeanChanged(int playIndex, MediaBean oldMedia) {
            }

            @Override
            public void onPlayStateChanged(int oldState, boolean changeTo) {
                updatePlayStatus();
            }
        });
        // The fragment needs the presenter for loadData and for clicks, and the presenter needs
        // the fragment to show its results.
        fragment.setPresenter(presenter);
        presenter.attachView(fragment);
        updatePlayStatus();
    }

    @Override
    protected boolean isParamsValid(Intent intent) {
        category = intent.getStringExtra("param_category");
        categoryId = intent.getStringExtra("param_category_id");
        type = intent.getStringExtra("param_type");
        // The intent is accepted when either category or type is non-empty; categoryId may be
        // missing.
        return !TextUtils.isEmpty(category) || !TextUtils.isEmpty(type);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        updatePlayStatus();
        MediaList mediaList = PlayStateManager.getInstance().getPlayList();
        if (null != mediaList) {
            loadAlbumsByType(mediaList.getAlbumId());
        }
    }

    private void loadAlbumsByType(String albumId) {
        // Each value of type leads to the same setPlayingAlbumId call, made only when both type
        // and the play list's album id are non-empty.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(albumId)) {
            if ("audio_sub".equals(type)) {
                presenter.setPlayingAlbumId(albumId);
            } else if ("audio_recal".equals(type)) {
                presenter.setPlayingAlbumId(albumId);
            } else {
                presenter.setPlayingAlbumId(albumId);
            }
        }
    }

    private void updatePlayStatus() {
        ivPlayStatus.setPlayState(PlayStateManager.getInstance().getPlayState());
    }

    @Override
    public void onAlbumPlay(int position) {
        if (fragment != null) {
            fragment.playAlbumAt(position);
        }
    }

    @Override
    public void onAlbumSubscribe(boolean subscribe, int position) {
        if (fragment != null) {
            fragment.updateSubscribe(position, subscribe);
        }
    }

    /**
     * Dispatches on the view id. The play-status area opens the player, back or title closes the
     * page and logs an event, and search opens the search page with type 1.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.v_play_status) {
            PlayerActivity.checkAndStart(mContext);
        } else if (view.getId() == R.id.iv_back || view.getId() == R.id.tv_music_title) {
            mActivity.finish();
            StatUtils.onEvent("MUS30009");
        } else if (view.getId() == R.id.search_img) {
            SearchActivity.startWithType(mContext, 1);
        }
    }
}
