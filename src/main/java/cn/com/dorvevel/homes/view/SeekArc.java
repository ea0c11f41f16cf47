package cn.com.dorvevel.homes.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A circular temperature picker: an arc of 300 degrees, open at the bottom, over a range of
 * temperatures in equal steps. Progress counts steps from the lowest temperature; temperatures
 * come out in tenths of a degree. A touch drag moves the progress.
 */
public class SeekArc extends View {
    private static final float START_ANGLE = 120;
    private static final float SWEEP = 300;

    public interface OnSeekArcChangeListener {
        void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekArc seekArc);

        void onStopTrackingTouch(SeekArc seekArc);
    }

    private OnSeekArcChangeListener listener;
    private float min = 5;
    private float step = 0.5f;
    private int max = 60;
    private int progress;
    private int multiple = 5;
    private float angle = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public SeekArc(Context context) {
        this(context, null);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnSeekArcChangeListener(OnSeekArcChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the given temperature on the standard range, 5.0 to 35.0 in half degrees. */
    public void setData(String degrees) {
        setData(degrees, 5, 0.5f, 61);
        multiple = (int) (SWEEP / max);
    }

    /** Shows the given temperature on count steps of step degrees from min. */
    public void setData(String degrees, int min, float step, int count) {
        this.min = min;
        this.step = step;
        this.max = count - 1;
        float value = min;
        try {
            value = Float.parseFloat(degrees);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        setProgress(Math.round((value - min) / step), false);
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    /** Draws a countdown: the arc filled to the given share of 100, whatever the progress. */
    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public int getMax() {
        return max;
    }

    public int getCurrentTemp() {
        return getCurrentTemp(progress);
    }

    /** The temperature, in tenths of a degree, at a progress; the ends clamp. */
    public int getCurrentTemp(int progress) {
        return Math.round((min + clamp(progress) * step) * 10);
    }

    /** Moves the progress by a number of steps, as a user would. */
    public void change(int steps) {
        setProgress(progress + steps, true);
    }

    private int clamp(int value) {
        return Math.max(0, Math.min(max, value));
    }

    private void setProgress(int value, boolean fromUser) {
        progress = clamp(value);
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTrackingTouch(this);
                setProgress(progressAt(event.getX(), event.getY()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(progressAt(event.getX(), event.getY()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
        }
        return false;
    }

    /** The progress at a touch point, from its angle around the centre. */
    private int progressAt(float x, float y) {
        double degrees = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        double fromStart = (degrees - START_ANGLE + 720) % 360;
        if (fromStart > SWEEP) {
            fromStart = fromStart > SWEEP + (360 - SWEEP) / 2 ? 0 : SWEEP;
        }
        return (int) Math.round(fromStart / multiple);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(isEnabled() ? Color.LTGRAY : Color.DKGRAY);
        canvas.drawArc(oval, START_ANGLE, SWEEP, false, paint);
        paint.setColor(isEnabled() ? Color.rgb(0xE8, 0x63, 0x2B) : Color.GRAY);
        float sweep = angle >= 0 ? SWEEP * angle / 100 : Math.min(SWEEP, progress * multiple);
        canvas.drawArc(oval, START_ANGLE, sweep, false, paint);
    }
}
