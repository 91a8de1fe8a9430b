/*
 * Sets ExApplication's static instance to the test application by reflection, then loads the first
 * album of the one-click list and plays its tracks. It opens AudioPlayActivity and checks that the
 * title view shows the current track. It then opens the speed popup from the speed control, clicks
 * the row with a given label and waits until PlayManager reports speed 1.5. At the end the
 * activity is torn down and the static instance is set back to null.
 */
package com.baidu.car.radio.play.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.audio.albumlist.AudioSubscriptionsViewModelTest;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.car.radio.play.music.MusicPlayActivityTest;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.bean.MediaListEntity;
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity;
import com.baidu.car.radio.sdk.player.playmanager.PlayManager;
import com.baidu.car.radio.ExApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The audio player: with an album's tracks handed to the player, choosing a speed
 * in AudioPlayActivity's speed popup sets the player's speed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MusicPlayActivityTest.PlayerApp.class)
public class AudioPlayActivityTest {

    /**
     * Depth-first search that returns the first TextView with exactly the given text, typed as a
     * plain View so the caller can walk up its parents. It returns null when nothing matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void speedChosenInThePopupSetsThePlayerSpeed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The field is private and static, so it is made accessible and set with a null target.
        // ExApplication.getInstance() then returns the test application while the activity runs.
        Field instance = ExApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, app);
        MusicSdkEnv.setUp(app);
        AtomicReference<RenderAlbumListEntity> albums = new AtomicReference<>();
        CarRadioSdk.getAudioApi().loadOneClickAlbumList(
                new AudioSubscriptionsViewModelTest.Done<>(albums), true);
        MusicSdkEnv.await(() -> albums.get() != null);
        AtomicReference<MediaListEntity> tracks = new AtomicReference<>();
        CarRadioSdk.getAudioApi().loadAudios(albums.get().getAlbumList().get(0).getId(),
                new AudioSubscriptionsViewModelTest.Done<>(tracks), true, false);
        MusicSdkEnv.await(() -> tracks.get() != null);
        CarRadioSdk.getMediaHelper().playMediaList(tracks.get(), 0, false, false, null);
        // The player must have a current item before the activity opens; otherwise the title check
        // below has nothing to compare against.
        MusicSdkEnv.await(() -> PlayManager.getInstance().getCurrentItem() != null);

        ActivityController<AudioPlayActivity> controller = Robolectric.buildActivity(AudioPlayActivity.class).setup();
        TextView title = controller.get().findViewById(R.id.tv_play_item_title); // the current track shows
        MusicSdkEnv.await(() -> title.getText().length() > 0);
        assertEquals(PlayManager.getInstance().getCurrentItem().getTitle(), title.getText().toString());
        controller.get().findViewById(R.id.tv_speed).performClick();
        MusicSdkEnv.await(() -> true);
        PopupWindow popup = org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow();
        assertNotNull(popup);
        // The popup is never shown in a real window, so its content is measured and laid out by
        // hand. A RecyclerView only creates its rows during layout, so without this step the text
        // search would find nothing.
        popup.getContentView().measure(0, 0);
        popup.getContentView().layout(0, 0, 1000, 1000);
        // This label is the one whose click the test expects to set speed 1.5.
        View fast = findText(popup.getContentView(), "1.50\u500d");
        assertNotNull(fast);
        while (!(fast.getParent() instanceof RecyclerView)) { // the row, which takes the click
            fast = (View) fast.getParent();
        }
        fast.performClick();
        MusicSdkEnv.await(() -> PlayManager.getInstance().getCurrentSpeed() == 1.5f);

        // A delta of 0 demands the exact value. 1.5 is exactly representable as a float, so a
        // speed set to 1.5f compares equal.
        assertEquals(1.5f, PlayManager.getInstance().getCurrentSpeed(), 0f);
        // The activity is torn down before the static instance is cleared, so nothing in its
        // teardown sees a null instance.
        controller.pause().stop().destroy();
        instance.set(null, null);
    }
}
