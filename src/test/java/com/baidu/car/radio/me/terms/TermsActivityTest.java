/*
 * Opens TermsActivity with a title and an asset path as extras, then waits until the content
 * TextView has text. It checks the title view, a phrase from the terms, and that the styled
 * content holds exactly one URLSpan with the expected address.
 */
package com.baidu.car.radio.me.terms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The terms page: the title from its extras is shown, and the asset HTML named by
 * content_path is shown as styled text with its link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TermsActivityTest {

    @Test
    public void showsTheAssetTermsWithTheirLink() throws Exception {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TermsActivity.class)
                .putExtra("title", "Terms of service")
                .putExtra("content_path", "terms/statement.html");
        TermsActivity activity = Robolectric.buildActivity(TermsActivity.class, intent).setup().get();
        TextView content = activity.findViewById(R.id.content_text);
        // Content arrives asynchronously, so this loop idles the main looper every 20 ms for up to
        // 10 s of real time until text appears. On timeout it falls through silently, and the
        // assertions report the failure.
        long end = System.currentTimeMillis() + 10000;
        while (content.getText().length() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertEquals("Terms of service",
                ((TextView) activity.findViewById(R.id.title_view)).getText().toString());
        assertTrue(content.getText().toString(), content.getText().toString().contains("you accept these terms"));
        // The cast requires the content to be set as styled text; a plain String here would throw
        // ClassCastException.
        URLSpan[] links = ((Spanned) content.getText()).getSpans(0, content.getText().length(), URLSpan.class);
        // Exactly one link must come through the HTML conversion.
        assertEquals(1, links.length);
        assertEquals("https://terms.example/static/privacypolicy.html", links[0].getURL());
    }
}
