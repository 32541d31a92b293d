/*
 * Tests the settings page reached from the My tab. Before each test the server's latest version is
 * set, a merchant is logged in and the main screen is launched. The tests cover the update check
 * with its progress and failure notifications and the install intent. They also cover a manual
 * check that finds no update or fails on the network, the about screen, feedback, and logout with
 * confirmation. latestDialogWith finds the dialog on screen, and stepUntil steps the main looper
 * one task at a time.
 */
package cn.evranor.fruitmerchant.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.evranor.fruitmerchant.AppTestBase;
import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.account.AccountManager;
import cn.evranor.fruitmerchant.page.FragmentFactory;
import cn.evranor.fruitmerchant.service.DownloadService;
import cn.evranor.fruitmerchant.ui.LoginActivity;
import cn.evranor.fruitmerchant.ui.MainActivity;
import cn.evranor.fruitmerchant.ui.SingleBackActivity;
import cn.evranor.fruitmerchant.ui.SingleWebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings page opened from the My tab. */
public class SettingsTest extends AppTestBase {

    private MainActivity main;

    @Before
    public void openMain() throws Exception {
        // Sets the server's latest version before the main screen opens, so any check made at
        // start sees this version. A test that wants an update raises it afterwards.
        server.setLatestVersion("1", "1.0");
        loginSeeded();
        main = launch(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the main screen: the My tab's settings button opens the settings page. */
    private Activity openSettings() throws Exception {
        // The fourth tab is at index 3 of the fragment cache. The looper must idle so the tab's
        // view exists before its button is looked up.
        main.findViewById(R.id.tab_item_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View button = FragmentFactory.getFragmentCache().get(3).getView().findViewById(R.id.middle_text_btn2);
        click(button);
        Activity settings = launchStarted();
        assertTrue(settings instanceof SingleBackActivity);
        assertEquals("设置", ((TextView) settings.findViewById(R.id.title_content_text_f)).getText().toString());
        return settings;
    }

    /**
     * Returns the latest dialog only when it is showing and its message or title contains the
     * text, otherwise null. Callers can therefore poll it or assert that it is absent.
     */
    private static Dialog latestDialogWith(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = (TextView) dialog.findViewById(R.id.textView_message);
        TextView title = (TextView) dialog.findViewById(R.id.textView_title);
        return message.getText().toString().contains(text) || title.getText().toString().contains(text) ? dialog : null;
    }

    /** Runs the main looper one task at a time until the condition holds. */
    private static void stepUntil(String what, BooleanSupplier condition) throws Exception {
        // runOneTask lets the condition be checked between single tasks, so a short-lived state
        // such as the progress notification is seen before later tasks replace it. When the looper
        // is idle it sleeps 10 ms so background threads can post more work. It fails after 20
        // seconds of wall time.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
        }
    }

    @Test
    public void newerVersionIsDownloadedWithNotificationAndInstalled() throws Exception {
        Activity settings = openSettings();
        // The version is raised only after settings has opened, so only the manual check sees the
        // newer version.
        server.setLatestVersion("2", "2.0");
        click(settings.findViewById(R.id.fragment_my_setting_update_rl));
        waitUntil("update dialog", () -> latestDialogWith("发现新版本 2.0") != null);
        // Clears earlier service starts, so getNextStartedService returns the one started by the
        // dialog's positive button.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        click(latestDialogWith("2.0").findViewById(R.id.textView_positiveButton));

        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        assertEquals("http://download.vendor.example/fruitmerchant-2.0.apk", start.getStringExtra(DownloadService.URL_EXTRA));
        // Called directly: the controller's startCommand would also run the main looper, and with it
        // the whole download, before the progress could be seen.
        Robolectric.buildService(DownloadService.class, start).create().get().onStartCommand(start, 0, 1);

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        stepUntil("progress notification", () -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification progress = shadowOf(notifications).getNotification(0);
        assertEquals("正在下载", shadowOf(progress).getContentTitle().toString());
        // The progress notification must report a maximum of 10.
        assertEquals(10, shadowOf(progress).getMax());

        waitUntil("install intent", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent must point at a file that exists and is not empty, so the download
        // actually wrote data.
        assertTrue(new java.io.File(install.getData().getPath()).length() > 0);

        // A download that fails says so on its notification, and the service stops.
        proxyToNowhere();
        try {
            DownloadService failing = Robolectric.buildService(DownloadService.class, start).create().get();
            // A second instance is built with a different start id. Its failure must retitle
            // notification 0 and stop the service from within.
            failing.onStartCommand(start, 0, 2);
            waitUntil("failure notification", () -> shadowOf(notifications).getNotification(0) != null
                    && "下载失败".equals(shadowOf(shadowOf(notifications).getNotification(0)).getContentTitle().toString()));
            assertTrue(shadowOf(failing).isStoppedBySelf());
        } finally {
            server.useAsProxy();
        }
    }

    @Test
    public void checkByHandSaysUpToDateOrReportsNetworkFailure() throws Exception {
        Activity settings = openSettings();
        click(settings.findViewById(R.id.fragment_my_setting_update_rl));
        // With the version equal to the server's, the check gives only a toast and no update
        // dialog.
        waitUntil("up to date", () -> "已是最新版本".equals(lastToast()));
        assertNull(latestDialogWith("发现新版本"));

        proxyToNowhere();
        try {
            click(settings.findViewById(R.id.fragment_my_setting_update_rl));
            waitUntil("network failure", () -> "网速不给力，请稍后访问".equals(lastToast()));
        } finally {
            server.useAsProxy();
        }
    }

    @Test
    public void aboutOpensWebScreenWithTitleAndUrl() throws Exception {
        Activity settings = openSettings();
        click(settings.findViewById(R.id.fragment_my_setting_about_rl));
        Activity web = launchStarted();
        assertTrue(web instanceof SingleWebActivity);
        assertEquals("关于我们", ((TextView) web.findViewById(R.id.text_title)).getText().toString());
        // The loaded URL is read through the Robolectric WebView shadow.
        assertEquals("http://www.merchant.example/maboutus.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void feedbackStartsUmengFeedback() throws Exception {
        Activity settings = openSettings();
        click(settings.findViewById(R.id.fragment_my_setting_feedback_rl));
        // The feedback click is checked only by its toast.
        assertEquals("你好，我是水果1号", lastToast());
    }

    @Test
    public void logoutAsksThenOpensLoginWithAccountCleared() throws Exception {
        Activity settings = openSettings();
        click(settings.findViewById(R.id.fragment_my_setting_exit_tv));
        // The negative button comes first: the account stays logged in and settings stays open.
        click(latestDialogWith("退出账户").findViewById(R.id.textView_negativeButton));
        assertTrue(AccountManager.getInstance().isLogin(settings));
        assertFalse(settings.isFinishing());

        click(settings.findViewById(R.id.fragment_my_setting_exit_tv));
        Dialog confirm = latestDialogWith("退出账户");
        assertNotNull(confirm);
        click(confirm.findViewById(R.id.textView_positiveButton));

        assertFalse(AccountManager.getInstance().isLogin(settings));
        assertTrue(settings.isFinishing());
        // Logging out finishes the main screen as well as settings, and the login page opens with
        // the phone number filled in.
        assertTrue(main.isFinishing());
        Activity login = launchStarted();
        assertTrue(login instanceof LoginActivity);
        assertEquals(server.seededPhone(), ((TextView) login.findViewById(R.id.phone_edit)).getText().toString());
    }
}
