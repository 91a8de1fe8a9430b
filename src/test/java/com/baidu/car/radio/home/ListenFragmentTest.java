/*
 * Builds ListenFragment inside a bare FragmentActivity, with a panel config whose single item
 * renderer titles itself USB and records the view it is bound to. Once the child fragment appears,
 * the test compares the tab adapter with the home_tab_listen string array. It checks that the
 * first tab is selected and that the page in listen_fragment_container is a visible
 * HomeMusicFragment. Last, it checks the top bar's single entry and its click. The panel config
 * goes into PanelConfigHolder's static field by reflection before the fragment is created, and is
 * reset after each test.
 */
package com.baidu.car.radio.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.baidu.car.radio.R;
import com.baidu.car.radio.app.panel.DefaultPanelConfig;
import com.baidu.car.radio.app.panel.PanelConfig;
import com.baidu.car.radio.app.panel.PanelConfigHolder;
import com.baidu.car.radio.databinding.ListenFragmentBinding;
import com.baidu.car.radio.home.music.HomeMusicFragment;
import com.baidu.car.radio.me.order.OrdersActivityTest;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.view.tab.SubTabSelectLayout;
import com.baidu.car.radio.view.tab.adapter.TabSelectAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The Listen tab shell: the four sub-tabs of home_tab_listen with the first one's page
 * (music) shown, and a header entry for each item renderer of the vehicle's panel config, whose
 * click goes to that renderer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersActivityTest.OrdersApp.class)
public class ListenFragmentTest {

    @After
    public void tearDown() throws Exception {
        // Runs after each test, passed or failed, so later tests read the default config from the
        // shared holder.
        setPanelConfig(null);
    }

    @Test
    public void subTabsAndPanelHeaderEntries() throws Exception {
        AtomicReference<View> clicked = new AtomicReference<>();
        // The config goes in first, before the fragment or its views exist.
        setPanelConfig(new DefaultPanelConfig() {
            @Override
            public List<PanelConfig.ItemRenderer> getItemRenderers() {
                return Collections.singletonList(new PanelConfig.ItemRenderer() {
                    @Override
                    public void bindView(Context context, View view) {
                        // Stores the view it is handed, so the test can check that the click
                        // reached this renderer with the exact entry view.
                        clicked.set(view);
                    }

                    @Override
                    public CharSequence getTitle(Context context) {
                        return "USB";
                    }
                });
            }
        });
        // The SDK environment is set up before the fragment starts loading its music page.
        MusicSdkEnv.setUp(RuntimeEnvironment.getApplication());
        // the manifest's start-up provider does not run here; PlaybackBindings uses WorkManager
        WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        // A plain FragmentActivity is enough as a host. commitNow adds the fragment synchronously,
        // so requireView works on the next line.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListenFragment fragment = ListenFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        // Returns the binding attached to the fragment's root view, giving typed access to
        // tabSelectLayout and topBarLayout.
        ListenFragmentBinding binding = DataBindingUtil.getBinding(fragment.requireView());
        // The music page is added as a child fragment later, so the test waits until the child
        // manager holds at least one fragment.
        MusicSdkEnv.await(() -> !fragment.getChildFragmentManager().getFragments().isEmpty());

        RecyclerView tabs = binding.tabSelectLayout.findViewById(R.id.tab_scroller_layout);
        String[] names = activity.getResources().getStringArray(R.array.home_tab_listen);
        TabSelectAdapter tabItems = (TabSelectAdapter) tabs.getAdapter();
        // There is one adapter item per name in home_tab_listen. Item 0 carries the first name and
        // is the selected tab at start.
        assertEquals(names.length, tabItems.getItemCount());
        SubTabSelectLayout.TabEntry music = (SubTabSelectLayout.TabEntry) tabItems.getItem(0);
        assertEquals(names[0], music.title);
        assertTrue(music.selected);
        // The fragment in listen_fragment_container must be a HomeMusicFragment that is actually
        // visible, not merely added.
        Fragment shown = fragment.getChildFragmentManager().findFragmentById(R.id.listen_fragment_container);
        assertTrue(shown instanceof HomeMusicFragment);
        assertTrue(shown.isVisible());

        assertEquals(View.VISIBLE, binding.topBarLayout.getVisibility());
        // One renderer in the config gives exactly one child in the top bar, and the bar is
        // visible.
        assertEquals(1, binding.topBarLayout.getChildCount());
        View entry = binding.topBarLayout.getChildAt(0);
        assertEquals("USB", ((TextView) entry.findViewById(R.id.item_text)).getText().toString());
        // performClick runs the entry's listener synchronously, so clicked is already set when
        // assertSame runs.
        entry.performClick();
        assertSame(entry, clicked.get());
    }

    /** The vehicle's panel config, as PanelConfigHolder hands it out (null: the default one). */
    private static void setPanelConfig(DefaultPanelConfig config) throws ReflectiveOperationException {
        // getDeclaredField reaches the private static field, and setAccessible must come before
        // the write.
        Field instance = PanelConfigHolder.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, config);
    }
}
