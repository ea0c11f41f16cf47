package cn.com.dorvevel.homes.bean;

import java.io.Serializable;

/**
 * One period of a day's schedule: start and end in minutes since midnight, the target
 * temperature in tenths of a degree.
 */
public class ScheduleBean implements Serializable {
    private int startTime;
    private int endTime;
    private int targetTemperature;
    public boolean lastSchedule;

    public ScheduleBean(int startTime, int endTime, int targetTemperature) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.targetTemperature = targetTemperature;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getTargetTemperature() {
        return targetTemperature;
    }

    public void setTargetTemperature(int targetTemperature) {
        this.targetTemperature = targetTemperature;
    }
}
