package com.hiflying.smartlink;

/**
 * Stand-in for the smart-link SDK's report of a linked device (the app reads none of it).
 */
public class SmartLinkedModule {
}
