/*
 * Holds one schedule day for one device: its day number, its device id, a period count and the
 * list of periods, all serialised together.
 */
package cn.com.dorvevel.homes.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The periods of one day of a thermostat's schedule.
 */
public class ScheduleDayBean implements Serializable {
    /**
     * Starts empty rather than null, though setScheduleBeens can replace it with null; count is a
     * separate field and is not kept equal to the list's size.
     */
    private List<ScheduleBean> scheduleBeens = new ArrayList<>();
    private int count;
    public int day;
    private String device_id;

    public List<ScheduleBean> getScheduleBeens() {
        return scheduleBeens;
    }

    public void setScheduleBeens(List<ScheduleBean> scheduleBeens) {
        this.scheduleBeens = scheduleBeens;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
