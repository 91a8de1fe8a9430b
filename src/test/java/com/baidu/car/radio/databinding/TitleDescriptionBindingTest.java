/*
 * Inflates dynamic_load_view_no_data through DataBindingUtil and checks both the binding's wiring
 * and its title and subtitle expressions. The first test confirms the implementation class and the
 * link from the root back to the binding, then sets both strings. The second test sets only an
 * empty subtitle, to reach the case that hides the subtitle view.
 */
package com.baidu.car.radio.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.baidu.car.radio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * DataBindingUtil finds the app's mapper, binds the layout's tagged views to the committed binding
 * class, and the binding sets its views from its variables.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TitleDescriptionBindingTest {

    private TitleDescriptionBinding inflate() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        return DataBindingUtil.inflate(inflater, R.layout.dynamic_load_view_no_data,
                new FrameLayout(RuntimeEnvironment.getApplication()), false);
    }

    @Test
    public void inflatesThroughTheMapperAndBindsTheVariables() {
        TitleDescriptionBinding binding = inflate();
        // The inflated object must be the TitleDescriptionBindingImpl subclass of the declared
        // binding type.
        assertTrue(binding instanceof TitleDescriptionBindingImpl);
        // getBinding on the root returns the binding tagged on it at inflation, so the same object
        // comes back, not a new one.
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));

        binding.setTitle("No data");
        binding.setSubtitle("Pull to refresh");
        binding.executePendingBindings();

        assertEquals("No data", binding.titleView.getText().toString());
        assertEquals("Pull to refresh", binding.subtitleView.getText().toString());
        // A non-empty subtitle leaves its view visible, unlike the empty case below.
        assertEquals(View.VISIBLE, binding.subtitleView.getVisibility());
    }

    @Test
    public void anEmptySubtitleHidesItsView() {
        TitleDescriptionBinding binding = inflate();
        // Only the subtitle is set, to the empty string; the title stays unset.
        binding.setSubtitle("");
        binding.executePendingBindings();
        // An empty subtitle must hide the view with GONE, so it takes no space, rather than just
        // show blank text.
        assertEquals(View.GONE, binding.subtitleView.getVisibility());
    }
}
