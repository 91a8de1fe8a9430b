/*
 * Lists audio categories for browsing: a MediaItemProvider turns the album repository's categories
 * into MediaEntry rows with two fixed rows in front, and a MediaListPresenter feeds them to a
 * MediaListFragment placed in fl_container. Clicking a row opens AudioSubActivity for that row.
 * Each row carries a play state read from PlayStateManager's current play list. A PlayCallback is
 * registered only between onResume and onPause and keeps the presenter's playing category id
 * current. initVariables must run before initView, because initView uses the fragment manager and
 * presenter that initVariables creates.
 */
package com.baidu.car.radio.page.audio;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.car.radio.R;
import com.baidu.car.radio.page.BaseActivity;
import com.baidu.car.radio.page.SearchActivity;
import com.baidu.car.radio.page.main.ItemClickListener;
import com.baidu.car.radio.page.main.MediaEntry;
import com.baidu.car.radio.page.main.MediaItemProvider;
import com.baidu.car.radio.page.main.MediaListFragment;
import com.baidu.car.radio.page.main.MediaListPresenter;
import com.baidu.car.radio.page.play.PlayerActivity;
import com.baidu.common.util.CollectionUtils;
import com.baidu.common.util.IndexedMapper;
import com.baidu.media.base.Result;
import com.baidu.media.base.SimpleOnPlayInfoCallback;
import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.bean.dto.AudioCategoryBean;
import com.baidu.media.repository.album.AlbumRepository;
import com.baidu.media.repository.album.AlbumRepositoryImpl;
import com.baidu.media.player.PlayCallbackRegistry;
import com.baidu.media.player.PlayStateManager;
import com.baidu.media.playback.PlayCallback;
import com.baidu.media.playback.PlayMode;
import com.baidu.media.stat.StatUtils;
import com.baidu.media.util.PlayInfoUtils;
import com.baidu.media.ui.view.PlayStateAnimationView;

import java.util.List;

public class AudioActivity extends BaseActivity {
    /**
     * Package-private so AudioActivity_ViewBinding can assign the bound views; they stay null
     * until ButterKnife.bind runs in initView.
     */
    TextView tvMusicTitle;
    PlayStateAnimationView ivPlayStatus;
    PlayStateAnimationView ivPlayStatusLeft;
    private FragmentManager fragmentManager;
    private AlbumRepository audioRepository;
    /**
     * Owns the category rows: its provider builds them and its click listener routes clicks to
     * onCategoryClicked.
     */
    private MediaListPresenter categoryPresenter;
    /**
     * Created once in initVariables and reused for every register/unregister pair, so unregister
     * removes the same instance that was registered.
     */
    private PlayCallback playListListener;

    /**
     * Passes the header text as the param_title extra, which initView shows. If the fragment is
     * not attached to an activity, getActivity returns null and nothing is started.
     */
    public static void start(Fragment activity, String title) {
        FragmentActivity context = activity.getActivity();

        if (context != null) {
            Intent intent = new Intent(context, AudioActivity.class);
            intent.putExtra("param_title", title);
            activity.startActivity(intent);
        }
    }

    /**
     * Position decides the target: 0 and 1 are the two fixed rows prepended in loadItems, and any
     * higher position is a real category, so these branches depend on that row order. Fixed rows
     * pass their subtitle and their own id as both id and type. A category passes its title and
     * uses its id as the type; for example, a category with id c7 starts AudioSubActivity with id
     * c7 and type c7. Each branch logs a different statistics event, and the category branch
     * labels its event with the title.
     */
    private void onCategoryClicked(int position, MediaEntry entry, boolean isTabSelect) {
        if (position == 0) {
            // 为你推荐
            setNeedFocusOpen(isTabSelect);
            AudioSubActivity.start(this, entry.getSubTitle(), entry.getId(), "audio_recal");
            StatUtils.onEvent("MUS30026");
        } else if (position == 1) {
            // 我订阅的
            setNeedFocusOpen(isTabSelect);
            AudioSubActivity.start(this, entry.getSubTitle(), entry.getId(), "audio_sub");
            StatUtils.onEvent("MUS30029");
        } else {
            // 分类
            setNeedFocusOpen(isTabSelect);
            AudioSubActivity.start(this, entry.getTitle(), entry.getId(), entry.getId());
            StatUtils.onEventWithLabel("MUS30030", entry.getTitle());
        }
    }

    /**
     * Tells the presenter which category the player is on, so the matching row can show its play
     * state.
     */
    private void updateCategory(String categoryId) {
        categoryPresenter.setPlayingCategoryId(categoryId);
    }

    private void initPlayListener() {
        playListListener = new PlayCallback() {
            @Override
            public void onPlayStateChanged(int state, boolean ready) {
                // A state change comes without a list, so the current one is read from
                // PlayStateManager.
                MediaList list = PlayStateManager.getInstance().getPlayList();
                updateCategory(list.getCategoryId());
            }

            @Override
            public void onPlayListChanged(MediaPlayListType type, MediaList list) {
                updateCategory(list.getCategoryId());
            }

            @Override
            public void onPlayBeanChanged(int index, MediaBean bean) {

            }

            @Override
            public void onPlayModeChanged(PlayMode mode) {

            }
        };
    }

    /**
     * Called from onResume and undone in onPause, so callbacks only arrive while this screen is in
     * the foreground.
     */
    private void registerPlayListener() {
        PlayCallbackRegistry.getInstance().register(playListListener);
    }

    private void unregisterPlayListener() {
        PlayCallbackRegistry.getInstance().unregister(playListListener);
    }

    /**
     * Only the left indicator is driven here, and it mirrors PlayStateManager's playing flag.
     */
    private void updatePlayStatus() {
        ivPlayStatusLeft.setPlaying(PlayStateManager.getInstance().isPlaying());
    }


    @Override
    protected void initVariables() {
        audioRepository = new AlbumRepositoryImpl();
        fragmentManager = getSupportFragmentManager();

        categoryPresenter = new MediaListPresenter(new MediaItemProvider() {
            @Override
            public Result<List<MediaEntry>> loadItems() {
                Result<List<MediaEntry>> mergedResult = new Result<>();
                // On failure the result returns early through merge, before any placeholder or row
                // is built.
                Result<List<AudioCategoryBean>> listResult = audioRepository.getAudioCategories();
                if (!listResult.isSucceed()) {
                    return mergedResult.merge(listResult);
                }

                List<AudioCategoryBean> sourceList = listResult.getData();
                // Two blank beans are inserted at the front of the repository's list, so that list
                // must be mutable. Every real category then shifts down by two, and both the
                // mapper below and onCategoryClicked key on indices 0 and 1.
                sourceList.add(0, new AudioCategoryBean());//占位
                sourceList.add(1, new AudioCategoryBean());//占位

                List<MediaEntry> entries = CollectionUtils.map(
                        sourceList,
                        new IndexedMapper<AudioCategoryBean, MediaEntry>() {
                            @Override
                            public MediaEntry apply(int index, AudioCategoryBean item) {
                                MediaEntry entry = new MediaEntry();
                                if (index == 0) { // 前两项为占位，分别显示为推荐和订阅
                                    entry.setTitle("为你\n推荐")
                                            .setSubTitle("为你推荐")
                                            .setDescription("")
                                            .setIconRes(R.mipmap.recommend)
                                            .setViewType(2)
                                            .setData(item)
                                            .setId("audio_recal");
                                    // Play state per row is 2 when this row's id matches the play
                                    // list's category id and the player is playing, 1 when it
                                    // matches but is not playing, and 0 otherwise. Calling equals
                                    // on the constant tolerates a null category id.
                                    if ("audio_recal".equals(PlayStateManager.getInstance().getPlayList().getCategoryId())) {
                                        if (PlayStateManager.getInstance().isPlaying()) {
                                            entry.setPlayState(2);
                                        } else {
                                            entry.setPlayState(1);
                                        }
                                    } else {
                                        entry.setPlayState(0);
                                    }
                                } else if (index == 1) {
                                    entry.setTitle("我订\n阅的")
                                            .setSubTitle("我订阅的")
                                            .setIconRes(R.mipmap.my_subscribe)
                                            .setViewType(2)
                                            .setData(item)
                                            .setId("audio_sub");
                                    if ("audio_sub".equals(PlayStateManager.getInstance().getPlayList().getCategoryId())) {
                                        if (PlayStateManager.getInstance().isPlaying()) {
                                            entry.setPlayState(2);
                                        } else {
                                            entry.setPlayState(1);
                                        }
                                    } else {
                                        entry.setPlayState(0);
                                    }
                                } else {
                                    // For a real category, the subtitle shows the current audience
                                    // count. From 10000 upward the count is divided by 10000 and
                                    // given a suffix; below that the raw number is shown. With an
                                    // integer count, 25600 shows as 2 with the suffix and 9999 as
                                    // 9999.
                                    entry.setTitle(item.getCategory())
                                            .setSubTitle(item.getCurrentAudienceCount() >= 10000
                                                    ? item.getCurrentAudienceCount() / 10000 + "万"
                                                    : "" + item.getCurrentAudienceCount())
                                            .setId(item.getId())
                                            .setCoverUrl(item.getCoverUrl())
                                            .setViewType(1)
                                            .setData(item);
                                    // The same 0/1/2 rule as for the fixed rows applies, but here
                                    // equals is called on the category id itself, so that id is
                                    // null-checked first.
                                    String categoryId = PlayStateManager.getInstance().getPlayList().getCategoryId();
                                    if (categoryId != null && categoryId.equals(entry.getId())) {
                                        if (PlayStateManager.getInstance().isPlaying()) {
                                            entry.setPlayState(2);
                                        } else {
                                            entry.setPlayState(1);
                                        }
                                    } else {
                                        entry.setPlayState(0);
                                    }
                                }
                                return entry;
                            }
                        }
                );

                mergedResult.setData(entries);
                return mergedResult.setSucceed(true);
            }
        }).setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, MediaEntry entry, boolean isTabSelect) {
                onCategoryClicked(position, entry, isTabSelect);
            }
        });


        // Only the listener is created here; registration waits for onResume.
        initPlayListener();
    }

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, which looks up the views in it.
        setContentView(R.layout.activity_audio);
        ButterKnife.bind(this);

        tvMusicTitle.setText(getIntent().getStringExtra("param_title"));

        // After the activity is recreated, the fragment manager may already hold the fragment
        // under this tag. In that case it is reused instead of adding a second copy.
        Fragment fragment = fragmentManager.findFragmentByTag("tag_audio");
        MediaListFragment audioFragment;
        if (fragment == null || !(fragment instanceof MediaListFragment)) {
            audioFragment = MediaListFragment.newInstance(1);
            fragmentManager.beginTransaction()
                    .add(R.id.fl_container, audioFragment, "tag_audio")
                    .commit();
        } else {
            audioFragment = (MediaListFragment) fragment;
        }

        // Presenter and fragment are linked in both directions on every initView, including when
        // the fragment is reused.
        audioFragment.setPresenter(categoryPresenter);
        categoryPresenter.attachView(audioFragment);

        // Refreshes the left indicator on each play-state change from this observer; the direct
        // call below sets its initial state.
        PlayInfoUtils.observePlayInfo(this, new SimpleOnPlayInfoCallback() {
            @Override
            public void onPlayBeanChanged(int index, MediaBean bean) {

            }

            @Override
            public void onPlayStateChanged(int state, boolean ready) {
                updatePlayStatus();
            }
        });
        updatePlayStatus();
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
        // Changes made while paused were not received, so the playing category and indicator are
        // read again before the listener is registered.
        updateCategory(PlayStateManager.getInstance().getPlayList().getCategoryId());
        updatePlayStatus();
        registerPlayListener();
    }

    /**
     * Reached through the debounced click listeners from AudioActivity_ViewBinding. The title and
     * back button close the screen, the play-status views and playing title open the player, and
     * the search icon opens search with type 1. Every branch except the player one logs a
     * statistics event.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_music_title || view.getId() == R.id.iv_back) {
            mActivity.finish();
            StatUtils.onEvent("MUS30009");
        } else if (view.getId() == R.id.iv_play_status_left || view.getId() == R.id.v_play_status || view.getId() == R.id.tv_playing_title) {
            setNeedFocusOpen(view.isFocused());
            PlayerActivity.checkAndStart(mContext);
        } else if (view.getId() == R.id.search_img) {
            SearchActivity.startWithType(mContext, 1);
            StatUtils.onEvent("MUS30027");
        }
    }
}
