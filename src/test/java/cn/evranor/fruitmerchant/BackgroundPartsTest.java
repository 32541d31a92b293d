/*
 * Tests the app's background parts under Robolectric, each test building only the host it needs: a
 * logged-in main screen for the crash handler, or a bare Activity for the wait screen and dialogs.
 * The network test starts the listener service from the intent queued at app start, then drives
 * the connectivity broadcast through the shadow ConnectivityManager and reads the state left in
 * NetworkUtils. The crash test calls the installed default handler directly and stops its process
 * exit with a SecurityManager. The dialog tests act on whichever dialog ShadowDialog saw last.
 */
package cn.evranor.fruitmerchant;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.evranor.fruitmerchant.service.NetWrokListener;
import cn.evranor.fruitmerchant.ui.MainActivity;
import cn.evranor.fruitmerchant.ui.dialog.Dialogs;
import cn.evranor.fruitmerchant.ui.dialog.MessageDialog;
import cn.evranor.fruitmerchant.ui.dialog.WaitDialogActivity;
import cn.evranor.fruitmerchant.util.NetworkUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Network state service and receiver, crash report and restart, wait screen, dialogs. */
public class BackgroundPartsTest extends AppTestBase {

    /**
     * The active network is set on the shadow before the broadcast, so a receiver that queries
     * ConnectivityManager on receipt sees the new one; null means no active network. Idling the
     * main looper delivers the broadcast before the caller asserts.
     */
    private static void connectivityChangesTo(NetworkInfo network) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Expected states, traced through the three broadcasts: Wi-Fi gives 1, mobile gives 2, no
     * network gives -1.
     */
    @Test
    public void networkListenerStartedAtAppStartKeepsNetworkState() {
        // The service intent is the one queued when the application started; getNextStartedService
        // takes it off the queue.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("nothing started the network listener", started);
        assertEquals(NetWrokListener.class.getName(), started.getComponent().getClassName());
        // Running create and startCommand as the system would puts the listener's receiver in
        // place before any broadcast is sent.
        Robolectric.buildService(NetWrokListener.class, started).create().startCommand(0, 1);

        connectivityChangesTo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, NetworkUtils.currentNetworkState);
        connectivityChangesTo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(2, NetworkUtils.currentNetworkState);
        connectivityChangesTo(null);
        assertEquals(-1, NetworkUtils.currentNetworkState);
    }

    @Test
    public void crashIsReportedAndMainScreenRestarted() throws Exception {
        loginSeeded();
        MainActivity main = launch(MainActivity.class);
        // Read after the main screen is up, when the app's CrashHandler must already be the
        // JVM-wide default.
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(installed instanceof CrashHandler);
        // Drops the activities started so far, so the next one read after the crash is the restart
        // the handler asks for.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // The handler ends the process after the restart: stop it at System.exit.
        System.setSecurityManager(new SecurityManager() {
            // Every other permission is allowed so Robolectric and the runner keep working; only
            // exit is refused.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Turns System.exit into an exception that unwinds the handler back into the test,
                // carrying the status so it can be checked.
                throw new SecurityException("exit " + status);
            }
        });
        // An AssertionError is not a SecurityException, so a handler that returns without exiting
        // fails the test rather than being caught.
        try {
            installed.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            throw new AssertionError("the crash handler did not end the process");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Removing the manager in finally frees later tests to exit normally even when an
            // assertion above fails.
            System.setSecurityManager(null);
        }

        // The report is found in the log under the MobclickAgent tag: a line counts when it starts
        // with reportError and holds the exception's class and message.
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            reported |= item.msg.startsWith("reportError") && item.msg.contains("IllegalStateException: boom");
        }
        assertTrue("crash not reported", reported);
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Masking with the flag checks that NEW_TASK is among the restart's flags, whatever others
        // it also carries.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(main.isFinishing());
    }

    @Test
    public void waitScreenClosesOnBack() throws Exception {
        // A plain Activity is enough as host; startWaitDialog only queues an intent, which
        // launchStarted then builds.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Dialogs.startWaitDialog(host);
        Activity wait = launchStarted();
        assertTrue(wait instanceof WaitDialogActivity);
        wait.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(wait.isFinishing());
    }

    @Test
    public void messageDialogConfirmRunsCallbackCancelDoesNot() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // An array element is used because a lambda can only capture an effectively final local;
        // it counts how often the callback runs.
        final int[] confirmed = {0};
        Dialogs.showMessageDialog(host, "温馨提示", "退出账户", "确定", "取消", true, () -> confirmed[0]++);
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.textView_title)).getText().toString());
        assertEquals("退出账户", ((TextView) dialog.findViewById(R.id.textView_message)).getText().toString());
        // Cancel closes the dialog and must leave the count at 0.
        click(dialog.findViewById(R.id.textView_negativeButton));
        assertFalse(dialog.isShowing());
        assertEquals(0, confirmed[0]);

        // A null title and null negative text: the negative button is then hidden, and confirming
        // closes the dialog and runs the callback once, taking the count to 1.
        Dialogs.showMessageDialog(host, null, "退出账户", "确定", null, false, () -> confirmed[0]++);
        dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.textView_negativeButton).getVisibility());
        click(dialog.findViewById(R.id.textView_positiveButton));
        assertFalse(dialog.isShowing());
        assertEquals(1, confirmed[0]);
    }
}
