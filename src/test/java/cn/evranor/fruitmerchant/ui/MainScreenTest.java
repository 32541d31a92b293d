/*
 * Checks MainActivity for a logged-in merchant: switching tabs, the double back press that exits,
 * and the work done at start, which installs the crash handler and asks the server for its latest
 * version. shownTab finds the one visible fragment and fails if two are visible at once. tap and
 * pressBack drive the screen directly, and tap idles the main looper so the fragment change runs
 * before it is checked. The update test raises the server's version and puts it back to "1"/"1.0"
 * in finally, so later tests again see an up-to-date app.
 */
package cn.evranor.fruitmerchant.ui;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.evranor.fruitmerchant.AppTestBase;
import cn.evranor.fruitmerchant.CrashHandler;
import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.fragment.MyInfoFragment;
import cn.evranor.fruitmerchant.fragment.OrderFragment;
import cn.evranor.fruitmerchant.fragment.ProductFragment;
import cn.evranor.fruitmerchant.fragment.WholesaleFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen. */
public class MainScreenTest extends AppTestBase {

    @Before
    public void freshTabs() throws Exception {
        // Each test starts logged in as the seeded account, since the main screen is what a login
        // leads to.
        loginSeeded();
    }

    private static Fragment shownTab(MainActivity main) {
        Fragment shown = null;
        // Null entries in the fragment list are skipped; the result is null only while no tab is
        // visible yet, which is why the first test waits for it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isVisible()) {
                assertNull("two tabs shown", shown);
                shown = f;
            }
        }
        return shown;
    }

    /** Taps a tab (a radio button, which performClick reports as unhandled when it has no listener). */
    private static void tap(View tab) {
        tab.performClick();
        // Idling runs the fragment switch the click posts, so shownTab sees the new tab rather
        // than the old one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsSwitchFragmentsStartingWithOrders() {
        MainActivity main = launch(MainActivity.class);
        waitUntil("first tab", () -> shownTab(main) != null);
        assertTrue(shownTab(main) instanceof OrderFragment);
        tap(main.findViewById(R.id.tab_item_2));
        assertTrue(shownTab(main) instanceof ProductFragment);
        tap(main.findViewById(R.id.tab_item_3));
        assertTrue(shownTab(main) instanceof WholesaleFragment);
        tap(main.findViewById(R.id.tab_item_4));
        assertTrue(shownTab(main) instanceof MyInfoFragment);
        tap(main.findViewById(R.id.tab_item_1));
        assertTrue(shownTab(main) instanceof OrderFragment);
    }

    @Test
    public void backTwiceWithinWindowExits() {
        MainActivity main = launch(MainActivity.class);
        pressBack(main);
        assertEquals("再按一次退出程序", lastToast());
        // Three seconds is past the exit window, so the next press counts as a first press again;
        // resetting the toasts makes lastToast report only that press.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        ShadowToast.reset();
        pressBack(main);
        assertFalse("a press after the window exited", main.isFinishing());
        assertEquals("再按一次退出程序", lastToast());
        // This press comes right after the previous one, inside the window, so the screen
        // finishes.
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    private static void pressBack(MainActivity main) {
        // Calls onKeyDown directly with a back key-down event, the path the activity's exit logic
        // is reached through here.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void startInstallsCrashHandlerAndOffersNewerVersion() {
        // Version code "2" named "2.0", so the dialog title must read "New version found 2.0".
        server.setLatestVersion("2", "2.0");
        try {
            launch(MainActivity.class);
            // The crash handler is checked as soon as launch returns, before any server answer
            // arrives.
            assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
            waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null
                    && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView_title)).getText()
                    .toString().equals("发现新版本 2.0"));
        } finally {
            // Restored even if the test fails, so other tests are not offered an update.
            server.setLatestVersion("1", "1.0");
        }
    }

    @Test
    public void startCheckIsSilentWhenUpToDate() {
        launch(MainActivity.class);
        // JsonResponseHandler logs each answer it parses.
        waitUntil("version answer", () -> ShadowLog.getLogs().stream()
                .anyMatch(item -> item.msg != null && item.msg.contains("\"version_code\"")));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(lastToast());
    }
}
