/*
 * When attached, this fragment overwrites the density fields of the context's display metrics with
 * values derived from the ui_density_adapter integer resource.
 */
package com.baidu.car.radio.common.ui.base;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.fragment.app.Fragment;

import com.baidu.car.radio.R;

public class BaseFragment extends Fragment {
    protected Context context;
    private float density;

    public BaseFragment() {
        super();
    }

    public BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.context = context;
        // Density is the resource value divided by DENSITY_DEFAULT (160), so for example 240 gives
        // 1.5.
        density = context.getResources().getInteger(R.integer.ui_density_adapter) * 1.0f / DisplayMetrics.DENSITY_DEFAULT;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        metrics.density = density;
        // scaledDensity is given the same value, so sp sizes scale exactly like dp sizes.
        metrics.scaledDensity = density;
        // Set to the adapted dpi so it stays consistent with the density set above.
        metrics.densityDpi = context.getResources().getInteger(R.integer.ui_density_adapter);
    }
}
