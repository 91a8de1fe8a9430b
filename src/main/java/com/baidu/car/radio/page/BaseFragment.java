package com.baidu.car.radio.page;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the older pages' fragments: initVariables gets the fragment's arguments (null when none
 * were set), then createView builds the content into the fragment's frame and loadData starts
 * loading it.
 */
public abstract class BaseFragment extends Fragment {
    /** The host, set while attached. */
    protected Context context;
    protected FragmentActivity activity;
    private View savedFocus;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables(getArguments());
    }

    /**
     * The fragment's view is a frame: createView may inflate its content into it (attaching,
     * and return null) or return a detached view, which is added to it.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        View content = createView(inflater, root);
        if (content != null && content != root && content.getParent() == null) {
            root.addView(content);
        }
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        }
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    /**
     * @param arguments the fragment's arguments, null when none were set
     */
    protected void initVariables(Bundle arguments) {
    }

    protected void loadData() {
    }

    protected void onRestoreState(Bundle savedInstanceState) {
    }

    /**
     * Records whether the page this fragment starts next should open with focus.
     */
    public void setNeedFocusOpen(boolean needFocusOpen) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setNeedFocusOpen(needFocusOpen);
        }
    }

    /** Remembers the view focused now, for {@link #restoreFocus()}. */
    protected void saveFocus() {
        savedFocus = activity == null ? null : activity.getCurrentFocus();
    }

    /** Gives focus back to the view remembered by {@link #saveFocus()}. */
    protected void restoreFocus() {
        if (savedFocus != null) {
            savedFocus.requestFocus();
            savedFocus = null;
        }
    }

    protected void focusView(View view) {
        if (view != null) {
            view.requestFocus();
        }
    }

    /** Focuses the first focusable view of this fragment. */
    protected void requestDefaultFocus() {
        View root = getView();
        if (root != null && root.findFocus() == null) {
            root.requestFocus(View.FOCUS_DOWN);
        }
    }
}
