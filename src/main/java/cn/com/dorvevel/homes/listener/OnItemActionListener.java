package cn.com.dorvevel.homes.listener;

import android.view.View;

/**
 * Taps on a list's rows: a row (or its more button, with the view to anchor a menu to), and the
 * row's more action.
 */
public interface OnItemActionListener {

    void OnItemClick(int position, View view);

    void OnItemMore(int position);
}
