/*
 * Tests CoDriverClient against a CoDriverService instance whose binder the shadow application
 * returns for that service's component. setUp initializes the client singleton and waits until the
 * host holds both its listeners under the client's process name. The tests then go both ways:
 * client commands show up in host.pushes(), host answers return through fetch, and host.deliver()
 * calls the client's registered DcsListener, which routes to DirectReceivers or
 * InteractionListeners. Blocking queues with timeouts carry callback results back to the test
 * thread.
 */
package com.baidu.codriver.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baidu.che.codriver.dcsservice.CoDriverService;
import com.baidu.codriver.client.vts.InteractionListener;
import com.baidu.codriver.client.vts.InteractionUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * CoDriverClient binds the DuerOS host service (its stand-in) through the DcsService AIDL,
 * registers its listeners, pushes commands, fetches values, and routes what the host sends:
 * directives to the DirectReceivers, ClickLink interactions to the InteractionListeners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoDriverClientTest {
    /**
     * A new host is created in each setUp; processName is the key under which the host stores that
     * client's listeners and pushes.
     */
    private CoDriverService host;
    private String processName;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        host = Robolectric.setupService(CoDriverService.class);
        // Must come before the bind: from here on, a bind to COMPONENT gets this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(CoDriverService.COMPONENT, host.binder());
        CoDriverClient client = CoDriverClient.getInstance();
        client.init(app);
        // binds again now that the host is registered (the client keeps retrying a missing host)
        client.onRetry();
        processName = InteractionUrls.getPrefix();
        // Polls for up to 5 seconds: each pass runs the main looper's pending work so bind
        // callbacks can fire, then sleeps 10 ms to let work on other threads proceed.
        long end = System.currentTimeMillis() + 5000;
        while (!host.isRegistered(processName) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("client registered its listeners", host.isRegistered(processName));
    }

    @Test
    public void commandsArePushedAndValuesFetchedThroughTheHost() {
        String json = "{\"header\":{\"namespace\":\"n\",\"name\":\"e\"}}";
        // sendCommand returns true once pushed; the Event type reaches the host as the type string
        // "dcs_event".
        assertTrue(CoDriverClient.getInstance().sendCommand(CoDriverClient.CommandType.Event, json));
        List<CoDriverService.Push> pushes = host.pushes();
        // Takes the newest entry, so pushes made earlier in the run do not affect the check.
        CoDriverService.Push last = pushes.get(pushes.size() - 1);
        assertEquals(processName, last.processName);
        assertEquals("dcs_event", last.type);
        assertEquals(json, last.json);

        // answer() sets what fetch("dcs_device_id") returns; getDcsDeviceId goes through that
        // fetch.
        host.answer("dcs_device_id", "device-7");
        assertEquals("device-7", CoDriverClient.getInstance().getDcsDeviceId());
    }

    @Test
    public void hostDirectivesReachTheDirectReceivers() throws Exception {
        // The receiver may run on another thread, so results go through a queue read with a
        // timeout.
        BlockingQueue<String> received = new ArrayBlockingQueue<>(4);
        CoDriverClient.getInstance().registerDirectReceiver(new DirectReceiver() {
            @Override
            public void onConnectionChanged(boolean connected) {
            }

            @Override
            public void onReceived(String pkg, String direct, String data) {
                // Joins the direct type and data with "|" so one string checks both.
                received.add(direct + "|" + data);
            }
        });
        String directive = "{\"header\":{\"namespace\":\"ns\",\"name\":\"Play\"},\"payload\":{}}";
        host.deliver(processName, "dcs_directive", directive);
        // poll returns null after 5 seconds with nothing received, which fails the comparison.
        assertEquals("dcs_directive|" + directive, received.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void aTabClickLinkReachesOnTabSelect() throws Exception {
        BlockingQueue<String> tabs = new ArrayBlockingQueue<>(4);
        CoDriverClient.getInstance().addVtsEventListener(new InteractionListener() {
            @Override
            public void onTabSelect(String domName, int domIndex) {
                tabs.add(domName + "#" + domIndex);
            }
        });
        // A ClickLink whose URL is tabUrl plus "&2&songs"; the expected "songs#2" means the client
        // reads 2 as domIndex and "songs" as domName.
        String click = "{\"header\":{\"namespace\":"
                + "\"ai.dueros.device_interface.extensions.custom_user_interaction\",\"name\":\"ClickLink\"},"
                + "\"payload\":{\"url\":\"" + InteractionUrls.tabUrl + "&2&songs\"}}";
        host.deliver(processName, "dcs_directive", click);
        assertEquals("songs#2", tabs.poll(5, TimeUnit.SECONDS));
    }
}
