/*
 * Connects MusicMainFragment's layout to its fields and click handler. The constructor looks up
 * each view by id, assigns the eleven typed fields, and attaches a debouncing listener to sixteen
 * views, each forwarding to onViewClicked. Each clickable view is kept in its own field so unbind
 * can detach its listener. unbind nulls the fragment's fields, removes every listener and clears
 * the target, so a second call throws.
 */
package com.baidu.car.radio.page.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.car.radio.R;
import com.baidu.media.ui.view.PlayStateAnimationView;

public class MusicMainFragment_ViewBinding<T extends MusicMainFragment> implements Unbinder {
  /**
   * Non-null from the constructor until unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each clickable view is held here only so unbind can remove its listener; views with a method
   * binding alone have no fragment field.
   */
  private View viewTvMusic;

  private View viewTvAudio;

  private View viewTvNews;

  private View viewTvRecent;

  private View viewIvPlayStatus;

  private View viewIvMusic;

  private View viewIvAudio;

  private View viewIvNews;

  private View viewIvRecent;

  private View viewMusicFoc;

  private View viewAudioFoc;

  private View viewNewsFoc;

  private View viewRecentFoc;

  private View viewIvPlayStatusBg;

  private View viewIvDailyMusicBg;

  private View viewIvCover;

  public MusicMainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout. The description string names the
    // field and method so that failure message points at the binding.
    view = Utils.findRequiredView(source, R.id.tv_music, "field 'tvMusic' and method 'onViewClicked'");
    target.tvMusic = Utils.castView(view, R.id.tv_music, "field 'tvMusic'", TextView.class);
    viewTvMusic = view;
    // The debounce flag is shared by all such listeners, so one accepted click blocks further
    // clicks on any bound view until the main thread re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audio, "field 'tvAudio' and method 'onViewClicked'");
    target.tvAudio = Utils.castView(view, R.id.tv_audio, "field 'tvAudio'", TextView.class);
    viewTvAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_news, "field 'tvNews' and method 'onViewClicked'");
    target.tvNews = Utils.castView(view, R.id.tv_news, "field 'tvNews'", TextView.class);
    viewTvNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recent, "field 'tvRecent' and method 'onViewClicked'");
    target.tvRecent = Utils.castView(view, R.id.tv_recent, "field 'tvRecent'", TextView.class);
    viewTvRecent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Indicators and labels are looked up and cast but get no listener; they are display-only.
    target.ivMusicPlayState = Utils.findRequiredViewAsType(source, R.id.iv_music_play_state, "field 'ivMusicPlayState'", PlayStateAnimationView.class);
    target.ivAudioPlayState = Utils.findRequiredViewAsType(source, R.id.iv_audio_play_state, "field 'ivAudioPlayState'", PlayStateAnimationView.class);
    target.ivNewsPlayState = Utils.findRequiredViewAsType(source, R.id.iv_news_play_state, "field 'ivNewsPlayState'", PlayStateAnimationView.class);
    target.ivRecentPlayState = Utils.findRequiredViewAsType(source, R.id.iv_recent_play_state, "field 'ivRecentPlayState'", PlayStateAnimationView.class);
    view = Utils.findRequiredView(source, R.id.iv_play_status, "field 'ivPlayStatus' and method 'onViewClicked'");
    target.ivPlayStatus = Utils.castView(view, R.id.iv_play_status, "field 'ivPlayStatus'", ImageView.class);
    viewIvPlayStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMusicTitle = Utils.findRequiredViewAsType(source, R.id.tv_music_title, "field 'tvMusicTitle'", TextView.class);
    target.tvDailyDate = Utils.findRequiredViewAsType(source, R.id.tv_daily_date, "field 'tvDailyDate'", TextView.class);
    // Icons and focus views need no field on the fragment; they only forward clicks, and
    // onViewClicked tells them apart by id.
    view = Utils.findRequiredView(source, R.id.iv_music, "method 'onViewClicked'");
    viewIvMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audio, "method 'onViewClicked'");
    viewIvAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_news, "method 'onViewClicked'");
    viewIvNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recent, "method 'onViewClicked'");
    viewIvRecent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_music_foc, "method 'onViewClicked'");
    viewMusicFoc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_audio_foc, "method 'onViewClicked'");
    viewAudioFoc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_news_foc, "method 'onViewClicked'");
    viewNewsFoc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_recent_foc, "method 'onViewClicked'");
    viewRecentFoc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_status_bg, "method 'onViewClicked'");
    viewIvPlayStatusBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_daily_music_bg, "method 'onViewClicked'");
    viewIvDailyMusicBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cover, "method 'onViewClicked'");
    viewIvCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment fields leaves any later access to them as a null reference rather than
    // a stale view.
    target.tvMusic = null;
    target.tvAudio = null;
    target.tvNews = null;
    target.tvRecent = null;
    target.ivMusicPlayState = null;
    target.ivAudioPlayState = null;
    target.ivNewsPlayState = null;
    target.ivRecentPlayState = null;
    target.ivPlayStatus = null;
    target.tvMusicTitle = null;
    target.tvDailyDate = null;

    // Removing each listener drops the anonymous listener's reference to the fragment before the
    // views themselves are released.
    viewTvMusic.setOnClickListener(null);
    viewTvMusic = null;
    viewTvAudio.setOnClickListener(null);
    viewTvAudio = null;
    viewTvNews.setOnClickListener(null);
    viewTvNews = null;
    viewTvRecent.setOnClickListener(null);
    viewTvRecent = null;
    viewIvPlayStatus.setOnClickListener(null);
    viewIvPlayStatus = null;
    viewIvMusic.setOnClickListener(null);
    viewIvMusic = null;
    viewIvAudio.setOnClickListener(null);
    viewIvAudio = null;
    viewIvNews.setOnClickListener(null);
    viewIvNews = null;
    viewIvRecent.setOnClickListener(null);
    viewIvRecent = null;
    viewMusicFoc.setOnClickListener(null);
    viewMusicFoc = null;
    viewAudioFoc.setOnClickListener(null);
    viewAudioFoc = null;
    viewNewsFoc.setOnClickListener(null);
    viewNewsFoc = null;
    viewRecentFoc.setOnClickListener(null);
    viewRecentFoc = null;
    viewIvPlayStatusBg.setOnClickListener(null);
    viewIvPlayStatusBg = null;
    viewIvDailyMusicBg.setOnClickListener(null);
    viewIvDailyMusicBg = null;
    viewIvCover.setOnClickListener(null);
    viewIvCover = null;

    // Clearing the target last marks the binding as used up; the check at the top of unbind relies
    // on it.
    this.target = null;
  }
}
