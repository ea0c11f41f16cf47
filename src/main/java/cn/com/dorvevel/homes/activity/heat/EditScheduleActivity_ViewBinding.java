/*
 * Connects EditScheduleActivity's annotated fields and click handler to its layout. The
 * constructor looks up each view id in the source view, checks its type and assigns it to the
 * matching activity field. Six of the views (the two time radios, minus, plus and both title
 * buttons) also get a click listener that forwards to the activity's single onClick, which
 * switches on the view id. Those six views are kept here so unbind can detach their listeners.
 * Calling unbind clears every field and listener and then releases the base toolbar bindings.
 */
package cn.com.dorvevel.homes.activity.heat;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity_ViewBinding;
import cn.com.dorvevel.homes.view.SeekArc;
import cn.com.dorvevel.homes.view.TimePickerView;

public class EditScheduleActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
    /**
     * Cleared by unbind; a null here marks the binding as already released.
     */
    private EditScheduleActivity target;

    /**
     * Views whose click listeners were set, kept so unbind can remove them.
     */
    private View startScheduleBtnView;
    private View endScheduleBtnView;
    private View minusView;
    private View plusView;
    private View titleLeftView;
    private View titleRightView;

    public EditScheduleActivity_ViewBinding(EditScheduleActivity target) {
        // The default source is the activity's decor view, so ids are searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public EditScheduleActivity_ViewBinding(final EditScheduleActivity target, View source) {
        // The base class binds the toolbar views first.
        super(target, source);

        this.target = target;

        View view;
        // Fails with the quoted field description if the id is absent or the view has a different
        // type.
        target.mTimePickerView = Utils.findRequiredViewAsType(source, R.id.time_picerview, "field 'mTimePickerView'", TimePickerView.class);
        target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'mStartTimeTv'", TextView.class);
        target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'mEndTimeTv'", TextView.class);
        // Lookup and cast are split so the same view can fill the field and receive the click
        // listener.
        view = Utils.findRequiredView(source, R.id.start_schedule_btn, "field 'startScheduleBtn' and method 'onClick'");
        target.startScheduleBtn = Utils.castView(view, R.id.start_schedule_btn, "field 'startScheduleBtn'", RadioButton.class);
        startScheduleBtnView = view;
        // Butter Knife's debouncing listener drops a click that arrives while an earlier one is
        // still pending, then forwards to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.end_schedule_btn, "field 'endScheduleBtn' and method 'onClick'");
        target.endScheduleBtn = Utils.castView(view, R.id.end_schedule_btn, "field 'endScheduleBtn'", RadioButton.class);
        endScheduleBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.currentWeekDayTv = Utils.findRequiredViewAsType(source, R.id.current_weekDay_tv, "field 'currentWeekDayTv'", TextView.class);
        target.mTemp = Utils.findRequiredViewAsType(source, R.id.seekArcProgress, "field 'mTemp'", TextView.class);
        target.mTempPicker = Utils.findRequiredViewAsType(source, R.id.seekArc, "field 'mTempPicker'", SeekArc.class);
        view = Utils.findRequiredView(source, R.id.minus, "field 'minus' and method 'onClick'");
        target.minus = Utils.castView(view, R.id.minus, "field 'minus'", ImageButton.class);
        minusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.plus, "field 'plus' and method 'onClick'");
        target.plus = Utils.castView(view, R.id.plus, "field 'plus'", ImageButton.class);
        plusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.zj_title_left, "field 'mTitleLeft' and method 'onClick'");
        target.mTitleLeft = Utils.castView(view, R.id.zj_title_left, "field 'mTitleLeft'", Button.class);
        titleLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.zj_title_right, "field 'mTitleright' and method 'onClick'");
        target.mTitleright = Utils.castView(view, R.id.zj_title_right, "field 'mTitleright'", Button.class);
        titleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        EditScheduleActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTimePickerView = null;
        target.mStartTimeTv = null;
        target.mEndTimeTv = null;
        target.startScheduleBtn = null;
        target.endScheduleBtn = null;
        target.currentWeekDayTv = null;
        target.mTemp = null;
        target.mTempPicker = null;
        target.minus = null;
        target.plus = null;
        target.mTitleLeft = null;
        target.mTitleright = null;

        // Removing the listeners stops these views from calling into the released activity.
        startScheduleBtnView.setOnClickListener(null);
        startScheduleBtnView = null;
        endScheduleBtnView.setOnClickListener(null);
        endScheduleBtnView = null;
        minusView.setOnClickListener(null);
        minusView = null;
        plusView.setOnClickListener(null);
        plusView = null;
        titleLeftView.setOnClickListener(null);
        titleLeftView = null;
        titleRightView.setOnClickListener(null);
        titleRightView = null;

        // The base class bindings are released last.
        super.unbind();
    }
}
