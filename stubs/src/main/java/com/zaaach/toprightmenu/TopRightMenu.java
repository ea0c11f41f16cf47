package com.zaaach.toprightmenu;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the TopRightMenu library: a PopupWindow listing the menu items' texts; a tap
 * reports the item's position and closes the menu. Icons, dimming and animation are accepted and
 * not shown.
 */
public class TopRightMenu {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    private final Activity activity;
    private final List<MenuItem> items = new ArrayList<>();
    private OnMenuItemClickListener listener;
    private int width = LinearLayout.LayoutParams.WRAP_CONTENT;
    private int height = LinearLayout.LayoutParams.WRAP_CONTENT;
    private PopupWindow popupWindow;

    public TopRightMenu(Activity activity) {
        this.activity = activity;
    }

    public TopRightMenu setHeight(int height) {
        this.height = height;
        return this;
    }

    public TopRightMenu setWidth(int width) {
        this.width = width;
        return this;
    }

    public TopRightMenu showIcon(boolean show) {
        return this;
    }

    public TopRightMenu dimBackground(boolean dim) {
        return this;
    }

    public TopRightMenu needAnimationStyle(boolean need) {
        return this;
    }

    public TopRightMenu setAnimationStyle(int style) {
        return this;
    }

    public TopRightMenu addMenuList(List<MenuItem> list) {
        items.addAll(list);
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public PopupWindow getPopupWindow() {
        if (popupWindow == null) {
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(0xFFFFFFFF);
            for (int i = 0; i < items.size(); i++) {
                final int position = i;
                TextView item = new TextView(activity);
                item.setText(items.get(i).text);
                item.setPadding(40, 30, 40, 30);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        if (listener != null) listener.onMenuItemClick(position);
                    }
                });
                content.addView(item);
            }
            popupWindow = new PopupWindow(content, width, height, true);
        }
        return popupWindow;
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        getPopupWindow().showAsDropDown(anchor, xoff, yoff);
    }
}
