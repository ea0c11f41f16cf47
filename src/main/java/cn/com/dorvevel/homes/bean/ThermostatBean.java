/*
 * Holds one thermostat's state, filled by Gson from JSON (the SerializedName annotation shows
 * this) and passed between Android components as a Parcelable, and derives display values from
 * that state. Getters clamp temperatures to ranges chosen by device_type and by a unit bit in
 * disOnOff, and fill in defaults for null codes; several of them write the default back into the
 * field. The clock methods rebuild the current time from a server time and an elapsedRealtime
 * reading kept in preferences, then shift it by the timeZene offset. The parcel constructor and
 * writeToParcel must keep the same field order, and static comparators and hex date helpers work
 * on these beans and timestamps.
 */
package cn.com.dorvevel.homes.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import cn.com.dorvevel.homes.MyApplication;
import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.utils.ConstantsAPI;
import cn.com.dorvevel.homes.utils.DateUtil;
import cn.com.dorvevel.homes.utils.PreferencesUtil;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;

/**
 * Extends BaseMessage, which supplies device_id, the error code and the status that equals and the
 * parcel code read.
 */
public class ThermostatBean extends BaseMessage implements Parcelable {
    private boolean online;
    private int current_temprature;
    private int inside_temparature;
    private String program_mode;
    private String work_mode;
    private int duration;
    private int remaining;
    private String device_name;
    private String departure_time;
    private String return_time;
    private long departureTime;
    private long returnTime;
    private long schUpLaTi;
    private long boost_duration;
    private String boost_start;
    private byte event_count;
    private String th_work;
    private int autoTemp;
    private String device_Time;
    private String scheduleDay;
    private String device_mac;
    private String device_version;
    private boolean holidayRecord;
    private int holidayTemparature;
    private String device_sn;
    private String device_sak;
    private String device_ipAddress;
    /**
     * Expected to hold three '|'-separated values (home, sleep and away in that order, see
     * cutApart), for example "200|160|120".
     */
    private String presetsTemp;
    private String device_type;
    /**
     * A two-character hex string read in two ways: as character flags by isON and isDisinfect, and
     * as an 8-bit field by isCool, isCentigrade and getCurrentStr. The default "01" means on, not
     * disinfecting, cool bit pattern set, and the Celsius unit.
     */
    private String disOnOff = "01";
    private String new_version;
    private String downloadRatio;
    /**
     * Filled from the JSON key "deviceTime" and parsed as an integer string by the clock methods.
     * getDevice_Timestamp and getDevice_Time_en add it as minutes, while getDevice_Time divides it
     * by 3 and uses the result as an hour value.
     */
    @SerializedName("deviceTime")
    private String timeZene;

    public String getDownloadRatio() {
        return downloadRatio;
    }

    public void setDownloadRatio(String downloadRatio) {
        this.downloadRatio = downloadRatio;
    }

    public String getNew_version() {
        return new_version;
    }

    public void setNew_version(String new_version) {
        this.new_version = new_version;
    }

    public long getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(long departureTime) {
        this.departureTime = departureTime;
    }

    public long getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(long returnTime) {
        this.returnTime = returnTime;
    }

    public long getSchUpLaTi() {
        return schUpLaTi;
    }

    public void setSchUpLaTi(long schUpLaTi) {
        this.schUpLaTi = schUpLaTi;
    }

    /**
     * A null type is reported as "02", so the type checks in the getters below don't see this
     * default because they read the field directly.
     */
    public String getDevice_type() {
        if (device_type == null) {
            return "02";
        }
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getPresetsTemp() {
        return presetsTemp;
    }

    public void setPresetsTemp(String presetsTemp) {
        this.presetsTemp = presetsTemp;
    }

    /**
     * Uses the first preset slot. An empty slot, a slot of "0" or a non-numeric slot falls back to
     * MyApplication.homeTemp. For example "200|160|120" gives 200, and "abc|160|120" gives the
     * default. getSleepTemp and getAwayTemp do the same with slots 1 and 2.
     */
    public int getHomeTemp() {
        String temp = cutApart(0);
        if (temp == null || temp.equals("0") || temp.length() == 0) {
            return MyApplication.homeTemp;
        }
        int out = MyApplication.homeTemp;
        try {
            out = Integer.parseInt(temp);
        } catch (Exception e) {
        }
        return out;
    }

    public int getSleepTemp() {
        String temp = cutApart(1);
        if (temp == null || temp.equals("0") || temp.length() == 0) {
            return MyApplication.sleepTemp;
        }
        int out = MyApplication.sleepTemp;
        try {
            out = Integer.parseInt(temp);
        } catch (Exception e) {
        }
        return out;
    }

    public int getAwayTemp() {
        String temp = cutApart(2);
        if (temp == null || temp.equals("0") || temp.length() == 0) {
            return MyApplication.awayTemp;
        }
        int out = MyApplication.awayTemp;
        try {
            out = Integer.parseInt(temp);
        } catch (Exception e) {
        }
        return out;
    }

    /**
     * Estimates the current server time as the stored server time plus the elapsedRealtime that
     * has passed since it was stored. For example, a stored reading of 10,000 ms and a current
     * reading of 70,000 ms add 60,000 ms. If no reading is stored, the default is the current
     * elapsedRealtime, so almost nothing is added. Any exception, such as a non-numeric stored
     * reading, falls back to the wall clock.
     */
    public static long getServiceTime() {
        try {
            String machine_time = PreferencesUtil.getPreferences(MyApplication.getInstance(),
                    "elapsedRealtime", String.valueOf(SystemClock.elapsedRealtime())).toString();
            String service_time = PreferencesUtil.getPreferences(MyApplication.getInstance(),
                    "server_time", "").toString();
            return SystemClock.elapsedRealtime() - Long.parseLong(machine_time) + DateUtil.getDeviceTime(service_time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }

    public void setDevice_Time(String device_Time) {
        this.device_Time = device_Time;
    }

    public String getScheduleDay() {
        return scheduleDay;
    }

    public void setScheduleDay(String scheduleDay) {
        this.scheduleDay = scheduleDay;
    }

    /**
     * The count is fixed at 6. Reading it overwrites the field with 6, so a byte that came from a
     * parcel is replaced on the first read.
     */
    public byte getEvent_count() {
        event_count = 6;
        return 6;
    }

    public void setEvent_count(byte event_count) {
        this.event_count = 6;
    }

    public String getDevice_mac() {
        if (device_mac == null) {
            return "";
        }
        return device_mac;
    }

    public void setDevice_mac(String device_mac) {
        this.device_mac = device_mac;
    }

    public String getDevice_version() {
        return device_version;
    }

    public void setDevice_version(String device_version) {
        this.device_version = device_version;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public String getDevice_sak() {
        return device_sak;
    }

    public void setDevice_sak(String device_sak) {
        this.device_sak = device_sak;
    }

    public String getDevice_ipAddress() {
        return device_ipAddress;
    }

    public void setDevice_ipAddress(String device_ipAddress) {
        this.device_ipAddress = device_ipAddress;
    }

    /**
     * Restores "01" into the field when it is null or empty. isON and isDisinfect read the field
     * directly, so they don't get this default and return false instead.
     */
    public String getDisOnOff() {
        if (disOnOff == null || disOnOff.length() == 0) {
            disOnOff = "01";
        }
        return disOnOff;
    }

    public void setDisOnOff(String disOnOff) {
        if (disOnOff == null || disOnOff.length() == 0) {
            System.out.print("");
        }
        this.disOnOff = disOnOff;
    }

    public ThermostatBean() {
    }

    /**
     * Must read the values in exactly the order writeToParcel writes them. Note departureTime,
     * then schUpLaTi, then returnTime. Adding a field means adding it at the same position in both
     * methods, or every later value is read misaligned.
     */
    protected ThermostatBean(Parcel in) {
        // Of the inherited state, only device_id is written to and read from the parcel here.
        device_id = in.readString();
        online = in.readByte() != 0;
        device_name = in.readString();
        current_temprature = in.readInt();
        inside_temparature = in.readInt();
        program_mode = in.readString();
        work_mode = in.readString();
        duration = in.readInt();
        departure_time = in.readString();
        return_time = in.readString();
        departureTime = in.readLong();
        schUpLaTi = in.readLong();
        returnTime = in.readLong();
        boost_duration = in.readLong();
        boost_start = in.readString();
        remaining = in.readInt();
        th_work = in.readString();
        autoTemp = in.readInt();
        device_Time = in.readString();
        scheduleDay = in.readString();
        event_count = in.readByte();
        device_mac = in.readString();
        device_version = in.readString();
        holidayTemparature = in.readInt();
        device_sn = in.readString();
        device_sak = in.readString();
        device_ipAddress = in.readString();
        holidayRecord = in.readByte() != 0;
        presetsTemp = in.readString();
        device_type = in.readString();
        disOnOff = in.readString();
        new_version = in.readString();
        timeZene=in.readString();
        downloadRatio=in.readString();
    }

    /**
     * Compares the characters, not the parsed bits. The string must be exactly two characters, and
     * the second must be '1'. For example "01" and "11" are on, while "1" and "001" are not.
     */
    public boolean isON() {
        if (disOnOff == null || disOnOff.length() != 2) {
            return false;
        }
        return disOnOff.substring(1).equals("1");
    }

    /**
     * True only when the first of exactly two characters is '1'. For example "10" and "11" give
     * true.
     */
    public boolean isDisinfect() {
        if (disOnOff == null || disOnOff.length() != 2) {
            return false;
        }
        return disOnOff.substring(0, 1).equals("1");
    }

    /**
     * Work mode "6" counts as a holiday record even when the stored flag is false.
     * ComparatorThermostatBeanByHoliday relies on this method.
     */
    public boolean isHolidayRecord() {
        if ("6".equals(work_mode)) {//是否是假日模式
            return true;
        }
        return holidayRecord;
    }

    /**
     * Mode "6" qualifies for any device type. The four ConstantsAPI holiday modes qualify only
     * when device_type is "03" or "04", and a null type never matches them because the field is
     * read directly.
     */
    public boolean isHolidayMode() {// 是否是假日模式
        return "6".equals(work_mode) ||
                (("03".equals(device_type) || "04".equals(device_type))
                &&
                ( ConstantsAPI.HOT_AUTO_HOLIDAY.equals(work_mode) || ConstantsAPI.HOT_OFF_HOLIDAY.equals(work_mode)
                || ConstantsAPI.HOT_ON_HOLIDAY.equals(work_mode) || ConstantsAPI.HOT_ONCE_HOLIDAY.equals(work_mode)
                )
            );
    }

    public void setHolidayRecord(boolean holidayRecord) {
        this.holidayRecord = holidayRecord;
    }

    /**
     * Clamps to the range 50 to 350 without changing the stored value. For example 400 reads as
     * 350, and the default 0 reads as 50.
     */
    public int getHolidayTemparature() {
        if (this.holidayTemparature > 350) {
            return 350;
        } else if (this.holidayTemparature < 50) {
            return 50;
        }
        return holidayTemparature;
    }

    public void setHolidayTemparature(int holidayTemparature) {
        this.holidayTemparature = holidayTemparature;
    }

    public String getTh_work() {
        return th_work;
    }

    public void setTh_work(String th_work) {
        this.th_work = th_work;
    }

    public void setBoost_duration(long boost_duration) {
        this.boost_duration = boost_duration;
    }

    public void setBoost_start(String boost_start) {
        this.boost_start = boost_start;
    }

    public long getBoost_duration() {
        return boost_duration;
    }

    public String getBoost_start() {
        return boost_start;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /**
     * Falls back to the inherited device_id when no name has been set.
     */
    public String getDevice_name() {
        return device_name == null ? device_id : device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    /**
     * Type "03" reuses the clamped current temperature (250 to 650) in place of autoTemp. Type
     * "07" clamps by unit: 70 to 320 when isCentigrade is true, otherwise 440 to 900. All other
     * types, including a null type, use 50 to 350.
     */
    public int getAutoTemp() {
        if ("03".equals(device_type) || "03".equals(device_type)) {// 热水器范围
            return getCurrent_temprature();
        } else if ("07".equals(device_type)) {
            // isCentigrade reads bit index 4 of disOnOff, so changing the unit flag changes which
            // range applies.
            if (isCentigrade()) {
                if (autoTemp > 320) {
                    return 320;
                } else if (this.autoTemp < 70) {
                    return 70;
                }
            } else {
                if (autoTemp > 900) {
                    return 900;
                } else if (this.autoTemp < 440) {
                    return 440;
                }
            }
            return autoTemp;
        }
        if (autoTemp > 350) {
            return 350;
        } else if (this.autoTemp < 50) {
            return 50;
        }
        return autoTemp;
    }

    public void setAutoTemp(int autoTemp) {
        this.autoTemp = autoTemp;
    }

    /**
     * The same three ranges as getAutoTemp, applied to the stored current temperature. For
     * example, with type "07" in the Fahrenheit unit, a value of 300 reads as 440. The field
     * itself is never modified.
     */
    public int getCurrent_temprature() {
        if ("03".equals(device_type)) {// 热水器范围
            if (this.current_temprature > 650) {
                return 650;
            } else if (this.current_temprature < 250) {
                return 250;
            }
            return current_temprature;
        } else if ("07".equals(device_type)) {
            if (isCentigrade()) {
                if (this.current_temprature > 320) {
                    return 320;
                } else if (this.current_temprature < 70) {
                    return 70;
                }
            } else {
                if (current_temprature > 900) {
                    return 900;
                } else if (this.current_temprature < 440) {
                    return 440;
                }
            }
            return current_temprature;
        }
        if (this.current_temprature > 350) {
            return 350;
        } else if (this.current_temprature < 50) {
            return 50;
        }
        return current_temprature;
    }

    public void setCurrent_temprature(int current_temprature) {
        this.current_temprature = current_temprature;
    }

    public int getInside_temparature() {
        return inside_temparature;
    }

    public void setInside_temparature(int inside_temparature) {
        this.inside_temparature = inside_temparature;
    }

    /**
     * Accepts only a value that parses as hex and lies from 0 to 2, and otherwise writes "0" back
     * into the field. For example "02" is kept as "02", "A" (10) becomes "0", and "x" fails to
     * parse and becomes "0". A null value is returned as "0" but is left null.
     */
    public String getProgram_mode() {
        if (program_mode == null) {
            return "0";
        }
        try {
            int ss = Integer.parseInt(program_mode, 16);
            if (ss < 0 || ss > 2) {
                program_mode = "0";
            }
        } catch (Exception e) {
            program_mode = "0";
        }
        return program_mode;
    }

    public void setProgram_mode(String program_mode) {
        this.program_mode = program_mode;
    }

    /**
     * Stores "0" in place of null, so later direct reads of the field by isBoost or isHolidayMode
     * see "0".
     */
    public String getWork_mode() {
        if (work_mode == null) {
            work_mode = "0";
        }
        return work_mode;

    }

    public void setWork_mode(String work_mode) {
        this.work_mode = work_mode;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int remaining) {
        this.duration = remaining;
    }

    public int getRemaining() {
        return remaining;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public String getDeparture_time() {
        return departure_time;
    }

    public void setDeparture_time(String departure_time) {
        this.departure_time = departure_time;
    }

    public String getReturn_time() {
        return return_time;
    }

    public void setReturn_time(String return_time) {
        this.return_time = return_time;
    }

    /**
     * Compares the raw fields, not the clamped or defaulted getter values. It leaves out
     * departureTime, returnTime, autoTemp, device_Time, presetsTemp, device_type, disOnOff,
     * new_version, timeZene and downloadRatio, so beans that differ only in those fields compare
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ThermostatBean bean = (ThermostatBean) o;

        if (online != bean.online) return false;
        if (holidayRecord != bean.holidayRecord) return false;
        if (current_temprature != bean.current_temprature) return false;
        if (inside_temparature != bean.inside_temparature) return false;
        if (duration != bean.duration) return false;
        if (departure_time != null ? !departure_time.equals(bean.departure_time) : bean.departure_time != null)
            return false;
        if (return_time != null ? !return_time.equals(bean.return_time) : bean.return_time != null)
            return false;
        if ( boost_duration!= bean.boost_duration)
            return false;
        if (boost_start != null ? !boost_start.equals(bean.boost_start) : bean.boost_start != null)
            return false;
        if (remaining != bean.remaining) return false;

        if (event_count != bean.event_count) return false;

        if (schUpLaTi != bean.schUpLaTi) return false;

        // Base-class values are compared through their getters. device_id is compared with equals,
        // so two null ids count as equal.
        if (super.getError_code() != bean.getError_code()) return false;

        if (super.isStatus() != bean.isStatus()) return false;
        if (super.getDevice_id() != null ? !super.getDevice_id().equals(bean.getDevice_id()) : bean.getDevice_id() != null)
            return false;
        if (holidayTemparature!=bean.holidayTemparature) return  false;
        if (device_name != null ? !device_name.equals(bean.device_name) : bean.device_name != null)
            return false;
        if (program_mode != null ? !program_mode.equals(bean.program_mode) : bean.program_mode != null)
            return false;
        if (work_mode != null ? !work_mode.equals(bean.work_mode) : bean.work_mode != null)
            return false;
        if (th_work != null ? !th_work.equals(bean.th_work) : bean.th_work != null)
            return false;
        if (scheduleDay != null ? !scheduleDay.equals(bean.scheduleDay) : bean.scheduleDay != null)
            return false;
        if (device_mac != null ? !device_mac.equals(bean.device_mac) : bean.device_mac != null)
            return false;
        if (device_sn != null ? !device_sn.equals(bean.device_sn) : bean.device_sn != null)
            return false;
        if (device_sak != null ? !device_sak.equals(bean.device_sak) : bean.device_sak != null)
            return false;
        if (device_ipAddress != null ? !device_ipAddress.equals(bean.device_ipAddress) : bean.device_ipAddress != null)
            return false;
        return super.getError_code() == bean.getError_code() && (device_version != null ? device_version.equals(bean.device_version) : bean.device_version == null);

    }

    public static class ComparatorThermostatBean implements Comparator<ThermostatBean> {
        @Override
        public int compare(ThermostatBean o1, ThermostatBean o2) {
            // Comparing the second bean's flag to the first's puts online beans first.
            // Ties are ordered by device_id ascending, and a null device_id throws.
            Boolean online1 = o1.online;
            Boolean online2 = o2.online;
            if (online2.compareTo(online1) == 0) {
                return o1.getDevice_id().compareTo(o2.getDevice_id());
            }
            return online2.compareTo(online1);
        }
    }

    /**
     * Sorts online beans first. There is no tie-breaker, so the relative order of beans in the
     * same state depends on the sort algorithm's stability.
     */
    public static class ComparatorThermostatBeanByOnLine implements Comparator<ThermostatBean> {
        @Override
        public int compare(ThermostatBean o1, ThermostatBean o2) {
            Boolean online1 = o1.online;
            Boolean online2 = o2.online;
            return online2.compareTo(online1);
        }
    }

    /**
     * Beans with a holiday record come first. Boolean.compareTo ranks true above false, and the
     * operands are reversed to sort in descending order.
     */
    public static class ComparatorThermostatBeanByHoliday implements Comparator<ThermostatBean> {
        @Override
        public int compare(ThermostatBean o1, ThermostatBean o2) {
            Boolean holiday1 = o1.isHolidayRecord();
            Boolean holiday2 = o2.isHolidayRecord();
            return holiday2.compareTo(holiday1);
        }
    }

    /**
     * Sorts by device_id in ascending string order. A null id on the left-hand bean throws a
     * NullPointerException from compareTo.
     */
    public static class ComparatorThermostatBeanByServeceId implements Comparator<ThermostatBean> {
        @Override
        public int compare(ThermostatBean o1, ThermostatBean o2) {
            return o1.getDevice_id().compareTo(o2.getDevice_id());
        }
    }

    public static final Creator<ThermostatBean> CREATOR = new Creator<ThermostatBean>() {
        @Override
        public ThermostatBean createFromParcel(Parcel in) {
            return new ThermostatBean(in);
        }

        @Override
        public ThermostatBean[] newArray(int size) {
            return new ThermostatBean[size];
        }
    };

    /**
     * Formats the millisecond timestamp in the default time zone as yyMMddHHmm. Each two-digit
     * decimal pair then becomes two lowercase hex digits, giving 10 characters. For example the
     * pair "14" becomes "0e" and "30" becomes "1e". Any exception returns an empty string.
     */
    public static String converHex(Long l) {
        SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmm");
        StringBuilder builder = new StringBuilder();
        try {
            String date = format.format(l);
            for (int i = 0; i < 10; i = i + 2) {
                String hex = Integer.toHexString(new Integer(date.substring(i, i + 2)));
                // Adding int 0 to the string prefixes "0", so a single hex digit such as "5"
                // becomes "05" and every pair keeps width 2.
                hex = hex.length() < 2 ? 0 + hex : hex;
                builder.append(hex);
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // Epoch Unix Time Stamp

    public static long convertLong(String hex) {
        // The inverse of converHex. It needs at least 10 characters, read as five hex pairs for
        // year, month, day, hour and minute. For example "0e" as the day pair gives 14.
        try {
            String[] h = new String[10];
            for (int i = 0; i < 10; i++) {
                h[i] = "" + hex.charAt(i);
            }
            Calendar calendar = Calendar.getInstance();
            // set does not clear the seconds and milliseconds taken from Calendar.getInstance, so
            // the result carries the current second and millisecond. The month is reduced by 1
            // because Calendar months start at 0.
            calendar.set(Integer.parseInt("20" + Integer.parseInt("" + h[0] + h[1], 16)),
                    Integer.parseInt("" + h[2] + h[3], 16) - 1,
                    Integer.parseInt("" + h[4] + h[5], 16),
                    Integer.parseInt("" + h[6] + h[7], 16),
                    Integer.parseInt("" + h[8] + h[9], 16));
            return calendar.getTimeInMillis();
        } catch (Exception e) {
            e.printStackTrace();

        }
        // A short string or a non-hex pair lands here and yields the current time.
        return new Date().getTime();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the exact order the Parcel constructor reads. Booleans go as single bytes, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(device_id);
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeString(device_name);
        dest.writeInt(current_temprature);
        dest.writeInt(inside_temparature);
        dest.writeString(program_mode);
        dest.writeString(work_mode);
        dest.writeInt(duration);
        dest.writeString(departure_time);
        dest.writeString(return_time);
        dest.writeLong(departureTime);
        dest.writeLong(schUpLaTi);
        dest.writeLong(returnTime);
        dest.writeLong(boost_duration);
        dest.writeString(boost_start);
        dest.writeInt(remaining);
        dest.writeString(th_work);
        dest.writeInt(autoTemp);
        dest.writeString(device_Time);
        dest.writeString(scheduleDay);
        dest.writeByte(event_count);
        dest.writeString(device_mac);
        dest.writeString(device_version);
        dest.writeInt(holidayTemparature);
        dest.writeString(device_sn);
        dest.writeString(device_sak);
        dest.writeString(device_ipAddress);
        dest.writeByte((byte) (holidayRecord ? 1 : 0));
        dest.writeString(presetsTemp);
        dest.writeString(device_type);
        dest.writeString(disOnOff);
        dest.writeString(new_version);
        dest.writeString(timeZene);
        dest.writeString(downloadRatio);
    }

    /**
     * Returns a slot only when the split yields exactly three parts, otherwise an empty string. An
     * index outside 0 to 2 would throw when three parts exist.
     */
    public String cutApart(int index) {
        if (presetsTemp == null || presetsTemp.length() == 0) {
            return "";
        }
        // The regex escape is needed because '|' alone is alternation. String.split drops trailing
        // empty parts, so "200|160|" yields two parts and every slot reads as empty.
        String presetsTemps[] = presetsTemp.split("\\|");
        if (presetsTemps.length == 3) {
            return presetsTemps[index];
        }
        return "";
    }

    /**
     * Boost depends on the pair of type and mode. Types "01" and "02" boost in modes 3, 7, 8 and
     * 9, types "03" and "04" boost in modes 4, 5 and 7, and any other type, null included, never
     * does.
     */
    public boolean isBoost() {
        if ("01".equals(device_type) || "02".equals(device_type)) {// 电暖器
            if ("3".equals(work_mode) || "8".equals(work_mode) || "9".equals(work_mode) || "7".equals(work_mode)) {//ex boost
                return true;
            }
        } else if ("03".equals(device_type) || "04".equals(device_type)) {//采暖
            if ("4".equals(work_mode) || "5".equals(work_mode) || "7".equals(work_mode)) {//ex boost
                return true;
            }
        }
        return false;
    }

    /**
     * Same server-synced clock as getServiceTime, then shifted by timeZene minutes. For example
     * "480" adds 8 hours and "-60" subtracts one.
     */
    public long getDevice_Timestamp() {
        Date localhost_date = new Date();
        try {
            String machine_time = PreferencesUtil.getPreferences(MyApplication.getInstance(),
                    "elapsedRealtime", String.valueOf(SystemClock.elapsedRealtime())).toString();
            String service_time = PreferencesUtil.getPreferences(MyApplication.getInstance(),
                    "server_time", "").toString();
            long device_time = DateUtil.getDeviceTime(service_time).getTime();
            long time = SystemClock.elapsedRealtime() - Long.parseLong(machine_time) + device_time;

            if (timeZene != null) {
                int timeOffsetZene = Integer.parseInt(timeZene);
                Calendar deviceZeneCalendar = Calendar.getInstance();
                deviceZeneCalendar.setTimeInMillis(time);
                deviceZeneCalendar.add(Calendar.MINUTE, timeOffsetZene);
                time = deviceZeneCalendar.getTimeInMillis();
            }

            return time;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the stored reading, the server time or timeZene fails to parse. The
        // fallback is the local time captured when the method started.
        return localhost_date.getTime();
    }

    /**
     * Builds the display string and also caches it in device_Time. When anything throws, it
     * returns whatever was cached last, which can be the value from the setter or the parcel.
     */
    public String getDevice_Time() {
        try {
            String machine_time = PreferencesUtil.getPreferences(MyApplication.getInstance(),
                    "elapsedRealtime", String.valueOf(SystemClock.elapsedRealtime())).toString();
            String service_time = PreferencesUtil.getPreferences(MyApplication.getInstance(),
                    "server_time", "").toString();
            long device_time = DateUtil.getDeviceTime(service_time).getTime();
            long time = SystemClock.elapsedRealtime() - Long.parseLong(machine_time) + device_time;

            if (timeZene != null) {
                int timeOffsetZene = Integer.parseInt(timeZene);
                // Integer division by 3, then shifted by the hour difference from 8. For example
                // "24" gives 8 and no shift, "36" gives 12 and adds 4 hours, and "3" gives 1 and
                // subtracts 7 hours. Results outside -2 to 12, such as from "60", leave the time
                // unshifted.
                int timeZene8 = timeOffsetZene / 3;

                if (timeZene8 >= -2 && timeZene8 <= 12) {
                    Calendar deviceZeneCalendar = Calendar.getInstance();
                    deviceZeneCalendar.setTimeInMillis(time);
                    deviceZeneCalendar.add(Calendar.HOUR_OF_DAY, timeZene8 - 8);
                    time = deviceZeneCalendar.getTimeInMillis();
                }
            }

            // Formats in the device's default time zone, not a fixed one.
            device_Time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return device_Time;
    }

    /**
     * Uses DateUtil.getDeviceTime_new and adds timeZene as minutes, then formats in a fixed GMT+8
     * zone with month names from the default locale. The result is also cached in device_Time, and
     * the cached value is returned on failure.
     */
    public String getDevice_Time_en() {
        try {
            String machine_time = PreferencesUtil.getPreferences(MyApplication.getInstance(),
                    "elapsedRealtime", String.valueOf(SystemClock.elapsedRealtime())).toString();
            String service_time = PreferencesUtil.getPreferences(MyApplication.getInstance(),
                    "server_time", "").toString();

            Calendar c8 = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
            // Round-tripping through a GMT+8 calendar leaves the millisecond value unchanged. Only
            // the formatter below makes the zone visible.
            c8.setTimeInMillis(DateUtil.getDeviceTime_new(service_time).getTime());
            long device_time = c8.getTimeInMillis();
            long time = SystemClock.elapsedRealtime() - Long.parseLong(machine_time) + device_time;

            if (timeZene != null) {
                int timeOffsetZene = Integer.parseInt(timeZene);
                Calendar deviceZeneCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
                deviceZeneCalendar.setTimeInMillis(time);
                deviceZeneCalendar.add(Calendar.MINUTE, timeOffsetZene);
                time = deviceZeneCalendar.getTimeInMillis();
            }

            SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy HH:mm");
            format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            device_Time = format.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return device_Time;
    }

    /**
     * Rounds the remaining minutes up by one, then splits them into days, hours and minutes using
     * resource labels. For example 1500 becomes 1501, which is more than 1440, giving 1 day, 1
     * hour and 1 minute. 90 becomes 91, giving 1 hour and 31 minutes. 59 becomes 60, which is not
     * more than 60, giving "60" minutes.
     */
    public String getHolidayRemainStr(Context context) {
        long time = getHolidayRemainTime();
        time++;
        String hh = " " + context.getString(R.string.device_holiday_hour) + " ";
        String mm = " " + context.getString(R.string.device_holiday_minute) + " ";
        if (time > 24 * 60) {
            long dd = time / (24 * 60);
            long day = time % (24 * 60);
            long h = day / 60;
            long m = day % 60;
            return dd + (" " + context.getString(R.string.device_holiday_day) + " ") + h + hh + m + mm;
        } else if (time > 60) {
            long h = time / 60;
            long m = time % 60;
            return h + hh + m + mm;
        } else {
            return time + mm;
        }
    }

    /**
     * Minutes from the synced device clock (built as in getDevice_Time_en) to the end time parsed
     * from boost_start. Long division truncates toward zero, and a past end gives a negative
     * value. Any exception gives 0.
     */
    public long getHolidayRemainTime() {
        long holiday;
        try {
            String machine_time = PreferencesUtil.getPreferences(MyApplication.getInstance(),
                    "elapsedRealtime", String.valueOf(SystemClock.elapsedRealtime())).toString();
            String service_time = PreferencesUtil.getPreferences(MyApplication.getInstance(),
                    "server_time", "").toString();

            Calendar c8 = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
            c8.setTimeInMillis(DateUtil.getDeviceTime_new(service_time).getTime());
            long device_time = c8.getTimeInMillis();
            long time = SystemClock.elapsedRealtime() - Long.parseLong(machine_time) + device_time;

            if (timeZene != null) {
                int timeOffsetZene = Integer.parseInt(timeZene);
                Calendar deviceZeneCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
                deviceZeneCalendar.setTimeInMillis(time);
                deviceZeneCalendar.add(Calendar.MINUTE, timeOffsetZene);
                time = deviceZeneCalendar.getTimeInMillis();
            }

            Calendar endCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
            // boost_start serves as the holiday end here, so it must be in the format
            // DateUtil.getDeviceTime_new accepts.
            endCalendar.setTimeInMillis(DateUtil.getDeviceTime_new(getBoost_start()).getTime());
            long end = endCalendar.getTimeInMillis();

            holiday = end - time;
            holiday = holiday / (60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
            holiday = 0;
        }
        return holiday;
    }

    // byte 拆分为 8 位数组，高位在前
    public static byte[] getBooleanArray(byte b) {
        byte[] array = new byte[8];
        // Fills the array from index 7 down to 0, one low bit at a time. Exactly eight shifts are
        // made, so the sign extension of the signed byte never reaches a stored bit. For example
        // 0x09 gives 0,0,0,0,1,0,0,1.
        for (int i = 7; i >= 0; i--) {
            array[i] = (byte) (b & 1);
            b = (byte) (b >> 1);
        }
        return array;
    }

    /**
     * Reads disOnOff as hex. True when bit index 6 is 0 and index 7 is 1, which means the two
     * lowest bits are 01. For example "01" and "05" give true, while "03" and "02" give false. A
     * value that doesn't parse gives false.
     */
    public boolean isCool() {
        try {
            int data = Integer.parseInt(getDisOnOff(), 16);
            byte[] datas = getBooleanArray((byte) data);
            if ("01".equals(datas[6] + "" + datas[7])) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isCentigrade() {
        try {
            //0摄氏度 1华氏度
            int data = Integer.parseInt(getDisOnOff(), 16);
            byte[] datas = getBooleanArray((byte) data);
            // Index 4 is the bit with value 8. For example "01" reads as Celsius and "09" as
            // Fahrenheit.
            byte tempType = datas[4];
            if (tempType == 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike the static overload, this does not catch a parse failure of disOnOff, so a non-hex
     * value throws a NumberFormatException to the caller.
     */
    public String getCurrentStr() {
        String current = "\u2103";
        //0摄氏度 1华氏度
        int data = Integer.parseInt(getDisOnOff(), 16);
        byte[] datas = getBooleanArray((byte) data);
        byte tempType = datas[4];
        if (tempType != 0) {
            current = "\u2109";
        }
        return current;
    }

    /**
     * Accepts a null bean, and a disOnOff value that doesn't parse keeps the Celsius sign instead
     * of throwing.
     */
    public static String getCurrentStr(ThermostatBean bean) {
        String current = "\u2103";
        if (bean == null) {
            return current;
        }
        try {
            //0摄氏度 1华氏度
            int data = Integer.parseInt(bean.getDisOnOff(), 16);
            byte[] datas = getBooleanArray((byte) data);
            byte tempType = datas[4];
            if (tempType != 0) {
                current = "\u2109";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return current;
    }
}
