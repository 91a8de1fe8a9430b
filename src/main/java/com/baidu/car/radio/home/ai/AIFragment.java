/*
 * Hosts the AI screen as two child fragments, a background at index 0 and content at index 1,
 * shown through a FragmentSwitcher. Both share one AIMainViewModel created in onCreate and handed
 * to HomeActivity. Scene changes from scheduleScenesChange run on a ThreadUtils worker; if the
 * view model is still null, the worker blocks on a lock condition until onResume signals, then
 * forwards the change to the content fragment. Buffering emissions and the atmosphere scheduler
 * callback both ask HomeActivity to enter atmosphere mode, and that callback is registered only
 * between onResume and onPause.
 */
package com.baidu.car.radio.home.ai;

import android.animation.AnimatorSet;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.base.BaseFragment;
import com.baidu.car.radio.common.ui.base.FragmentSwitcher;
import com.baidu.car.radio.home.HomeActivity;
import com.baidu.car.radio.home.ai.playlist.AtmosphereModeScheduler;
import com.baidu.car.radio.home.ai.viewmodel.AIMainViewModel;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.view.HomeDragLayout;
import com.baidu.car.radio.vts.core.VtsHub;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Fragment for ai content
 */
public class AIFragment extends BaseFragment implements AtmosphereModeScheduler.AtmosphereCallback,
        HomeDragLayout.GestureNotify {
    /**
     * volatile, so a worker thread in applyVehicleScenes sees the assignment made in onCreate,
     * even on its first check outside the lock.
     */
    private volatile AIMainViewModel viewModel;
    private FragmentSwitcher fragmentSwitcher;
    private AIContentFragment contentFragment;
    private boolean initialized;
    /**
     * The lock guards waitingForViewModel and pairs the await in applyVehicleScenes with the
     * signal in unlockCondition.
     */
    private final ReentrantLock lock = new ReentrantLock();
    private final Condition condition = lock.newCondition();
    private boolean waitingForViewModel = false;

    /**
     * return an intance of ai fragment
     *
     * @return AIFragment
     */
    public static AIFragment newInstance() {
        Bundle args = new Bundle();
        AIFragment fragment = new AIFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * initialized becomes true once both children are shown, and nothing in this class sets it
     * back to false.
     */
    private void setupFragments(View view) {
        fragmentSwitcher.showFragment(0);
        fragmentSwitcher.showFragment(1);
        initialized = true;
    }

    /**
     * The Boolean is ignored; every buffering emission tries to enter atmosphere mode.
     */
    private void onAtmosphereChanged(Boolean isBuffering) {
        tryEnterAtmosphereMode();
    }

    /**
     * Runs on a worker thread. The while loop rechecks viewModel under the lock, so a spurious
     * wake-up simply waits again; an interrupt prints the stack trace and the method continues.
     * The second argument passed to onVehicleScenesChanged is always true here.
     */
    private void applyVehicleScenes(Bundle scenesParams, boolean triggerPlay) {
        if (viewModel == null) {
            // blocks until onResume signals that the view model is ready
            try {
                Logger.info("AIFragment", "mAIMainViewModel is null wait AIMainViewModel init");
                lock.lock();
                while (viewModel == null) {
                    waitingForViewModel = true;
                    condition.await();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                waitingForViewModel = false;
                lock.unlock();
            }
        }

        Logger.debug("AIFragment", "vehicleScenesModelChange: invoke scenesModeChange " + viewModel);
        contentFragment.onVehicleScenesChanged(scenesParams, true, triggerPlay);
    }

    private void observeScenes() {
        viewModel.isBufferingLiveData.observe(this, this::onAtmosphereChanged);
    }

    /**
     * Signals only when a worker has flagged itself as waiting. The waiter sets that flag while
     * holding the lock and releases the lock only inside await, so the signal cannot fall between
     * its check and its wait.
     */
    private void unlockCondition() {
        try {
            lock.lock();
            if (waitingForViewModel) {
                Logger.debug("AIFragment", "unlockCondition unlock");
                condition.signalAll();
            }
        } finally {
            lock.unlock();
        }
    }

    private AIContentFragment getContentFragment() {
        return contentFragment;
    }

    private AIBackgroundFragment createBackgroundFragment() {
        return AIBackgroundFragment.newInstance(viewModel);
    }

    /**
     * Valid only after onCreate, which creates contentFragment.
     */
    public AnimatorSet createContentAnimator(boolean triggerPlay) {
        return contentFragment.createSwitchAnimator(triggerPlay);
    }

    /**
     * Returns at once; any blocking wait happens on the executor thread, not on the caller's
     * thread.
     */
    public void scheduleScenesChange(Bundle scenesParams, boolean triggerPlay) {
        ThreadUtils.execute(() -> applyVehicleScenes(scenesParams, triggerPlay)
        );
    }

    @Override
    public void onTouchDown() {
        AtmosphereModeScheduler.getInstance().start();
    }

    public boolean isReady() {
        return initialized;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentSwitcher = new FragmentSwitcher(getChildFragmentManager());
        // The view model exists before the factories are registered, because both child fragments
        // receive it when they are built. getContentFragment returns the single instance created
        // here rather than a new one.
        viewModel = new ViewModelProvider(this).get(AIMainViewModel.class);
        contentFragment = AIContentFragment.newInstance(viewModel);

        fragmentSwitcher.addFragment(0, R.id.ai_background_container,
                AIBackgroundFragment.class, this::createBackgroundFragment);
        fragmentSwitcher.addFragment(1, R.id.ai_content_container,
                AIContentFragment.class, this::getContentFragment);
        // The host must be HomeActivity; any other activity makes this cast throw
        // ClassCastException.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setAIMainViewModel(viewModel);
        }

        observeScenes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.ai_main_layout, null);
        setupFragments(view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.info("AIFragment", "onHiddenChanged called " + hidden);
        if (!hidden) {
            if (null != contentFragment) {
                contentFragment.checkAIStatus();
            }

            VtsHub.getInstance().requestReportOnMain();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info("AIFragment", "onPause called");
        AtmosphereModeScheduler.getInstance().removeCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info("AIFragment", "onResume called");
        AtmosphereModeScheduler.getInstance().setCallback(this);
        // Wakes any worker blocked in applyVehicleScenes; onCreate has already set the view model
        // by this point.
        unlockCondition();

        VtsHub.getInstance().requestReportOnMain();
    }

    @Override
    public void tryEnterAtmosphereMode() {
        Logger.info("AIFragment", "tryEnterAtmosphereMode called with " + getActivity());

        if (getActivity() != null) {
            // A fling from the bottom edge downwards: the same move as the drag gesture into atmosphere mode.
            ((HomeActivity) getActivity()).onMoveStateChanged(true, false);
        }
    }
}
