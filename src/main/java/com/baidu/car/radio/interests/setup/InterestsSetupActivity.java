/*
 * Hosts the two-step interest setup: the music page first, then the information page, both in one
 * container through a FragmentSwitcher, with the label lists passed in as JSON extras. A music
 * confirm starts a background save and wires the info page; an info confirm shows a loading dialog
 * and starts the second save. Each save's LiveData sets its flag when a value arrives, and only
 * when both flags are true does the activity dismiss the dialog, open HomeActivity and finish. The
 * two flags survive recreation through the saved instance state.
 */
package com.baidu.car.radio.interests.setup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.base.FragmentSwitcher;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.common.ui.dialog.CommonLoadingDialog;
import com.baidu.car.radio.home.HomeActivity;
import com.baidu.car.radio.sdk.base.utils.JsonUtils;
import com.baidu.car.radio.sdk.net.http.labels.bean.InformationLabelList;
import com.baidu.car.radio.sdk.net.http.labels.bean.InformationLabelList.InformationLabel;
import com.baidu.car.radio.sdk.net.http.labels.bean.MusicLabelGroup;

import java.util.Collection;
import java.util.List;

/**
 * Interests setup page class.
 */
public class InterestsSetupActivity extends SimpleBaseActivity {
    private static final String MUSIC_LABELS = "music_labels";
    private static final String INFO_LABELS = "info_labels";
    private static final String MUSIC_SAVED = "music_saved";
    private static final String INFO_SAVED = "info_saved";

    /**
     * Serializes both label lists to JSON extras; the fragments later receive these strings
     * unchanged under their "labels" argument.
     */
    public static void start(Context context,
                             List<MusicLabelGroup> musicLabels, InformationLabelList infoLabels) {
        Intent intent = new Intent(context, InterestsSetupActivity.class);
        intent.putExtra(MUSIC_LABELS, JsonUtils.toJson(musicLabels));
        intent.putExtra(INFO_LABELS, JsonUtils.toJson(infoLabels));
        context.startActivity(intent);
    }

    private InterestsSetupViewModel viewModel;
    private FragmentSwitcher fragmentSwitcher;

    private boolean musicSaved;
    private boolean infoSaved;

    private Dialog loadingDialog;

    /**
     * Called with the music selection, or null on cancel, which is passed straight to the view
     * model. The info page is wired here so its confirm has a listener once the user reaches it.
     */
    private void saveMusicLabels(Collection<MusicLabelGroup.MusicLabel> ids) {
        viewModel.saveMusicLabels(ids)
                .observe(this, this::onMusicSaved);

        wireInfoFragment();
    }

    private void saveInfoLabels(Collection<InformationLabel> newsIds,
                                Collection<InformationLabel> audioIds,
                                Collection<InformationLabel> radioIds) {
        // Dismissing any earlier dialog first keeps repeated confirms from leaving a dialog on
        // screen that nothing references any more.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new CommonLoadingDialog(this);
        loadingDialog.show();

        // Observed with this activity as owner, so the callback arrives only while the activity is
        // at least started.
        viewModel.saveInfoLabels(newsIds, audioIds, radioIds)
                .observe(this, this::onInfoSaved);
    }

    /**
     * The Boolean is ignored, so a false result still counts as saved and moves the flow on.
     */
    private void onMusicSaved(Boolean ignored) {
        musicSaved = true;
        finishIfDone();
    }

    private void onInfoSaved(Boolean ignored) {
        infoSaved = true;
        finishIfDone();
    }

    private MusicInterestsSetupFragment createMusicFragment() {
        MusicInterestsSetupFragment fragment = MusicInterestsSetupFragment.newInstance();
        Bundle args = new Bundle();
        // Copies the JSON extra into the argument the fragment's loadLabels reads; both fragments
        // use the key "labels".
        args.putString("labels", getIntent().getStringExtra(MUSIC_LABELS));
        fragment.setArguments(args);
        return fragment;
    }

    private InfoInterestsSetupFragment createInfoFragment() {
        InfoInterestsSetupFragment fragment = InfoInterestsSetupFragment.newInstance();
        Bundle args = new Bundle();
        args.putString("labels", getIntent().getStringExtra(INFO_LABELS));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Index 0 is the music page as registered in onCreate; nothing is wired if the switcher
     * returns no fragment for it.
     */
    private void wireMusicFragment() {
        MusicInterestsSetupFragment fragment =
                (MusicInterestsSetupFragment) fragmentSwitcher.getFragment(0);
        if (fragment != null) {
            fragment.setConfirmListener(this::saveMusicLabels);
        }
    }

    private void wireInfoFragment() {
        InfoInterestsSetupFragment fragment = (InfoInterestsSetupFragment)
                fragmentSwitcher.getFragment(1);
        if (fragment != null) {
            fragment.setConfirmListener(this::saveInfoLabels);
        }
    }

    /**
     * Both saves must have reported, in either order; e.g. music saved with info still pending
     * leaves the activity open with the dialog showing.
     */
    private void finishIfDone() {
        if (musicSaved && infoSaved) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }

            HomeActivity.start(this, null);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interests);

        viewModel = new ViewModelProvider(this).get(InterestsSetupViewModel.class);
        // Registers both pages on the same container, music at index 0 and info at 1; the
        // factories build each page with its arguments.
        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager())
                .register(0, R.id.fragment_container,
                        MusicInterestsSetupFragment.class, this::createMusicFragment)
                .register(1, R.id.fragment_container,
                        InfoInterestsSetupFragment.class, this::createInfoFragment);
        // Only the music fragment is wired at creation. The info fragment is wired from
        // saveMusicLabels, or here when restored after music was saved.
        wireMusicFragment();
        // Restored flags let finishIfDone count saves that completed before recreation.
        if (savedInstanceState != null) {
            musicSaved = savedInstanceState.getBoolean(MUSIC_SAVED);
            infoSaved = savedInstanceState.getBoolean(INFO_SAVED);
            if (musicSaved) {
                wireInfoFragment();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(MUSIC_SAVED, musicSaved);
        outState.putBoolean(INFO_SAVED, infoSaved);
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog window does not outlive the activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }
}
