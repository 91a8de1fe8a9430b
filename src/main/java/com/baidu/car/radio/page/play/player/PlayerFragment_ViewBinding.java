/*
 * Connects the player screen's views to the fragment. The constructor looks up each view by id and
 * stores it in the fragment's field. For twelve of those views it also installs a debouncing click
 * listener that forwards to the fragment's onViewClicked, and it keeps them in this binder. unbind
 * nulls each field it set, removes those twelve listeners and drops the target, so it can run
 * once; a second call throws.
 */
package com.baidu.car.radio.page.play.player;

import androidx.appcompat.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.android.coverflow.CoverFlowRecyclerView;
import com.baidu.car.radio.R;
import com.baidu.car.radio.view.ImageBackSeclectView;
import com.baidu.media.ui.view.lyricview.LyricView;

public class PlayerFragment_ViewBinding<T extends PlayerFragment> implements Unbinder {
    protected T target;

    /**
     * Each clickable view is kept here as well as in the fragment, because unbind nulls the
     * fragment fields first and still needs these references to detach the listeners.
     */
    private View titleClickView;
    private View likeClickView;
    private View playModeClickView;
    private View playOrPauseClickView;
    private View preClickView;
    private View nextClickView;
    private View lyricClickView;
    private View noteIconClickView;
    private View backClickView;
    private View playListClickView;
    private View qqVipClickView;
    private View qqPlayableClickView;

    public PlayerFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up and casts in one step. A missing id or a wrong type
        // throws during construction, and the message uses the quoted field description.
        target.backSelectView = Utils.findRequiredViewAsType(source, R.id.back_select, "field 'backSelectView'", ImageBackSeclectView.class);
        target.rvCoverList = Utils.findRequiredViewAsType(source, R.id.rv_cover_list, "field 'rvCoverList'", CoverFlowRecyclerView.class);
        View titleView;
        // Clickable views are found untyped first so one View can be cast into the field, kept for
        // unbind and given the listener. The description names both the field and the method for
        // error messages.
        titleView = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
        target.tvTitle = Utils.castView(titleView, R.id.tv_title, "field 'tvTitle'", TextView.class);
        titleClickView = titleView;
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still pending, otherwise it calls doClick. Each listener here passes the clicked view to
        // the same fragment method, which receives only v to tell the controls apart.
        titleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'tvArtist'", TextView.class);
        target.sbProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sbProgress'", AppCompatSeekBar.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
        View likeView;
        likeView = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onViewClicked'");
        target.ivLike = Utils.castView(likeView, R.id.iv_like, "field 'ivLike'", ImageView.class);
        likeClickView = likeView;
        likeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View playModeView;
        playModeView = Utils.findRequiredView(source, R.id.iv_play_mode, "field 'ivPlayMode' and method 'onViewClicked'");
        target.ivPlayMode = Utils.castView(playModeView, R.id.iv_play_mode, "field 'ivPlayMode'", ImageView.class);
        playModeClickView = playModeView;
        playModeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View playOrPauseView;
        playOrPauseView = Utils.findRequiredView(source, R.id.iv_play_or_pause, "field 'ivPlayOrPause' and method 'onViewClicked'");
        target.ivPlayOrPause = Utils.castView(playOrPauseView, R.id.iv_play_or_pause, "field 'ivPlayOrPause'", ImageView.class);
        playOrPauseClickView = playOrPauseView;
        playOrPauseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View preView;
        preView = Utils.findRequiredView(source, R.id.v_pre, "field 'vPre' and method 'onViewClicked'");
        // vPre is stored as a plain View with no cast, so any view type under v_pre is accepted.
        target.vPre = preView;
        preClickView = preView;
        preView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View nextView;
        nextView = Utils.findRequiredView(source, R.id.v_next, "field 'vNext' and method 'onViewClicked'");
        target.vNext = nextView;
        nextClickView = nextView;
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View lyricView;
        lyricView = Utils.findRequiredView(source, R.id.iv_lyric, "field 'lyricSwitchView' and method 'onViewClicked'");
        target.lyricSwitchView = Utils.castView(lyricView, R.id.iv_lyric, "field 'lyricSwitchView'", ImageView.class);
        lyricClickView = lyricView;
        lyricView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The lyric view itself gets no listener; only the lyric toggle above forwards clicks.
        target.lvLyric = Utils.findRequiredViewAsType(source, R.id.lyricview, "field 'lvLyric'", LyricView.class);
        View noteIconView;
        noteIconView = Utils.findRequiredView(source, R.id.iv_note_icon, "field 'ivNoteIcon' and method 'onViewClicked'");
        target.ivNoteIcon = Utils.castView(noteIconView, R.id.iv_note_icon, "field 'ivNoteIcon'", ImageView.class);
        noteIconClickView = noteIconView;
        noteIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // vShadowCenter is bound only as a View and has no click handling.
        target.vShadowCenter = Utils.findRequiredView(source, R.id.v_shadow_center, "field 'vShadowCenter'");
        View backView;
        backView = Utils.findRequiredView(source, R.id.iv_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(backView, R.id.iv_back, "field 'imgBack'", ImageView.class);
        backClickView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The QQ music icon is bound without a listener, so it does not appear in the listener
        // cleanup in unbind.
        target.imgQQIcon = Utils.findRequiredViewAsType(source, R.id.iv_qq_music, "field 'imgQQIcon'", ImageView.class);

        View playListView;
        playListView = Utils.findRequiredView(source, R.id.iv_play_list, "field 'ivPlayList' and method 'onViewClicked'");
        target.ivPlayList = Utils.castView(playListView, R.id.iv_play_list, "field 'ivPlayList'", ImageView.class);
        playListClickView = playListView;
        playListView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The view under R.id.view must be an ImageView; findRequiredViewAsType rejects any other
        // type here.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.view, "field 'mRootView'", ImageView.class);

        View qqVipView;
        qqVipView = Utils.findRequiredView(source, R.id.bt_qq_music_vip, "field 'btnQQVipIcon' and method 'onViewClicked'");
        target.btnQQVipIcon = Utils.castView(qqVipView, R.id.bt_qq_music_vip, "field 'btnQQVipIcon'", Button.class);
        qqVipClickView = qqVipView;
        qqVipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View qqPlayableView;
        // Same pattern as the VIP button: the view is cast into a Button field, kept for unbind
        // and forwarded to onViewClicked.
        qqPlayableView = Utils.findRequiredView(source, R.id.bt_qq_music_playable,  "field 'btnQQPlayableIcon' and method 'onViewClicked'");
        target.btnQQPlayableIcon = Utils.castView(qqPlayableView, R.id.bt_qq_music_playable, "field 'btnQQPlayableIcon'", Button.class);
        qqPlayableClickView = qqPlayableView;
        qqPlayableView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // No listener is installed for the switch or the sq button here, so they take no part in
        // the cleanup of click views.
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.ic_switch, "field 'mSwitch'", Switch.class);
        target.btnQQMusicSq = Utils.findRequiredViewAsType(source, R.id.bt_qq_music_sq, "field 'btnQQMusicSq'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is nulled only at the very end of unbind, so a null here means the bindings
        // were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling the fields means the fragment holds no views once its view is gone; fragment
        // code that touches them after unbind meets null.
        target.backSelectView = null;
        target.rvCoverList = null;
        target.tvTitle = null;
        target.tvArtist = null;
        target.sbProgress = null;
        target.tvProgress = null;
        target.tvDuration = null;
        target.ivLike = null;
        target.ivPlayMode = null;
        target.ivPlayOrPause = null;
        target.vPre = null;
        target.vNext = null;
        target.lyricSwitchView = null;
        target.lvLyric = null;
        target.ivNoteIcon = null;
        target.vShadowCenter = null;
        target.imgBack = null;
        target.imgQQIcon = null;
        target.ivPlayList = null;
        target.mRootView = null;
        target.btnQQVipIcon = null;

        target.btnQQPlayableIcon = null;
        target.mSwitch = null;
        target.btnQQMusicSq = null;

        // Each anonymous listener captures target, so listeners are removed before their views are
        // dropped. Otherwise a view that outlives the binding would keep the fragment reachable.
        titleClickView.setOnClickListener(null);
        titleClickView = null;
        likeClickView.setOnClickListener(null);
        likeClickView = null;
        playModeClickView.setOnClickListener(null);
        playModeClickView = null;
        playOrPauseClickView.setOnClickListener(null);
        playOrPauseClickView = null;
        preClickView.setOnClickListener(null);
        preClickView = null;
        nextClickView.setOnClickListener(null);
        nextClickView = null;
        lyricClickView.setOnClickListener(null);
        lyricClickView = null;
        noteIconClickView.setOnClickListener(null);
        noteIconClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
        playListClickView.setOnClickListener(null);
        playListClickView = null;

        // The two QQ buttons are cleaned the same way as the other ten click views.
        qqVipClickView.setOnClickListener(null);
        qqVipClickView = null;
        qqPlayableClickView.setOnClickListener(null);
        qqPlayableClickView = null;

        // Cleared last so that a failure earlier in unbind leaves the target set.
        this.target = null;
    }
}
