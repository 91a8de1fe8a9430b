/*
 * Lists the favorite short videos and opens the full-screen player for a chosen one. The list
 * fragment sits in shortVideoListContainer, and the activity-scoped FavoriteViewModel carries
 * selections from it. Each value of its selected count is taken as a list position and opens a
 * FavoritePlayerFragment dialog at that position, unless short video is locked. Login is required
 * again on each resume.
 */
package com.baidu.car.radio.video.favorite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.databinding.ShortVideoBinding;
import com.baidu.car.radio.faceos.FaceOSLoginChecker;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.video.ShortVideoLockTracker;

public final class ShortVideoFavoriteActivity extends SimpleBaseActivity {

    public static final class Launcher {
        private Launcher() {
        }

        public final void start(Context context) {
            Intent intent = new Intent(context, ShortVideoFavoriteActivity.class);
            // Starting an activity from a context that is not an Activity requires a new task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static final ShortVideoFavoriteActivity.Launcher launcher = new ShortVideoFavoriteActivity.Launcher();

    private static final String TAG_SHORT_VIDEO_LIST = "ShortVideoFavoriteActivity";

    private ShortVideoBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_short_video_favorite);

        // After recreation the fragment manager restores the list fragment itself, so it is added
        // only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.shortVideoListContainer, ShortVideoFavoriteFragment.companion.newInstance())
                    .commit();
        }

        FavoriteViewModel viewModel = new ViewModelProvider(this).get(FavoriteViewModel.class);

        // The observed value is used as a position, not as a count.
        viewModel.getSelectedCount().observe(this, this::onVideoItemClicked);
    }

    private void onVideoItemClicked(int position) {
        Logger.debug(TAG_SHORT_VIDEO_LIST, "onVideoItemClicked() called with: position = [" + position + "]");

        // While locked, the short_video_is_locked message goes to the playback controller instead
        // of opening the player.
        if (ShortVideoLockTracker.INSTANCE.isLocked()) {
            PlaybackController.getInstance().play(getString(R.string.short_video_is_locked));
            return;
        }

        FavoritePlayerFragment fragment = FavoritePlayerFragment.factory.newInstance(position);
        fragment.setStyle(2, R.style.WatchDialogTheme);
        fragment.show(getSupportFragmentManager(), FavoritePlayerFragment.class.getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        FaceOSLoginChecker.getInstance().requireLogin();
    }

    /**
     * A static shortcut to the launcher.
     */
    public static final void start(Context context) {
        launcher.start(context);
    }
}
