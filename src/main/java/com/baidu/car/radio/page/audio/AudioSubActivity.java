/*
 * Shows the albums of one category chosen in AudioActivity. start packs the category name, id and
 * type into the intent, isParamsValid copies them into fields, and initVariables hands them to an
 * AudioSubListPresenter that drives an AudioSubFragment in fl_container. A PlayCallback,
 * registered between onResume and onPause, passes the play list's album id to the presenter
 * whenever that list has a category id. The header's left indicator follows PlayStateManager's
 * playing flag.
 */
package com.baidu.car.radio.page.audio;

import android.app.Activity;
import android.content.Context;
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
import com.baidu.car.radio.page.audiosublist.AudioSubListPresenter;
import com.baidu.car.radio.page.play.PlayerActivity;
import com.baidu.media.base.SimpleOnPlayInfoCallback;
import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.player.PlayCallbackRegistry;
import com.baidu.media.player.PlayStateManager;
import com.baidu.media.playback.PlayCallback;
import com.baidu.media.playback.PlayMode;
import com.baidu.media.stat.StatUtils;
import com.baidu.media.util.PlayInfoUtils;
import com.baidu.media.ui.view.PlayStateAnimationView;

public class AudioSubActivity extends BaseActivity {
    TextView tvMusicTitle;
    PlayStateAnimationView ivPlayStatus;
    PlayStateAnimationView ivPlayStatusLeft;
    private FragmentManager fragmentManager;
    /**
     * These three are filled from the intent in isParamsValid, which must run before initVariables
     * builds the presenter from them.
     */
    private String categoryName;
    private String categoryId;
    private AudioSubListPresenter listPresenter;
    private String categoryType;
    private PlayCallback playListListener;

    /**
     * Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK,
     * hence the instanceof check.
     */
    public static void start(Context context, String name, String id, String type) {
        Intent intent = new Intent(context, AudioSubActivity.class);
        intent.putExtra("param_category", name);
        intent.putExtra("param_category_id", id);
        intent.putExtra("param_type", type);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void initPlayListener() {
        playListListener = new PlayCallback() {
            @Override
            public void onPlayStateChanged(int state, boolean ready) {
                // The album id is forwarded only when the current play list belongs to a category;
                // otherwise the presenter keeps whatever playing album id it had.
                if (PlayStateManager.getInstance().getPlayList().getCategoryId() != null) {
                    String id = PlayStateManager.getInstance().getPlayList().getAlbumId();
                    listPresenter.setPlayingAlbumId(id);
                }
            }

            @Override
            public void onPlayListChanged(MediaPlayListType type, MediaList list) {
                if (list.getCategoryId() != null) {
                    String id = list.getAlbumId();
                    listPresenter.setPlayingAlbumId(id);
                }
            }

            @Override
            public void onPlayBeanChanged(int index, MediaBean bean) {

            }

            @Override
            public void onPlayModeChanged(PlayMode mode) {

            }
        };
    }

    private void registerPlayListener() {
        PlayCallbackRegistry.getInstance().register(playListListener);
    }

    private void unregisterPlayListener() {
        PlayCallbackRegistry.getInstance().unregister(playListListener);
    }

    private void updatePlayStatus() {
        ivPlayStatusLeft.setPlaying(PlayStateManager.getInstance().isPlaying());
    }

    @Override
    protected void initVariables() {
        fragmentManager = getSupportFragmentManager();
        // Takes the values read in isParamsValid; without that step all three would be null.
        listPresenter = new AudioSubListPresenter(categoryName, categoryId, categoryType);

        initPlayListener();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_audio_sublist);
        ButterKnife.bind(this);

        tvMusicTitle.setText(categoryName);
        // A fragment already restored under this tag is reused, so recreation does not add a
        // second copy. The fragment gets only name and type, and the category id goes to the
        // presenter alone.
        Fragment fragment = fragmentManager.findFragmentByTag("audio_detail");
        AudioSubFragment audioFragment;
        if (fragment == null || !(fragment instanceof AudioSubFragment)) {
            audioFragment = AudioSubFragment.newInstance(categoryName, categoryType);
            fragmentManager.beginTransaction()
                    .add(R.id.fl_container, audioFragment, "audio_detail")
                    .commit();
        } else {
            audioFragment = (AudioSubFragment) fragment;
        }

        PlayInfoUtils.observePlayInfo(this, new SimpleOnPlayInfoCallback() {
            @Override
            public void onPlayBeanChanged(int index, MediaBean bean) {

            }

            @Override
            public void onPlayStateChanged(int state, boolean ready) {
                updatePlayStatus();
            }
        });
        // Presenter and fragment are linked in both directions, and then the indicator gets its
        // initial state.
        audioFragment.setPresenter(listPresenter);
        listPresenter.attachView(audioFragment);
        updatePlayStatus();
    }

    @Override
    protected boolean isParamsValid(Intent intent) {
        categoryName = intent.getStringExtra("param_category");
        categoryId = intent.getStringExtra("param_category_id");
        categoryType = intent.getStringExtra("param_type");
        // The intent passes when either name or type is non-empty, so categoryId may be null or
        // empty and still be accepted.
        return !TextUtils.isEmpty(categoryName) || !TextUtils.isEmpty(categoryType);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterPlayListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updatePlayStatus();
        registerPlayListener();
        // Unlike the callbacks, resume passes null when the play list has no category id, so the
        // presenter does not keep an earlier album id.
        if (PlayStateManager.getInstance().getPlayList().getCategoryId() != null) {
            String id = PlayStateManager.getInstance().getPlayList().getAlbumId();
            listPresenter.setPlayingAlbumId(id);
        } else {
            listPresenter.setPlayingAlbumId(null);
        }
    }

    /**
     * Routes like AudioActivity.onViewClicked, except that iv_play_status also opens the player
     * and search logs no statistics event.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_music_title || view.getId() == R.id.iv_back) {
            mActivity.finish();
            StatUtils.onEvent("MUS30009");
        } else if (view.getId() == R.id.v_play_status || view.getId() == R.id.iv_play_status_left || view.getId() == R.id.iv_play_status || view.getId() == R.id.tv_playing_title) {
            setNeedFocusOpen(view.isFocused());
            PlayerActivity.checkAndStart(mContext);
        } else if (view.getId() == R.id.search_img) {
            SearchActivity.startWithType(mContext, 1);
        }
    }
}
