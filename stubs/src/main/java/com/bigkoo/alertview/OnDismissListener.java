package com.bigkoo.alertview;

/**
 * Stand-in for the AlertView library's dismiss listener.
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
