/*
 * Shows lyrics for the playing music track in a LyricView and moves them along with playback.
 * onCreateView inflates the data-binding layout and stores it. onViewCreated then takes a
 * MusicLyricViewModel scoped to the host activity, hands it to the binding and observes two
 * LiveData streams with the view's lifecycle. New lyric data replaces the lyrics in the view, and
 * each offset value moves the view's time. Both fields must be set in that order before any
 * observer runs, because reading either one while it is still null throws.
 */
package com.baidu.car.radio.play.music;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.baidu.car.radio.common.business.annotation.ModuleName;
import com.baidu.car.radio.common.ui.view.lyric.LyricView;
import com.baidu.car.radio.databinding.MusicLyricBinding;
import com.baidu.car.radio.sdk.base.lyric.Lyric;

@ModuleName(value = "/lyric")
public final class MusicLyricFragment extends Fragment {
    /**
     * This is assigned in onCreateView, and any read before that throws
     * UninitializedPropertyAccessException.
     */
    private MusicLyricBinding binding;
    /**
     * This is taken from the activity's ViewModelStore in onViewCreated, so other fragments of the
     * same activity get the same instance.
     */
    private MusicLyricViewModel viewModel;

    /**
     * This moves the lyric view to a playback time plus the view model's chorus offset, but only
     * after the lyrics have reached the LOADED state.
     */
    private final void updateLyricProgress(long millis) {
        MusicLyricViewModel musicLyricViewModel = this.viewModel;
        MusicLyricBinding musicLyricBinding = null;
        if (musicLyricViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMusicLyricViewModel");
            musicLyricViewModel = null;
        }
        Object lyricState = musicLyricViewModel.getLyricState().getValue();
        // A load state that is null (no value yet) or any state other than LOADED makes the tick
        // be ignored, so the view is never moved before lyrics are in place.
        if (lyricState != LyricLoadState.LOADED) {
            return;
        }
        MusicLyricBinding musicLyricBinding2 = this.binding;
        if (musicLyricBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            musicLyricBinding = musicLyricBinding2;
        }
        LyricView lyricView = musicLyricBinding.lyricView;
        MusicLyricViewModel musicLyricViewModel2 = this.viewModel;
        if (musicLyricViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMusicLyricViewModel");
            musicLyricViewModel2 = null;
        }
        // The chorus offset is added to the player time. For example, millis 30000 with an offset
        // of 45000 moves the view to 75000.
        lyricView.updateTime(millis + musicLyricViewModel2.getChorusOffset());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned root to the
        // container itself.
        MusicLyricBinding inflate = MusicLyricBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        this.binding = inflate;
        // The binding was checked just above, so this branch always returns the root.
        if (inflate != null) {
            View root = inflate.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
            return root;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // Using the activity as the store owner keeps the view model, and its lyric state, across
        // fragment view recreation.
        ViewModelProvider viewModelProvider = new ViewModelProvider((ViewModelStoreOwner) requireActivity);
        ViewModel model = viewModelProvider.get(MusicLyricViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(activity).get(\n            MusicLyricViewModel::class.java\n        )");
        this.viewModel = (MusicLyricViewModel) model;
        MusicLyricBinding musicLyricBinding = this.binding;
        if (musicLyricBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            musicLyricBinding = null;
        }
        // Giving the binding the view lifecycle owner lets layout expressions follow the view
        // model's LiveData and stop when the view is destroyed.
        musicLyricBinding.setLifecycleOwner(getViewLifecycleOwner());
        // Observers tied to the view lifecycle are removed in onDestroyView, so a recreated view
        // does not add duplicate observers.
        final LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        MusicLyricBinding musicLyricBinding2 = this.binding;
        if (musicLyricBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            musicLyricBinding2 = null;
        }
        MusicLyricViewModel musicLyricViewModel = this.viewModel;
        if (musicLyricViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMusicLyricViewModel");
            musicLyricViewModel = null;
        }
        musicLyricBinding2.setViewModel(musicLyricViewModel);
        MusicLyricViewModel musicLyricViewModel2 = this.viewModel;
        if (musicLyricViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMusicLyricViewModel");
            musicLyricViewModel2 = null;
        }
        // Each offset value is treated as the playback position in milliseconds and forwarded to
        // updateLyricProgress.
        musicLyricViewModel2.getOffset().observe(viewLifecycleOwner, progress -> MusicLyricFragment.onPlayProgressChanged(this, (long) progress));
        MusicLyricViewModel musicLyricViewModel3 = this.viewModel;
        if (musicLyricViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMusicLyricViewModel");
            musicLyricViewModel3 = null;
        }
        musicLyricViewModel3.getLyricData().observe(viewLifecycleOwner, lyricContentData -> MusicLyricFragment.onLyricDataChanged(this, lyricContentData));
    }

    /**
     * Progress ticks arrive here from the offset observer and are only forwarded.
     */
    private static final void onPlayProgressChanged(MusicLyricFragment musicLyricFragment, long millis) {
        Intrinsics.checkNotNullParameter(musicLyricFragment, "this$0");
        musicLyricFragment.updateLyricProgress(millis);
    }

    /**
     * Each new lyric value from the view model replaces the lyrics shown in the view.
     */
    private static final void onLyricDataChanged(MusicLyricFragment musicLyricFragment, Lyric lyricContentData) {
        Intrinsics.checkNotNullParameter(musicLyricFragment, "this$0");
        MusicLyricBinding musicLyricBinding = musicLyricFragment.binding;
        if (musicLyricBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            musicLyricBinding = null;
        }
        musicLyricBinding.lyricView.setLyric(lyricContentData);
    }
}
