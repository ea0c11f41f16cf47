package cn.com.dorvevel.homes.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import cn.com.dorvevel.homes.R;

public class DateUtil {
    private static final String DEVICE_TIME = "yyyy/MM/dd HH:mm:ss";

    /** A time as the server and the device write it; now when it can't be read. */
    public static Date getDeviceTime(String time) {
        return parse(time, TimeZone.getDefault());
    }

    /** As getDeviceTime, the time being the server's wall clock (GMT+8). */
    public static Date getDeviceTime_new(String time) {
        return parse(time, TimeZone.getTimeZone("GMT+8"));
    }

    private static Date parse(String time, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat(DEVICE_TIME, Locale.US);
        format.setTimeZone(zone);
        try {
            return format.parse(time);
        } catch (Exception e) {
            return new Date();
        }
    }

    /** Calendar's day of the week: 1 Sunday ... 7 Saturday. */
    public static int getWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /** Today's day of the week, as getWeek gives it. */
    public static List<Integer> getWeekDay() {
        List<Integer> days = new ArrayList<>();
        days.add(getWeek(new Date()));
        return days;
    }

    /** The name of a day, 0 Monday ... 6 Sunday. */
    public static String getWeekDayStr(int index, Context context) {
        return context.getResources().getStringArray(R.array.week_days)[index % 7];
    }

    /** The name of a day, 0 Monday ... 6 Sunday; 7 is next Monday. */
    public static String getNextWeekStr(int index, Context context) {
        return getWeekDayStr(index, context);
    }

    /** The S725's day groups, said after a time: 0 weekdays, 1 Saturday, 2 Sunday. */
    public static String getNextWeekStr_07(int index, Context context) {
        return " " + context.getResources().getStringArray(R.array.week_days_07)[index];
    }

    /** Minutes since midnight as HH:mm. */
    public static String intToTime(int minutes) {
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    /** Whole minutes from the second date to the first. */
    public static long getDifferWeenMinute(Date end, Date start) {
        return (end.getTime() - start.getTime()) / (60 * 1000);
    }
}
