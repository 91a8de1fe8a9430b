/*
 * Drives ShortVideoSearchActivity through its data binding. Text is set into searchInput and
 * IME_ACTION_SEARCH is fired on it, as the keyboard's search key would do. One test expects a
 * single result row for a known keyword, one expects the page_no_data text for a keyword with no
 * hits, and one deletes a history chip twice in a row and expects one chip to remain. searchFor
 * opens the screen and runs the searches in order; shownText reads whichever view-flipper child is
 * showing.
 */
package com.baidu.car.radio.video.search;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.databinding.SearchBindingBase;
import com.baidu.car.radio.me.order.OrdersActivityTest;
import com.baidu.car.radio.music.MusicSdkEnv;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Video search screen: the typed keyword's results fill the result list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersActivityTest.OrdersApp.class) // the result rows take their view models from the app
public class ShortVideoSearchActivityTest {

    @Test
    public void aTypedKeywordShowsItsResults() throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        ActivityController<ShortVideoSearchActivity> controller =
                Robolectric.buildActivity(ShortVideoSearchActivity.class).setup();
        ShortVideoSearchActivity activity = controller.get();
        // The binding is read from the first child of the content frame, where the activity's
        // layout root sits.
        SearchBindingBase binding = DataBindingUtil.getBinding(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        binding.searchInput.setText("自驾");
        binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = binding.resultList;
        // Waits for both an adapter and at least one row; the exact count is checked only
        // afterwards, so a slow load cannot pass as zero.
        MusicSdkEnv.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aKeywordWithNoResultsShowsTheEmptyPage() throws Exception {
        SearchBindingBase binding = searchFor("zzzzqqq");
        String empty = RuntimeEnvironment.getApplication().getString(R.string.page_no_data);
        // The flipper may first show a loading child, so the text is compared on every poll until
        // the empty page is up.
        MusicSdkEnv.await(() -> empty.equals(shownText(binding)));
        assertEquals(empty, shownText(binding));
    }

    /** Opens the search screen and searches each keyword in turn, as typing it and pressing search does. */
    private static SearchBindingBase searchFor(String... keywords) throws Exception {
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        ShortVideoSearchActivity activity =
                Robolectric.buildActivity(ShortVideoSearchActivity.class).setup().get();
        SearchBindingBase binding = DataBindingUtil.getBinding(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        for (String keyword : keywords) {
            binding.searchInput.setText(keyword);
            binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        return binding;
    }

    private static String shownText(SearchBindingBase binding) {
        View shown = binding.viewFlipper.getCurrentView();
        // A child that is not a TextView is turned into its string form, which does not equal the
        // empty-page text, so the wait in the test keeps polling.
        return shown instanceof TextView ? ((TextView) shown).getText().toString() : String.valueOf(shown);
    }

    @Test
    public void aSecondTapOnADeletedKeywordKeepsTheOtherOne() throws Exception {
        SearchBindingBase binding = searchFor("自驾", "露营");
        ShortVideoSearchActivity activity = (ShortVideoSearchActivity) binding.getRoot().getContext();
        binding.searchInput.setText("");
        ShortVideoSearchViewModel viewModel = new ViewModelProvider(activity).get(ShortVideoSearchViewModel.class);
        RecyclerView history = activity.findViewById(R.id.rvSearchHistory);
        // loadKeywords is called again on every poll because the two searches may save their
        // keywords after any single load. The wait ends when two history rows are laid out.
        MusicSdkEnv.await(() -> {
            viewModel.loadKeywords();
            return history.getChildCount() == 2;
        });
        // A long press on the first chip is what brings up its delete button, so the wait checks
        // that button's visibility.
        history.getChildAt(0).performLongClick();
        MusicSdkEnv.await(() -> history.getChildAt(0).findViewById(R.id.viewDelete).getVisibility() == View.VISIBLE);
        View delete = history.getChildAt(0).findViewById(R.id.viewDelete);

        delete.performClick();
        MusicSdkEnv.await(() -> history.getAdapter().getItemCount() == 1);
        delete.performClick(); // the same button again, while its row leaves the list

        // A second removal would leave no rows, so both the laid-out children and the adapter must
        // still count one.
        MusicSdkEnv.await(() -> history.getChildCount() == 1);
        assertEquals(1, history.getAdapter().getItemCount());
    }
}
