package com.bigkoo.alertview;

/**
 * Stand-in for the AlertView library's button listener: the alert and the index of the button
 * pressed (destructive buttons first, then the others), or AlertView.CANCELPOSITION.
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
