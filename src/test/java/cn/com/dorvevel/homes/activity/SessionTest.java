/*
 * Drives the app's sign-in flows end to end under Robolectric, against a Cloud that is started
 * before each test. The flows covered are: the welcome screen handing off to login, login checking
 * its fields and opening home, demo mode hiding device adding, settings renaming, logging out and
 * deleting an account, and the home avatar being picked and cropped. The helpers fill in views,
 * tap them, then wait on an activity's shadow for the next started intent. Assertions check both
 * the screens and the Cloud's side, through Cloud.schemes and direct TestSupport.post calls.
 */
package cn.com.dorvevel.homes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import cloud.Cloud;
import cn.com.dorvevel.homes.MyApplication;
import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.TestSupport;
import cn.com.dorvevel.homes.activity.app_setting.SettingActivity;
import cn.com.dorvevel.homes.activity.user.LoginActivity;
import cn.com.dorvevel.homes.utils.PreferencesUtil;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Before
    public void startTheCloud() throws Exception {
        // Runs before every test, so each test starts with the Cloud up.
        Cloud.start();
    }

    private static LoginActivity login(String email, String password, boolean remember) {
        // A fresh LoginActivity is taken through its full lifecycle, and the filled-in activity is
        // returned so callers can read its toasts or the intent it starts.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_et)).setText(email);
        ((EditText) login.findViewById(R.id.pwd_et)).setText(password);
        if (remember) TestSupport.click(login.findViewById(R.id.Login_remember));
        // The remember box is tapped before login, so its state is in place when the login tap is
        // handled.
        TestSupport.click(login.findViewById(R.id.login));
        return login;
    }

    private static String started(Activity from) throws InterruptedException {
        // Peeking waits without removing the queued intent.
        TestSupport.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity then consumes the intent, so a later call sees the next start
        // instead.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps the button of the latest dialog that shows the text. */
    private static void tapInDialog(String text) {
        // getLatestDialog returns the most recently shown dialog, so this must be called right
        // after the tap that opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A one-element array acts as an out parameter that findText fills with the matching view.
        View[] button = new View[1];
        TestSupport.findText(dialog.getWindow().getDecorView(), text, button);
        TestSupport.click(button[0]);
    }

    @Test
    public void startsAtTheWelcomeLogsInAndShowsTheAccount() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advancing the main looper by a second lets work the welcome screen posted with a delay
        // run before checking what it started.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(LoginActivity.class.getName(), started(welcome));
        LoginActivity login = login("user@mail.example", "secret1", true);
        assertEquals(HomeActivity.class.getName(), started(login));
        // Robolectric only records the start, so the home screen is built by hand to read the
        // account name it shows.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("Alex", ((TextView) home.findViewById(R.id.display_account_tv)).getText().toString());

        // Because the earlier login ticked remember, a new login screen goes straight to home with
        // no input.
        LoginActivity nextStart = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), started(nextStart));
    }

    @Test
    public void loginChecksItsFields() throws Exception {
        LoginActivity empty = login("", "secret1", false);
        // The empty-email check is read right away, without waiting on the Cloud.
        assertEquals(empty.getString(R.string.login_enter_email), ShadowToast.getTextOfLatestToast());
        LoginActivity wrong = login("user@mail.example", "wrong-password", false);
        // The wrong-password answer comes back from the Cloud, so the test polls for the toast.
        TestSupport.until(() -> wrong.getString(R.string.incorrect_username_pwd).equals(ShadowToast.getTextOfLatestToast()));
        LoginActivity once = login("user@mail.example", "secret1", false);
        assertEquals(HomeActivity.class.getName(), started(once));
        // Cloud.schemes is looked up by endpoint name to check the login went over https.
        assertEquals("https", Cloud.schemes.get("login"));
        // Without remember, the saved password is expected to be empty rather than the "none"
        // fallback.
        assertEquals("", PreferencesUtil.getPreferences(once, "pwd", "none"));
    }

    @Test
    public void demoLoginHidesAdding() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Tapping the demo link logs in without any credentials.
        TestSupport.click(login.findViewById(R.id.app_demo_tv));
        assertEquals(HomeActivity.class.getName(), started(login));
        assertTrue(MyApplication.isDemo);
        HeatDevicesListActivity list = Robolectric.buildActivity(HeatDevicesListActivity.class).setup().get();
        // With the static demo flag set, the list screen hides its add-device row.
        assertEquals(View.GONE, list.findViewById(R.id.heat_add_device_rl).getVisibility());
    }

    @Test
    public void settingsRenameDeleteTheAccountAndLogOut() throws Exception {
        String email = TestSupport.newUser();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestSupport.click(settings.findViewById(R.id.setting_username_rl));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etName)).setText("Robin");
        tapInDialog(settings.getString(R.string.zj_confirm));
        // The rename round-trips through the Cloud, so the test polls until the label changes.
        TestSupport.until(() -> "Robin".equals(((TextView) settings.findViewById(R.id.setting_username_tv)).getText().toString()));
        assertEquals("https", Cloud.schemes.get("modifyusername"));
        // A raw login reads user.username to prove the new name was stored on the Cloud, not only
        // shown on screen.
        assertEquals("Robin", ((java.util.Map<?, ?>) TestSupport.post("login", "email", email, "password", "secret1").get("user")).get("username"));

        TestSupport.click(settings.findViewById(R.id.setting_logout_rl));
        tapInDialog(settings.getString(R.string.ok));
        // Logging out opens login with login_type 2, and with CLEAR_TASK together with NEW_TASK so
        // the old task's screens are dropped.
        Intent logout = shadowOf(settings).getNextStartedActivity();
        assertEquals(2, logout.getIntExtra("login_type", 0));
        assertTrue((logout.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (logout.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // On this screen the setting_upgrade_rl row leads to deleting the account, which needs two
        // successive yes dialogs.
        TestSupport.click(settings.findViewById(R.id.setting_upgrade_rl));
        tapInDialog(settings.getString(R.string.zj_yes));
        tapInDialog(settings.getString(R.string.zj_yes));
        assertEquals(LoginActivity.class.getName(), started(settings));
        assertEquals("https", Cloud.schemes.get("deleteUser"));
        // After deletion, a login with the old credentials reports status false.
        assertEquals(false, TestSupport.post("login", "email", email, "password", "secret1").get("status"));
    }

    @Test
    public void theAvatarIsPickedCroppedAndShown() throws Exception {
        TestSupport.login("user@mail.example", "secret1");
        TestSupport.phoneOnWifi("HomeWifi");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.click(home.findViewById(R.id.head_portrait_iv));
        tapInDialog(home.getString(R.string.choose_photo));
        // The choose-photo entry fires ACTION_PICK, and the intent is consumed here so
        // receiveResult can answer it.
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(home.getCacheDir(), "picked.png");
        // A 300×100 bitmap is written to the cache as a PNG and serves as the picked file.
        Bitmap wide = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            wide.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning the file's Uri as the pick result starts the crop.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(home.getString(R.string.Change_avatar_success), ShadowToast.getTextOfLatestToast());
        // The crop writes a cache file whose name begins with cropped_. From the 300×100 input the
        // test expects a 100×100 square, which is the shorter edge.
        File[] cropped = home.getCacheDir().listFiles((dir, name) -> name.startsWith("cropped_"));
        Bitmap square = BitmapFactory.decodeFile(cropped[0].getPath());
        assertEquals(100, square.getWidth());
        assertEquals(100, square.getHeight());
    }
}
