/*
 * Checks the order statistics page against the server's own report. Two reports are fetched first
 * through report(): today's and the one from two days back. The page is opened and must show
 * today's date and totals. Then the date dialog picks the earlier day. The per-day count and
 * amount must switch to that day's figures, while today's counter stays as it was.
 */
package cn.evranor.fruitmerchant.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.DatePicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.evranor.fruitmerchant.AppTestBase;
import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.bean.LoginBean;
import cn.evranor.fruitmerchant.page.PageType;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Order statistics for today and for a date picked in the date dialog. */
public class OrderStatisticsTest extends AppTestBase {

    /**
     * Posts the merchant's phone, token and the given date to the business report endpoint and
     * returns the data.report object.
     */
    private static JSONObject report(LoginBean bean, LocalDate day) throws Exception {
        return JSON.parseObject(post("http://app.vendor.example/appapi_v4/wholesaler_security/business_report",
                "wTel=" + bean.getwTel() + "&uToken=" + bean.getuToken() + "&report_time=" + date(day)))
                .getJSONObject("data").getJSONObject("report");
    }

    /**
     * Builds an unpadded year-month-day string; the second day of the third month gives 3 and 2,
     * not 03 and 02. It must match the page's date label exactly.
     */
    private static String date(LocalDate day) {
        return day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth();
    }

    @Test
    public void reportForTodayThenForPickedDate() throws Exception {
        LoginBean bean = loginSeeded();
        LocalDate today = LocalDate.now();
        LocalDate picked = today.minusDays(2);
        JSONObject todayReport = report(bean, today);
        JSONObject pickedReport = report(bean, picked);

        Activity page = MerchantInfoTest.open(PageType.MY_ORDERS_INFO, null);
        waitUntil("today's report", () -> date(today).equals(text(page, R.id.tv_business_select_date_content)));
        // One more second after the date label matches lets the rest of the report reach its text
        // views.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(todayReport.getString("all_order"), text(page, R.id.rnt_business_all_number));
        assertEquals(todayReport.getString("all_amount"), text(page, R.id.rnt_business_all_money));
        assertEquals(todayReport.getString("time_order"), text(page, R.id.rnt_business_today_number));
        assertEquals(todayReport.getString("time_amount"), text(page, R.id.rnt_business_today_money));
        assertEquals(todayReport.getString("time_order") + "单", text(page, R.id.tv_business_content_all_number));

        click(page.findViewById(R.id.rl_business_select_date));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker_pick_date))
                .updateDate(picked.getYear(), picked.getMonthValue() - 1, picked.getDayOfMonth());
        click(dialog.findViewById(R.id.textView_positiveButton));
        waitUntil("picked date's report", () -> date(picked).equals(text(page, R.id.tv_business_select_date_content)));
        assertEquals(pickedReport.getString("time_order") + "单", text(page, R.id.tv_business_content_all_number));
        // Locale.US fixes the decimal point and two places, so 12.5 renders as 12.50 followed by
        // 元.
        assertEquals(String.format(Locale.US, "%.2f元", pickedReport.getDoubleValue("time_amount")),
                text(page, R.id.tv_business_content_all_money));
        // Picking another date must leave today's counter unchanged.
        assertEquals(todayReport.getString("time_order"), text(page, R.id.rnt_business_today_number));
    }
}
