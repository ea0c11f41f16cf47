/*
 * Builds a dialog from the dialog_air layout: the Builder collects an optional message, whether
 * the left button shows, and a click listener for each button, and create() applies them to a new
 * dialog. Nothing reaches a dialog before create(), so setters called after it do not change a
 * dialog already made.
 */
package cn.com.dorvevel.homes.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.dorvevel.homes.R;

/**
 * The app's two-button question dialog. Without a message it asks whether to log out.
 */
public class AirDialog extends Dialog {

    /**
     * Private, so dialogs come only from Builder.create().
     */
    private AirDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private boolean leftVisible = true;
        private View.OnClickListener leftOnClick;
        private View.OnClickListener rightOnClick;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setLeftVisibility(boolean visible) {
            this.leftVisible = visible;
            return this;
        }

        public Builder setLeftOnClick(View.OnClickListener listener) {
            this.leftOnClick = listener;
            return this;
        }

        public Builder setRightOnClick(View.OnClickListener listener) {
            this.rightOnClick = listener;
            return this;
        }

        public AirDialog create() {
            AirDialog dialog = new AirDialog(context);
            dialog.setContentView(R.layout.dialog_air);
            // A null message leaves whatever text the layout itself gives.
            if (message != null) {
                ((TextView) dialog.findViewById(R.id.air_dialog_message)).setText(message);
            }
            Button left = dialog.findViewById(R.id.air_dialog_left);
            // GONE rather than INVISIBLE, so the hidden button takes no room.
            left.setVisibility(leftVisible ? View.VISIBLE : View.GONE);
            // The listeners are set as given; create() adds no dismiss on click, so a listener
            // that should close the dialog must do so itself.
            left.setOnClickListener(leftOnClick);
            ((Button) dialog.findViewById(R.id.air_dialog_right)).setOnClickListener(rightOnClick);
            return dialog;
        }
    }
}
