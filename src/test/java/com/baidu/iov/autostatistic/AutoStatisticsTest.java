/*
 * Checks that opening a page and clicking a button produce statistics events that reach the upload
 * service. A StatisticService binder is registered for binding, DataStatistics is initialized with
 * proxy-built injectors, and the main looper is drained so the bind completes. An activity is then
 * shown and a button wrapped in a PositionClickListener is clicked; the test waits for two events
 * and checks their text for the page event AUTO4 and the click event AUTO1 with the button's text
 * and id name.
 */
package com.baidu.iov.autostatistic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.Button;

import com.baidu.car.radio.click.PositionClickListener;
import com.baidu.xiaoduos.component.StatisticService;
import com.baidu.xiaoduos.statistics.analytics.data.BinderTransferBean;
import com.baidu.xiaoduos.statistics.strategy.DataStatistics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.List;

/** The woven aspects record a page and a click, and the statistics client sends them to the upload service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoStatisticsTest {

    @SuppressWarnings("unchecked")
    private static <T> T injector(Class<T> type) {
        // Any boolean method answers false and every other method returns "car.radio", so this
        // only fits interfaces whose other methods return a String-compatible type.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : "car.radio");
    }

    @Test
    public void pageAndClickAreRecordedAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StatisticService service = new StatisticService();
        shadowOf(app).setComponentNameAndServiceForBindService(StatisticService.COMPONENT, service.binder());
        DataStatistics.getInstance().init(app, injector(DataStatistics.AppInfoInjector.class),
                injector(DataStatistics.HeadInjector.class), injector(DataStatistics.PubKeyInjector.class), true);
        shadowOf(Looper.getMainLooper()).idle();

        // setup() runs create, start and resume, which is the page showing.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button button = new Button(activity);
        // The id name "button1" and the text "Play" are what the click event is expected to carry.
        button.setId(android.R.id.button1);
        button.setText("Play");
        activity.setContentView(button);
        // The lambda does nothing; the click event itself is what is checked.
        button.setOnClickListener(new PositionClickListener((position, view) -> { }, 3));
        button.performClick();

        // Waits up to 10000 ms for two events; the list's text is also the failure message below.
        List<BinderTransferBean> events = service.awaitEvents(2, 10000);
        String all = events.toString();
        assertTrue(all, all.contains("eventId=AUTO4"));
        assertTrue(all, all.contains("eventId=AUTO1") && all.contains("Play") && all.contains("button1"));
    }
}
