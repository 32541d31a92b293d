/*
 * Tests the products tab against the test server and supplies helpers that the edit and import
 * tests reuse: a server restart with login, opening the tab, reading its list and fetching
 * products from the API. The tall screen set in @Config lets every row be laid out at once, so row
 * reads list children by position. Tests drive rows, the "+" menu and manage mode, force failures
 * by stopping the server or with proxyToNowhere, and check both the list and the server
 * afterwards.
 */
package cn.evranor.fruitmerchant;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.evranor.fruitmerchant.bean.LoginBean;
import cn.evranor.fruitmerchant.fragment.ProductFragment;
import cn.evranor.fruitmerchant.page.FragmentFactory;
import cn.evranor.fruitmerchant.ui.MainActivity;
import cn.evranor.fruitmerchant.util.BroadcastUtils;
import server.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The products tab — list, "+" menu, manage mode with batch delete, row panel, refresh. */
@Config(qualifiers = "w400dp-h1600dp")
public class ProductListTest extends AppTestBase {

    /**
     * Set by open(); the tests reach the tab, its activity and its list through these fields.
     */
    private MainActivity main;
    private ProductFragment fragment;
    private ListView list;
    /**
     * Replaced when a test restarts the server, because the new server needs a new login.
     */
    private LoginBean account;

    @Before
    public void freshStart() throws Exception {
        account = restartServerAndLogin();
    }

    /** A new server from the seed (the merchant has 5 products), logged in. */
    static LoginBean restartServerAndLogin() throws Exception {
        // Replaces the shared server so each test starts from the seed; the proxy must point at
        // the new server before the login.
        server.stop();
        server = PlatformServer.start();
        server.useAsProxy();
        return loginSeeded();
    }

    /** Opens the products tab of a new main screen (its list request is then on its way). */
    static ProductFragment openProductsTab() {
        MainActivity main = launch(MainActivity.class);
        // tab_item_2 opens the products tab, whose fragment sits at index 1 of FragmentFactory's
        // cache.
        main.findViewById(R.id.tab_item_2).performClick();
        // Waits for both the fragment and its view, because callers search that view at once.
        waitUntil("products tab", () -> FragmentFactory.getFragmentCache().get(1) != null
                && FragmentFactory.getFragmentCache().get(1).getView() != null);
        return (ProductFragment) FragmentFactory.getFragmentCache().get(1);
    }

    static ListView listOf(ProductFragment products) {
        return (ListView) products.getView().findViewById(R.id.lv_layout_common);
    }

    static JSONArray productsOnServer(LoginBean account) throws Exception {
        // Posts to product_list signed with the login and returns data.product_list from the JSON
        // answer.
        String json = post("http://app.vendor.example/appapi_v4/wholesaler_security/product_list",
                "wTel=" + account.getwTel() + "&uToken=" + account.getuToken());
        return JSON.parseObject(json).getJSONObject("data").getJSONArray("product_list");
    }

    private void open() {
        fragment = openProductsTab();
        main = (MainActivity) fragment.getActivity();
        list = listOf(fragment);
    }

    static void waitForRows(ListView list, int count) {
        // Waits until the adapter exists and holds exactly count rows.
        waitUntil(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
    }

    private View row(int position) {
        // The window is tall enough for every row (see @Config); let its layout pass run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // A child index equals an adapter position only because all rows fit and the list is at
        // its top.
        return list.getChildAt(position);
    }

    private String rowText(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private View view(int id) {
        return fragment.getView().findViewById(id);
    }

    @Test
    public void tabListsProductsAndRowPanelOpensPreviewAndConfirmedDelete() throws Exception {
        open();
        waitForRows(list, 5);
        assertEquals("大兴麒麟西瓜", rowText(0, R.id.tvProductName));
        assertEquals("已下架", rowText(0, R.id.tvProductStatus));
        assertEquals("已上架", rowText(1, R.id.tvProductStatus));
        assertEquals("规格：20 斤 箱", rowText(1, R.id.tvProductUnit));

        // Tapping a row's container opens its panel with detail, edit and delete actions.
        click(row(1).findViewById(R.id.list_container));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.expand_panel).getVisibility());
        click(row(1).findViewById(R.id.tvProductDetail));
        Activity preview = launchStarted();
        assertEquals("海南香蕉", ((TextView) preview.findViewById(R.id.tv_pro_pre_name)).getText().toString());
        assertEquals("单价：3.50元", ((TextView) preview.findViewById(R.id.tv_pro_pre_price)).getText().toString());
        assertEquals("自然熟香蕉，软糯香甜", ((TextView) preview.findViewById(R.id.tv_pro_pre_des)).getText().toString());
        ImageView icon = (ImageView) preview.findViewById(R.id.iv_item_product_icon);
        // Polls until the product's picture has loaded, judged by the value of one pixel.
        waitUntil("product image", () -> icon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(10, 10) == 0xFFFDD835);

        // A delete that fails keeps its row, and the next delete takes only its own row.
        click(row(0).findViewById(R.id.list_container));
        // Row 0's delete runs while requests fail and ends in the network-error toast.
        proxyToNowhere();
        click(row(0).findViewById(R.id.tvProductDelete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.textView_positiveButton));
        waitUntil("failed delete", () -> "网速不给力，请稍后访问".equals(lastToast()));
        server.useAsProxy();
        click(row(1).findViewById(R.id.tvProductDelete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        click(confirm.findViewById(R.id.textView_positiveButton));
        // 4 rows locally and on the server: only 海南香蕉 went, and the failed delete of row 0 was not
        // repeated.
        waitForRows(list, 4);
        assertEquals(4, productsOnServer(account).size());
        assertFalse(productsOnServer(account).toJSONString().contains("海南香蕉"));
    }

    @Test
    public void plusMenuOpensWithOverlayAndOverlayTapClosesIt() throws Exception {
        open();
        waitForRows(list, 5);
        // ll_product_menu is the "+" menu, and rl_v4_top is the overlay shown with it.
        View menu = view(R.id.ll_product_menu);
        View overlay = view(R.id.rl_v4_top);
        click(view(R.id.middle_img_btn));
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        click(overlay);
        // The overlay itself goes when the slide-up animation ends, which needs drawn frames.
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void manageModeHidesBottomBarAndDeletesSelectedProducts() throws Exception {
        open();
        waitForRows(list, 5);
        // middle_text_btn2 enters manage mode, which hides the main screen's tab bar and bottom
        // bar and shows the batch bar and row select icons.
        click(view(R.id.middle_text_btn2));
        assertEquals(View.GONE, main.findViewById(R.id.tabrg).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.bottombar).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ll_product_manager).getVisibility());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.ivSelectIcon).getVisibility());

        click(view(R.id.tv_product_delete));
        assertEquals("选择要删除的商品", lastToast());

        // In manage mode a row tap toggles its selection, shown by an enabled select icon.
        click(row(0).findViewById(R.id.list_container));
        click(row(2).findViewById(R.id.list_container));
        assertTrue(row(2).findViewById(R.id.ivSelectIcon).isEnabled());
        click(view(R.id.tv_product_delete));
        // Deleting 2 of 5 leaves 3, and manage mode ends, restoring both bars.
        waitForRows(list, 3);
        assertEquals(3, productsOnServer(account).size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tabrg).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottombar).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_product_manager).getVisibility());
    }

    @Test
    public void failedAndEmptyLoadsShowRetryPagesAndRefreshBroadcastReloads() throws Exception {
        // With the server stopped, the first load fails and the overlay offers a retry.
        server.stop();
        open();
        waitUntil("error page", () -> texts(fragment.pageView).contains("加载失败，点击重试"));
        server = PlatformServer.start();
        server.useAsProxy();
        account = loginSeeded();
        // Deletes all 5 seeded products by id, so the retry finds an empty list.
        post("http://app.vendor.example/appapi_v4/wholesaler_security/delete_product",
                "wTel=" + account.getwTel() + "&uToken=" + account.getuToken() + "&product_id=1,2,3,4,5");
        click(fragment.pageView);
        waitUntil("empty text", () -> texts(fragment.pageView).contains("商品列表为空，去添加商品吧！"));

        // After one template is imported, a tap on the empty page reloads it, giving 1 row and
        // hiding the overlay.
        post("http://app.vendor.example/appapi_v4/wholesaler_security/import_product_template",
                "wTel=" + account.getwTel() + "&uToken=" + account.getuToken() + "&product_id=1001");
        click(fragment.pageView);
        waitForRows(list, 1);
        assertFalse(fragment.pageView.isShown());

        post("http://app.vendor.example/appapi_v4/wholesaler_security/import_product_template",
                "wTel=" + account.getwTel() + "&uToken=" + account.getuToken() + "&product_id=1002");
        // After a second import, the refresh broadcast alone reloads the list.
        BroadcastUtils.sendBroadcast(main, ProductFragment.BROADCAST_KEY_REFRESH_PRODUCT_LIST);
        waitForRows(list, 2);
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // isShown also requires every ancestor to be visible. Each shown TextView's text ends in a
        // newline and children are appended depth-first, so contains() finds one message among
        // several.
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
