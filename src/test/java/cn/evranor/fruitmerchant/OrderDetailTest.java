/*
 * Tests an order's detail screen, opened from the order lists on the main screen, with the seeded
 * merchant logged in before each test. openOrder finds a row by order id, taps it and waits until
 * the detail shows that id; lists tells whether a page holds an order, without failing; dialed
 * taps a call button and returns the number from the dial intent. The first test checks the row
 * and every detail field against the server's order_info answer, then follows a confirmed send
 * from the first page to the second. The second leaves the detail screen while its requests are
 * still on their way.
 */
package cn.evranor.fruitmerchant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.evranor.fruitmerchant.bean.LoginBean;
import cn.evranor.fruitmerchant.bean.OrderBean;
import cn.evranor.fruitmerchant.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order's detail from its row: order data, product rows, call buttons, confirm sending. */
public class OrderDetailTest extends AppTestBase {

    /**
     * Signs the direct order_info request with the phone and token the app itself uses.
     */
    private LoginBean account;

    @Before
    public void setUp() throws Exception {
        server.useAsProxy();
        account = loginSeeded();
    }

    /** Taps the row of the order in a page's list and opens the detail screen it starts. */
    private static Activity openOrder(Fragment page, String orderId) throws Exception {
        // Rows are matched by order id rather than place; items that are not an OrderBean, such as
        // the one at position 0, are skipped.
        ListView list = OrderListTest.pullList(page, R.id.frame_container).getRefreshableView();
        for (int position = 0; position < list.getCount(); position++) {
            Object item = list.getItemAtPosition(position);
            if (item instanceof OrderBean && orderId.equals(((OrderBean) item).getOrder_id())) {
                list.performItemClick(null, position, position);
                Activity detail = launchStarted();
                // Waiting for the number field means the detail's data has arrived, not just that
                // the screen was built.
                waitUntil("order detail", () -> text(detail, R.id.fragment_order_detail_number_tv).equals(orderId));
                return detail;
            }
        }
        // Reached only when no row of the page carries the id.
        throw new AssertionError("no row for order " + orderId);
    }

    /**
     * Same scan as openOrder without the tap; it returns false instead of failing, so it can be
     * polled inside waitUntil.
     */
    private static boolean lists(Fragment page, String orderId) {
        ListView list = OrderListTest.pullList(page, R.id.frame_container).getRefreshableView();
        for (int position = 0; position < list.getCount(); position++) {
            Object item = list.getItemAtPosition(position);
            if (item instanceof OrderBean && orderId.equals(((OrderBean) item).getOrder_id())) {
                return true;
            }
        }
        return false;
    }

    private static String dialed(Activity detail, int button) {
        // The button must start a dial intent; the scheme-specific part of its data is the bare
        // number, which is compared with the order's phones.
        click(detail.findViewById(button));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        return intent.getData().getSchemeSpecificPart();
    }

    @Test
    public void detailShowsOrderCallsAndConfirmSendingMovesItToSending() throws Exception {
        MainActivity main = launch(MainActivity.class);
        List<Fragment> pages = OrderListTest.openOrderPages(main);
        // Page 0 loads on its own, so it is waited on until it has rows.
        waitUntil("new orders", () -> OrderListTest.rows(pages.get(0)) > 0);
        // Position 1 holds the first order.
        String id = ((OrderBean) OrderListTest.pullList(pages.get(0), R.id.frame_container).getRefreshableView()
                .getItemAtPosition(1)).getOrder_id();
        // The same order fetched straight from the server gives the expected values for the row
        // and the detail.
        JSONObject order = JSON.parseObject(post(OrderListTest.SECURITY + "order_info", "wTel=" + account.getwTel()
                + "&uToken=" + account.getuToken() + "&order_id=" + id)).getJSONObject("data").getJSONObject("info");

        View row = OrderListTest.pullList(pages.get(0), R.id.frame_container).getRefreshableView().getChildAt(1);
        assertEquals(order.getString("shopName"), text(row, R.id.tvShopName));
        assertEquals(order.getString("address"), text(row, R.id.tvShopAddress));

        Activity detail = openOrder(pages.get(0), id);
        // order_time and point_time come in seconds and are multiplied by 1000 for Date's
        // milliseconds, then shown to the minute.
        SimpleDateFormat minutes = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        assertEquals(order.getString("shopName"), text(detail, R.id.fragment_order_detail_name_tv));
        assertEquals(order.getString("sTel"), text(detail, R.id.fragment_order_detail_phone_tv));
        // Distance in metres followed by the type in brackets: a distance of 350 gives text
        // beginning "350米(".
        assertEquals(order.getString("distance") + "米(" + order.getString("type") + ")",
                text(detail, R.id.fragment_order_detail_distance_tv));
        assertEquals(minutes.format(new Date(order.getLongValue("order_time") * 1000)),
                text(detail, R.id.fragment_order_detail_time_tv));
        assertEquals(minutes.format(new Date(order.getLongValue("point_time") * 1000)),
                text(detail, R.id.fragment_order_detail_send_time_tv));
        assertEquals(order.getString("address"), text(detail, R.id.fragment_order_detail_address_tv));
        assertEquals("￥" + order.getString("wholesaler_amount"), text(detail, R.id.fragment_order_detail_price_tv));
        assertEquals("￥" + order.getString("trans_amount"), text(detail, R.id.fragment_order_detail_carriage_tv));
        assertEquals(order.getString("dealer_name"), text(detail, R.id.fragment_order_detail_dealer_last_tv));
        LinearLayout products = (LinearLayout) detail.findViewById(R.id.fragment_order_detail_products_ll);
        // One product row per product_list entry; the first row's price fields carry a ￥ prefix
        // and the count an X prefix.
        assertEquals(order.getJSONArray("product_list").size(), products.getChildCount());
        JSONObject first = order.getJSONArray("product_list").getJSONObject(0);
        row = products.getChildAt(0);
        assertEquals(first.getString("product_name"), text(row, R.id.fragment_order_detail_products_item_name_tv));
        assertEquals("￥" + first.getString("unit_price"), text(row, R.id.fragment_order_detail_products_item_unit_tv));
        assertEquals("X" + first.getString("product_num"), text(row, R.id.fragment_order_detail_products_item_number_tv));
        assertEquals("￥" + first.getString("total_price"), text(row, R.id.fragment_order_detail_products_item_price_tv));

        // The seller button must dial sTel, the dealer button dTel.
        assertEquals(order.getString("sTel"), dialed(detail, R.id.fragment_order_detail_seller_tv));
        assertEquals(order.getString("dTel"), dialed(detail, R.id.fragment_order_detail_dealer_tv));

        // Confirm sending, then confirm the dialog: the screen closes and the lists reload.
        click(detail.findViewById(R.id.fragment_order_detail_vertify_send_tv));
        // The send button opens a confirm dialog; its positive button is the confirmation.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.textView_positiveButton));
        // The detail closes first; the order must then leave page 0 and show on page 1, which
        // takes both lists reloading.
        waitUntil("detail closed", detail::isFinishing);
        waitUntil("order under sending", () -> lists(pages.get(1), id) && !lists(pages.get(0), id));

        // Sent, it no longer offers sending.
        Activity sent = openOrder(pages.get(1), id);
        // Opened from page 1 after sending, the detail hides its send button.
        assertEquals(View.GONE, sent.findViewById(R.id.fragment_order_detail_vertify_send_tv).getVisibility());
    }

    @Test
    public void leavingBeforeAnAnswerComesKeepsTheAppUpAndTheSendHeard() throws Exception {
        MainActivity main = launch(MainActivity.class);
        List<Fragment> pages = OrderListTest.openOrderPages(main);
        waitUntil("new orders", () -> OrderListTest.rows(pages.get(0)) > 0);
        ListView list = OrderListTest.pullList(pages.get(0), R.id.frame_container).getRefreshableView();
        // Position 1 holds the first order, opened twice below.
        String id = ((OrderBean) list.getItemAtPosition(1)).getOrder_id();

        // The detail comes after its screen was left.
        list.performItemClick(null, 1, 1);
        // The detail is built and destroyed at once, before its request is answered. The sleep
        // gives the answer time to arrive and settle runs what it posts; the test goes on only if
        // nothing fails on the gone screen.
        startedController().create().start().stop().destroy();
        Thread.sleep(300);
        OrderListTest.settle();

        // Sending is confirmed after the screen was left: the lists still hear of it.
        list.performItemClick(null, 1, 1);
        // This time the screen is fully set up, and its data is waited for before tapping.
        ActivityController<? extends Activity> detail = startedController().setup();
        waitUntil("order detail", () -> text(detail.get(), R.id.fragment_order_detail_number_tv).equals(id));
        click(detail.get().findViewById(R.id.fragment_order_detail_vertify_send_tv));
        // performClick without idling, then tearing the screen down at once, lets the send's
        // answer arrive after the screen is gone; the lists must still move the order.
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_positiveButton).performClick();
        detail.pause().stop().destroy();
        waitUntil("order under sending", () -> lists(pages.get(1), id) && !lists(pages.get(0), id));
    }
}
