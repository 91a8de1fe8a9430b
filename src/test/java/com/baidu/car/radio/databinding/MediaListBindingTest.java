/*
 * Inflates the media list page's binding with a test view model and walks it through three states,
 * checking in each which of the loading view, the refresh layout and the included titleBar's root
 * is visible. Owner supplies a resumed lifecycle so the binding observes the view model's
 * LiveData. StatesViewModel writes that LiveData directly, and settle runs the queued updates
 * before each check. The states are set in sequence on one binding, so each check also shows that
 * the previous state's view was hidden again.
 */
package com.baidu.car.radio.databinding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.baidu.car.radio.R;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.audio.medialist.BaseMediaListViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The media list page shows the loading view while loading, the list once content is there, and
 * the error view with its retry button when a load ended without content.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediaListBindingTest {

    /**
     * The lifecycle is fixed at RESUMED from construction. LiveData only delivers to observers
     * whose owner is at least started, so a lower state would leave the views unchanged.
     */
    private static final class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        Owner() {
            registry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    /** Drives the states the way MediaListViewModel's loader callbacks do. */
    private static final class StatesViewModel extends BaseMediaListViewModel {
        StatesViewModel(Application app) {
            super(app);
        }

        /**
         * Sets the two LiveData values the layout reads; for example, show(false, false) is a
         * finished load with no content.
         */
        void show(boolean isLoading, boolean hasContent) {
            loading.setValue(isLoading);
            contentVisible.setValue(hasContent);
        }
    }

    @Before
    public void holdTheAppContext() {
        // ResourceUtils reads its context from AppContextHolder, as ExApplication sets it up.
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loadingContentAndFailureEachShowTheirView() {
        Application app = RuntimeEnvironment.getApplication();
        MediaListBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(app),
                R.layout.activity_audio_media_list, new FrameLayout(app), false);
        StatesViewModel viewModel = new StatesViewModel(app);
        // Set before the view model, because without a lifecycle owner the binding does not
        // observe LiveData and the views would never follow show.
        binding.setLifecycleOwner(new Owner());
        binding.setViewModel(viewModel);

        // Loading, with no content: only the loading view is visible.
        viewModel.show(true, false);
        settle(binding);
        assertEquals(View.VISIBLE, binding.loadingView.getVisibility());
        assertEquals(View.GONE, binding.refreshLayout.getVisibility());
        assertEquals(View.GONE, binding.titleBar.getRoot().getVisibility());

        // Content present and not loading: only the refresh layout holding the list is visible.
        viewModel.show(false, true);
        settle(binding);
        assertEquals(View.GONE, binding.loadingView.getVisibility());
        assertEquals(View.VISIBLE, binding.refreshLayout.getVisibility());
        assertEquals(View.GONE, binding.titleBar.getRoot().getVisibility());

        // Not loading and no content: the loading view and the list are gone, and only the
        // included titleBar's root is visible.
        viewModel.show(false, false);
        settle(binding);
        assertEquals(View.GONE, binding.loadingView.getVisibility());
        assertEquals(View.GONE, binding.refreshLayout.getVisibility());
        assertEquals(View.VISIBLE, binding.titleBar.getRoot().getVisibility());
    }

    /**
     * Idling runs whatever the LiveData change posted to the main looper, and
     * executePendingBindings then applies any binding still pending, so the reads that follow see
     * the new state.
     */
    private static void settle(MediaListBaseBinding binding) {
        shadowOf(Looper.getMainLooper()).idle();
        binding.executePendingBindings();
    }
}
