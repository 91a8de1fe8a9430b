/*
 * Runs the player page: a presenter pushes the play list, the current media, play state, progress,
 * likes and lyrics into the view methods here. User actions on the buttons, seek bar, cover flow
 * and high-quality switch go back to the presenter or to the shared playback singletons. The cover
 * flow and the lyric view share one area, and toggleLyric switches between them. After any change
 * to list contents, visibility or enabled state, updateShadow, updateFocusChain and
 * refreshControls are rerun to keep the shadow and the key navigation in step. currentPosition
 * holds the playback time that both the seek bar and the lyric view follow. createView binds every
 * view, and initVariables registers this fragment with the playback managers that onDestroyView
 * releases.
 */
package com.baidu.car.radio.page.play.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.android.coverflow.CoverFlowLayoutManger;
import com.baidu.android.coverflow.CoverFlowRecyclerView;
import com.baidu.android.coverflow.OnScrollStateListener;
import com.baidu.android.recyclerview.OnItemClickListener;
import com.baidu.android.recyclerview.BaseRecyclerAdapter;
import com.baidu.android.recyclerview.ViewHolderCreator;
import com.baidu.car.radio.R;
import com.baidu.car.radio.page.BaseFragment;
import com.baidu.car.radio.page.play.PlayListActivity;
import com.baidu.car.radio.page.play.PlayerActivity;
import com.baidu.car.radio.page.play.note.NoteDialog;
import com.baidu.car.radio.view.ImageBackSeclectView;
import com.baidu.common.util.CollectionUtils;
import com.baidu.common.util.Condition;
import com.baidu.common.util.IndexedConsumer;
import com.baidu.media.account.quality.HighQualityManager;
import com.baidu.media.account.session.SessionManager;
import com.baidu.media.base.glide.GlideUtil;
import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.bean.dto.MusicLrc;
import com.baidu.media.callback.LyricCallback;
import com.baidu.media.core.MediaCache;
import com.baidu.media.observer.player.mode.PlayModeCallback;
import com.baidu.media.observer.player.mode.PlayModeManager;
import com.baidu.media.observer.player.progress.ProgressCallback;
import com.baidu.media.observer.player.progress.ProgressManager;
import com.baidu.media.observer.player.state.StateChangeCallback;
import com.baidu.media.observer.player.state.StateChangeManager;
import com.baidu.media.player.PlayPositionManager;
import com.baidu.media.player.PlayStateManager;
import com.baidu.media.playback.PlayMode;
import com.baidu.media.playback.request.MediaPlayHelper;
import com.baidu.media.stat.StatUtils;
import com.baidu.media.ui.view.lyricview.LyricView;
import com.baidu.media.ui.view.lyricview.parser.LyricModel;
import com.baidu.media.ui.view.lyricview.parser.LyricParser;
import com.baidu.media.util.ScreenUtils;
import com.baidu.media.util.Logger;
import com.baidu.media.util.NetworkUtils;
import com.baidu.media.util.PlayInfoManager;
import com.baidu.media.util.ThreadUtils;
import com.baidu.media.util.TimeFormatUtils;
import com.baidu.media.util.ToastUtils;
import com.baidu.media.util.ViewUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import jp.wasabeef.glide.transformations.BlurTransformation;

import java.util.List;

/**
 * 播放界面
 */
public class PlayerFragment extends BaseFragment implements PlayerContract.PlayerView,
        PlayInfoManager.PlayInfoCallback, StateChangeCallback, ProgressCallback, PlayModeCallback {
    private static final String TAG = PlayerFragment.class.getSimpleName();

    ImageView imgBack;
    /*从哪个列表开始播放*/
    private MediaPlayListType playListType;
    private PlayerContract.Presenter presenter;
    private CoverFlowLayoutManger coverFlowLayoutManager;
    /*专辑封面adapter*/
    private BaseRecyclerAdapter<MediaBean, MediaItemViewHolder> coverListAdapter;
    /**
     * Last time pushed to the lyric view; -1 can never equal a real position, so the first update
     * always goes through.
     */
    private long lastLyricPosition = -1;
    /**
     * Whether lyrics are showing; it starts from the fragment arguments or saved state and
     * toggleLyric keeps it in step.
     */
    private boolean showLyric;
    /*是否拖动过进度条*/
    private boolean seekBarTracking;
    /*上次点击时间，用于过滤频繁点击*/
    private long lastClickTime;
    /**
     * The list last passed to showPlayList; it is the same list the cover adapter shows, and
     * onViewClicked and showPlayPosition index into it.
     */
    private List<MediaBean> mediaList;
    ImageView ivPlayOrPause;
    View vShadowCenter;
    ImageView ivLike;
    TextView tvTitle;
    TextView tvArtist;
    LyricView lvLyric;
    CoverFlowRecyclerView rvCoverList;
    ImageView ivPlayList;
    ImageView ivPlayMode;
    ImageView lyricSwitchView;
    TextView tvDuration;
    TextView tvProgress;
    View vPre;
    View vNext;
    AppCompatSeekBar sbProgress;
    Button btnQQVipIcon;
    Button btnQQPlayableIcon;
    Button btnQQMusicSq;
    ImageView imgQQIcon;
    ImageView ivNoteIcon;
    ImageBackSeclectView backSelectView;
    ImageView mRootView;
    Switch mSwitch;
    /*播放列表是否尚未加载完成*/
    private boolean playListPending = true;

    /**
     * Playback time in milliseconds, written by the seek bar and the progress callbacks and read
     * by updateLyricPosition.
     */
    private long currentPosition;
    /**
     * Bottom control buttons in left-to-right order; updateFocusChain relies on this order to link
     * left and right focus.
     */
    private View[] controlViews;
    /**
     * Lyric data from the presenter; null until onLyricLoaded, and clickLyric uses it to choose
     * between a resync and a new request.
     */
    private MusicLrc musicLrc;

    /**
     * Stores the flags under the keys that initVariables reads; a null list type is stored as -1.
     */
    public static PlayerFragment newInstance(boolean showLyric, MediaPlayListType listType) {
        Bundle args = new Bundle();
        args.putBoolean("param_show_lyric", showLyric);
        args.putInt("param_media_play_list_type",
                listType == null ? -1 : listType.getIndex());
        PlayerFragment fragment = new PlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the VIP, trial and quality badges for the given media. SQ wins over HQ when both are
     * set. A null bean leaves every badge as it was.
     */
    private void refreshLabel(MediaBean mediaBean) {
        if (mediaBean != null) {
            Logger.debug("refreshLabel mediaBeanID==" + mediaBean.getId() + "==isVip==" + mediaBean.isVip() + "==isTryPlayable==" + mediaBean.getTryPlayable() +
                    "==isSqSource==" +mediaBean.isSqSource() + "==isHqSource==" + mediaBean.isHqSource());
            if (mediaBean.isVip()) {
                btnQQVipIcon.setVisibility(View.VISIBLE);
            } else {
                btnQQVipIcon.setVisibility(View.GONE);
            }
            if (mediaBean.getTryPlayable()) {
                btnQQPlayableIcon.setVisibility(View.VISIBLE);
            } else {
                btnQQPlayableIcon.setVisibility(View.GONE);
            }
            if (mediaBean.isSqSource()) {
                btnQQMusicSq.setText("SQ");
                btnQQMusicSq.setVisibility(View.VISIBLE);
            } else if (mediaBean.isHqSource()) {
                btnQQMusicSq.setText("HQ");
                btnQQMusicSq.setVisibility(View.VISIBLE);
            } else {
                btnQQMusicSq.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新按钮的定向键
     */
    private void updateFocusChain() {
        // Picks the first enabled control so that up from it reaches the note icon, and down from
        // the note icon reaches it.
        View firstControl = CollectionUtils.findFirst(controlViews, new Condition<View>() {
            @Override
            public boolean matches(View view) {
                return view.isEnabled();
            }
        });
        firstControl.setNextFocusUpId(R.id.iv_note_icon);
        ivNoteIcon.setNextFocusDownId(firstControl.getId());

        // Only enabled controls take part in the chain, so focus skips disabled buttons.
        List<View> views = CollectionUtils.asList(controlViews);
        CollectionUtils.filter(views, new Condition<View>() {
            @Override
            public boolean matches(View view) {
                return view.isEnabled();
            }
        });
        // 将各个按钮设置了定向键，让焦点在按钮之间移动
        CollectionUtils.forEachIndexed(views, new IndexedConsumer<View>() {
            @Override
            public void accept(int pos, View view) {
                // Ends clamp to themselves. With enabled [like, pre, play, next], like moves left
                // to like and right to pre, and next moves right to next.
                View left = views.get(Math.max(pos - 1, 0));
                View right = views.get(Math.min(pos + 1, views.size() - 1));

                view.setNextFocusLeftId(left.getId());
                view.setNextFocusRightId(right.getId());
            }
        });
    }

    /**
     * 初始化封面
     */
    private void initCoverFlow() {
        // 初始化CoverFlow adapter
        coverFlowLayoutManager = new CoverFlowLayoutManger();
        // Sets the cover spacing as a ratio plus a fixed 21 dp gap between items, converted to
        // pixels for this screen.
        coverFlowLayoutManager.setSpacingRatio(0.25f);
        coverFlowLayoutManager.setItemSpace(ScreenUtils.dpToPx(context, 21.0F));
        rvCoverList.setLayoutManager(coverFlowLayoutManager);

        coverListAdapter = new BaseRecyclerAdapter<MediaBean, MediaItemViewHolder>(context)
                .setLayoutId(R.layout.layout_player_item)
                .setViewHolderCreator(new ViewHolderCreator() {
                    @Override
                    public Object create(View view, int position) {
                        return new MediaItemViewHolder(view, context);
                    }
                })
                .setOnItemClickListener(new OnItemClickListener<MediaBean>() {
                    @Override
                    public void onItemClick(ViewGroup viewGroup, View view, int pos, MediaBean mediaBean) {
                        // A tapped cover asks the presenter to play that position, then centres it
                        // in the flow.
                        presenter.selectPosition(pos);
                        rvCoverList.smoothScrollToPosition(pos);
                    }
                });

        //绑定adapter
        rvCoverList.setAdapter(coverListAdapter);

        rvCoverList.setOnItemSelectedListener(new CoverFlowLayoutManger.OnSelectedListener() {
            @Override
            public void onItemSelected(int pos, CoverFlowLayoutManger.SelectState reselectState) {
                // Only touch-driven selections reach the presenter; programmatic scrolls from
                // showPlayPosition or onResume just update the shadow.
                if (reselectState == CoverFlowLayoutManger.SelectState.USER_TOUCH) {
                    presenter.selectPosition(pos);
                }
                updateShadow();
            }
        });
        // The shadow depends on the centre offset, so it is recomputed each time the scroll state
        // changes.
        coverFlowLayoutManager.setOnScrollStateListener(new OnScrollStateListener() {
            @Override
            public void onScrollStateChanged(int state) {
                updateShadow();
            }
        });
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflates into the container and binds the annotated views against it; every later view
        // method depends on this binding.
        ViewUtils.inflate(inflater, container, R.layout.fragment_player);
        ButterKnife.bind(this, container);

        // Order matters: updateFocusChain walks this array to build the left and right focus
        // links.
        controlViews = new View[]{
                ivLike,
                lyricSwitchView,
                vPre,
                ivPlayOrPause,
                vNext,
                ivPlayMode,
                ivPlayList,
        };

        initSeekBar();
        initCoverFlow();

        //初始化歌词
        initLyric();
        //调整焦点链路
        updateFocusChain();
        // The switch starts on only when high quality was saved as enabled and the account is VIP;
        // otherwise the manager is also forced off.
        if (HighQualityManager.getInstance().isSavedEnabled() && HighQualityManager.getInstance().isVip()) {
            Logger.debug(TAG, "ic_switch==本地读取打开高音质");
            HighQualityManager.getInstance().setHighQuality(true);
            mSwitch.setChecked(true);
        } else {
            Logger.debug(TAG, "ic_switch==本地读取关闭高音质");
            HighQualityManager.getInstance().setHighQuality(false);
            mSwitch.setChecked(false);
        }

        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A non-VIP user can never keep the switch on: the manager is set off, the switch
                // is unchecked again, and a toast explains why.
                if (!HighQualityManager.getInstance().isVip()) {
                    Logger.debug(TAG, "ic_switch==非VIP不可打开高音质选项");
                    HighQualityManager.getInstance().setHighQuality(false);
                    buttonView.setChecked(false);
                    ToastUtils.showLong(getContext(), getString(R.string.open_vip_music_source));
                } else if (isChecked) {
                    HighQualityManager.getInstance().setHighQuality(true);
                    Logger.debug(TAG, "ic_switch==已打开高音质选项");
                } else if (HighQualityManager.getInstance().isVip()) {
                    HighQualityManager.getInstance().setHighQuality(false);
                    Logger.debug(TAG, "ic_switch==已关闭高音质选项");
                }
            }
        });
        return null;
    }

    /**
     * 刷新控制按钮状态
     */
    private void refreshControls() {
        // Lyrics are disabled for audio, news, radio and related list types, and enabled for all
        // other types; the like button is then enabled or disabled after that.
        MediaPlayListType mediaPlayListType;
        mediaPlayListType = PlayStateManager.getInstance().getPlayListType();
        if (mediaPlayListType != null) {
            //在有声和一些列表下禁用歌词开关
            if (mediaPlayListType.equals(MediaPlayListType.RECENT_AUDIO) ||
                    mediaPlayListType.equals(MediaPlayListType.AUDIO) ||
                    mediaPlayListType.equals(MediaPlayListType.VOICE_AUDIO) ||
                    mediaPlayListType.equals(MediaPlayListType.NEWS) ||
                    mediaPlayListType.equals(MediaPlayListType.VOICE_NEWS) ||
                    mediaPlayListType.equals(MediaPlayListType.NATIVE_RADIO) ||
                    mediaPlayListType.equals(MediaPlayListType.SEARCH_AUDIO)) {
                lyricSwitchView.setClickable(false);
                lyricSwitchView.setEnabled(false);
                lyricSwitchView.setFocusable(false);
                lyricSwitchView.setImageResource(R.drawable.player_lyric_disabled);

                // If the cover list is hidden, the lyrics were showing, so one toggle brings the
                // covers back when lyrics are not allowed.
                if (!isCoverListVisible()) {
                    toggleLyric();
                }
            } else {
                //先设置为可点击
                lyricSwitchView.setClickable(true);
                lyricSwitchView.setEnabled(true);
                lyricSwitchView.setFocusable(true);
                lyricSwitchView.setImageResource(R.drawable.player_lyric_off);
                // Resets the icon to match the lyric view's actual visibility after enabling the
                // switch.
                updateLyricSwitchIcon();
            }
        }
        MediaBean mediaBean = PlayStateManager.getInstance().getCurrentBean();
        // With no current media, lyrics stay disabled whatever the list type.
        if (mediaBean == null) {
            lyricSwitchView.setClickable(false);
            lyricSwitchView.setEnabled(false);
            lyricSwitchView.setImageResource(R.drawable.player_lyric_disabled);
        }
        // Likes are disabled for news lists and for media whose play code is "2".
        if (MediaPlayListType.isNewsList(mediaPlayListType) || (mediaBean != null && TextUtils.equals(mediaBean.getPlayCode(), "2"))) {
            ivLike.setEnabled(false);
            ivLike.setFocusable(false);
        } else {
            ivLike.setEnabled(true);
            ivLike.setFocusable(true);
        }

        // 控制按钮都改变了，更新定向键
        updateFocusChain();
    }
    private void updateLyricSwitchIcon() {
        if (lvLyric.getVisibility() == View.GONE) {
            lyricSwitchView.setImageResource(R.drawable.player_lyric_off);
        } else {
            lyricSwitchView.setImageResource(R.drawable.player_lyric_on);
        }
    }
    /**
     * Only media with source type 0 has lyrics here. A logged-out user is sent to login instead of
     * toggling. Otherwise the lyrics toggle, and cached lyric data is resynced or else requested
     * by lyric id.
     */
    private void clickLyric() {
        Logger.debug(TAG, "clickLyric mShowLyric=" + showLyric);
        MediaBean bean = PlayStateManager.getInstance().getCurrentBean();
        if (bean == null || bean.getFromType() != 0) {
            return;
        }
        Logger.debug(TAG, "clickLyric mShowLyric2");
        if (bean.getFromType() == 0 && !SessionManager.getInstance().getSession().isLoggedIn()) {
            SessionManager.getInstance().getSession().login(getActivity(), null);
        } else {
            toggleLyric();
            if (musicLrc != null) {
                updateLyricPosition();
            } else {
                presenter.requestLyric(bean.getLyricId());
            }
        }
    }

    private void initLyric() {
        Logger.debug("initLyricOpt mShowLyric=" + showLyric);
        // Opens lyrics at start-up when asked to, but only while the lyric view is still hidden,
        // so a repeat call does not close them again.
        if (showLyric) {
            if (lvLyric != null && lvLyric.getVisibility() == View.GONE) {
                clickLyric();
                Logger.debug("initLyricOpt clickLyric mShowLyric=" + showLyric);
            }
        }
        // Handles external show and hide requests; onShowLyric returns 1 with a toast when the
        // current media has no lyric source, and 0 otherwise.
        MediaCache.getInstance().getLyricController().setLyricCallback(new LyricCallback() {
            @Override
            public int onShowLyric() {
                int result = 0;
                if (!hasLyricSource()) {
                    ToastUtils.showShort(getContext(), "暂无歌词");
                    result = 1;
                } else if (lvLyric != null && lvLyric.getVisibility() == View.GONE) {
                    clickLyric();
                }
                return result;
            }

            @Override
            public int onHideLyric() {
                // Only toggles when the lyrics are visible, so hiding is a no-op when they are
                // already hidden.
                if (lvLyric != null && lvLyric.getVisibility() == View.VISIBLE) {
                    clickLyric();
                }
                return 0;
            }
        });
    }

    /**
     * Swaps lyric view and cover list: one turns visible as the other is hidden, and the icon and
     * showLyric follow.
     */
    private void toggleLyric() {
        if (lvLyric.getVisibility() == View.GONE) {
            lvLyric.setVisibility(View.VISIBLE);
            showLyric = true;
            lyricSwitchView.setImageResource(R.drawable.player_lyric_on);
            setCoverListVisible(false);
        } else {
            lvLyric.setVisibility(View.GONE);
            showLyric = false;
            lyricSwitchView.setImageResource(R.drawable.player_lyric_off);
            setCoverListVisible(true);
        }
    }

    /**
     * Source types 0 and 3 count as having lyrics; no current media counts as none.
     */
    private boolean hasLyricSource() {
        MediaBean bean = PlayStateManager.getInstance().getCurrentBean();
        return bean != null && (bean.getFromType() == 0 || bean.getFromType() == 3);
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            StatUtils.onExit();
            StatUtils.onEvent("MUS30009");
            activity.finish();
        } else {
            // Ignores clicks within 400 ms of the last accepted one; the time is stored only after
            // the empty-list check passes.
            if ((System.currentTimeMillis() - lastClickTime) < 400) {
                return;
            }
            // With no list in a PlayerActivity, every non-back click is dropped, and a reload is
            // asked for only once list loading has finished.
            if (mediaList == null || mediaList.size() == 0) {
                if (getActivity() instanceof PlayerActivity) {
                    PlayerActivity playerActivity = (PlayerActivity) getActivity();
                    if (!playListPending) {
                        playerActivity.reload();
                    }
                    return;
                }
            }
            lastClickTime = System.currentTimeMillis();
            if (view.getId() == R.id.iv_note_icon) {
                showNoteDialog();
            } else if (view.getId() == R.id.v_pre) {
                StatUtils.onSwitchSong(false);
                playPrevious();
            } else if (view.getId() == R.id.v_next) {
                StatUtils.onSwitchSong(true);
                playNext();
            } else if (view.getId() == R.id.iv_play_or_pause) {
                presenter.togglePlay();
            } else if (view.getId() == R.id.iv_lyric) {
                clickLyric();
            } else if (view.getId() == R.id.bt_qq_music_vip) {
                ToastUtils.showShort(context, getString(R.string.vip_song));
            } else if (view.getId() == R.id.bt_qq_music_playable) {
                ToastUtils.showShort(context, getString(R.string.playable_song));
            } else if (view.getId() == R.id.iv_back) {
                activity.finish();
                StatUtils.onEvent("MUS30009");
            } else if (view.getId() == R.id.iv_like) {
                // Liking needs a network; the presenter gets the current media with type 0 and a
                // false flag.
                if (NetworkUtils.isConnected(context)) {
                    MediaBean current = PlayStateManager.getInstance().getCurrentBean();
                    presenter.updateLike(current, 0, false);
                } else {
                    ToastUtils.showShort(context, "当前无网络连接");
                }
            } else if (view.getId() == R.id.iv_play_mode) {
                presenter.switchPlayMode();
            } else if (view.getId() == R.id.iv_play_list) {
                // Records whether the list button had focus before opening the play list page.
                setNeedFocusOpen(view.isFocused());
                PlayListActivity.start(getContext());
                StatUtils.onEvent("MUS30008");
            }

        }
    }

    private void playPrevious() {
        presenter.playPrevious();
    }

    private void playNext() {
        presenter.playNext();
    }

    private void initSeekBar() {
        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for both drags and programmatic updates; it keeps the time text,
                // currentPosition and lyric position in step with the bar. Negative progress is
                // clamped to 0.
                if (hasPresenter()) {
                    if (progress <= 0) {
                        progress = 0;
                    }
                    String currentProgress = TimeFormatUtils.formatDuration(Math.round(progress));
                    tvProgress.setText(currentProgress);
                    currentPosition = Math.round(progress);
                    updateLyricPosition();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                StatUtils.onEvent("MUS30010");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Marks that the bar has been dragged, which stops onPositionChanged and
                // showProgressText from updating lyrics and text, then seeks to the dropped
                // position.
                seekBarTracking = true;
                if (hasPresenter()) {
                    Logger.debug("PlayInfoChangedCallbackManager==seekBar.progress==" + seekBar.getProgress());
                    presenter.seekTo(seekBar.getProgress());
                }
            }
        });
    }

    private boolean hasPresenter() {
        return presenter != null;
    }

    private void updateLyricPosition() {
        // Nothing is pushed while lyrics are hidden; when they reopen, the next progress update
        // syncs them.
        if (lvLyric.getVisibility() == View.GONE) {
            return;
        }
        // Skips repeat times so the lyric view is only updated on a real change.
        if (lastLyricPosition != currentPosition) {
            lastLyricPosition = currentPosition;
            lvLyric.setCurrentTime(currentPosition);
        }
    }

    /**
     * 封面列表可见且有数据时，根据布局管理器状态显示中间阴影
     */
    private void updateShadow() {
        // The shadow shows only when a cover sits exactly centred, the cover list is visible and
        // the adapter has items; INVISIBLE keeps its layout space.
        int size = coverListAdapter.getItemCount();
        boolean isCenter = coverFlowLayoutManager.getCenterOffset() == 0;
        boolean shouldShowShadow = isCenter && isCoverListVisible() && size > 0;
        vShadowCenter.setVisibility(shouldShowShadow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 设置默认背景的毛玻璃效果
     */
    private void setDefaultBackground() {
        // Loads the bundled image with a blur of radius 4 and sampling 2, at high priority, into
        // the root view's background.
        Glide.with(getActivity())
                .load(Integer.valueOf(R.mipmap.icon_play_music))
                .priority(Priority.HIGH)
                .transform(new BlurTransformation(4, 2))
                .into(new ViewTarget<View, Drawable>(mRootView) {
                    @Override
                    public void onResourceReady(Drawable resource,
                            Transition<? super Drawable> transition) {
                        mRootView.setBackground(resource.getCurrent());
                    }
                });
    }

    /**
     * 显示记事本对话框
     */
    private void showNoteDialog() {
        final NoteDialog noteDialog = new NoteDialog();
        // Shows the dialog with a fade and saves focus so that confirming can restore it and then
        // request the default focus.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        noteDialog.show(ft, "noteDialogFragment");
        saveFocus();

        noteDialog.setOnConfirmListener(new NoteDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                restoreFocus();
                requestDefaultFocus();
            }
        });
    }

    private boolean isCoverListVisible() {
        return rvCoverList.getVisibility() == View.VISIBLE;
    }

    private void setGaussianBackground(final int pos, final MediaBean mediaBean) {
        // No image load is started when getActivity() is null or destroyed.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        // No media or no cover URL falls back to the bundled blurred image.
        if (mediaBean == null || TextUtils.isEmpty(mediaBean.getCover())) {
            setDefaultBackground();
            return;
        }

        Logger.debug("setGaussianBackground cover url===" + mediaBean.getCover() + "==posotion==" + pos);
        // Also centres the cover flow on this position before loading the blurred cover.
        rvCoverList.smoothScrollToPosition(pos);
        Glide.with(getActivity())
                .load(mediaBean.getCover())
                .priority(GlideUtil.getLoadPriority(-2, mediaBean.getCover()))
                .transform(new BlurTransformation(4, 2))
                .into(new ViewTarget<View, Drawable>(mRootView) {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        mRootView.setBackgroundResource(R.mipmap.bg_player);
                    }

                    @Override
                    public void onResourceReady(Drawable resource,
                            Transition<? super Drawable> transition) {
                        mRootView.setBackground(resource.getCurrent());
                    }

                    // On a load failure the default image is loaded instead. The load-start
                    // callback above sets bg_player directly.
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // 加载失败时使用默认背景
                        setDefaultBackground();
                    }
                });
    }

    //仅来源类型为0的媒体带歌词ID
    private void requestLyric(MediaBean media) {
        // Media of other source types sends a null lyric id to the presenter.
        String lyricUrl = null;
        if (media != null && media.getFromType() == 0) {
            lyricUrl = media.getLyricId();
        }
        presenter.requestLyric(lyricUrl);
    }

    private void setLyric(MusicLrc lyricContent) {
        try {
            // Null or empty lyric text changes nothing. A parse error is logged and swallowed, so
            // the view keeps what it had.
            if (lyricContent != null && !TextUtils.isEmpty(lyricContent.getLycContent())) {
                LyricModel model;
                model = LyricParser.parse(lyricContent.getLycContent());
                Logger.info(TAG, "setLyric");
                List<LyricView.LyricLine> lines = LyricParser.toLines(model);
                lvLyric.setLyric(lines);
                lvLyric.setTouchEnable(lyricContent.isCanTouch());
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    private void setPlayList(List<MediaBean> list, int playingPosition) {
        CollectionUtils.forEachIndexed(list, new IndexedConsumer<MediaBean>() {
            @Override
            public void accept(int pos, MediaBean mediaBean) {
                // Runs the cover cache check on each item before the adapter gets the list.
                CoverCache.checkCover(mediaBean);
            }
        });
        coverListAdapter.setData(list);
        int size = coverListAdapter.getItemCount();
        // Previous and next are disabled when the list is empty; shadow and focus chain follow the
        // new state.
        vPre.setEnabled(size != 0);
        vNext.setEnabled(size != 0);
        updateShadow();
        updateFocusChain();
    }

    @Override
    public void showLike(boolean isLiked) {
        ivLike.setImageResource(isLiked ? R.drawable.player_allike : R.drawable.player_unlike);
    }

    @Override
    public void updateLikeState(boolean like) {
        // Posts to the UI thread so the presenter can report a like result from any thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLike(like);
            }
        });
    }

    /**
     * 设置封面列表可见状态，用隐藏和显示代替gone
     */
    private void setCoverListVisible(boolean visible) {
        // Uses INVISIBLE rather than GONE so the flow keeps its size and scroll state while lyrics
        // cover it.
        rvCoverList.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        updateShadow();
    }

    @Override
    protected void loadData() {
        presenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
        // The current media is read now, before the delayed scroll runs.
        MediaBean mediaBean = PlayStateManager.getInstance().getCurrentBean();
        // After 100 ms, scrolls the cover flow to the playing position when the flow shows a
        // different one; a -1 position is skipped.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                /*将coverflow滚动到当前播放音频的位置*/
                 if (rvCoverList.getSelectedPosition() != PlayStateManager.getInstance().getPlayPosition() &&
                         (PlayStateManager.getInstance().getPlayPosition() != -1)) {
                        int playListPosition = PlayStateManager.getInstance().getPlayPosition();
                        Logger.debug(TAG, "==playListPosition==" + playListPosition);
                        rvCoverList.scrollToPosition(playListPosition);
                }
            }
        },100);

        // Media of other source types has no lyrics, so an open lyric view is closed on resume.
        if (mediaBean != null && mediaBean.getFromType() != 0) {
            if (lvLyric.getVisibility() == View.VISIBLE) {
                toggleLyric();
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void showPlayPosition(int position) {
        // Out-of-range positions are only logged.
        if (!CollectionUtils.isValidIndex(mediaList, position)) {
            Logger.error("PlayerFragment.showPlayPosition pos=" + position + ", " + mediaList);
        } else {
            if (rvCoverList.getSelectedPosition() != position) {
                rvCoverList.smoothScrollToPosition(position);
            }

            if (mediaList != null && mediaList.size() > position) {
                if (mediaList.get(position) != null && !TextUtils.isEmpty(mediaList.get(position).getCover())) {
                    MediaBean mediaBeanCurrent = mediaList.get(position);
                    // Refreshes the item and background only when the cache check on the cover
                    // returns true.
                    if (CoverCache.checkCover(mediaBeanCurrent)) {
                        coverListAdapter.notifyItemChanged(position, mediaBeanCurrent);
                        setGaussianBackground(position, mediaBeanCurrent);
                    }
                }
            }
            // Prefetches the neighbours: position 3 in a list of 10 loads 4 and 2, and position 0
            // loads only 1.
            if (mediaList != null && mediaList.size() > position + 1) {
                //加载下一个封面
                loadCoverAt(mediaList.get(position + 1), position + 1);
            }
            if (mediaList != null && position != 0 && mediaList.size() > 1) {
                loadCoverAt(mediaList.get(position - 1), position - 1);
            }
        }
    }


    /**
     * Fetches media info on a background thread; when the request returns 0, the cover is saved
     * and the item refreshed on the UI thread. The background changes only if that position is
     * still selected, so neighbour loads never replace it.
     */
    public void loadCoverAt(MediaBean mediaBean, int pos) {
        final MediaBean bean = mediaBean;
        final int position = pos;
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                if (MediaPlayHelper.requestMediaInfo(bean, PlayStateManager.getInstance().getPlayListType(), false) == 0) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                            public void run() {
                            CoverCache.saveCover(bean);
                                if (CoverCache.checkCover(bean)) {
                                coverListAdapter.notifyItemChanged(position, bean);
                                if (position == rvCoverList.getSelectedPosition()) {
                                    setGaussianBackground(position, bean);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setMaxProgress(long duration) {
        // Duration in milliseconds is narrowed to int for the seek bar, which holds up to about
        // 24.8 days.
        sbProgress.setMax((int) duration);
    }

    @Override
    public void showPlayState(boolean isPlaying) {
        ivPlayOrPause.setImageResource(isPlaying ? R.drawable.player_pause :
                R.drawable.player_play);
    }

    @Override
    public void closePage() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void showPlayingMedia(int playPosition, MediaBean media) {
        // A null media or -1 position leaves the page unchanged.
        if (media == null || playPosition == -1) {
            return;
        }

        // QQ音乐信息
        if (media.getFromType() == 0) {
            imgQQIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_qq_music));
            imgQQIcon.setVisibility(View.VISIBLE);

            mSwitch.setVisibility(View.VISIBLE);
            refreshLabel(media);
        } else if (media.getFromType() == 1) {
            imgQQIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_title_audio));
            imgQQIcon.setVisibility(View.VISIBLE);
            btnQQVipIcon.setVisibility(View.GONE);
            btnQQPlayableIcon.setVisibility(View.GONE);

            mSwitch.setVisibility(View.GONE);
        } else if (media.getFromType() == 2) {
            imgQQIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_title_news));
            imgQQIcon.setVisibility(View.VISIBLE);
            btnQQVipIcon.setVisibility(View.GONE);
            btnQQPlayableIcon.setVisibility(View.GONE);

            mSwitch.setVisibility(View.GONE);

        } else {
            imgQQIcon.setVisibility(View.GONE);
            btnQQVipIcon.setVisibility(View.GONE);
            btnQQPlayableIcon.setVisibility(View.GONE);

            mSwitch.setVisibility(View.GONE);

        }

        tvTitle.setText(media.getTitle());
        tvArtist.setText(media.getArtist());
        MediaList currentPlayMediaList = PlayStateManager.getInstance().getPlayList();
        MediaPlayListType mediaPlayListType = PlayStateManager.getInstance().getPlayListType();
        // With no play list or a non-audio list, the media's own like flag is shown. Voice, recent
        // and search audio lists show its subscribe flag, and other audio lists show the list's
        // like flag.
        if (currentPlayMediaList == null || !MediaPlayListType.isAudio(mediaPlayListType)) {
            showLike(media.isLike());
        } else {
            if (MediaPlayListType.isVoiceList(mediaPlayListType) || MediaPlayListType.isRecentList(mediaPlayListType) || MediaPlayListType.isSearchList(mediaPlayListType)) {
                showLike(media.isSubscribe());
            } else {
                showLike(currentPlayMediaList.isLike());
            }
        }

        // Lyrics are requested for every new media, then controls, blurred background and shadow
        // are refreshed for it.
        requestLyric(media);

        refreshControls();
        setGaussianBackground(playPosition, media);
        updateShadow();
    }

    public void setLikeAt(int position, boolean isLiked) {
        MediaList mediaList = PlayStateManager.getInstance().getPlayList();
        // Only the entry at position is sent to the presenter with type 1, so an out-of-range
        // position does nothing.
        for (int pos = 0; pos < mediaList.getList().size(); pos++) {
            if (pos == position) {
                if (presenter != null) {
                    presenter.updateLike(mediaList.getList().get(position), 1, isLiked);
                }
            }
        }
    }

    public void setDislikeAt(int position, boolean isDislike) {
        MediaList mediaList = PlayStateManager.getInstance().getPlayList();
        for (int pos = 0; pos < mediaList.getList().size(); pos++) {
            if (pos == position) {
                if (presenter != null) {
                    // Reuses the like update with the flag inverted: disliking sends false.
                    presenter.updateLike(mediaList.getList().get(position), 1, !isDislike);
                }
            }
        }
    }

    public void playAt(int position) {
        MediaList mediaList = PlayStateManager.getInstance().getPlayList();
        // Stores the position in the shared play state before asking the position manager to play
        // the current item.
        if (mediaList.getList() != null && position < mediaList.getList().size()) {
            PlayStateManager.getInstance().setPlayPosition(position);
            PlayPositionManager.getInstance().playCurrent();
        }
    }

    @Override
    public void showPlayMode(PlayMode playMode) {
        // Maps each known mode to its icon; any other mode passes 0.
        int imageResource = 0;
        switch (playMode) {
            case MODE_LIST_LOOP:
                imageResource = R.drawable.player_mode_order;
                break;
            case MODE_RANDOM:
                imageResource = R.drawable.player_mode_random;
                break;
            case MODE_SINGLE:
                imageResource = R.drawable.player_mode_singlecycle;
                break;
            default:
                break;
        }
        ivPlayMode.setImageResource(imageResource);
    }

    @Override
    public void showPlayList(List<MediaBean> list, int playingPosition) {
        // Clears the pending flag before storing the list, so clicks on an empty list may ask for
        // a reload from now on.
        playListPending = false;
        this.mediaList = list;
        setPlayList(list, playingPosition);
        // The like button is hidden and disabled for the local list type and shown for all others.
        setLikeVisible(PlayStateManager.getInstance().getPlayListType().getIndex() != MediaPlayListType.LOCAL.getIndex());
        refreshControls();
    }

    @Override
    public void onLikeChanged(boolean isLiked, String message) {
        // Ignores the given flag and message and shows the current media's own like state.
        if (PlayStateManager.getInstance().getCurrentBean() != null) {
            showLike(PlayStateManager.getInstance().getCurrentBean().isLike());
        }
    }

    @Override
    public void onPlayListLoadFinished() {
        playListPending = false;
    }

    public void setLikeVisible(boolean isLike) {
        if (isLike) {
            ivLike.setVisibility(View.VISIBLE);
            ivLike.setEnabled(true);
        } else {
            ivLike.setVisibility(View.INVISIBLE);
            ivLike.setEnabled(false);
        }
        updateFocusChain();
    }

    @Override
    public void updateProgress(long currentPosition) {
        // Runs on the UI thread so progress can come from any thread; it updates the bar, text,
        // currentPosition and lyrics together.
        final long position = currentPosition;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sbProgress.setProgress((int) position);

                String currentProgress = TimeFormatUtils.formatDuration(Math.round(position));
                tvProgress.setText(currentProgress);
                PlayerFragment.this.currentPosition = Math.round(position);
                updateLyricPosition();
            }
        });
    }

    public void setPresenter(PlayerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLyricLoaded(MusicLrc musicLrc) {
        this.musicLrc = musicLrc;
        //解析歌词
        setLyric(musicLrc);
        //更新歌词播放位置
        updateLyricPosition();
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // Reads the flags and registers with the four managers only when a saved state exists;
        // onDestroyView releases them in every case.
        if (savedInstanceState != null) {
            showLyric = savedInstanceState.getBoolean("param_show_lyric");
            playListType = MediaPlayListType.fromIndex(savedInstanceState.getInt("param_media_play_list_type", -1));
            StateChangeManager.getInstance().register(this);
            ProgressManager.getInstance().register(this);
            PlayModeManager.getInstance().register(this);
            PlayInfoManager.getInstance().prepare();
            PlayInfoManager.getInstance().register(this);
        }
    }

    @Override
    public void showToast(String title) {
        ToastUtils.showShort(context, title);
    }

    @Override
    public void onMediaInfoChanged(Context context, Intent intent, MediaBean mediaBean) {
         refreshLabel(mediaBean);
    }

    @Override
    public void showDuration(String duration) {
        this.tvDuration.setText(duration);
    }

    @Override
    public void onPositionChanged(long milliseconds) {
        Logger.debug("PlayInfoChangedCallbackManager==position==" + milliseconds);
        final long position = milliseconds;
        // The bar is updated through a post, while currentPosition changes at once.
        sbProgress.post(new Runnable() {
            @Override
            public void run() {
                sbProgress.setProgress((int) position);
            }
        });

        currentPosition = milliseconds;
        // Once the bar has been dragged, lyrics no longer follow this callback; the seek bar
        // listener updates them instead.
        if (!seekBarTracking) {
            updateLyricPosition();
        }
    }

    @Override
    public void showProgressText(String currentProgress) {
        // Skipped once the bar has been dragged, because the seek bar listener writes the same
        // text.
        if (!seekBarTracking) {
            tvProgress.setText(currentProgress);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the lyric callback and unregisters the listeners added in initVariables, so the
        // managers stop calling back into this fragment.
        MediaCache.getInstance().getLyricController().setLyricCallback(null);
        StateChangeManager.getInstance().unregister(this);
        ProgressManager.getInstance().unregister(this);
        PlayModeManager.getInstance().unregister(this);
        PlayInfoManager.getInstance().release();
    }
}
