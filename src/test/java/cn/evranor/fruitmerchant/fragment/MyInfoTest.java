/*
 * Drives the My tab of the main screen for a seeded merchant. The expected daily figures are
 * fetched first by posting to the business report endpoint with today's date. The tab is then
 * opened and polled until its order count matches. Of the six grid items, two only toast and four
 * start SingleBackActivity. The info image and the settings button also start SingleBackActivity,
 * and nextPage reads which page each one asks for.
 */
package cn.evranor.fruitmerchant.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.evranor.fruitmerchant.AppTestBase;
import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.bean.LoginBean;
import cn.evranor.fruitmerchant.page.FragmentFactory;
import cn.evranor.fruitmerchant.page.PageType;
import cn.evranor.fruitmerchant.ui.MainActivity;
import cn.evranor.fruitmerchant.ui.SingleBackActivity;
import cn.evranor.fruitmerchant.util.DateUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The My tab shows the shop, today's figures and opens its pages. */
public class MyInfoTest extends AppTestBase {

    /**
     * Consumes the next started intent, so each call must follow exactly one click. It returns -1
     * when the extra is missing, which makes the page-id assertion fail.
     */
    private static int nextPage() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SingleBackActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getIntExtra(SingleBackActivity.EXTRA_TAG, -1);
    }

    @Test
    public void myTabShowsTodayFiguresAndOpensPages() throws Exception {
        LoginBean bean = loginSeeded();
        // getMonth is given +1, as for a zero-based month. The parts are not zero-padded, so month
        // 9 prints as 9, not 09.
        String today = DateUtils.getYear() + "-" + (DateUtils.getMonth() + 1) + "-" + DateUtils.getDay();
        JSONObject report = JSON.parseObject(post("http://app.vendor.example/appapi_v4/wholesaler_security/business_report",
                "wTel=" + bean.getwTel() + "&uToken=" + bean.getuToken() + "&report_time=" + today))
                .getJSONObject("data").getJSONObject("report");
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.tab_item_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 3 of the fragment cache holds the fourth tab, the one tab_item_4 selects.
        View tab = FragmentFactory.getFragmentCache().get(3).getView();
        TextView count = (TextView) tab.findViewById(R.id.myinfo_tab_ordercount_tv);
        TextView amount = (TextView) tab.findViewById(R.id.myinfo_tab_moneycount_tv);
        // Each poll moves the main looper a second ahead, so the report reply can reach the views
        // before the count is compared.
        waitUntil("today's figures", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            return report.getString("time_order").equals(count.getText().toString());
        });
        // A day with no orders shows "0" as the amount instead of the reported amount.
        assertEquals("0".equals(report.getString("time_order")) ? "0" : report.getString("time_amount"), amount.getText().toString());
        assertEquals("鲜果源批发行", ((TextView) tab.findViewById(R.id.myinfo_shopname_tv)).getText().toString());

        GridView grid = (GridView) tab.findViewById(R.id.myinfo_tab_gdv);
        assertEquals(6, grid.getAdapter().getCount());
        // Positions 0 and 2 only toast. Positions 1, 3, 4 and 5 map in order to the four pages in
        // the arrays below.
        grid.performItemClick(null, 0, 0);
        assertEquals("与<采购>会同步实现", lastToast());
        grid.performItemClick(null, 2, 2);
        assertEquals("还没有通知", lastToast());
        PageType[] pages = {PageType.MY_ORDERS_INFO, PageType.ACCOUNT_SAFE, PageType.GETCASH, PageType.ORDER_COLLECT};
        int[] positions = {1, 3, 4, 5};
        for (int i = 0; i < pages.length; i++) {
            grid.performItemClick(null, positions[i], positions[i]);
            assertEquals(pages[i].getId(), nextPage());
        }
        click(tab.findViewById(R.id.myinfo_tab_info_iv));
        assertEquals(PageType.MERCHANT_INFO.getId(), nextPage());
        click(tab.findViewById(R.id.middle_text_btn2));
        assertEquals(PageType.MY_SETTING.getId(), nextPage());
    }
}
