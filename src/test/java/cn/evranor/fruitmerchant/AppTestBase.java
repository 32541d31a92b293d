package cn.evranor.fruitmerchant;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.evranor.fruitmerchant.account.AccountManager;
import cn.evranor.fruitmerchant.bean.LoginBean;
import cn.evranor.fruitmerchant.page.FragmentFactory;
import cn.evranor.fruitmerchant.util.CryptUtil;
import server.PlatformServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in platform server, which the JVM's proxy
 * setting points the app's hard-coded hosts at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static PlatformServer server;

    @BeforeClass
    public static void startServer() {
        server = PlatformServer.start();
        server.useAsProxy();
    }

    /** Lets the requests a test left on their way reach the server before the next test logs in anew. */
    @After
    public void lastRequestsAnswered() throws Exception {
        server.awaitQuiet(250);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Each test starts as a new process would: the main screen's static tab cache is empty. Its
     * traffic goes to the server, whatever an earlier test pointed it at.
     */
    @Before
    public void freshProcess() {
        FragmentFactory.getFragmentCache().clear();
        server.useAsProxy();
    }

    /** Points the app's traffic at a port where nothing listens, so its requests fail; useAsProxy undoes it. */
    protected static void proxyToNowhere() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    /** Closes the app's plain-HTTP way to the server, HTTPS still reaching it; useAsProxy undoes it. */
    protected static void plainHttpToNowhere() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the seeded merchant in on the server and stores the account as the app does. */
    protected static LoginBean loginSeeded() throws Exception {
        String body = "wTel=" + server.seededPhone() + "&passwd=" + CryptUtil.encrypt(server.seededPassword())
                + "&app_version=1.0&device_type=2";
        String json = post("http://app.vendor.example/appapi_v4/wholesaler_common/login", body);
        LoginBean bean = JSON.parseObject(json).getJSONObject("data").getObject("wholesaler", LoginBean.class);
        AccountManager.getInstance().saveLoginBean(RuntimeEnvironment.getApplication(), bean);
        return bean;
    }

    /** A form POST straight to the server, for putting its state in shape. */
    protected static String post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    protected static String encode(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Builds the activity the app started last, as the system would, or fails when none was. */
    protected static Activity launchStarted() throws Exception {
        return startedController().setup().get();
    }

    /** The controller of the activity the app started last, not yet created. */
    protected static ActivityController<? extends Activity> startedController() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity was started", intent != null);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(View view) {
        assertTrue("not clickable: " + view, view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The first ListView in the view tree, or null. */
    protected static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
