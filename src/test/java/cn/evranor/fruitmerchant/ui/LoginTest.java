/*
 * Drives the login screen through its fields and button and checks each outcome against the test
 * server's seeded account. A correct login stores the account, starts MainActivity and finishes
 * the screen, and the phone number is still filled in on a new login screen after logout. Empty
 * fields are refused with a toast before any wait dialog or new activity appears. A wrong password
 * shows the server's message, empties only the password field and leaves nobody logged in.
 * typeLogin only fills and clicks, while logIn also waits for the answer, so tests that expect a
 * server reply use logIn.
 */
package cn.evranor.fruitmerchant.ui;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.evranor.fruitmerchant.AppTestBase;
import cn.evranor.fruitmerchant.account.AccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in from the login screen. */
public class LoginTest extends AppTestBase {

    /**
     * Returns right after the click without waiting, which suits input the screen refuses itself,
     * where no wait dialog ever opens.
     */
    static void typeLogin(LoginActivity login, String phone, String password) {
        login.phoneEdit.setText(phone);
        login.passwordEdit.setText(password);
        click(login.loginButton);
    }

    /** Clicks login and waits until the server's answer has closed the wait dialog. */
    static void logIn(LoginActivity login, String phone, String password) {
        typeLogin(login, phone, password);
        waitUntil("login answer", () -> !login.waitDialog.isShowing());
    }

    @Test
    public void loginStoresAccountOpensMainAndRemembersPhone() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        // Phone and password go over HTTPS: the plain-HTTP way is closed.
        plainHttpToNowhere();
        // The seeded phone and password are the one account the server accepts here.
        logIn(login, server.seededPhone(), server.seededPassword());

        assertEquals(server.seededPhone(), AccountManager.getInstance().getLoginBean(login).getwTel());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());

        // Logging out and opening a fresh login screen shows the phone is kept past logout, not
        // only while the account is stored.
        AccountManager.getInstance().logout(login);
        LoginActivity again = launch(LoginActivity.class);
        assertEquals(server.seededPhone(), again.phoneEdit.getText().toString());
    }

    @Test
    public void emptyPhoneOrPasswordIsRefusedBeforeAnyRequest() {
        LoginActivity login = launch(LoginActivity.class);
        typeLogin(login, "", "secret");
        // "Phone number is empty": refused locally, so the toast is already there with no wait.
        assertEquals("手机号为空", lastToast());
        typeLogin(login, server.seededPhone(), "");
        assertEquals("密码为空", lastToast());
        // No wait dialog and no started activity together show both refusals came before any
        // request.
        assertFalse(login.waitDialog.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndClearsPassword() {
        LoginActivity login = launch(LoginActivity.class);
        logIn(login, server.seededPhone(), "wrong-password");

        // The server's message for a wrong phone or password is shown as it comes.
        assertEquals("手机号或密码错误", lastToast());
        assertEquals("", login.passwordEdit.getText().toString());
        assertEquals(server.seededPhone(), login.phoneEdit.getText().toString());
        assertFalse(AccountManager.getInstance().isLogin(login));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
