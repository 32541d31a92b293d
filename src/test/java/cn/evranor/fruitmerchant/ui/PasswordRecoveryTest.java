/*
 * Follows the forgotten-password link from the login screen into a SingleBackActivity holding
 * MyPasswordOverFragment, asks for an SMS code that the test server records, and submits that code
 * with a new password. The success test keeps the same login screen and shows the old password is
 * now refused while the new one starts MainActivity. The refusal test covers an empty phone, which
 * leaves the get-code button clickable; a sent code, which makes it unclickable; passwords that
 * differ, refused on the page; and a wrong code, refused by the server without closing the page.
 */
package cn.evranor.fruitmerchant.ui;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.evranor.fruitmerchant.AppTestBase;
import cn.evranor.fruitmerchant.R;
import cn.evranor.fruitmerchant.fragment.MyPasswordOverFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recovering a forgotten password from the login screen's link. */
public class PasswordRecoveryTest extends AppTestBase {

    /**
     * Takes the activity the link started and checks that its fragment container holds the
     * recovery fragment before handing it back.
     */
    private static Activity openRecovery(LoginActivity login) throws Exception {
        click(login.passwordOverButton);
        Activity page = launchStarted();
        assertTrue(((SingleBackActivity) page).getSupportFragmentManager()
                .findFragmentById(R.id.layout_fragment) instanceof MyPasswordOverFragment);
        return page;
    }

    /**
     * Fills code, password and repeated password, then taps commit without waiting, so callers
     * wait for whichever answer they expect.
     */
    private static void commit(Activity page, String code, String password, String again) {
        type(page, R.id.et_password_over_code, code);
        type(page, R.id.et_password_over_pw, password);
        type(page, R.id.et_password_over_again_pw, again);
        click(page.findViewById(R.id.tv_password_over_commit));
    }

    @Test
    public void resetPasswordByCodeThenLogInWithIt() throws Exception {
        String phone = server.seededPhone();
        LoginActivity login = launch(LoginActivity.class);
        Activity page = openRecovery(login);
        type(page, R.id.et_password_over_phone, phone);
        click(page.findViewById(R.id.tv_password_over_get_code));
        // Both conditions are needed: the server has stored a code for this phone and the page has
        // shown "Code request succeeded".
        waitUntil("SMS code", () -> server.smsCode(phone) != null && "请求验证码成功".equals(lastToast()));

        commit(page, server.smsCode(phone), "new-secret", "new-secret");
        // The page finishing is the sign that the reset went through.
        waitUntil("reset", page::isFinishing);
        assertEquals("密码重置成功", lastToast());

        // The old password now brings the wrong-password toast, proving the reset changed the
        // stored password.
        LoginTest.logIn(login, phone, server.seededPassword());
        assertEquals("手机号或密码错误", lastToast());
        LoginTest.logIn(login, phone, "new-secret");
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyPhoneMismatchedPasswordsAndWrongCodeAreRefused() throws Exception {
        String phone = server.seededPhone();
        Activity page = openRecovery(launch(LoginActivity.class));
        TextView getCode = page.findViewById(R.id.tv_password_over_get_code);
        click(getCode);
        assertEquals("手机号为空", lastToast());
        // After a refused request the button stays clickable, so the user can try again.
        assertTrue(getCode.isClickable());

        type(page, R.id.et_password_over_phone, phone);
        click(getCode);
        waitUntil("SMS code", () -> server.smsCode(phone) != null && "请求验证码成功".equals(lastToast()));
        // Once a code is sent the button is no longer clickable.
        assertFalse(getCode.isClickable());

        commit(page, server.smsCode(phone), "new-secret", "other-secret");
        // "Passwords do not match" is checked without waiting, since the page refuses it before
        // any request.
        assertEquals("前后密码不一致", lastToast());
        // Picks whichever of two six-digit strings differs from the real code, so the wrong code
        // can never match by chance.
        String wrong = server.smsCode(phone).equals("000000") ? "111111" : "000000";
        commit(page, wrong, "new-secret", "new-secret");
        waitUntil("refusal", () -> "验证码错误".equals(lastToast()));
        // A refused code leaves the page open for another try.
        assertFalse(page.isFinishing());
    }
}
