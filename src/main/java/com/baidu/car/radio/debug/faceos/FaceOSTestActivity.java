/*
 * Debug screen for face-account actions on FaceOsManager. Once rendering ends, it posts a load of
 * the face account through ThreadUtils. Its logout view calls FaceOsManager to log out, and its
 * back view finishes the activity. The list, if present, only gets a vertical layout manager and
 * no adapter, so it shows no rows.
 */
package com.baidu.car.radio.debug.faceos;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import com.baidu.car.radio.debug.R2;
import com.baidu.car.radio.common.ui.base.BaseActivity;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;

/**
 * FaceOS调试
 */
public final class FaceOSTestActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R2.DebugLayouts.activity_faceos_test;
    }

    @Override
    protected void preInit() {
    }

    @Override
    protected void initViews() {
        TextView tvBack = findViewById(R2.DebugIds.tvBack);
        tvBack.setOnClickListener(v -> finish());

        TextView tvLogout = findViewById(R2.DebugIds.tv_logout);
        // A static method reference is used, and the clicked view it receives is ignored.
        tvLogout.setOnClickListener(FaceOSTestActivity::onLogoutClick);

        if (findViewById(R2.DebugIds.rvList) != null) {
            RecyclerView rvList = findViewById(R2.DebugIds.rvList);
            setupRecyclerView(rvList);
        }
    }

    @Override
    protected void onRenderEnd() {
        // The account load is posted after rendering instead of running during view setup.
        ThreadUtils.post(FaceOSTestActivity::loadAccount);
    }

    private static void loadAccount() {
        FaceOsManager.getInstance().loadFaceAccount();
    }

    private void setupRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(appContext));
    }

    private static void onLogoutClick(View v) {
        FaceOsManager.getInstance().logoutFaceOs();
    }
}
