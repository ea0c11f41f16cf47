/*
 * Drives the schedule editor and the day-copy screen under Robolectric against the cloud the tests
 * log in to, then reads the stored week back to check what was saved. edit builds a six-period
 * day, opens the editor on its second period, sets an end time, raises the temperature twice and
 * presses save. day fetches one day of the mode-0 programme. Both helpers read the user field,
 * which edit or the copy test fills by logging in, so a login must come before any call to day.
 */
package cn.com.dorvevel.homes.activity.heat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.TestSupport;
import cn.com.dorvevel.homes.bean.ScheduleBean;

@RunWith(RobolectricTestRunner.class)
public class ScheduleEditorsTest {
    /**
     * Login answer holding the token and id that every cloud call here sends; null until a test
     * logs in.
     */
    private Map<?, ?> user;

    private List<?> day(String device, int day) throws Exception {
        // Asks for the whole mode-0 programme and picks one day from the progrmme list, which is
        // indexed from zero, so day 3 is entry 2; numbers arrive as doubles, hence 480.0 in the
        // assertions.
        Map<?, ?> answer = TestSupport.post("getProgrammeByMode", "token", (String) user.get("token"),
                "user_id", (String) user.get("id"), "device_id", device, "mode", "0");
        return (List<?>) ((List<?>) answer.get("progrmme")).get(day - 1);
    }

    private EditScheduleActivity edit(String device, String endTime) throws Exception {
        user = TestSupport.login("user@mail.example", "secret1");
        ArrayList<ScheduleBean> periods = new ArrayList<>();
        // Each row is a period's start in minutes and its temperature, so {480, 160} starts at
        // 08:00 at 160.
        int[][] starts = {{360, 210}, {480, 160}, {720, 210}, {840, 160}, {1020, 210}, {1320, 160}};
        for (int i = 0; i < starts.length; i++) {
            // A period ends where the next one starts and the last ends at 1440, midnight: the
            // second period runs from 480 to 720.
            periods.add(new ScheduleBean(starts[i][0], i + 1 < starts.length ? starts[i + 1][0] : 1440, starts[i][1]));
        }
        // Position 1 picks the 480 to 720 period, and Day_index 2 is the day later read back as
        // day 3.
        Intent intent = new Intent().putExtra("ScheduleBean", periods).putExtra("position", 1)
                .putExtra("PROGRAMME_MODE", 0).putExtra("Day_index", 2).putExtra("device_id", device)
                .putExtra("device_type", "02").putExtra("isCentigrade", true);
        EditScheduleActivity activity = Robolectric.buildActivity(EditScheduleActivity.class, intent).setup().get();
        TestSupport.click(activity.findViewById(R.id.end_schedule_btn));
        ((TextView) activity.findViewById(R.id.end_time_tv)).setText(endTime);
        // Two presses take the period from 160 to 170, which is what the first test finds on the
        // cloud.
        TestSupport.click(activity.findViewById(R.id.plus));
        TestSupport.click(activity.findViewById(R.id.plus));
        TestSupport.click(activity.findViewById(R.id.zj_title_right));
        return activity;
    }

    @Test
    public void editingAPeriodStoresTheDayOnTheCloud() throws Exception {
        EditScheduleActivity activity = edit("020000001301", "09:30");
        // Waits for the editor to finish, after which the cloud should hold the edited day.
        TestSupport.until(activity::isFinishing);
        assertEquals(List.of(480.0, 170.0), day("020000001301", 3).get(1));
        // The following period now starts at 570, the new 09:30 end, and keeps its 210, so the
        // edit moved its neighbour's start as well.
        assertEquals(List.of(570.0, 210.0), day("020000001301", 3).get(2));
        Intent result = shadowOf(activity).getResultIntent();
        List<?> periods = (List<?>) result.getSerializableExtra("ScheduleBean");
        // The edited list is also handed back in the result intent, with the new end of 570.
        assertEquals(570, ((ScheduleBean) periods.get(1)).getEndTime());
    }

    @Test
    public void anEndBeforeTheStartIsRefused() throws Exception {
        EditScheduleActivity activity = edit("020000001301", "07:00");
        // 07:00 is 420, before the period's 480 start, so the toast is there at once and the
        // editor stays open.
        assertEquals(activity.getString(R.string.endtime_must_greater_starttime), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void copyingADayCopiesItToTheTickedDays() throws Exception {
        user = TestSupport.login("user@mail.example", "secret1");
        String device = "020000001201";
        // Gives day 1 a known programme whose first period, [300, 200], differs from the periods
        // used elsewhere.
        TestSupport.post("setProgrammeByMode", "token", (String) user.get("token"), "user_id", (String) user.get("id"),
                "device_id", device, "day", "1", "programme",
                "{\"progrmme\":[[[300,200],[420,150],[600,220],[800,150],[1000,230],[1300,140]]]}");
        Intent intent = new Intent().putExtra("day", 1).putExtra("device_id", device);
        CopyScheduleActivity activity = Robolectric.buildActivity(CopyScheduleActivity.class, intent).setup().get();
        // Confirming with no day ticked only shows the copy_day prompt.
        TestSupport.click(activity.findViewById(R.id.schedule_confirm_btn));
        assertEquals(activity.getString(R.string.copy_day), ShadowToast.getTextOfLatestToast());
        TestSupport.click(activity.findViewById(R.id.week_ll_2));
        TestSupport.click(activity.findViewById(R.id.week_ll_4));
        TestSupport.click(activity.findViewById(R.id.schedule_confirm_btn));
        TestSupport.until(activity::isFinishing);
        // Days 2 and 4 were ticked, so both must equal day 1; the last check proves the copied
        // periods are those set above.
        assertEquals(day(device, 1), day(device, 2));
        assertEquals(day(device, 1), day(device, 4));
        assertEquals(List.of(300.0, 200.0), day(device, 4).get(0));
    }
}
