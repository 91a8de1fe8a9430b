/*
 * Shows AboutFragment in a bare Robolectric activity, collects the text of each visible TextView
 * in its view tree, and checks that the app-name string resource and the literal version text are
 * both present. The version is matched as a fixed literal, not read from any resource.
 */
package com.baidu.car.radio.me.about;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.car.radio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The About page shows its entries: the app's name and its version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AboutFragmentTest {

    @Test
    public void showsNameAndVersion() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AboutFragment fragment = new AboutFragment();
        // commitNow runs the transaction synchronously, so the fragment's view exists when
        // requireView is called below.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();

        List<String> texts = new ArrayList<>();
        collectTexts(fragment.requireView(), texts);
        // The collected list is the failure message, so a miss prints every text that was found.
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.app_name)));
        assertTrue(texts.toString(), texts.contains("1.0.0-release"));
    }

    private static void collectTexts(View view, List<String> texts) {
        // Visibility is checked on the TextView alone. A visible TextView under a GONE parent is
        // still collected, and a ViewGroup is descended whatever its own visibility.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
