/*
 * Exercises the merchant info page for a seeded merchant. open() is shared with other tests: it
 * starts a page through Navigator from a bare activity and returns the activity that launchStarted
 * gives back. The main test checks the shown values and changes the market through its wheel. It
 * edits the carriage rules on their own page, types address, distance and minimum price, and
 * saves. It then reads the account both from local storage and from a fresh server login, and both
 * must hold every change. A second test saves with nothing changed and expects a refusal.
 */
package cn.evranor.fruitmerchant.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.evranor.fruitmerchant.AppTestBase;
import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.account.AccountManager;
import cn.evranor.fruitmerchant.bean.LoginBean;
import cn.evranor.fruitmerchant.page.PageType;
import cn.evranor.fruitmerchant.util.Navigator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Merchant info shows the current values and saves only what changed. */
public class MerchantInfoTest extends AppTestBase {

    /**
     * Any plain activity serves as the launching context. The page itself runs in whatever
     * activity Navigator starts.
     */
    static Activity open(PageType page, Bundle args) throws Exception {
        Navigator.startPage(Robolectric.buildActivity(Activity.class).setup().get(), page, args);
        return launchStarted();
    }

    @Test
    public void savesMarketRulesAddressDistanceAndPrice() throws Exception {
        loginSeeded();
        Activity info = open(PageType.MERCHANT_INFO, null);
        assertEquals("鲜果源批发行", text(info, R.id.tv_mymerchantinfo_name));
        assertEquals("13800138000", text(info, R.id.tv_mymerchantinfo_tel));
        assertEquals("北京市北京市朝阳区", text(info, R.id.tv_mymerchantinfo_area));
        assertEquals("北京大洋路农副产品批发市场", text(info, R.id.tv_mymerchantinfo_market));
        // The distance is shown as a hint, not as text, so the field starts empty.
        assertEquals("10000", ((TextView) info.findViewById(R.id.et_mymerchantinfo_distance)).getHint().toString());

        click(info.findViewById(R.id.rl_mymerchantinfo_market));
        View wheelHost = info.findViewById(R.id.fl_mymerchantinfo_wv);
        waitUntil("market wheel", () -> wheelHost.getVisibility() == View.VISIBLE);
        // Child 4 of the wheel must be the market asserted below, so a change in list order moves
        // this pick.
        click(((ViewGroup) info.findViewById(R.id.wv_mymerchantinfo)).getChildAt(4));
        click(info.findViewById(R.id.tv_wv_vertify_mymerchantinfo));
        assertEquals("北京岳各庄批发市场", text(info, R.id.tv_mymerchantinfo_market));

        click(info.findViewById(R.id.rl_mymerchantinfo_carriage));
        Activity rules = launchStarted();
        assertEquals("3000", text(rules, R.id.distance_near_et));
        type(rules, R.id.distance_near_et, "2500");
        type(rules, R.id.money_near_et, "8");
        type(rules, R.id.point_et, "120");
        type(rules, R.id.money_far_et, "15");
        click(rules.findViewById(R.id.action_btn));
        assertTrue(rules.isFinishing());
        // Reopening the rules page shows 2500, so the values saved there are held by the info page
        // and passed on the next open.
        click(info.findViewById(R.id.rl_mymerchantinfo_carriage));
        assertEquals("2500", text(launchStarted(), R.id.distance_near_et));

        type(info, R.id.et_mymerchantinfo_address, "朝阳区大洋路88号");
        type(info, R.id.et_mymerchantinfo_distance, "8000");
        type(info, R.id.et_mymerchantinfo_sendprice, "150");
        click(info.findViewById(R.id.action_btn));
        waitUntil("saved", info::isFinishing);
        assertEquals("保存成功", lastToast());

        LoginBean stored = AccountManager.getInstance().getLoginBean(RuntimeEnvironment.getApplication());
        // loginSeeded is called again after saving to get the server's copy, so the loop checks
        // the local and the server bean alike.
        LoginBean onServer = loginSeeded();
        for (LoginBean bean : new LoginBean[] {stored, onServer}) {
            assertEquals("北京岳各庄批发市场", bean.getMarket());
            assertEquals("朝阳区大洋路88号", bean.getAddress());
            // No coordinate is typed on the page, yet both beans must hold this fixed value.
            assertEquals("39.9215", bean.getAddX());
            // The order is push_radius 8000 and start_price 150 from the info page, then the four
            // carriage values 2500, 8, 120 and 15 from the rules page.
            assertArrayEquals(new String[] {"8000", "150", "2500", "8", "120", "15"}, new String[] {bean.getPush_radius(),
                bean.getStart_price(), bean.getNear_range(), bean.getNear_price(), bean.getStart_point(), bean.getOver_price()});
        }
    }

    @Test
    public void nothingChangedSendsNothing() throws Exception {
        loginSeeded();
        Activity info = open(PageType.MERCHANT_INFO, null);
        // With nothing typed or picked, saving must toast a refusal and keep the page open.
        click(info.findViewById(R.id.action_btn));
        assertEquals("您还没有修改信息", lastToast());
        assertFalse(info.isFinishing());
    }
}
