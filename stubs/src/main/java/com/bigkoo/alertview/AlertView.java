/*
 * Shown here as a Dialog, whereas the AlertView library lays its alert over the activity's content
 * view, with animations.
 */
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the AlertView library: an alert (or an action sheet at the bottom) with a title, a
 * message, views the caller adds, and a button for each destructive and other text and the
 * cancel text, shown as a plain Dialog. The sizes and colour of the longer constructors are
 * accepted and not used.
 */
public class AlertView {
    public static final int CANCELPOSITION = -1;

    public enum Style {
        ActionSheet, Alert
    }

    private final Dialog dialog;
    private final LinearLayout content;
    private final LinearLayout ext;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        dialog = new Dialog(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        addText(context, title, 20);
        addText(context, msg, 16);
        ext = new LinearLayout(context);
        ext.setOrientation(LinearLayout.VERTICAL);
        content.addView(ext);
        int position = 0;
        for (String[] texts : new String[][]{destructive, others}) {
            if (texts == null) continue;
            for (String text : texts) {
                addButton(context, text, position++, onItemClickListener);
            }
        }
        if (cancel != null) {
            addButton(context, cancel, CANCELPOSITION, onItemClickListener);
        }
        dialog.setContentView(content);
        if (style == Style.ActionSheet) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener,
                     int titleSize, int msgSize, int buttonSize, int marginTop) {
        this(title, msg, cancel, destructive, others, context, style, onItemClickListener);
    }

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener,
                     int titleSize, int msgSize, int buttonSize, int marginTop, int textColor) {
        this(title, msg, cancel, destructive, others, context, style, onItemClickListener);
    }

    private void addText(Context context, String text, int size) {
        if (text == null) return;
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(size);
        content.addView(view);
    }

    private void addButton(Context context, String text, final int position, final OnItemClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onItemClick(AlertView.this, position);
            }
        });
        content.addView(button);
    }

    public AlertView addExtView(View extView) {
        if (extView.getParent() != null) ((ViewGroup) extView.getParent()).removeView(extView);
        ext.addView(extView);
        return this;
    }

    /**
     * Changes the content's bottom padding; the library sets a bottom margin on its content
     * container instead.
     */
    public void setMarginBottom(int marginBottom) {
        content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), marginBottom);
    }

    /**
     * Ignored here; the library uses it to turn the exit animation on or off.
     */
    public AlertView setHasOutAnim(boolean hasOutAnim) {
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Same as dismiss here; the library skips the exit animation only in this method.
     */
    public void dismissImmediately() {
        dialog.dismiss();
    }
}
