package com.baidu.android.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment base of the com.baidu.android library. The fragment's view is a frame that the
 * subclass fills: onCreateView(inflater, root) may inflate into the frame itself (attachToRoot)
 * and return null, or return a detached view that is added to it. readArguments gets the
 * arguments before the view is built (an empty bundle when none were set); loadData runs once the
 * view exists.
 */
public abstract class BaseFragment extends Fragment {
    /** The host, set while attached. */
    protected Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        readArguments(arguments == null ? new Bundle() : arguments);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        View content = onCreateView(inflater, root);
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

    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    protected void readArguments(Bundle arguments) {
    }

    protected void loadData() {
    }
}
