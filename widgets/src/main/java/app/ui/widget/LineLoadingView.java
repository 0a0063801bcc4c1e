/*
 * Draws a thin track line across the view and, while running, two coloured segments that grow from
 * the centre outward and fade in and out. onSizeChanged builds and starts an endless ValueAnimator
 * from 0 to half the width; AlphaUpdateListener writes each value into offset and the paint alpha,
 * and onDraw reads them. The stopped flag is set by stopAnimation and cleared by startAnimation or
 * a size change. It decides whether the segments are drawn and whether reattaching to a window
 * restarts them.
 */
package app.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

public final class LineLoadingView extends View {

    private int width, height, centerX, centerY;
    private int strokeWidth, defaultSize, trackColor = 0xFFE1E5E8, lineColor = 0xFFF66B12;
    private Paint trackPaint;
    /**
     * Package-private, like offset, because AlphaUpdateListener changes its alpha on every frame.
     */
    Paint linePaint;
    private int duration = 800, startDelay = 0;
    private ValueAnimator animator;//控制动画
    /**
     * Half-length of the lit segments, running from 0 to width / 2.
     */
    float offset;//位移量
    private boolean stopped = false;

    public LineLoadingView(Context context) {
        this(context, null);
    }

    public LineLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    {
        // Runs after super, so getResources works; the stroke is 2dp in pixels, e.g. 4 at density
        // 2, and a wrap_content height equals it.
        strokeWidth = defaultStrokeWidth(2);
        defaultSize = strokeWidth;
        trackPaint = createPaint(strokeWidth, trackColor, Paint.Style.FILL);
        linePaint = createPaint(strokeWidth, lineColor, Paint.Style.FILL);
    }

    public LineLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //默认线条宽度
    private int defaultStrokeWidth(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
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

    //钩子
    private static void emptyHook() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY and AT_MOST (wrap_content) take the width offered; UNSPECIFIED reports the
        // previous width, which is 0 before any size change.
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                width = widthSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                // A wrap_content or unspecified height is just the line thickness.
                height = defaultSize;
                break;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        centerX = width / 2;
        centerY = height / 2;
        // Integer division happens before the float conversion, so a width of 301 gives a max of
        // 150.
        float max = width / 2;
        // A new animator is built and started on every size change, running 0 to width/2 over 800
        // ms forever; the one for the old size is cancelled.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, max);
        animator.setDuration(duration);
        animator.setStartDelay(0);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new AlphaUpdateListener(this, max));
        if (animator != null) {
            animator.start();
        }
        // Clearing stopped here means a size change brings the segments back even after
        // stopAnimation.
        stopped = false;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //背景线条
        canvas.drawLine(0, centerY, width, centerY, trackPaint);
        if (!stopped)
        {
            //两边线条
            canvas.drawLine(centerX, centerY, centerX - offset, centerY, linePaint);
            canvas.drawLine(centerX, centerY, centerX + offset, centerY, linePaint);
        }
    }


    /**
     * Only an exact spec changes width; other modes return the stored width.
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

    /**
     * Recomputes the stroke size and recreates both paints with the values the instance block
     * uses.
     */
    private void rebuildPaints() {
        strokeWidth = defaultStrokeWidth(2);
        defaultSize = strokeWidth;
        trackPaint = createPaint(strokeWidth, trackColor, Paint.Style.FILL);
        linePaint = createPaint(strokeWidth, lineColor, Paint.Style.FILL);
    }

    /**
     * Same height rule as onMeasure: an exact spec wins, otherwise the stroke thickness.
     */
    private int resolveHeight(int heightMode, int heightSize) {
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                height = defaultSize;
                break;
        }
        return height;
    }

    /**
     * Builds the same animator onSizeChanged builds from the current width, but neither cancels an
     * old one nor starts the new one.
     */
    private void createAnimator() {
        float max = width / 2;
        animator = ValueAnimator.ofFloat(0, max);
        animator.setDuration(duration);
        animator.setStartDelay(0);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new AlphaUpdateListener(this, max));
    }

    /**
     * Before the first size change the animator is null, so only stopped is cleared; onSizeChanged
     * then builds and starts one.
     */
    public void startAnimation() {
        if (animator != null) {
            animator.start();
        }
        stopped = false;
    }

    /** The segments run again when the view is back in a window, unless stopAnimation was called. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null && !stopped) {
            animator.start();
        }
    }

    /** The endless animator is cancelled, so a closed screen does not keep it and this view running. */
    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * The redraw after setting stopped leaves only the track line on screen.
     */
    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        stopped = true;
        invalidate();
    }
}
