/*
 * Robolectric tests of InterestsSetupActivity started through its static start with the label
 * groups and information labels from InterestsManager. The first test taps the first music label,
 * confirms, and waits for a second fragment, the info page. It checks that each info list shows
 * the first name of its own group, confirms again, then expects the activity to finish, the picked
 * label's id to be in LabelsRepository and HomeActivity to start. The second test confirms the
 * music page and waits for the private musicSaved flag by reflection. It then recreates the
 * activity and expects confirming the info page to still finish it. Label lists are laid out by
 * hand at 1920 by 1080 before their first row is read.
 */
package com.baidu.car.radio.interests.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.home.HomeActivity;
import com.baidu.car.radio.interests.InterestsManager;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.net.NetTestEnv;
import com.baidu.car.radio.sdk.net.http.labels.LabelsRepository;
import com.baidu.car.radio.sdk.net.http.labels.bean.InformationLabelList;
import com.baidu.car.radio.sdk.net.http.labels.bean.MusicLabelGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/**
 * First-run interest setup: the labels come from the server, the picked music label is saved to
 * it, each info group shows its own labels, and once both pages are confirmed the page goes on
 * to Home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InterestsSetupActivityTest {

    @Test
    public void pickedLabelIsSavedThenHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        InterestsManager manager = InterestsManager.getInstance();
        List<MusicLabelGroup> groups = manager.getMusicLabelGroups();
        // Reading the music label groups from the manager is expected to have sent a request on
        // the getmusicLabellist path, which NetTestEnv recorded.
        assertNotNull(NetTestEnv.lastSeen("/bot_iovmusic/api/getmusicLabellist"));
        android.app.Activity main = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        InterestsSetupActivity.start(main, groups, manager.getInformationLabelList());
        Intent started = shadowOf(main).getNextStartedActivity();
        InterestsSetupActivity activity =
                Robolectric.buildActivity(InterestsSetupActivity.class, started).setup().get();

        // Fragment 0 is the music page; its flow_layout list is measured and laid out by hand so
        // that its first label row exists as a child before it is clicked.
        View music = activity.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView labels = music.findViewById(R.id.flow_layout);
        labels.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        labels.layout(0, 0, 1920, 1080);
        labels.getChildAt(0).performClick();
        // Confirming the music page adds the info page, so the test waits until the manager holds
        // two fragments rather than reading index 1 at once.
        music.findViewById(R.id.confirm_button).performClick();
        MusicSdkEnv.await(() -> activity.getSupportFragmentManager().getFragments().size() == 2);

        Fragment info = activity.getSupportFragmentManager().getFragments().get(1);
        // each info group shows its own labels
        InformationLabelList infoLabels = manager.getInformationLabelList();
        // Each list is compared with the first name in its own group of the manager's
        // InformationLabelList, so lists showing another group's labels would fail.
        assertEquals(infoLabels.getNews().get(0).getName(), firstLabel(info, R.id.flow_layout_news));
        assertEquals(infoLabels.getRadio().get(0).getName(), firstLabel(info, R.id.flow_layout_radio));
        assertEquals(infoLabels.getAudio().get(0).getName(), firstLabel(info, R.id.flow_layout_audio));
        info.getView().findViewById(R.id.confirm_button).performClick();
        MusicSdkEnv.await(activity::isFinishing);
        assertTrue(activity.isFinishing());

        // Maps the tapped row's text back to a label by name across all groups and takes the first
        // match's id; a name shared by two labels picks the first, and no match makes get() throw
        // NoSuchElementException.
        String picked = String.valueOf(groups.stream().flatMap(g -> g.getLabels().stream())
                .filter(l -> ((android.widget.TextView) labels.getChildAt(0)).getText().toString()
                        .equals(l.getName())).findFirst().get().getId());
        assertTrue(LabelsRepository.getInstance().getUserMusicLabels().getData().getUserLabels()
                .contains(picked));
        // After finishing, the next start recorded on the setup activity must be HomeActivity.
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Recreated on the info page (a configuration change) after music was saved, it still goes on. */
    @Test
    public void recreatedOnInfoPageStillGoesHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        InterestsManager manager = InterestsManager.getInstance();
        android.app.Activity main = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        InterestsSetupActivity.start(main, manager.getMusicLabelGroups(), manager.getInformationLabelList());
        ActivityController<InterestsSetupActivity> controller = Robolectric.buildActivity(
                InterestsSetupActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // The music page is confirmed here without any label being tapped.
        controller.get().getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.confirm_button).performClick();
        // musicSaved is private, so it is read by reflection, and an IllegalAccessException counts
        // as not yet saved; the wait makes sure the music save has finished before the activity is
        // recreated.
        Field musicSaved = InterestsSetupActivity.class.getDeclaredField("musicSaved");
        musicSaved.setAccessible(true);
        MusicSdkEnv.await(() -> {
            try {
                return musicSaved.getBoolean(controller.get());
            } catch (IllegalAccessException e) {
                return false;
            }
        });

        // recreate returns a new instance through the same controller, and the info page is read
        // as fragment 1 of the new instance's manager before it is confirmed.
        InterestsSetupActivity activity = controller.recreate().get();
        activity.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.confirm_button).performClick();
        MusicSdkEnv.await(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    /**
     * Lays the given list out at 1920 by 1080 and returns its first child's text; a first row that
     * is not a TextView throws ClassCastException, and an empty list gives a NullPointerException.
     */
    private static String firstLabel(Fragment page, int listId) {
        RecyclerView list = page.getView().findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 1080);
        return ((android.widget.TextView) list.getChildAt(0)).getText().toString();
    }
}
