package cn.com.dorvevel.homes.listener;

/**
 * A host activity that refreshes the device's state when one of its pages resumes.
 */
public interface FragmentOnresume {

    void framentOnResume();
}
