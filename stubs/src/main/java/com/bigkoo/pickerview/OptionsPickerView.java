package com.bigkoo.pickerview;

/**
 * Stand-in for the picker library's OptionsPickerView, which the app only declares as a field.
 */
public class OptionsPickerView {
}
