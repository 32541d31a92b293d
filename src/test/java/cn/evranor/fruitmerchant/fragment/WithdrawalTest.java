/*
 * Tests the withdrawal pages for a seeded merchant. The cash page stores the account info it
 * fetches in the application's global bundle. accountInfo reads it back, and openGetCash clears it
 * first so that its reappearance means a fresh fetch. The first test sets up the account and
 * withdrawal password, withdraws 100 and checks both balances. The second pages the records list
 * by twenty, with a second page that fails first. The third registers a new merchant with no
 * records and expects the empty text.
 */
package cn.evranor.fruitmerchant.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.evranor.fruitmerchant.AppTestBase;
import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.account.AccountManager;
import cn.evranor.fruitmerchant.base.BaseApplication;
import cn.evranor.fruitmerchant.bean.AccountInfoBean;
import cn.evranor.fruitmerchant.bean.LoginBean;
import cn.evranor.fruitmerchant.page.PageType;
import cn.evranor.fruitmerchant.util.CryptUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Withdrawal account settings, fast withdrawal and the records. */
public class WithdrawalTest extends AppTestBase {

    /**
     * Returns null until the cash page has stored the bank info under this key.
     */
    private static AccountInfoBean accountInfo() {
        return BaseApplication.getGlobalBundle().getParcelable(MyGetCashFragment.APPLICATION_BUNDLE_KEY_BANK_INFO);
    }

    private static Activity openGetCash() throws Exception {
        // Clearing first means the wait below passes only after this page's own fetch, not on a
        // value left by an earlier page.
        BaseApplication.getGlobalBundle().clear();
        Activity getCash = MerchantInfoTest.open(PageType.GETCASH, null);
        waitUntil("account info", () -> accountInfo() != null);
        return getCash;
    }

    @Test
    public void setAccountThenWithdrawAndBalancesRefresh() throws Exception {
        loginSeeded();
        // Token, bank account and withdrawal password go over HTTPS: the plain-HTTP way is closed.
        plainHttpToNowhere();
        Activity getCash = openGetCash();
        // Fast withdrawal with no account set is refused by toast and starts no page.
        click(getCash.findViewById(R.id.rl_fast_getcash));
        assertEquals("请先设置账户信息", lastToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        click(getCash.findViewById(R.id.rl_account_set));
        Activity account = launchStarted();
        click(account.findViewById(R.id.rl_bank_name));
        waitUntil("bank wheel", () -> account.findViewById(R.id.wv_container).getVisibility() == View.VISIBLE);
        // Child 3 of the bank wheel must be the bank asserted next.
        click(((ViewGroup) account.findViewById(R.id.wv)).getChildAt(3));
        click(account.findViewById(R.id.tv_wv_vertify));
        assertEquals("中国农业银行", text(account, R.id.tv_bank_name));
        type(account, R.id.et_bank_area, "北京");
        type(account, R.id.et_bank_apply, "张三");
        type(account, R.id.et_bank_account, "6228480010000000001");
        click(account.findViewById(R.id.action_btn));
        // Account details alone cannot be saved: the page asks for a withdrawal password first.
        assertEquals("请设置提现密码", lastToast());

        click(account.findViewById(R.id.rl_bank_pw));
        PasswordTest.typePasswords(launchStarted(), "", "111111", "111111");
        // Setting the password must turn the stored flag to "1" before the account save can
        // succeed.
        waitUntil("password flag refreshed", () -> "1".equals(accountInfo().getFlag()));
        click(account.findViewById(R.id.action_btn));
        waitUntil("account saved", account::isFinishing);
        assertEquals("设置成功", lastToast());
        waitUntil("account refreshed", () -> accountInfo().getBank_account() != null);

        click(getCash.findViewById(R.id.rl_fast_getcash));
        Activity fast = launchStarted();
        // could_apply is read before withdrawing so the later balance can be checked against it;
        // for example, 350.00 available becomes 250.00.
        String could = accountInfo().getCould_apply();
        assertEquals(could + "元", text(fast, R.id.tv_account_get_money));
        assertEquals("6228480010000000001", text(fast, R.id.tv_bank_account));
        // Each row is password, amount and expected toast: an empty password, an empty amount, an
        // amount below the 100 minimum, and a lone dot that is not a valid amount.
        String[][] refused = {{"", "100", "请输入提现密码"}, {"111111", "", "请输入提现金额"}, {"111111", "99.99", "提现金额不小于100元"},
            {"111111", ".", "请输入正确的提现金额"}};
        for (String[] c : refused) {
            type(fast, R.id.et_pw, c[0]);
            type(fast, R.id.et_money_apply, c[1]);
            click(fast.findViewById(R.id.tv_commit_getcash));
            assertEquals(c[2], lastToast());
        }
        type(fast, R.id.et_pw, "111111");
        type(fast, R.id.et_money_apply, "100");
        click(fast.findViewById(R.id.tv_commit_getcash));
        waitUntil("withdrawal sent", fast::isFinishing);
        assertEquals("申请提现成功", lastToast());
        // After the withdrawal, has_apply must read 100.00 and could_apply must drop by 100, both
        // to two decimals.
        waitUntil("balances refreshed", () -> "100.00".equals(accountInfo().getHas_apply()));
        assertEquals(String.format("%.2f", Double.parseDouble(could) - 100), accountInfo().getCould_apply());
    }

    @Test
    public void recordsPageByTwenty() throws Exception {
        loginSeeded();
        // Records for this merchant are seeded through the server; the first page must hold
        // exactly 20 of them.
        server.addOrders(server.seededPhone(), 3, 20);
        Activity getCash = openGetCash();
        click(getCash.findViewById(R.id.rl_getcash_record));
        Activity records = launchStarted();
        ListView list = (ListView) records.findViewById(R.id.my_info_getcashrecord_lv);
        waitUntil("first page", () -> list.getAdapter() != null);
        assertEquals(accountInfo().getExisting() + "元", text(records, R.id.my_info_getcashrecord_existing_tv));
        assertEquals(20, list.getAdapter().getCount());
        LoginBean bean = AccountManager.getInstance().getLoginBean(records);
        // The size of page 2 is fetched directly so the final count can be checked as 20 plus that
        // size.
        int second = JSON.parseObject(post("http://app.vendor.example/appapi_v4/wholesaler_security/get_wholesaler_io_record",
                "wTel=" + bean.getwTel() + "&uToken=" + bean.getuToken() + "&cur_page=2")).getJSONObject("data").getJSONArray("list").size();
        // Page 2 fails first; the last row asks for it again when it is drawn next, once
        // however often it is drawn before page 2 comes.
        proxyToNowhere();
        // Selecting the last row of the first page asks for page 2, which fails while the proxy
        // leads nowhere.
        list.setSelection(19);
        waitUntil("failed second page", () -> "网速不给力，请稍后访问".equals(lastToast()));
        server.useAsProxy();
        // Drawing row 19 twice must still leave a single footer, meaning one request for page 2
        // rather than two.
        list.getAdapter().getView(19, null, list);
        list.getAdapter().getView(19, null, list);
        assertEquals(1, list.getFooterViewsCount());
        // The footer must go away and the list must grow past the first page.
        waitUntil("second page", () -> list.getFooterViewsCount() == 0 && list.getAdapter().getCount() > 20);
        assertEquals(20 + second, list.getAdapter().getCount());
        assertEquals(View.GONE, records.findViewById(R.id.my_info_getcashrecord_nodata_tv).getVisibility());
    }

    @Test
    public void recordsEmptyShowsText() throws Exception {
        // A fresh merchant is registered so the records list has nothing to show. Every profile
        // field gets the same encoded text.
        String phone = "13900139000";
        post("http://app.vendor.example/appapi_v4/wholesaler_common/get_code", "wTel=" + phone);
        // The SMS code is read back from the server after get_code instead of being typed in.
        String body = "wTel=" + phone + "&last_code=" + server.smsCode(phone) + "&passwd=" + CryptUtil.encrypt("123456");
        for (String field : new String[] {"wholesaler_name", "province", "city", "address", "market", "push_radius",
            "start_price", "near_range", "near_price", "start_point", "over_price", "image1", "image2"}) {
            body += "&" + field + "=" + encode("北京市");
        }
        post("http://app.vendor.example/appapi_v4/wholesaler_common/register", body);
        LoginBean bean = JSON.parseObject(post("http://app.vendor.example/appapi_v4/wholesaler_common/login",
                "wTel=" + phone + "&passwd=" + CryptUtil.encrypt("123456"))).getJSONObject("data")
                .getObject("wholesaler", LoginBean.class);
        // Saves the new merchant's login bean locally so the page runs as that account.
        AccountManager.getInstance().saveLoginBean(RuntimeEnvironment.getApplication(), bean);

        Activity records = MerchantInfoTest.open(PageType.GETCASH_RECORD, null);
        View empty = records.findViewById(R.id.my_info_getcashrecord_nodata_tv);
        waitUntil("empty text", () -> empty.getVisibility() == View.VISIBLE);
        // With no records, the list gets no adapter at all and only the empty-text view shows.
        assertNull(((ListView) records.findViewById(R.id.my_info_getcashrecord_lv)).getAdapter());
    }
}
