/*
 * Turns a DividerBuilder's dp settings into pixels once, in the constructor. After that,
 * getItemOffsets reserves the line's thickness for every item, and onDraw paints lines over the
 * attached children. The orientation picks bottom-edge lines or right-edge lines, and firstIndex
 * and drawLast limit which children get a line.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws one line after each attached child and reserves matching space through the item offset.
 * Lines run horizontally when orientation is RecyclerView.VERTICAL, vertically otherwise.
 */
public final class SimpleDividerDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    private static int defaultOrientation = RecyclerView.VERTICAL;
    private int defaultColor=0xFFE1E5E8;
    private static int instanceCount = 0;
    private int color;
    private int size;
    private int leftInset;
    private int rightInset;
    private int topInset;
    private int bottomInset;
    private int thickness;
    private Paint paint;
    private int firstIndex=0;
    private boolean drawLast;
    private int orientation;

    public SimpleDividerDecoration(DividerBuilder builder) {
        // Each decoration keeps its own builder's context for dpToPx.
        context = builder.context;
        // A color of 0 can't be requested, because it falls back to the default gray.
        this.color = builder.color == 0 ? defaultColor : builder.color;
        // Values are truncated after scaling, so a size of 16 dp at density 2 becomes 32 px.
        this.size = dpToPx(builder.size);
        this.leftInset = dpToPx(builder.leftMargin);
        this.rightInset = dpToPx(builder.rightMargin);
        this.topInset = dpToPx(builder.topMargin);
        this.bottomInset = dpToPx(builder.bottomMargin);
        // A thickness of 0 means half a dp: 1 px at density 2, and at least 1 px where it truncates
        // to 0, as at density 1.5.
        this.thickness = builder.thickness == 0 ? Math.max(1, dpToPx(0.5f)) : dpToPx(builder.thickness);
        this.firstIndex = builder.firstIndex;
        this.drawLast = builder.drawLast;
        this.orientation = builder.orientation;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // A non-zero size overrides all four margins, so a size of 8 ignores any left or right
        // margin given separately.
        if (0 != this.size) {
            leftInset = rightInset = size;
            topInset = bottomInset = size;
        }
    }

    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }


    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        // Compares against the static vertical constant, so any other orientation value draws
        // vertical lines.
        if (orientation == defaultOrientation) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Space is reserved for every item, including the last one and those before firstIndex,
        // even when no line is drawn there.
        if (orientation == defaultOrientation) {
            outRect.bottom = thickness;
        } else {
            outRect.right = thickness;
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        if (childCount <= 0) {
            return;
        }

        // Dropping the count skips the last attached child, which is the last visible item rather
        // than the last adapter item.
        if (!drawLast) {
            childCount--;
        }

        // Indices count attached children, so firstIndex counts from the first visible view. With
        // 5 children, firstIndex 1 and drawLast false, lines go under children 1 to 3.
        for (int i = firstIndex; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int bottom = child.getBottom();
            // The line fills the band from the child's bottom to bottom + thickness, which is the
            // offset reserved in getItemOffsets, inset by the parent's padding and the margins.
            c.drawRect(parent.getPaddingLeft() + leftInset, bottom, parent.getWidth() - parent.getPaddingRight() - rightInset, bottom + thickness, paint);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        if (childCount <= 0) {
            return;
        }
        if (!drawLast) {
            childCount--;
        }

        for (int i = firstIndex; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int right = child.getRight();
            // Mirrors drawVertical, filling the band right of each child between the top and
            // bottom insets.
            c.drawRect(right, parent.getPaddingTop() + topInset, right + thickness, parent.getHeight() - parent.getPaddingBottom() - bottomInset, paint);
        }
    }
}
