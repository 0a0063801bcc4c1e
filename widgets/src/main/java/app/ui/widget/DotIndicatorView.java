/*
 * Draws a row of maxIndex + 1 round dots with a rounded bar over the selected position. Every
 * length comes from a 3dp radius: dots are one diameter wide with one diameter between them, so
 * the row is (2 * maxIndex + 1) diameters long. onMeasure sizes the view, onSizeChanged centres
 * the row through startX and centerY, and onDraw paints the dots and then the bar; setMaxIndex and
 * setSelectedIndex change the row and trigger redraws.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public final class DotIndicatorView extends View {

    private int width, height;            // 尺寸有关
    private int totalWidth;               // View 的总长度
    private float startX;                 // 开始绘制的 X 轴起始位置
    private int centerY;                  // 根据高度计算出垂直中心位置

    private RectF rect;                   // 选择矩形
    private int strokeWidth, defaultHeight; // 画笔宽度与默认高度
    private int radius;                   // 点与圆角矩形的半径
    private int dotGap, step;             // 点间距, 步长

    private Paint dotPaint, barPaint;                      // 画笔
    private int dotColor = 0xFFCED3D6;                     // 点的颜色
    private int barColor = 0xFFA0946C;                     // 选择矩形颜色

    /**
     * Highest dot index, so the row holds maxIndex + 1 dots and 0 draws a single dot.
     */
    private int maxIndex = 0;                              //最大索引

    private int selectedIndex = 0;                         //选中索引





    public DotIndicatorView(Context context) {
        this(context, null);
    }
    public DotIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    {   //初始化尺寸与画笔
        // Runs after the super call, so getResources is usable; dotGap and step both equal one dot
        // diameter.
        rect = new RectF();
        strokeWidth = dpToPx(1);
        defaultHeight = dpToPx(8);
        radius = dpToPx(3);
        dotGap = radius * 2;
        step = radius * 2;

        dotPaint = createPaint(strokeWidth, dotColor, Paint.Style.FILL);
        barPaint = createPaint(strokeWidth, barColor, Paint.Style.FILL);
    }

    public DotIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Recentres the row at once, and asks for a new measure for a wrap_content width.
     */
    public DotIndicatorView setMaxIndex(int maxIndex) {
        this.maxIndex = maxIndex;
        totalWidth = (maxIndex * 2 + 1) * dotGap;
        // Uses the width already stored; e.g. width 100, radius 6 px and maxIndex 3 give
        // totalWidth 7 * 12 = 84 and startX (100 - 84) / 2 = 8. A width smaller than the row makes
        // startX negative, and the row overflows both edges equally.
        startX = (width - totalWidth) / 2;
        requestLayout();
        invalidate();
        return this;
    }
    //画笔
    private static Paint createPaint(int strokeWidth, int color, Paint.Style style) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(style);
        return paint;
    }

    /**
     * Recomputes the sizes and recreates the rect and both paints with the same values the
     * instance block sets.
     */
    private void rebuildPaints() {
        rect = new RectF();
        strokeWidth = dpToPx(1);
        defaultHeight = dpToPx(8);
        radius = dpToPx(3);
        dotGap = radius * 2;
        step = radius * 2;

        dotPaint = createPaint(strokeWidth, dotColor, Paint.Style.FILL);
        barPaint = createPaint(strokeWidth, barColor, Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // An exact width is kept; otherwise the view is as wide as its row of dots.
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                // Same formula as totalWidth, so a wrap_content view fits the row exactly and
                // startX comes out 0.
                width = (maxIndex * 2 + 1) * dotGap;
                break;
        }
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                // The default height is 8dp, a little more than the 6dp dot diameter, so dots and
                // bar fit.
                height = defaultHeight;
                break;
        }
        setMeasuredDimension(width, height);

    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;

        centerY = height / 2;
        // Recomputed here as well, since setMaxIndex may have run before the view had a size.
        totalWidth = (maxIndex * 2 + 1) * dotGap;
        startX = (width - totalWidth) / 2;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Indices run from 0 through maxIndex inclusive.
        for (int i = 0; i < maxIndex + 1; i++) {
            drawDot(canvas, i);
        }
        // Drawn last so the bar covers the dots beneath it.
        drawSelected(canvas, selectedIndex);
    }

    // 画一个点
    private void drawDot(Canvas canvas, int i) {
        // Centres sit 2 * step, four radii, apart; with startX 8 and radius 6 they fall at 14, 38,
        // 62 and 86, and the last dot ends at startX + totalWidth.
        canvas.drawCircle(startX + radius + i * 2 * step, centerY, radius, dotPaint);
    }
    // 绘制最前面的长矩形，表示当前选择的位置
    private void drawSelected(Canvas canvas, int position) {
        // The bar starts at the left edge of dot position and is 3 * step, six radii, wide, so it
        // reaches the far edge of dot position + 1; its height is one diameter.
        rect.left = startX + position * 2 * step;
        rect.top  = centerY - radius;
        rect.right = rect.left + 3 * step;
        rect.bottom = centerY + radius;
        canvas.drawRoundRect(rect, radius, radius, barPaint);
    }

    /**
     * Only an exact spec changes width; other modes return the width already stored.
     */
    private int resolveWidth(int widthMode, int widthSize) {
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        return width;
    }
    // 设置选中的位置
    public DotIndicatorView setSelectedIndex(int index) {
        // Only a redraw is needed, since the selection never changes the measured size; the index
        // is used as given.
        selectedIndex = index;
        invalidate();
        return this;
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Same height rule as onMeasure: an exact spec wins, otherwise defaultHeight.
     */
    private int resolveHeight(int heightMode, int heightSize) {
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                height = defaultHeight;
                break;
        }
        return height;
    }
}
