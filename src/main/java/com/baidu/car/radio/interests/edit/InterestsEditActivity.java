/*
 * Hosts the interests editor as two tabs, 0 for music and 1 for information, whose fragments share
 * one InterestsEditViewModel scoped to this activity. Back navigation saves instead of leaving at
 * once: the save result is observed, and then playback is released and the activity finishes. A
 * separate save state, observed from onCreate, stops playback when it reports true.
 */
package com.baidu.car.radio.interests.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.BaseMenuActivity;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;

import java.util.Arrays;
import java.util.List;

/**
 * 兴趣标签编辑页面，显示两个Tab：音乐兴趣设置和资讯兴趣设置
 */
public class InterestsEditActivity extends BaseMenuActivity {
    private InterestsEditViewModel viewModel;

    public static void start(Context context) {
        Intent intent = new Intent(context, InterestsEditActivity.class);
        context.startActivity(intent);
    }

    /**
     * Runs for any save result; the flag b is not checked.
     */
    private void onSaved(Boolean b) {
        PlaybackController.getInstance().release();
        finish();
    }

    private static void onClosed(Boolean b) {
        if (b) {
            PlaybackController.getInstance().stop();
        }

    }

    private void finishWithSave() {
        // The observer is tied to this activity's lifecycle, so the result is delivered only while
        // it is active.
        viewModel.saveSelection().observe(this, this::onSaved);
    }

    @Override
    protected Fragment createFragment(Object item) {
        return getTabFragment((Integer) item);
    }

    protected String getTabTitle(Integer type) {
        switch (type) {
            case 0:
                return getString(R.string.interests_tab_music);

            case 1:
                return getString(R.string.interests_tab_info);
            default:
                break;
        }
        // Items other than 0 and 1 get a null title, and getTabFragment likewise returns null for
        // them.
        return null;
    }

    protected Fragment getTabFragment(Integer type) {
        switch (type) {
            case 0:
                MusicInterestsEditFragment fragment = MusicInterestsEditFragment.newInstance();
                // Both fragments receive the same view model, so the two tabs work on one shared
                // selection state.
                fragment.setViewModel(viewModel);
                return fragment;

            case 1:
                InfoInterestsEditFragment infoFragment = InfoInterestsEditFragment.newInstance();
                infoFragment.setViewModel(viewModel);
                return infoFragment;
            default:
        }
        return null;
    }

    @Override
    protected String getTabTitle(Object item) {
        return getTabTitle((Integer) item);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.interests);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; finishing happens in onSaved once the save result
        // arrives.
        finishWithSave();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained before setItems, because getTabFragment passes this field to each fragment it
        // builds.
        viewModel = new ViewModelProvider(this).get(InterestsEditViewModel.class);
        List<Integer> types = Arrays.asList(0, 1);
        setItems(types);
        viewModel.getSaveState().observe(this, InterestsEditActivity::onClosed);
    }
}
