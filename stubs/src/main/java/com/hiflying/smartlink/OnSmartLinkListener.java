package com.hiflying.smartlink;

/**
 * Stand-in for the smart-link SDK's listener.
 */
public interface OnSmartLinkListener {
    void onLinked(SmartLinkedModule module);

    void onCompleted();

    void onTimeOut();
}
