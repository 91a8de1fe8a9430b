/*
 * Robolectric test that starts InterestsEditActivity through its static start from a plain
 * Activity and replays the recorded Intent into a real instance. It gets the activity's own
 * InterestsEditViewModel from a ViewModelProvider on that activity. It waits for the music label
 * groups, toggles the first unselected label of the first group and presses back. Once the
 * activity is finishing, it checks that LabelsRepository's user labels contain that label's id as
 * a string.
 */
package com.baidu.car.radio.interests.edit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.sdk.net.http.labels.LabelsRepository;
import com.baidu.car.radio.sdk.net.http.labels.bean.MusicLabelGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Edit interests: the page loads the labels from the server, and a label the user adds is saved
 * there when the page is left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InterestsEditActivityTest {

    @Test
    public void addedLabelIsSavedOnLeaving() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicSdkEnv.setUp(app);
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        InterestsEditActivity.start(me);
        InterestsEditActivity activity = Robolectric.buildActivity(InterestsEditActivity.class,
                shadowOf(me).getNextStartedActivity()).setup().get();
        InterestsEditViewModel model = new ViewModelProvider(activity).get(InterestsEditViewModel.class);
        LiveData<List<MusicLabelGroup>> groups = model.getMusicGroups();
        // An empty observer that is never removed keeps the groups LiveData active, so its value
        // is delivered while the test waits.
        groups.observeForever(g -> { });
        MusicSdkEnv.await(() -> groups.getValue() != null);
        assertNotNull(groups.getValue());

        MusicLabelGroup.MusicLabel added = null;
        // Takes the first label that is not yet selected, so toggleLabel adds a label instead of
        // removing one; if every label is already selected, added stays null and assertNotNull
        // fails.
        for (MusicLabelGroup.MusicLabel label : groups.getValue().get(0).getLabels()) {
            if (!model.isSelected(label)) {
                added = label;
                break;
            }
        }
        assertNotNull(added);
        model.toggleLabel(added);
        // The label is saved on leaving, so the repository is read only after the activity is
        // finishing; user labels are held as strings, hence String.valueOf on the id.
        activity.onBackPressed();
        MusicSdkEnv.await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertTrue(LabelsRepository.getInstance().getUserMusicLabels().getData().getUserLabels()
                .contains(String.valueOf(added.getId())));
    }
}
