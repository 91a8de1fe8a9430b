/*
 * Walks the app by touch on the configured phone screen and checks each screen on the way. touch
 * sends a down and an up at a view's centre from the window root. Robolectric only records started
 * activities, so started takes the recorded intent and the test builds the activity from it.
 * checkScreen walks the view tree with collect, which skips what is hidden, scrolled away or on
 * another pager page. It reports views with no size, views that leave the window and clickable
 * views whose centre touch goes elsewhere under the z-ordered hit test in target.
 */
package com.baidu.car.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.common.business.service.MusicService;
import com.baidu.car.radio.faceos.ui.PassQrCodeLoginActivity;
import com.baidu.car.radio.home.HomeActivity;
import com.baidu.car.radio.music.MusicSdkEnv;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiAccountService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import iovstub.IovStubServer;

/**
 * The walk from the start on a phone of 360 by 740 dp, by touch: the contracts' Agree, the Me tab's
 * sign-in dialog and QR page, then each of Home's rail tabs and the Listen page's sub tabs. On each screen every shown control and text must
 * have a size, lie inside the screen (or scroll there) and be the view that a touch at its centre
 * reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = ExApplicationBehindTokenTest.HostedApplication.class, qualifiers = "w360dp-h740dp-port-mdpi")
public class PhoneWalkTest {

    @Test
    public void startToEachTabByTouch() throws Exception {
        IovStubServer server = ExApplicationBehindTokenTest.startBehindToken();
        Application app = RuntimeEnvironment.getApplication();
        ExApplicationBehindTokenTest.MUSIC_SERVICE.service = Robolectric.setupService(MusicService.class)
                .onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // First wait for the contracts layout, then give layout and loading a further second
        // before the first check.
        idleUntil(() -> main.findViewById(R.id.btn_accept) != null);
        idle(1);
        View screen = main.getWindow().getDecorView();
        checkScreen(screen, "contracts");
        touch(screen, screen.findViewById(R.id.btn_accept));
        // The agree touch only records a start, so Home is built from the intent that the app
        // sent.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started(HomeActivity.class)).setup().get();
        idle(3);
        screen = home.getWindow().getDecorView();
        ViewPager2 pages = home.findViewById(R.id.home_main_view_pager2);
        checkScreen(screen, "Listen");

        // the Me tab asks for the Baidu account: the dialog, then the QR sign-in page, where the
        // test's phone scans and confirms
        String[] tabs = {app.getString(R.string.home_tab_sui_xin), app.getString(R.string.home_tab_listen),
                app.getString(R.string.home_tab_watch), app.getString(R.string.home_tab_my)};
        touch(screen, findText(home.findViewById(R.id.home_tab), tabs[3]));
        // The dialog has its own window, so it is checked and touched from its own decor view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        checkScreen(dialog, "login dialog");
        touch(dialog, findText(dialog, app.getString(R.string.go_login_baidu_account)));
        PassQrCodeLoginActivity login = Robolectric.buildActivity(PassQrCodeLoginActivity.class,
                started(PassQrCodeLoginActivity.class)).setup().get();
        SapiAccountService passport = SapiAccountManager.getInstance().getAccountService();
        // The account service polls a channel for the QR code; once one exists, the test can play
        // the phone that scans it.
        MusicSdkEnv.await(() -> passport.getPolledChannel() != null);
        idle(1);
        checkScreen(login.getWindow().getDecorView(), "sign-in");
        // scanQrCode and then confirmQrLogin on the polled channel act as the phone's side; the
        // account built here is what the confirmation carries.
        assertTrue(passport.scanQrCode(passport.getPolledChannel()));
        SapiAccount account = new SapiAccount();
        account.uid = "uid-45";
        account.bduss = "bduss-45";
        account.displayname = "driver";
        assertTrue(passport.confirmQrLogin(passport.getPolledChannel(), account));
        MusicSdkEnv.await(login::isFinishing);
        // After the confirmation the sign-in page finishes, and Home must land on page 3, the Me
        // tab.
        idleUntil(() -> pages.getCurrentItem() == 3);
        idle(2);
        assertEquals(3, pages.getCurrentItem());
        checkScreen(screen, tabs[3]);

        // The order 2, 0, 1 reaches every other tab from a different one and ends on Listen, where
        // the sub-tabs are walked next.
        for (int k : new int[] {2, 0, 1}) {
            touch(screen, findText(home.findViewById(R.id.home_tab), tabs[k]));
            idle(2);
            assertEquals(tabs[k], k, pages.getCurrentItem());
            checkScreen(screen, tabs[k]);
        }
        String[] subs = app.getResources().getStringArray(R.array.home_tab_listen);
        // k runs from 1 to length and uses k % length, so the sub-tab shown first is left first
        // and index 0 is touched last; with four labels the order is 1, 2, 3, 0.
        for (int k = 1; k <= subs.length; k++) {
            View label = findText(home.findViewById(R.id.listen_tab_select_layout), subs[k % subs.length]);
            touch(screen, label);
            idle(2);
            // The label's selected state shows that the touch took effect.
            assertTrue(subs[k % subs.length], label.isSelected());
            checkScreen(screen, subs[k % subs.length]);
        }
        server.stop();
    }

    /** The next started intent for the activity, waiting while the app gets there. */
    private static Intent started(Class<? extends Activity> activity) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda store its result.
        Intent[] next = new Intent[1];
        idleUntil(() -> {
            // Each round drains every recorded start and keeps the last match for the activity;
            // starts for other activities are dropped.
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                if (i.getComponent() != null && activity.getName().equals(i.getComponent().getClassName())) next[0] = i;
            }
            return next[0] != null;
        });
        // idleUntil returns after 20 seconds without failing, so this assertion is what reports an
        // activity that never started.
        assertNotNull(activity.getSimpleName() + " started", next[0]);
        return next[0];
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Sleeping gives background threads and the server real time, and idleFor then moves
            // the looper's clock by 50 ms, twice the sleep, each round.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The main looper's clock and real time, for the app's threads and the stand-in server. */
    private static void idle(int seconds) throws InterruptedException {
        // The loop is bounded by wall time; each round sleeps 25 ms and then advances virtual time
        // by 50 ms.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** A finger's down and up at the view's centre, dispatched from the window's root. */
    private static void touch(View root, View view) {
        int[] at = new int[2];
        // getLocationInWindow gives the frame that the root receives events in, so the centre is
        // the location plus half the size: a 100 by 40 view at (20, 300) is touched at (70, 320).
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share the down time and the up comes 50 ms later, which makes a short tap.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A view posts its click on the up event, so idling runs the click handler.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findText(View view, String text) {
        // Unlike HomeMusicAfterRadioTest.shown, this also searches hidden groups but returns only
        // a shown TextView; contentEquals compares the content of any CharSequence.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                View found = findText(((ViewGroup) view).getChildAt(k), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Every shown control and text of the screen: a size, inside the screen, reached at its centre. */
    private static void checkScreen(View root, String screen) {
        List<String> faults = new ArrayList<>();
        // All faults are gathered first, so a failing screen lists every fault in one message.
        collect(root, root, faults);
        assertEquals(screen + ": " + faults, 0, faults.size());
    }

    private static void collect(View root, View view, List<String> faults) {
        // Views that are not VISIBLE, and views that a scroller or pager keeps out of sight, are
        // skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE || !visibleInScrollers(view)) return;
        // Empty TextViews are not checked, so an empty label may be 0 px.
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        // Scrollers are checked for size and bounds, but only clickable views go through the touch
        // test.
        if (view.isClickable() || text || isScroller(view)) {
            String name = name(view);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + " is 0 px");
            } else if (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > root.getWidth()
                    || at[1] + view.getHeight() > root.getHeight()) {
                faults.add(name + " is off the screen");
            } else if (view.isClickable()) {
                // The centre uses integer division: a 101 px wide view at x 10 is probed at x 60.
                View reached = target(root, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
                // A touch taken by a descendant of this view is accepted, since within walks up
                // from the reached view.
                if (reached != view && !within(reached, view)) {
                    faults.add(name + " is not reached by a touch (" + name(reached) + " takes it)");
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                collect(root, ((ViewGroup) view).getChildAt(k), faults);
            }
        }
    }

    private static boolean isScroller(View view) {
        return view instanceof RecyclerView || view instanceof ScrollView || view instanceof AbsListView
                || view instanceof HorizontalScrollView || view instanceof NestedScrollView;
    }

    /**
     * False for a view that a list or scroll view around it holds outside its bounds (it scrolls
     * there), and for a view on a pager's page that is not the one shown.
     */
    private static boolean visibleInScrollers(View view) {
        // child follows the ancestor's own child, so a page of ViewPager2 (a child of the pager's
        // inner list) is tested as a whole against that list, while a view in any other scroller
        // is tested itself.
        View child = view;
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            View scroller = (View) parent;
            if (scroller.getParent() instanceof ViewPager2 ? !inside(child, scroller)
                    : isScroller(scroller) && !inside(view, scroller)) {
                return false;
            }
            child = scroller;
        }
        return true;
    }

    private static boolean inside(View view, View box) {
        int[] at = new int[2];
        // All four edges must lie within the box; shared edges count as inside.
        view.getLocationInWindow(at);
        int[] of = new int[2];
        box.getLocationInWindow(of);
        return at[0] >= of[0] && at[1] >= of[1] && at[0] + view.getWidth() <= of[0] + box.getWidth()
                && at[1] + view.getHeight() <= of[1] + box.getHeight();
    }

    /** The clickable view that a touch at (x, y) goes to: the topmost one, children before parents. */
    private static View target(View view, int x, int y) {
        // A view that is not VISIBLE takes no touch, and its children are not searched.
        if (view.getVisibility() != View.VISIBLE) return null;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The right and bottom edges are exclusive, so a view 100 px wide at x 0 takes x 0 to 99.
        if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) return null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            View top = null;
            for (int k = 0; k < group.getChildCount(); k++) {
                View child = group.getChildAt(k);
                View found = target(child, x, y);
                // Among the children hit at the point, the result under the child with the greater
                // z wins; at equal z the later child, drawn on top, wins.
                if (found != null && (top == null || child.getZ() >= topZ(group, top))) top = found;
            }
            if (top != null) return top;
        }
        // A group whose children take nothing is the target only if it is clickable itself;
        // otherwise null lets the parent try itself.
        return view.isClickable() ? view : null;
    }

    /**
     * Climbs from the found view to its ancestor that is a direct child of group, because z is
     * compared between siblings.
     */
    private static float topZ(ViewGroup group, View found) {
        View child = found;
        while (child.getParent() != group) child = (View) child.getParent();
        return child.getZ();
    }

    private static boolean within(View view, View ancestor) {
        // A null view, from a touch that reached nothing, gives false, and a view does not count
        // as within itself.
        for (Object parent = view == null ? null : view.getParent(); parent instanceof View;
                parent = ((View) parent).getParent()) {
            if (parent == ancestor) return true;
        }
        return false;
    }

    private static String name(View view) {
        if (view == null) return "nothing";
        // Only ids with a non-zero top byte are looked up as resource names; getResourceEntryName
        // throws Resources.NotFoundException for an id that is not a resource.
        String id = view.getId() != View.NO_ID && view.getId() >>> 24 != 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "";
        return view.getClass().getSimpleName() + " " + id + text;
    }
}
