/*
 * Robolectric tests that drive the login screen and the MultiPageFragment pages for forgot
 * password, create account and change password by typing into fields and clicking buttons. Each
 * test then checks the toasts, the saved preferences and the server's user records. Tests that
 * change a user's password on the server set it back afterwards, so the known password still works
 * for later logins.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.cynebex.client.AppTestBase;
import com.cynebex.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login screen and the three pages of MultiPageFragment, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndAccountTest extends AppTestBase {

    /**
     * The default shared preferences the app writes at login and that the tests read to check its
     * state.
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Test
    public void loginRightWrongAndWithAnEmptyField() {
        start(new Intent());
        waitForScreen(MainFragment.class);
        type(R.id.etUsername, "berth1");
        // With the password left empty the field gets an error and the login screen stays up.
        click(R.id.btnLogin);
        assertNotNull(((EditText) screen().requireView().findViewById(R.id.etPassword)).getError());
        assertTrue(screen() instanceof MainFragment);

        type(R.id.etPassword, "nope");
        click(R.id.btnLogin);
        // A wrong password shows its toast and does not set IsLoggedIn.
        waitFor(() -> "Wrong user name or password".equals(toast()));
        assertFalse(prefs().getBoolean("IsLoggedIn", false));

        type(R.id.etPassword, "berth-pass");
        click(R.id.btnLogin);
        waitForScreen(HomeFragment.class);
        // A right login saves the session flag, the user name, the archive period, the enabled
        // services, a non-empty CFID and the user info JSON.
        assertTrue(prefs().getBoolean("IsLoggedIn", false));
        assertEquals("berth1", prefs().getString("username", null));
        assertEquals("7", prefs().getString("ArchivedDataPeriod", null));
        assertTrue(prefs().getString("EnabledServices", "").contains("NOTIFICATIONS"));
        assertFalse(prefs().getString("CFID", "").isEmpty());
        assertEquals("U100", ((UserInfo) new JsonConverter().fromJson(prefs().getString("UserInfo", null), UserInfo.class)).getUserId());
    }

    @Test
    public void changePasswordRefusesAWrongOldPassword() {
        login("berth2", "berth2-pass");
        com.cynebex.client.util.AppUtils.openMultiPage(activity, 2);
        waitForScreen(MultiPageFragment.class);
        type(R.id.et_old_password, "wrong");
        type(R.id.etFirstField, "new-pass");
        type(R.id.etSecondField, "new-pass");
        click(R.id.btnConfirm);
        // A wrong old password is refused with a toast, and the server keeps the old password.
        assertEquals("The old password is wrong", toast());
        assertEquals("berth2-pass", server.user("berth2").get("PASSWORD").getAsString());

        // Only the old password is retyped; the new-password fields keep their earlier text.
        type(R.id.et_old_password, "berth2-pass");
        click(R.id.btnConfirm);
        waitForScreen(HomeFragment.class);
        // The new password is saved both on the server and in the preferences.
        assertEquals("new-pass", server.user("berth2").get("PASSWORD").getAsString());
        assertEquals("new-pass", prefs().getString("password", null));
        server.user("berth2").addProperty("PASSWORD", "berth2-pass");
    }

    @Test
    public void changePasswordTakesAnOldPasswordTypedInArabicIndicDigits() {
        login("berth2", "berth2-pass");
        try {
            // to a password with Arabic-Indic digits, then back with it typed the same way as the old one
            for (String[] change : new String[][]{{"berth2-pass", "pass-\u0664\u0662"}, {"pass-\u0664\u0662", "berth2-pass"}}) {
                com.cynebex.client.util.AppUtils.openMultiPage(activity, 2);
                waitForScreen(MultiPageFragment.class);
                type(R.id.et_old_password, change[0]);
                type(R.id.etFirstField, change[1]);
                type(R.id.etSecondField, change[1]);
                click(R.id.btnConfirm);
                // Each change must end on the home screen, or the wait fails.
                waitForScreen(HomeFragment.class);
            }
        } finally {
            // Set back in finally, so a failed round still leaves the known password on the
            // server.
            server.user("berth2").addProperty("PASSWORD", "berth2-pass");
        }
    }

    @Test
    public void forgotPasswordReturnsToLogin() {
        start(new Intent());
        waitForScreen(MainFragment.class);
        click(R.id.tvForgotPassword);
        waitForScreen(MultiPageFragment.class);
        type(R.id.etFirstField, "40123");
        type(R.id.etSecondField, "0790000999");
        click(R.id.btnConfirm);
        // A mobile number that does not match user 40123 is refused with a toast.
        waitFor(() -> "The user name and mobile number do not match".equals(toast()));

        type(R.id.etSecondField, "0790000300");
        click(R.id.btnConfirm);
        waitForScreen(MainFragment.class);
        // Only checks that the password was replaced, not what it was replaced with, and then sets
        // it back.
        assertFalse("driver-pass".equals(server.user("40123").get("PASSWORD").getAsString()));
        server.user("40123").addProperty("PASSWORD", "driver-pass");
    }

    @Test
    public void createAccountRefusesMismatchedFieldsThenCreatesAndLogsIn() {
        start(new Intent());
        waitForScreen(MainFragment.class);
        click(R.id.tvCreateAccount);
        waitForScreen(MultiPageFragment.class);
        type(R.id.et_diver_licence_number, "61234");
        type(R.id.et_diver_mobile_number, "0790006123");
        type(R.id.etFirstField, "pass-\u0661");
        // Two different Arabic-Indic digits make the fields differ, so the account must not be
        // created.
        type(R.id.etSecondField, "pass-\u0662");
        click(R.id.btnConfirm);
        assertEquals("The two fields do not match", toast());
        assertNull(server.user("61234"));

        type(R.id.etSecondField, "pass-\u0661");
        click(R.id.btnConfirm);
        waitForScreen(HomeFragment.class);
        // a password typed in Arabic-Indic digits is kept in Latin digits, as the login screen sends it
        assertEquals("pass-1", server.user("61234").get("PASSWORD").getAsString());
        // The new account is also logged in, with its user name and Latin-digit password saved.
        assertEquals("pass-1", prefs().getString("password", null));
        assertEquals("61234", prefs().getString("username", null));
        assertTrue(prefs().getBoolean("IsLoggedIn", false));
    }
}
