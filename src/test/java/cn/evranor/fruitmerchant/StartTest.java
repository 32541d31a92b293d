/*
 * Checks the path from the launcher entry onward. The launcher activity is resolved through the
 * package manager and must be the splash screen. It is then built with Robolectric, and the main
 * looper's clock is moved forward to see which activity the splash starts and when. When logged
 * out, the splash must wait past two seconds and then open login. When logged in through
 * loginSeeded, it opens the main screen, whose first fragment must be the orders fragment.
 */
package cn.evranor.fruitmerchant;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.evranor.fruitmerchant.ui.LoginActivity;
import cn.evranor.fruitmerchant.ui.MainActivity;
import cn.evranor.fruitmerchant.ui.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's splash hands on to login when logged out, to the main screen when logged in. */
public class StartTest extends AppTestBase {

    /**
     * Resolves the launcher entry through the package manager before building it, so a manifest
     * that names another launcher activity fails here. get(0) assumes the query returns at least
     * one match.
     */
    private Activity launchFromLauncher() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        assertEquals(SplashActivity.class.getName(), name);
        return Robolectric.buildActivity(SplashActivity.class, main).setup().get();
    }

    @Test
    public void splashOpensLoginWhenLoggedOut() throws Exception {
        Activity splash = launchFromLauncher();
        // At two seconds of fake time nothing has started and the splash is still open. The extra
        // second below is what makes it hand over, so the hand-over must fall after two seconds
        // and by three.
        shadowOf(splash.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(splash.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        Activity next = launchStarted();
        assertTrue(next instanceof LoginActivity);
        assertNotNull(next.findViewById(R.id.phone_edit));
    }

    @Test
    public void splashOpensMainWithOrdersTabWhenLoggedIn() throws Exception {
        loginSeeded();
        Activity splash = launchFromLauncher();
        shadowOf(splash.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Activity next = launchStarted();
        assertTrue(next instanceof MainActivity);
        // The fragment list is checked for null as well as empty before index 0 is read, because
        // the first tab may not be attached yet.
        waitUntil("orders tab", () -> ((MainActivity) next).getSupportFragmentManager().getFragments() != null
                && !((MainActivity) next).getSupportFragmentManager().getFragments().isEmpty());
        assertEquals("cn.evranor.fruitmerchant.fragment.OrderFragment",
                ((MainActivity) next).getSupportFragmentManager().getFragments().get(0).getClass().getName());
    }
}
