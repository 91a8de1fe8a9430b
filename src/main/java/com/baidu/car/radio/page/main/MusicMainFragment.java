/*
 * Drives a main screen with four category tabs (music, audio, news, recent) and a daily
 * recommendation card. All clicks go through one handler, and the shared playback state is
 * mirrored into the tab indicators. createView builds the indicator arrays and fills the date
 * label. refreshPlayStatus reads the PlayStateManager singleton, maps the current list type to a
 * tab index, and repaints the indicators and the daily card. A PlayCallback created in
 * initVariables is registered in onResume and removed in onPause, so playback changes repaint the
 * screen only while it is resumed. Actions that need an account either run directly when logged in
 * or call the session's login with an Intent to open afterwards.
 */
package com.baidu.car.radio.page.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.car.radio.R;
import com.baidu.car.radio.page.BaseFragment;
import com.baidu.car.radio.page.audio.AudioActivity;
import com.baidu.car.radio.page.home.HomeActivity;
import com.baidu.car.radio.page.main.presenter.MusicMainContract;
import com.baidu.car.radio.page.main.presenter.MusicMainPresenter;
import com.baidu.car.radio.page.music.MusicActivity;
import com.baidu.car.radio.page.play.PlayerActivity;
import com.baidu.car.radio.page.play.SourceListActivity;
import com.baidu.car.radio.page.recent.RecentPlayActivity;
import com.baidu.media.account.session.SessionManager;
import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.player.PlayCallbackRegistry;
import com.baidu.media.player.PlayPositionManager;
import com.baidu.media.player.PlayStateManager;
import com.baidu.media.playback.PlayCallback;
import com.baidu.media.playback.PlayMode;
import com.baidu.media.stat.StatUtils;
import com.baidu.media.util.LoadingUtils;
import com.baidu.media.util.Logger;
import com.baidu.media.util.NetworkUtils;
import com.baidu.media.util.ThreadUtils;
import com.baidu.media.util.ToastUtils;
import com.baidu.media.ui.view.PlayStateAnimationView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MusicMainFragment extends BaseFragment implements MusicMainContract.View {

    private static final String TAG = "MusicMainFragment";

    /**
     * Parallel to playStateViews by index: 0 music, 1 audio, 2 news, 3 recent. refreshPlayStatus
     * picks its index values to match this order. Here the array only bounds the loop length in
     * updatePlayState.
     */
    private TextView[] tabTextViews;
    private PlayStateAnimationView[] playStateViews;

    /**
     * These view fields are not private because the binding class in the same package assigns them
     * directly. Making them private would break that access.
     */
    TextView tvMusic;
    TextView tvAudio;
    TextView tvNews;
    TextView tvRecent;

    PlayStateAnimationView ivMusicPlayState;
    PlayStateAnimationView ivAudioPlayState;
    PlayStateAnimationView ivNewsPlayState;
    PlayStateAnimationView ivRecentPlayState;

    /**
     *每日随心
     */
    ImageView ivPlayStatus;
    TextView tvMusicTitle;
    TextView tvDailyDate;

    /**
     * Built once in initVariables so that the same object is passed to both register in onResume
     * and unregister in onPause.
     */
    private PlayCallback playListListener;

    /**
     * Marks the tab at index with state 2 while playing (1 when paused) and every other tab with
     * state 0. An index outside 0..3, such as -1, resets every tab to 0.
     */
    private void updatePlayState(int index, boolean playing) {

        // Bounding by both lengths keeps the loop inside both arrays; each holds four entries, so
        // total is 4. For example, index 1 while playing sets view 1 to 2 and views 0, 2 and 3 to
        // 0.
        int total = Math.min(playStateViews.length, tabTextViews.length);

        for (int i = 0; i < total; i++) {

            // An entry that was never bound is skipped rather than dereferenced.
            if (playStateViews[i] == null) {
                continue;
            }

            if (i == index) {
                playStateViews[i].setPlayState(playing ? 2 : 1);
            }
            else {
                playStateViews[i].setPlayState(0);
            }
        }
    }

    public MusicMainFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment with empty arguments.
     *
     * @return A new instance of fragment MusicMainFragment.
     */
    public static MusicMainFragment newInstance() {
        // The arguments Bundle is empty; the fragment reads all its state from the playback
        // singletons rather than from arguments.
        Bundle args = new Bundle();
        MusicMainFragment fragment = new MusicMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holds the Unbinder from the bind in onCreateView. onDestroyView calls unbind on it, which
     * nulls the bound view fields and removes their click listeners.
     */
    Unbinder unbinder;
    private MusicMainContract.Presenter presenter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the inflated view is returned unattached and the caller adds
        // it to the container.
        View view = inflater.inflate(R.layout.fragment_music_main, container, false);
        ButterKnife.bind(this, view);


        // The arrays copy the field references, so they must be built after binding; built
        // earlier, they would hold nulls and every indicator would be skipped.
        playStateViews = new PlayStateAnimationView[]{
                ivMusicPlayState,
                ivAudioPlayState,
                ivNewsPlayState,
                ivRecentPlayState
        };

        tabTextViews = new TextView[]{
                tvMusic,
                tvAudio,
                tvNews,
                tvRecent
        };

        // The day uses the default locale, while the month is forced to English abbreviations, so
        // the 5th of March shows as "05 Mar".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd");
        SimpleDateFormat monthDateFormat = new SimpleDateFormat("MMM", Locale.ENGLISH);
        String monthString = monthDateFormat.format(new Date());
        String dateString = simpleDateFormat.format(new Date());
        tvDailyDate.setText(dateString + " " + monthString);

        // Painting once here means the indicators are correct before any playback callback
        // arrives.
        refreshPlayStatus();

        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void loadData() {
        // Until this runs, hasPresenter is false and the daily card's album load in onViewClicked
        // is skipped without feedback.
        presenter = new MusicMainPresenter(getContext());
        presenter.attachView(this);
    }

    public boolean hasPresenter() {
        return presenter != null;
    }

    /**
     * Nothing is restored; the screen's state is rebuilt from the playback singletons on every
     * resume.
     */
    @Override
    protected void onRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void showLoading() {
        LoadingUtils.show();
    }

    @Override
    public void hideLoading() {
        LoadingUtils.hide();
    }

    @Override
    public void showLoadFailed() {
        ToastUtils.show(getContext(), "加载失败");
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(getContext(), message);
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        initPlayListListener();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onPause has already unregistered the playback callback by this point, so no refresh
        // reaches the views after unbind has cleared them.
        unbinder.unbind();
    }

    /**
     * Single click handler for every view wired by the binding class, chosen by view id. For each
     * tab, its text, icon and focus view share one action. Login-gated actions pass
     * need_focus_open, taken from whether the clicked view had focus.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_play_status_bg || view.getId() == R.id.iv_play_status) {

            // The network check comes first, so offline taps only warn and never reach the pause,
            // play or load calls below.
            if (!NetworkUtils.isConnected(context)) {
                ToastUtils.showWarning(context, "当前无网络连接");
                return;
            }

            boolean isRecommend = isRecommendAlbum();
            boolean isPlaying = PlayStateManager.getInstance().isPlaying();
            Logger.debug(TAG, "==isRecommend==" + isRecommend + "==playing==" + isPlaying);

            // Pausing the playing daily list needs no login. A logged-in tap resumes the daily
            // list when it is paused and otherwise loads album "recommend" of type DAILY from
            // position 0. Example: a DAILY "recommend" list that is paused leads to play().
            if (isRecommend && isPlaying) {
                PlayPositionManager.getInstance().pause();
                return;
            }
            //play
            if (SessionManager.getInstance().getSession().isLoggedIn()) {
                if (isRecommend && !isPlaying) {
                    PlayPositionManager.getInstance().play();

                }
                else {
                    if (hasPresenter()) {
                        Logger.debug(TAG, "==loadMusicAlbum==");
                        presenter.loadAlbum("recommend", MediaPlayListType.DAILY, 0);
                    }
                }
            }
            else {
                Logger.debug(TAG, "loadMusicAlbum showLoginWindow");

                // Login is only started while the host activity exists and is not finishing,
                // because the Intent and the login call both need a live activity.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    intent.putExtra("need_focus_open", view.isFocused());
                    SessionManager.getInstance().getSession().login(getActivity(),intent);
                }
            }
        } else if (view.getId() == R.id.iv_cover) {
            {

                // The cover skips the network check. When logged in, it reopens the player if the
                // daily list is already current. Otherwise it pauses whatever is playing and
                // starts the player on the daily album.
                if (!SessionManager.getInstance().getSession().isLoggedIn()) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        Intent intent = new Intent(getActivity(), HomeActivity.class);
                        intent.putExtra("need_focus_open", view.isFocused());
                        SessionManager.getInstance().getSession().login(getActivity(), intent);
                    }
                }
                else {
                    MediaList mediaList = PlayStateManager.getInstance().getPlayList();
                    boolean isRecommendList = "recommend".equals(mediaList.getAlbumId());

                    //该页面已经打开该专辑
                    if (isRecommendList) {
                        PlayerActivity.startFromFragment(MusicMainFragment.this);
                    }
                    else {
                        PlayPositionManager.getInstance().pause();
                        PlayerActivity.start(getContext(),
                                "每日随心", "recommend", MediaPlayListType.DAILY);

                    }
                }
                return;
            }
        } else if (view.getId() == R.id.iv_daily_music_bg) {
            // The background card only opens the source list for the daily album; it never starts
            // or pauses playback itself.
            if (!NetworkUtils.isConnected(context)) {
                ToastUtils.showWarning(context, "当前无网络连接");
                return;
            }

            if (SessionManager.getInstance().getSession().isLoggedIn()) {
                SourceListActivity.start(getContext(), "每日随心", "recommend", MediaPlayListType.DAILY);
                return;
            }

            Logger.debug(TAG, "loadMusicAlbum showLoginWindow");
            if (getActivity() != null && !getActivity().isFinishing()) {
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.putExtra("need_focus_open", view.isFocused());
                SessionManager.getInstance().getSession().login(getActivity(), intent);
            }
        } else if (view.getId() == R.id.tv_music || view.getId() == R.id.iv_music || view.getId() == R.id.view_music_foc) {

            // Login status is read on a background thread, then applied on the main thread, which
            // is required for the UI calls. The loading indicator covers the gap and is hidden
            // before either branch runs.
            LoadingUtils.show();
            ThreadUtils.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    final boolean loggedIn = SessionManager.getInstance().getSession().isLoggedIn();
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingUtils.hide();

                            if (!loggedIn) {
                                Logger.debug(TAG, "onMusicClick showLoginWindow");
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    // When logged out, the Intent handed to login targets the
                                    // music screen itself, so the music screen opens after the
                                    // user signs in.
                                    Intent intent = MusicActivity.createIntent(getActivity(), "音乐");
                                    intent.putExtra("need_focus_open", view.isFocused());
                                    SessionManager.getInstance().getSession().login(getActivity(), intent);
                                }
                            }
                            else {
                                setNeedFocusOpen(view.isFocused());
                                MusicActivity.startFromFragment(MusicMainFragment.this, "音乐");
                                StatUtils.onEvent("MUS30000");
                            }
                        }
                    });
                }
            });


        } else if (view.getId() == R.id.tv_audio || view.getId() == R.id.iv_audio || view.getId() == R.id.view_audio_foc) {
            // Audio and recent open with no login or network check.
            setNeedFocusOpen(view.isFocused());
            AudioActivity.start(this, "有声");
            StatUtils.onEvent("MUS30025");
        } else if (view.getId() == R.id.tv_news || view.getId() == R.id.iv_news || view.getId() == R.id.view_news_foc) {

            setNeedFocusOpen(view.isFocused());

            // If news is already the current play list, the player is reopened on it; otherwise
            // the news source list starts from position 0.
            if (MediaPlayListType.NEWS == PlayStateManager.getInstance().getPlayList().getPlayListType()) {
                PlayerActivity.startFromFragment(MusicMainFragment.this);
            }
            else {
                SourceListActivity.startFromFragment(this,
                        "新闻",
                        0, "news", MediaPlayListType.NEWS);
            }

            StatUtils.onEvent("MUS30031");
        } else if (view.getId() == R.id.tv_recent || view.getId() == R.id.iv_recent || view.getId() == R.id.view_recent_foc) {
            setNeedFocusOpen(view.isFocused());
            RecentPlayActivity.start(this, "最近播放");

        }
    }


    /**
     * The callback is registered here and removed in onPause(), keeping registrations paired.
     * refreshPlayStatus catches any change made while the callback was unregistered.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerPlayListener();
        refreshPlayStatus();
        checkNetwork();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterPlayListener();
    }

    /**
     * Only warns; resuming still proceeds and no action is blocked.
     */
    private void checkNetwork() {
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showWarning(context, "当前无网络连接");
        }
    }

    /**
     * Only play-list and play-state changes trigger a refresh. Current-item and play-mode changes
     * leave the screen as it is until the next list or state change or the next resume.
     */
    private void initPlayListListener() {
        playListListener = new PlayCallback() {

            @Override
            public void onPlayBeanChanged(int operation, MediaBean bean) {

            }

            @Override
            public void onPlayListChanged(MediaPlayListType type, MediaList playList) {
                refreshPlayStatus();
            }

            @Override
            public void onPlayModeChanged(PlayMode mode) {

            }

            @Override
            public void onPlayStateChanged(int operation, boolean isPlaying) {
                refreshPlayStatus();
            }
        };
    }

    private void registerPlayListener() {
        PlayCallbackRegistry.getInstance().register(playListListener);
    }

    private void unregisterPlayListener() {
        PlayCallbackRegistry.getInstance().unregister(playListListener);
    }

    /**
     * Maps the current list type to a tab index, then repaints the tabs and the daily card. Recent
     * is tested first, so a type that counts as both recent and music lights tab 3. A type in no
     * category is logged, and index -1 clears every tab.
     */
    private void refreshPlayStatus() {
        MediaList mediaList = PlayStateManager.getInstance().getPlayList();
        MediaPlayListType listType = mediaList.getPlayListType();

        int index = -1;
        if (MediaPlayListType.isRecentList(listType)) {
            index = 3;
        }
        else if (MediaPlayListType.isMusicList(listType)) {
            index = 0;
        }
        else if (MediaPlayListType.isAudioList(listType)) {
            index = 1;
        }
        else if (MediaPlayListType.isNewsList(listType)) {
            index = 2;
        }
        else {
            Log.e(TAG, "error type: " + listType);
        }

        updatePlayState(index, PlayStateManager.getInstance().isPlaying());

        //更新每日随心 UI
        boolean isRecommend = isRecommendAlbum();
        // The card shows the current item's title, or fixed text when there is none. Its icon
        // shows stop only while the daily "recommend" list is playing, and play in every other
        // case.
        if (isRecommend) {
            tvMusicTitle.setText(PlayStateManager.getInstance().getCurrentBean() != null ?
                    PlayStateManager.getInstance().getCurrentBean().getTitle() : "Waiting For You");

            if (PlayStateManager.getInstance().isPlaying()) {
                ivPlayStatus.setBackgroundResource(R.mipmap.ic_mrsx_stop);
            }
            else {
                ivPlayStatus.setBackgroundResource(R.mipmap.ic_mrsx_play);
            }
        }
        else {
            ivPlayStatus.setBackgroundResource(R.mipmap.ic_mrsx_play);
        }
    }


    /**
     * True only when the play-list type is DAILY and the current list's album id is "recommend". A
     * null list returns false, and TextUtils.equals also returns false for a null album id.
     */
    private boolean isRecommendAlbum() {

        boolean isSameType =
                PlayStateManager.getInstance().getPlayListType().equals(MediaPlayListType.DAILY);

        if (!isSameType) {
            return false;
        }

        MediaList currentList = PlayStateManager.getInstance().getPlayList();
        if (currentList == null) {
            return false;
        }

        return TextUtils.equals(PlayStateManager.getInstance().getPlayList().getAlbumId(), "recommend");
    }
}
