/*
 * Checks the app's reaction to an expired token: with the seeded merchant set up by loginSeeded
 * and its token expired on the server, opening the get-cash page from the main screen must finish
 * both screens, start LoginActivity, show the timeout toast and leave the account logged out.
 */
package cn.evranor.fruitmerchant.ui;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.evranor.fruitmerchant.AppTestBase;
import cn.evranor.fruitmerchant.account.AccountManager;
import cn.evranor.fruitmerchant.page.PageType;
import cn.evranor.fruitmerchant.util.Navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A security call answered with the login-timeout code logs out and opens login. */
public class SessionTimeoutTest extends AppTestBase {

    @Test
    public void staleTokenLogsOutClosesScreensAndOpensLogin() throws Exception {
        loginSeeded();
        server.expireToken(server.seededPhone());
        MainActivity main = launch(MainActivity.class);
        Navigator.startPage(main, PageType.GETCASH, null);
        Activity page = launchStarted();
        // Closing happens asynchronously, so the test polls instead of asserting at once, and it
        // waits until both activities are finishing, not only the page.
        waitUntil("screens closed", () -> page.isFinishing() && main.isFinishing());

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登陆超时", lastToast());
        assertFalse(AccountManager.getInstance().isLogin(main));
    }
}
