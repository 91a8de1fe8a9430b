package com.baidu.car.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.baidu.car.radio.common.business.util.UserCache;
import com.baidu.car.radio.contracts.ContractPermissions;
import com.baidu.car.radio.contracts.ContractsFragment;
import com.baidu.car.radio.home.HomeActivity;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The launch: after the splash delay the contracts page comes first while nothing is agreed, and
 * with the contracts agreed and no Baidu login the home shell opens directly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MainActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        // Stored values outlive a test in the shared caches: start from a first run.
        UserCache.getGlobalDefault().putBoolean("contracts_accepted", false);
    }

    @Test
    public void contractsComeFirst() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(shown instanceof ContractsFragment);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void agreedWithoutLoginGoesHome() {
        ContractPermissions.Companion.markAgreed();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
