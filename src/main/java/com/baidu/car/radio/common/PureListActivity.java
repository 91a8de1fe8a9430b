/*
 * Full-screen holder for one MediaListFragment under a title bar. The start and startWithOptions
 * helpers put module type, title, id and, optionally, forceRefresh and viewType into the launching
 * Intent. onCreate reads them back, defaulting forceRefresh to false and viewType to -1, then
 * inflates the layout and lets initView place the fragment.
 */
package com.baidu.car.radio.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;

import com.baidu.car.radio.R;
import com.baidu.car.radio.databinding.AbstractFrameTitleBinding;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.vts.helper.VtsNodeRegistry;

public class PureListActivity extends SimpleBaseActivity {
    private String moduleType;
    private String title;
    private AbstractFrameTitleBinding binding;
    /**
     * These defaults match the ones read in onCreate, so a launch through start, which sets
     * neither extra, gives false and -1.
     */
    private boolean forceRefresh = false;
    private String id;
    private int viewType = -1;

    public static void start(Context context, String moduleType, String title, String id) {
        Intent intent = new Intent(context, PureListActivity.class);
        intent.putExtra("moduleType", moduleType);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void startWithOptions(Context context, String moduleType, String title, String id, int viewType, boolean forceRefresh) {
        Intent intent = new Intent(context, PureListActivity.class);
        intent.putExtra("moduleType", moduleType);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        intent.putExtra("forceRefresh", forceRefresh);
        intent.putExtra("viewType", viewType);
        context.startActivity(intent);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void initView() {
        // Flag 0 is the legacy HTML mode, the same parsing the detail screen uses for its title
        // bar.
        binding.layoutTitleBar.setTitle(HtmlCompat.fromHtml(title, 0));
        binding.layoutTitleBar.backButton.setOnClickListener(this::onBackClicked);
        binding.flContainer.setVisibility(View.VISIBLE);
        // commitNowAllowingStateLoss adds the fragment synchronously, so it is already in the
        // container when initView returns. The commit also goes ahead after state has been saved,
        // so the change may be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container,
                        MediaListFragment.newInstance(
                                id, moduleType, forceRefresh, viewType))
                .commitNowAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VtsNodeRegistry.getInstance().registerLifecycle(this, this);
        moduleType = getIntent().getStringExtra("moduleType");
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");
        forceRefresh = getIntent().getBooleanExtra("forceRefresh", false);
        viewType = getIntent().getIntExtra("viewType", -1);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pure_list);
        initView();
    }
}
