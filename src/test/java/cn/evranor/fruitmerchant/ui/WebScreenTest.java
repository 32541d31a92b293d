/*
 * Exercises SingleWebActivity through Navigator. Each test opens it from a bare activity and takes
 * the started screen with launchStarted. No page really loads, so the tests drive the WebView's
 * clients by hand through Robolectric's shadow. The checks cover the loaded address and which
 * title is shown, where a given title wins over the page's own. They also cover the loading dialog
 * around a page load, links opening inside the screen, the back button, and the exception raised
 * when no URL extra is supplied.
 */
package cn.evranor.fruitmerchant.ui;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.evranor.fruitmerchant.AppTestBase;
import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.util.Navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web screen: SingleWebActivity. */
public class WebScreenTest extends AppTestBase {

    private static final String URL = "http://www.merchant.example/maboutus.html";

    /** An activity to open the web screen from, as the app's screens do. */
    private static Activity caller() {
        // setup() runs create, start and resume, so the caller is a live activity able to start
        // another screen.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String title(Activity web) {
        return ((TextView) web.findViewById(R.id.text_title)).getText().toString();
    }

    private static WebView webView(Activity web) {
        return (WebView) web.findViewById(R.id.webview);
    }

    @Test
    public void loadsUrlUnderGivenTitleWithLoadingDialogAndBackButton() throws Exception {
        Navigator.startWebWithTitle(caller(), "关于我们", URL);
        SingleWebActivity web = (SingleWebActivity) launchStarted();
        WebView view = webView(web);
        assertEquals(URL, shadowOf(view).getLastLoadedUrl());
        assertEquals("关于我们", title(web));

        // Calling the clients directly imitates one page load: onPageStarted must show the dialog
        // and onPageFinished must hide it, while the page's own title arriving in between must not
        // replace the caller's title.
        shadowOf(view).getWebViewClient().onPageStarted(view, URL, null);
        assertTrue(web.loadingDialog.isShowing());
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "页面标题");
        shadowOf(view).getWebViewClient().onPageFinished(view, URL);
        assertFalse(web.loadingDialog.isShowing());
        assertEquals("关于我们", title(web));

        // Links open inside the web screen.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, URL + "#more"));
        // Returning true means the screen handles the link itself by loading it into the same
        // WebView, which the last loaded URL confirms.
        assertEquals(URL + "#more", shadowOf(view).getLastLoadedUrl());

        click(web.findViewById(R.id.image_back));
        assertTrue(web.isFinishing());
    }

    @Test
    public void showsPageTitleWhenNoneIsGiven() throws Exception {
        Navigator.startWeb(caller(), URL);
        Activity web = launchStarted();
        WebView view = webView(web);
        assertEquals(URL, shadowOf(view).getLastLoadedUrl());
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "页面标题");
        assertEquals("页面标题", title(web));
    }

    @Test
    public void refusesMissingUrl() {
        // The intent carries only a title, so building the activity must throw during setup with
        // exactly this message.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleWebActivity.class)
                .putExtra(SingleWebActivity.EXTRA_TITLE, "关于我们");
        RuntimeException refused = assertThrows(RuntimeException.class,
                () -> Robolectric.buildActivity(SingleWebActivity.class, intent).setup());
        assertEquals("you do not has url", refused.getMessage());
    }
}
