/*
 * Checks the change-password screen. A right current password changes it on the cloud and in the
 * saved login, a wrong one is refused with a toast, and a mismatched confirmation is caught on the
 * phone. change opens the screen, fills the current, new and confirm fields and presses OK,
 * leaving any waiting to each test.
 */
package cn.com.dorvevel.homes.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cloud.Cloud;
import cn.com.dorvevel.homes.MyApplication;
import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.TestSupport;
import cn.com.dorvevel.homes.utils.PreferencesUtil;

@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest {

    private ModifyPwdActivity change(String current, String password, String confirm) throws Exception {
        ModifyPwdActivity activity = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.current_password)).setText(current);
        ((EditText) activity.findViewById(R.id.change_password_new_password)).setText(password);
        ((EditText) activity.findViewById(R.id.change_password_confirm_new_password)).setText(confirm);
        TestSupport.click(activity.findViewById(R.id.change_password_ok));
        return activity;
    }

    @Test
    public void changesThePasswordOnTheCloud() throws Exception {
        String email = TestSupport.newUser();
        // LoginRemember is set to 1 so that the saved pwd preference can be checked below.
        PreferencesUtil.setPreferences(MyApplication.getInstance(), "LoginRemember", "1");
        ModifyPwdActivity activity = change("secret1", "secret22", "secret22");
        TestSupport.until(activity::isFinishing);
        assertEquals(activity.getString(R.string.modify_pwd_success), ShadowToast.getTextOfLatestToast());
        // The cloud records the scheme of each call, and the password change must have gone over
        // https.
        assertEquals("https", Cloud.schemes.get("modifyPassword"));
        // The next start's auto-login sends the new password.
        assertEquals("secret22", PreferencesUtil.getPreferences(activity, "pwd", ""));
        assertEquals(true, TestSupport.post("login", "email", email, "password", "secret22").get("status"));
        // The old password must no longer work.
        assertEquals(false, TestSupport.post("login", "email", email, "password", "secret1").get("status"));
    }

    @Test
    public void aWrongCurrentPasswordIsRefused() throws Exception {
        TestSupport.newUser();
        ModifyPwdActivity activity = change("wrong11", "secret22", "secret22");
        // Waits for the cloud's answer to appear as a toast.
        TestSupport.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.invalid_password), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void differentConfirmationSendsNothing() throws Exception {
        String email = TestSupport.newUser();
        ModifyPwdActivity activity = change("secret1", "secret22", "secret33");
        // The mismatch toast is there right after the click, before any wait.
        assertEquals(activity.getString(R.string.confirm_pwd_must_pwd_same), ShadowToast.getTextOfLatestToast());
        TestSupport.until(() -> true);
        // Because secret1 still logs in, the password was not changed.
        assertTrue((Boolean) TestSupport.post("login", "email", email, "password", "secret1").get("status"));
    }
}
