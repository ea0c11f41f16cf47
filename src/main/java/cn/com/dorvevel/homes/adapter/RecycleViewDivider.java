/*
 * Draws a solid horizontal bar of dividerHeight pixels under the rows of a RecyclerView, skipping
 * the row whose adapter position equals skipPosition. getItemOffsets reserves the space under each
 * row and onDraw paints into that same space, so both apply the same skip test.
 */
package cn.com.dorvevel.homes.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of a colour below each row of a vertical RecyclerView, except one row when given.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final int dividerHeight;
    private final int skipPosition;
    private final Paint paint = new Paint();

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        // With -1 as the skip position, every row that has a valid adapter position gets a line.
        this(context, orientation, dividerHeight, dividerColor, -1);
    }

    /** skipPosition: the row with no line below it, -1 for none. */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor, int skipPosition) {
        this.dividerHeight = dividerHeight;
        this.skipPosition = skipPosition;
        paint.setColor(dividerColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) != skipPosition) {
            // Only the bottom offset is set, so each row is pushed down by dividerHeight. For
            // example, a height of 2 on 10 rows adds 20 px to the list.
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == skipPosition) continue;
            // The bar spans the list's inner width, from the left padding to the width minus the
            // right padding. Vertically it runs from the child's bottom to bottom plus
            // dividerHeight, the strip reserved in getItemOffsets.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + dividerHeight, paint);
        }
    }
}
