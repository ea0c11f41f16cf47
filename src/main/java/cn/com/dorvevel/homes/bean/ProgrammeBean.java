package cn.com.dorvevel.homes.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A schedule as the cloud service sends and takes it: a list of days, each a list of entries
 * [start in minutes since midnight, temperature in tenths of a degree].
 */
public class ProgrammeBean extends BaseMessage {
    private List progrmme;

    public List getProgrmme() {
        return progrmme;
    }

    public void setProgrmme(List progrmme) {
        this.progrmme = progrmme;
    }

    /**
     * One ScheduleDayBean a day. A period ends where the next one starts, the last at midnight.
     */
    public ArrayList<ScheduleDayBean> fromProgrammeBean() {
        ArrayList<ScheduleDayBean> days = new ArrayList<>();
        if (progrmme == null) {
            return days;
        }
        for (Object day : progrmme) {
            List entries = (List) day;
            List<ScheduleBean> beans = new ArrayList<>();
            for (int i = 0; i < entries.size(); i++) {
                List entry = (List) entries.get(i);
                int end = i + 1 < entries.size() ? ((Number) ((List) entries.get(i + 1)).get(0)).intValue() : 24 * 60;
                beans.add(new ScheduleBean(((Number) entry.get(0)).intValue(), end, ((Number) entry.get(1)).intValue()));
            }
            ScheduleDayBean dayBean = new ScheduleDayBean();
            dayBean.setScheduleBeens(beans);
            dayBean.setCount(beans.size());
            days.add(dayBean);
        }
        return days;
    }

    /**
     * The inverse of fromProgrammeBean for one day.
     */
    public static ProgrammeBean toProgramme(ArrayList<ScheduleBean> scheduleBeans) {
        List<List<Integer>> entries = new ArrayList<>();
        for (ScheduleBean bean : scheduleBeans) {
            List<Integer> entry = new ArrayList<>();
            entry.add(bean.getStartTime());
            entry.add(bean.getTargetTemperature());
            entries.add(entry);
        }
        List<List<List<Integer>>> days = new ArrayList<>();
        days.add(entries);
        ProgrammeBean programme = new ProgrammeBean();
        programme.setProgrmme(days);
        return programme;
    }
}
