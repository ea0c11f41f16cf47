/*
 * Runs the account screens against a cloud started before each test: registration, password reset,
 * the about page's update and the holiday settings. Each test fills the screen's fields, presses
 * its button and waits for a toast or for the activity to finish. It then checks the result on the
 * cloud, by logging in or by reading device 020000000401.
 */
package cn.com.dorvevel.homes.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cloud.Cloud;
import cn.com.dorvevel.homes.MyApplication;
import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.TestSupport;
import cn.com.dorvevel.homes.activity.app_setting.AboutActivity;
import cn.com.dorvevel.homes.activity.app_setting.HolidayActivity;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Before
    public void startTheCloud() throws Exception {
        // Started before each test so that every screen has a server to reach.
        Cloud.start();
    }

    /**
     * Sets an EditText's text by view id.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void registersANewAccountAndRefusesAnExistingOne() throws Exception {
        // A fresh address for each run, since the same email is registered again below and must be
        // refused.
        String email = "new" + System.nanoTime() + "@mail.example";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.register_email_et, email);
        type(register, R.id.register_username_et, "Sam");
        type(register, R.id.register_pwd_et, "secret9");
        type(register, R.id.register_confirm_pwd_et, "secret9");
        TestSupport.click(register.findViewById(R.id.register_btn));
        TestSupport.until(register::isFinishing);
        // After registering, the screen opens the login screen with login_type 1 and the new
        // email.
        Intent login = shadowOf(register).getNextStartedActivity();
        assertEquals(1, login.getIntExtra("login_type", 0));
        assertEquals(email, login.getStringExtra("email"));
        // A true status shows that the new account can log in.
        assertEquals(true, TestSupport.post("login", "email", email, "password", "secret9").get("status"));

        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(again, R.id.register_email_et, email);
        type(again, R.id.register_username_et, "Sam");
        type(again, R.id.register_pwd_et, "secret9");
        type(again, R.id.register_confirm_pwd_et, "secret9");
        TestSupport.click(again.findViewById(R.id.register_btn));
        // The second registration with the same email must end in the account-exists toast.
        TestSupport.until(() -> again.getString(R.string.register_account_exist).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resetsAPasswordWithTheMailedCode() throws Exception {
        String email = TestSupport.newUser();
        ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(reset, R.id.forget_email_et, email);
        // The cloud prints the mail with the code to standard output, so output is captured in
        // mail and restored in finally even if the wait fails.
        PrintStream stdout = System.out;
        ByteArrayOutputStream mail = new ByteArrayOutputStream();
        System.setOut(new PrintStream(mail, true));
        try {
            TestSupport.click(reset.findViewById(R.id.forget_get_code_btn));
            TestSupport.until(() -> reset.getString(R.string.forget_code_sent).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setOut(stdout);
        }
        // Pulls the digits of the code out of the captured mail line for this address.
        Matcher code = Pattern.compile("mail to " + Pattern.quote(email) + ": your verification code is (\\d+)").matcher(mail.toString());
        assertTrue(code.find());
        type(reset, R.id.forget_pwd_et, "newpass1");
        type(reset, R.id.forget_confirm_pwd_et, "newpass1");
        // The real code with an x in front must give forget_code_error.
        type(reset, R.id.forget_code_et, "x" + code.group(1));
        TestSupport.click(reset.findViewById(R.id.forget_submit_btn));
        TestSupport.until(() -> reset.getString(R.string.forget_code_error).equals(ShadowToast.getTextOfLatestToast()));
        type(reset, R.id.forget_code_et, code.group(1));
        TestSupport.click(reset.findViewById(R.id.forget_submit_btn));
        TestSupport.until(reset::isFinishing);
        // Logging in with the new password shows that the reset was stored.
        assertEquals(true, TestSupport.post("login", "email", email, "password", "newpass1").get("status"));
    }

    @Test
    public void aboutFindsTheNewerVersionAndDownloadsIt() throws Exception {
        // The update check runs with the phone on Wi-Fi.
        TestSupport.phoneOnWifi("HomeWifi");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView download = about.findViewById(R.id.about_download_tv);
        // Waits until the page offers version 2.
        TestSupport.until(() -> about.getString(R.string.about_new_version, "2").equals(download.getText().toString()));
        TestSupport.click(about.findViewById(R.id.about_update_rl));
        TextView percentage = about.findViewById(R.id.about_percentage);
        TestSupport.until(() -> "100%".equals(percentage.getText().toString()));
        // The download must be complete: 64 KiB written to homes-2.apk in the app's download
        // folder.
        assertEquals(64 * 1024, new File(MyApplication.downloadFileDir, "homes-2.apk").length());
    }

    @Test
    public void savesAndCancelsAHoliday() throws Exception {
        Map<?, ?> user = TestSupport.login("user@mail.example", "secret1");
        HolidayActivity holiday = Robolectric.buildActivity(HolidayActivity.class).setup().get();
        // The edit section shows once the holiday screen has loaded.
        TestSupport.until(() -> holiday.findViewById(R.id.holiday_edit_ll).getVisibility() == android.view.View.VISIBLE);
        type(holiday, R.id.holiday_temp_et, "12");
        TestSupport.click(holiday.findViewById(R.id.holiday_save_btn));
        TestSupport.until(() -> holiday.getString(R.string.holiday_saved_ok).equals(ShadowToast.getTextOfLatestToast()));
        // Saving a holiday at 12 degrees puts the device in work_mode 6 with a temperature of 120,
        // in tenths of a degree.
        assertEquals("6", device(user).get("work_mode"));
        assertEquals(120.0, device(user).get("current_temprature"));
        TestSupport.click(holiday.findViewById(R.id.holiday_cancel_btn));
        TestSupport.until(() -> holiday.getString(R.string.holiday_cancelled).equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling returns the device to work_mode 0.
        assertEquals("0", device(user).get("work_mode"));
    }

    /**
     * Reads device 020000000401 as the cloud has it, using the given user's token and id.
     */
    private Map<?, ?> device(Map<?, ?> user) throws Exception {
        Map<?, ?> answer = TestSupport.post("getDeviceByDid", "token", (String) user.get("token"), "user_id", (String) user.get("id"),
                "device_id", "020000000401");
        return (Map<?, ?>) ((List<?>) answer.get("devices")).get(0);
    }
}
