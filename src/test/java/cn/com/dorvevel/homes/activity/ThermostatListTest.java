/*
 * Tests the thermostat list and device settings screens against the Cloud. The cases are: paging,
 * changes pushed while the list is open, which screen each device type opens, unbinding from a
 * row's menu, and renaming, upgrading and setting a device's clock. The private helpers call the
 * Cloud directly with TestSupport.post to list devices, read one device's settings, or bind a new
 * device to a fresh user. That lets each test compare what the screen shows with what the server
 * holds. Most checks poll with TestSupport.until because the screens load through asynchronous
 * requests.
 */
package cn.com.dorvevel.homes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import cloud.Cloud;
import cn.com.dorvevel.homes.MyApplication;
import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.TestSupport;
import cn.com.dorvevel.homes.activity.app_setting.EditTimeActivity;
import cn.com.dorvevel.homes.bean.ThermostatBean;
import cn.com.dorvevel.homes.push.DispatchPushMessage;
import cn.com.dorvevel.homes.utils.ConstantsAPI;

@RunWith(RobolectricTestRunner.class)
public class ThermostatListTest {

    /**
     * Asks for up to 100 devices in one page, using the token and id from the login answer, so one
     * call yields the full count.
     */
    private Map<?, ?> listed(Map<?, ?> user) throws Exception {
        return TestSupport.post("getDeviceListNew", "token", (String) user.get("token"), "user_id", (String) user.get("id"),
                "pageNum", "1", "pageSize", "100");
    }

    /**
     * Returns the first entry of the answer's devices array. If that array is empty, get(0) throws
     * IndexOutOfBoundsException.
     */
    private Map<?, ?> setting(Map<?, ?> user, String id) throws Exception {
        Map<?, ?> answer = TestSupport.post("getDeviceSettingInfo", "token", (String) user.get("token"),
                "user_id", (String) user.get("id"), "device_id", id);
        return (Map<?, ?>) ((List<?>) answer.get("devices")).get(0);
    }

    private Map<?, ?> userWith(String code) throws Exception {
        // A fresh account is created, logged in, devices are marked online, and then the code plus
        // "00" is bound. For example, userWith("0200000102") binds barcode 020000010200.
        String email = TestSupport.newUser();
        Map<?, ?> user = TestSupport.login(email, "secret1");
        // The thermostat got the Wi-Fi (a device-side request, as the smart link's device makes).
        TestSupport.post("deviceOnline", "online", "1");
        TestSupport.post("bindingDevice", "token", (String) user.get("token"), "user_id", (String) user.get("id"), "barcode", code + "00");
        return user;
    }

    @Test
    public void loadsAPageAndMoreAtTheEnd() throws Exception {
        Map<?, ?> user = TestSupport.login("user@mail.example", "secret1");
        // The count arrives as a Double, so intValue narrows it.
        int count = ((Double) listed(user).get("devicesCount")).intValue();
        HeatDevicesListActivity activity = Robolectric.buildActivity(HeatDevicesListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The first page fills 12 rows, and the adapter holds one item more than its devices.
        TestSupport.until(() -> list.getAdapter().getItemCount() == 12 + 1);
        // Scrolling to position 12, the extra item, triggers loading more until all count devices
        // plus that item are present.
        list.smoothScrollToPosition(12);
        // After all pages are in, onNotData is then called with the load-more request code to
        // answer as if a further page were empty.
        TestSupport.until(() -> list.getAdapter().getItemCount() == count + 1);
        // A further page that comes back empty keeps the pages shown.
        activity.onNotData(ConstantsAPI.RequestCode.GET_ALL_DEVICES_DATA_ONLOADMORE, false);
        assertEquals(count + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void aRowShowsAChangePushedWhileTheListIsOpen() throws Exception {
        Map<?, ?> user = TestSupport.login("user@mail.example", "secret1");
        // Opens the push channel for this user so the Cloud's change reaches the open list.
        TestSupport.connectPush(user);
        HeatDevicesListActivity activity = Robolectric.buildActivity(HeatDevicesListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestSupport.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The first device's mode is changed through the API, not the screen. After
        // current_temprature 185 is posted, the row is expected to read set 18.5℃.
        TestSupport.post("setThermostatWorkMode", "token", (String) user.get("token"), "user_id", (String) user.get("id"),
                "device_id", "020000000101", "work_mode", "5", "current_temprature", "185", "duration", "0");
        TestSupport.until(() -> TestSupport.shows(list.findViewHolderForAdapterPosition(0).itemView, "19.5℃ now, set 18.5℃"));
        assertEquals("https", Cloud.schemes.get("getDeviceListNew"));

        // A gateway that isn't listed yet reports its two thermostats, then reports them again.
        MyApplication.currentControDeId = "";
        // The row count is taken before the frames so the growth can be measured.
        int rows = list.getAdapter().getItemCount();
        String frame = "##1F" + "1" + "0200000099" + "1110C32A" + "2100B428";
        DispatchPushMessage.dispatchMessage(activity, frame);
        DispatchPushMessage.dispatchMessage(activity, frame);
        // Exactly rows + 2 means the second, identical dispatch must add nothing.
        TestSupport.until(() -> list.getAdapter().getItemCount() == rows + 2);
        // Closes the push connection so it does not outlive the test.
        cn.com.dorvevel.homes.push.PushManager.getInstance().disConnect();
    }

    @Test
    public void opensTheThermostatsScreenAndSaysWhenOneIsOffline() throws Exception {
        TestSupport.login("user@mail.example", "secret1");
        HeatDevicesListActivity activity = Robolectric.buildActivity(HeatDevicesListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestSupport.until(() -> list.getAdapter().getItemCount() > 1);
        // Loading the next page brings in "Room 13", which lies past the first 12 rows.
        list.smoothScrollToPosition(12);
        TestSupport.until(() -> list.getAdapter().getItemCount() > 13);
        // For each name, this records either the short class name of the screen the tap opened or,
        // when nothing opened, the latest toast.
        String[] screens = new String[3];
        String[] names = {"Bedroom", "Living room", "Room 13"};
        for (int n = 0; n < names.length; n++) {
            // Searches the adapter from the top for the row with that name, then scrolls there so
            // a view holder exists to tap.
            int position = 0;
            while (!names[n].equals(((cn.com.dorvevel.homes.adapter.RefreshAdapter) list.getAdapter()).getItem(position).getDevice_name())) position++;
            list.scrollToPosition(position);
            // An effectively final copy is needed because position changes and so cannot be
            // captured by the lambda.
            int row = position;
            TestSupport.until(() -> list.findViewHolderForAdapterPosition(row) != null);
            TestSupport.click(list.findViewHolderForAdapterPosition(row).itemView);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            screens[n] = opened == null ? ShadowToast.getTextOfLatestToast() : opened.getComponent().getShortClassName();
        }
        assertEquals(".activity.heat.HeatFragmentActivity", screens[0]);
        assertEquals(".activity.heat.HeatFragment_S725_Activity", screens[1]);
        assertEquals(activity.getString(R.string.device_not_online), screens[2]);
    }

    @Test
    public void unbindsFromTheRowMenu() throws Exception {
        Map<?, ?> user = userWith("0200000102");
        HeatDevicesListActivity activity = Robolectric.buildActivity(HeatDevicesListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The list shows the single bound device plus the adapter's extra item, hence 2.
        TestSupport.until(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        TestSupport.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_device_more));
        PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
        // The row's more button opens a PopupWindow, and the child at index 1 is the entry that
        // leads to unbinding.
        TestSupport.click(((android.view.ViewGroup) menu.getContentView()).getChildAt(1));
        Dialog confirm = ShadowDialog.getLatestDialog();
        View[] yes = new View[1];
        TestSupport.findText(confirm.getWindow().getDecorView(), activity.getString(R.string.zj_confirm), yes);
        TestSupport.click(yes[0]);
        // Only the extra item remains, and the Cloud's count drops to 0.0.
        TestSupport.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(0.0, listed(user).get("devicesCount"));
    }

    @Test
    public void renamesUpgradesAndSetsTheTimeOfAThermostat() throws Exception {
        Map<?, ?> user = userWith("0700000101");
        // The Cloud's settings map is round-tripped through Gson into a ThermostatBean, the type
        // of extra the settings screen reads.
        ThermostatBean bean = new Gson().fromJson(new Gson().toJson(setting(user, "070000010101")), ThermostatBean.class);
        DeviceSettingActivity settings = Robolectric.buildActivity(DeviceSettingActivity.class,
                new Intent().putExtra("ThermostatBean", bean)).setup().get();
        TestSupport.click(settings.findViewById(R.id.device_setting_name_rl));
        Dialog rename = ShadowDialog.getLatestDialog();
        View[] confirm = new View[1];
        TestSupport.findText(rename.getWindow().getDecorView(), settings.getString(R.string.zj_confirm), confirm);
        ((EditText) rename.findViewById(R.id.etName)).setText("");
        // An empty name is refused with a prompt toast.
        TestSupport.click(confirm[0]);
        assertEquals(settings.getString(R.string.setting_input_prompt_devicename), ShadowToast.getTextOfLatestToast());

        // The dialog is opened afresh, and the reused confirm array is refilled by findText.
        TestSupport.click(settings.findViewById(R.id.device_setting_name_rl));
        rename = ShadowDialog.getLatestDialog();
        TestSupport.findText(rename.getWindow().getDecorView(), settings.getString(R.string.zj_confirm), confirm);
        ((EditText) rename.findViewById(R.id.etName)).setText("Kitchen");
        TestSupport.click(confirm[0]);
        TestSupport.until(() -> settings.getString(R.string.modify_devicename_success).equals(ShadowToast.getTextOfLatestToast()));
        // The new name is read back from the Cloud, not the screen.
        assertEquals("Kitchen", setting(user, "070000010101").get("device_name"));

        TestSupport.click(settings.findViewById(R.id.firmware_version_rl));
        Dialog upgrade = ShadowDialog.getLatestDialog();
        TestSupport.findText(upgrade.getWindow().getDecorView(), settings.getString(R.string.zj_confirm), confirm);
        TestSupport.click(confirm[0]);
        // setting throws checked exceptions, so the condition wraps them in IllegalStateException.
        // The Cloud gains downloadRatio once the upgrade has started.
        TestSupport.until(() -> {
            try {
                return setting(user, "070000010101").containsKey("downloadRatio");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });

        // 3,600,000 ms is one hour ahead of now.
        long inAnHour = System.currentTimeMillis() + 3600000;
        EditTimeActivity time = Robolectric.buildActivity(EditTimeActivity.class, new Intent().putExtra("type", 3)
                .putExtra("device_id", "070000010101").putExtra("time", inAnHour)).setup().get();
        // Tapping the title's right button saves the time, and the screen finishes when done.
        TestSupport.click(time.findViewById(R.id.zj_title_right));
        TestSupport.until(time::isFinishing);
        // The Cloud now holds a deviceTime for the device.
        assertTrue(setting(user, "070000010101").containsKey("deviceTime"));
    }
}
