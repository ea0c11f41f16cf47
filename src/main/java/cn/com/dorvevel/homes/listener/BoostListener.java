package cn.com.dorvevel.homes.listener;

/**
 * The answer of MyDialogFragment: a number of days (holiday) or hours (boost) and a temperature
 * in tenths of a degree.
 */
public interface BoostListener {

    void onPositiveButton(int count, int targetTemp);

    void onNeutralButton(int count, int targetTemp);
}
