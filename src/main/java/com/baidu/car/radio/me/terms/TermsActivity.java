/*
 * Shows a text page whose title and asset path arrive as intent extras "title" and "content_path".
 * The title goes straight to the title bar and to TermsViewModel. The view model then reads the
 * asset in the background and supplies the HTML-rendered content to the layout.
 */
package com.baidu.car.radio.me.terms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.databinding.TermsBindingBase;

public class TermsActivity extends SimpleBaseActivity {

    private TermsBindingBase binding;
    private TermsViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_terms);
        viewModel = new ViewModelProvider(this).get(TermsViewModel.class);
        // Set before binding the model so the layout observes the content LiveData, which arrives
        // later from a background thread.
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        binding.titleBar.backButton.setOnClickListener(this::onBackClicked);
        binding.titleBar.titleView.setText(getIntent().getStringExtra("title"));
        Intent intent = getIntent();
        // Missing extras are passed on as null.
        viewModel.loadTerms(intent.getStringExtra("title"), intent.getStringExtra("content_path"));
    }

    private void onBackClicked(View view) {
        finish();
    }
}
