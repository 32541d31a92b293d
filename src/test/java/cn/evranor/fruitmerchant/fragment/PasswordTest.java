/*
 * Covers three password flows through shared helpers. typePasswords fills the old, new and
 * repeated fields and presses the action button. openWithdrawalPassword reaches the withdrawal
 * password page the way a user does: through the cash page, then the account page. The login test
 * changes the password, logs in with it, then sets the seeded password back on the server. The
 * withdrawal test sets a password with the old field hidden, then changes it with the old field
 * shown. The last test checks four entries that are refused with no request pending.
 */
package cn.evranor.fruitmerchant.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.evranor.fruitmerchant.AppTestBase;
import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.bean.LoginBean;
import cn.evranor.fruitmerchant.page.PageType;
import cn.evranor.fruitmerchant.ui.LoginActivity;
import cn.evranor.fruitmerchant.ui.MainActivity;
import cn.evranor.fruitmerchant.util.CryptUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account safety resets the login password; the withdrawal account page sets and changes the withdrawal password. */
public class PasswordTest extends AppTestBase {

    /**
     * Always clicks the action button, even with fields left empty, so callers exercise the page's
     * own checks.
     */
    static void typePasswords(Activity page, String old, String fresh, String again) {
        type(page, R.id.et_password_old, old);
        type(page, R.id.et_password_new1, fresh);
        type(page, R.id.et_password_new2, again);
        click(page.findViewById(R.id.action_btn));
    }

    /**
     * Reads the title view, which the tests use to tell which password mode the page opened in.
     */
    static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.title_content_text_f)).getText().toString();
    }

    /** Opens the password page from the withdrawal account page, as the user does. */
    static Activity openWithdrawalPassword() throws Exception {
        Activity getCash = MerchantInfoTest.open(PageType.GETCASH, null);
        // Waits for the cash page's wait dialog to close before the account page is opened, whose
        // password row is clicked next.
        waitUntil("account info", () -> !((MyGetCashFragment) fragment(getCash)).waitDialog.isShowing());
        Activity account = MerchantInfoTest.open(PageType.GETCASH_ACCOUNT, null);
        click(account.findViewById(R.id.rl_bank_pw));
        return launchStarted();
    }

    /**
     * Returns the fragment hosted in layout_fragment; callers cast it to the page's fragment type
     * to read its waitDialog.
     */
    static Object fragment(Activity page) {
        return ((android.support.v4.app.FragmentActivity) page).getSupportFragmentManager().findFragmentById(R.id.layout_fragment);
    }

    @Test
    public void resetLoginPasswordThenLogInWithIt() throws Exception {
        loginSeeded();
        Activity safe = MerchantInfoTest.open(PageType.ACCOUNT_SAFE, null);
        assertEquals(server.seededPhone(), ((TextView) safe.findViewById(R.id.account_tv)).getText().toString());
        click(safe.findViewById(R.id.reset_pw_rl));
        Activity page = launchStarted();
        assertEquals("重置登录密码", title(page));

        // A wrong old password is refused by toast before the real change is made.
        typePasswords(page, "wrong", "654321", "654321");
        assertEquals("原密码错误", lastToast());
        typePasswords(page, server.seededPassword(), "654321", "654321");
        waitUntil("password saved", page::isFinishing);
        assertEquals("修改成功", lastToast());

        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.phone_edit, server.seededPhone());
        type(login, R.id.password_edit, "654321");
        click(login.findViewById(R.id.login_button));
        waitUntil("logged in", login::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Logs in again with the new password to get a fresh token. It then sets the password back
        // to the seeded one through update_wholesaler, so later seeded logins still work.
        LoginBean bean = loginSeededWith("654321");
        post("http://app.vendor.example/appapi_v4/wholesaler_security/update_wholesaler", "wTel=" + bean.getwTel()
                + "&uToken=" + bean.getuToken() + "&passwd=" + CryptUtil.encrypt(server.seededPassword()));
    }

    /**
     * Posts the encrypted password straight to the login endpoint and maps data.wholesaler to a
     * LoginBean, without going through the UI.
     */
    private static LoginBean loginSeededWith(String password) throws Exception {
        return com.alibaba.fastjson.JSON.parseObject(post("http://app.vendor.example/appapi_v4/wholesaler_common/login",
                "wTel=" + server.seededPhone() + "&passwd=" + CryptUtil.encrypt(password)))
                .getJSONObject("data").getObject("wholesaler", LoginBean.class);
    }

    @Test
    public void setThenChangeWithdrawalPassword() throws Exception {
        loginSeeded();
        Activity set = openWithdrawalPassword();
        assertEquals("设置提现密码", title(set));
        // With no withdrawal password yet, the old-password row is hidden, so the empty old value
        // passed next goes unchecked.
        assertEquals(View.GONE, set.findViewById(R.id.ll_password_old).getVisibility());
        typePasswords(set, "", "111111", "111111");
        waitUntil("password set", set::isFinishing);
        assertEquals("设置成功", lastToast());

        Activity change = openWithdrawalPassword();
        assertEquals(View.VISIBLE, change.findViewById(R.id.ll_password_old).getVisibility());
        typePasswords(change, "000000", "222222", "222222");
        // This refusal comes back after a request, so it is waited for rather than asserted at
        // once.
        waitUntil("refused", () -> "原提现密码错误".equals(lastToast()));
        typePasswords(change, "111111", "222222", "222222");
        waitUntil("password changed", change::isFinishing);
        assertEquals("修改成功", lastToast());
    }

    @Test
    public void emptyOrMismatchedEntriesAreRefused() throws Exception {
        loginSeeded();
        android.os.Bundle args = new android.os.Bundle();
        // The page is opened directly with a type argument, without passing through the cash and
        // account pages.
        args.putInt(MyPasswordFragment.BUNDLE_KEY_PASSWORD_TYPE, 2);
        Activity page = MerchantInfoTest.open(PageType.GETCASH_PASSWORD, args);
        // Each row is old, new, repeat, then the expected toast. Each row fills every field
        // checked before the one it leaves empty, so each toast belongs to the intended check.
        String[][] cases = {{"", "1", "1", "原密码为空"}, {"1", "", "1", "新密码为空"}, {"1", "1", "", "确认密码为空"},
            {"1", "1", "2", "前后密码不一致"}};
        for (String[] c : cases) {
            typePasswords(page, c[0], c[1], c[2]);
            assertEquals(c[3], lastToast());
        }
        // No wait dialog is left showing and the page stays open after all the refused entries.
        assertFalse(((MyPasswordFragment) fragment(page)).waitDialog.isShowing());
        assertTrue(!page.isFinishing());
    }
}
