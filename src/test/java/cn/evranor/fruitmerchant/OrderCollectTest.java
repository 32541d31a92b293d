/*
 * Tests the order collections reached from the My tab, with the seeded merchant logged in before
 * each test. openCollections drives the main screen to the collections screen and waits for its
 * three pages to load. The row helpers read a page's pull-to-refresh list, where position 0 holds
 * no collection, so collection i sits at position i + 1. The first test checks the pages and the
 * detail screen against the server's own answer for the same collection. The second breaks the
 * proxy so the detail fails to load, then checks that its retry works once the server is reachable
 * again.
 */
package cn.evranor.fruitmerchant;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import cn.evranor.fruitmerchant.base.BaseFragment;
import cn.evranor.fruitmerchant.bean.LoginBean;
import cn.evranor.fruitmerchant.bean.OrderCollectBean;
import cn.evranor.fruitmerchant.bean.OrderCollectDetailItemBean;
import cn.evranor.fruitmerchant.ui.MainActivity;
import cn.evranor.fruitmerchant.ui.SingleBackActivity;

import static org.junit.Assert.assertEquals;

/** Order collections from the My tab (all, delivered, not delivered) and a collection's detail. */
public class OrderCollectTest extends AppTestBase {

    /**
     * Kept so the direct server request in the first test can be signed with the same phone and
     * token the app uses.
     */
    private LoginBean account;

    @Before
    public void setUp() throws Exception {
        server.useAsProxy();
        account = loginSeeded();
    }

    /** My tab, grid item 5: the collections screen with its three pages loaded. */
    private static List<Fragment> openCollections() throws Exception {
        MainActivity main = launch(MainActivity.class);
        // tab_item_4 opens the My tab, whose grid appears only after its content loads, hence the
        // wait for a grid of six items.
        main.findViewById(R.id.tab_item_4).performClick();
        waitUntil("my tab grid", () -> main.findViewById(R.id.myinfo_tab_gdv) != null
                && ((GridView) main.findViewById(R.id.myinfo_tab_gdv)).getCount() == 6);
        GridView grid = (GridView) main.findViewById(R.id.myinfo_tab_gdv);
        // Position 5 is the sixth and last grid item, the one that opens the collections screen.
        grid.performItemClick(null, 5, 5);
        SingleBackActivity screen = (SingleBackActivity) launchStarted();
        // The screen's first fragment hosts the three pages in its child fragment manager; the
        // checks guard an empty or null list before its size is read.
        waitUntil("three pages", () -> !screen.getSupportFragmentManager().getFragments().isEmpty()
                && screen.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments() != null
                && screen.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().size() == 3);
        List<Fragment> pages = screen.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments();
        // Each page loads on its own, so every one is waited on before any rows are read.
        for (Fragment page : pages) {
            waitUntil("collections", () -> OrderListTest.rows(page, R.id.pull_refresh_list_frame) >= 0);
        }
        return pages;
    }

    private static ListView list(Fragment page) {
        return OrderListTest.pullList(page, R.id.pull_refresh_list_frame).getRefreshableView();
    }

    private static OrderCollectBean row(Fragment page, int index) {
        // Shifts past position 0: row(page, 0) reads position 1, the first collection.
        return (OrderCollectBean) list(page).getItemAtPosition(index + 1);
    }

    private static Activity openFirst(Fragment page) throws Exception {
        // Position 1 is the first collection; the click queues the detail screen, which
        // launchStarted builds.
        list(page).performItemClick(null, 1, 1);
        return launchStarted();
    }

    @Test
    public void collectionsByDeliveryAndDetailShowTotalsAndEachOrdersProducts() throws Exception {
        List<Fragment> pages = openCollections();
        // Seeded data gives two collections on the first page and one each on the pages holding
        // status "2" and status "1".
        assertEquals(2, OrderListTest.rows(pages.get(0), R.id.pull_refresh_list_frame));
        assertEquals(1, OrderListTest.rows(pages.get(1), R.id.pull_refresh_list_frame));
        assertEquals(1, OrderListTest.rows(pages.get(2), R.id.pull_refresh_list_frame));
        assertEquals("2", row(pages.get(1), 0).getStatus());
        assertEquals("1", row(pages.get(2), 0).getStatus());
        // Child 1 matches position 1 only while the list is unscrolled, as it is right after
        // loading.
        View first = list(pages.get(0)).getChildAt(1);
        assertEquals(row(pages.get(0), 0).getDealer_name(), text(first, R.id.tvShopName));
        assertEquals(row(pages.get(0), 0).getAmount_total() + "元", text(first, R.id.tvTotal));

        String id = row(pages.get(0), 0).getOrder_id();
        // The summary is fetched straight from the server, so the expected values do not depend on
        // the app's own parsing.
        JSONObject info = JSON.parseObject(post(OrderListTest.SECURITY + "order_summary_info", "wTel=" + account.getwTel()
                + "&uToken=" + account.getuToken() + "&order_id=" + id)).getJSONObject("data").getJSONObject("info");
        Activity detail = openFirst(pages.get(0));
        ListView orders = (ListView) detail.findViewById(R.id.fragment_order_collect_detail_listview);
        waitUntil("collection detail", () -> orders.getAdapter() != null);
        // The shop count is near_num plus far_num: 2 near and 1 far give "共3家".
        assertEquals("共" + (info.getIntValue("near_num") + info.getIntValue("far_num")) + "家",
                text(detail.getWindow().getDecorView(), R.id.fragment_order_collect_detail_shop_num_tv));
        // Carriage is amount_total minus product_amount, taken in BigDecimal to avoid float error,
        // then printed as a double: 105.5 minus 100 gives "运费：5.5元", and an even 5 gives "5.0".
        assertEquals("运费：" + new BigDecimal(info.getString("amount_total")).subtract(new BigDecimal(info.getString("product_amount"))).doubleValue() + "元",
                text(detail.getWindow().getDecorView(), R.id.fragment_order_collect_detail_carriage_money_tv));
        assertEquals("商品金额：" + info.getString("product_amount") + "元",
                text(detail.getWindow().getDecorView(), R.id.fragment_order_collect_detail_product_money_tv));
        assertEquals("合计：" + info.getString("amount_total") + "元",
                text(detail.getWindow().getDecorView(), R.id.fragment_order_collect_detail_all_money_tv));
        // The list has one row per entry of the server's order_list.
        assertEquals(info.getJSONArray("order_list").size(), orders.getCount());

        // Each order's row, reached by scrolling (rows are reused), holds just that order's products.
        for (int position = 0; position < orders.getCount(); position++) {
            // Scrolling lays the row out; views are reused, so its child index is the adapter
            // position minus the first visible position, not the position itself.
            orders.setSelection(position);
            OrderListTest.settle();
            OrderCollectDetailItemBean order = (OrderCollectDetailItemBean) orders.getItemAtPosition(position);
            View shown = orders.getChildAt(position - orders.getFirstVisiblePosition());
            assertEquals(order.getOrder_id(), text(shown, R.id.tvOrderNumber));
            assertEquals("￥" + order.getWholesaler_amount(), text(shown, R.id.tvWholesalerTotal));
            LinearLayout products = (LinearLayout) shown.findViewById(R.id.llProductList);
            // Matching the product count and first name against this very order catches a reused
            // row that kept an earlier order's products.
            assertEquals(order.getProduct_list().size(), products.getChildCount());
            assertEquals(order.getProduct_list().get(0).getProduct_name(), text(products.getChildAt(0), R.id.tvItemProductName));
        }
    }

    @Test
    public void collectionDetailRetriesAfterFailedLoad() throws Exception {
        // The pages load before the proxy is broken, so only the detail's request fails.
        List<Fragment> pages = openCollections();
        proxyToNowhere();
        Activity detail = openFirst(pages.get(0));
        BaseFragment page = (BaseFragment) ((SingleBackActivity) detail).getSupportFragmentManager().getFragments().get(0);
        waitUntil("error state", () -> "加载失败，点击重试".equals(OrderListTest.visibleText(page.pageView)));
        // Reachability is restored before the tap, so the retry's request gets an answer.
        server.useAsProxy();
        click(page.pageView);
        ListView orders = (ListView) detail.findViewById(R.id.fragment_order_collect_detail_listview);
        // Done once the list has an adapter and the error view is hidden again.
        waitUntil("collection detail after retry", () -> orders.getAdapter() != null && !page.pageView.isShown());
    }
}
