/*
 * Holds a fragment's visibility callbacks until the activity-scoped RenderStateViewModel reports
 * ready. onCreate stores the activity and context, gets the shared view model, parses the
 * arguments and restores any saved state. onActivityCreated then either dispatches at once if the
 * view model is already ready, or observes readyState. dispatchReady calls onDataReady and then
 * replays any visibility that was deferred by an earlier onResume. Visibility means the
 * user-visible hint is set and the fragment is not hidden. onVisible and onInvisible are also
 * driven by hidden changes, by pause, and by hint changes while the fragment is resumed.
 */
package com.baidu.car.radio.common.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * fragment 的 base，同时处理了许多状态的过滤
 */
public abstract class OldBaseFragment extends Fragment {

    protected FragmentActivity activity;
    protected Context context;

    protected RenderStateViewModel viewModel;
    private boolean pendingVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses attachToRoot false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        context = getContext();
        // This must run after activity is assigned, because the provider is scoped to that
        // activity.
        initViewModel();
        parseArguments(getArguments());
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        }
    }

    @CallSuper
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The observer is tied to getViewLifecycleOwner, so it stops when the view is destroyed.
        observeReady();
    }

    protected void onRestoreState(Bundle savedInstanceState) {
    }

    protected abstract void parseArguments(Bundle arguments);

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void onDataReady();

    protected void onVisible() {

    }

    protected void onInvisible() {

    }

    /**
     *
     * @param ready ready - 就绪状态
     */
    private void onReadyChanged(Boolean ready) {
        // LiveData delivers the initial false value to the new observer, so this check skips it
        // and reacts only to true.
        if (ready != null && ready) {
            dispatchReady();
        }
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(activity).get(RenderStateViewModel.class);
    }

    private void observeReady() {
        // If ready is already true, no change will arrive, so readiness is dispatched directly.
        if (viewModel.isReady()) {
            dispatchReady();
        } else {
            viewModel.readyState
                    .observe(getViewLifecycleOwner(), this::onReadyChanged);
        }
    }

    private void dispatchReady() {
        onDataReady();
        if (pendingVisible) {
            dispatchVisible();
        }
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        // Before readiness only a flag is set here; dispatchReady later replays the visibility
        // check.
        if (viewModel.isReady()) {
            dispatchVisible();
        } else {
            // 仅赋值标识，是否可见的动作放到就绪后执行
            pendingVisible = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden changes are reported at once, without waiting for readiness or the resumed state.
        if (hidden) {
            onInvisible();
        } else {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onInvisible is reported only if the fragment was counted as visible.
        if (getUserVisibleHint() && !isHidden()) {
            onInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The change is computed before super updates the hint; updates that arrive while the
        // fragment is not resumed are handled by onResume instead.
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (!isResumed() || !changed) {
            return;
        }
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void dispatchVisible() {
        if (getUserVisibleHint() && !isHidden()) {
            onVisible();
        }
    }
}
