/*
 * Draws three dots in a row whose opacities rotate to form a loading indicator. measureLayout
 * derives the center and dot radius from the measured size. drawFrame paints the dots for
 * frameIndex while animating, then advances the frame and posts DotsRedrawTask, whose invalidate
 * asks for the next draw. startAnimation and stopAnimation only flip the animating flag that this
 * loop reads, so frameIndex, animating and redrawTask are the state they share. drawDotState and
 * drawLabel paint a given frame or centered text without touching that state.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

final class DotsLoadingView extends View {
    private float centerX;
    private float centerY;
    private float dotRadius;
    private int viewWidth;
    private int viewHeight;

    private RectF bounds = new RectF();
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The three colors share their low 24 bits and differ only in the alpha byte, so the dots
     * differ only in opacity; the mask leaves 0x4CFFFFFF unchanged because Integer.MAX_VALUE only
     * clears the top bit.
     */
    private static final int dimDotColor = Integer.MAX_VALUE & 0x4CFFFFFF;
    private static final int midDotColor = 0x7FFFFFFF;
    private static final int brightDotColor = 0xFFFFFFFF;
    /**
     * Delay in milliseconds between frames.
     */
    private int animationInterval = 300;
    private boolean animating = false;
    private int frameIndex = 0;

    private Runnable redrawTask;

    private DotsLoadingView(Context context) {
        this(context, null);
    }

    private DotsLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        textPaint.setColor(brightDotColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        dotPaint = createDotPaint(strokeWidth, Paint.Style.FILL);
        // One task instance is kept so drawFrame can cancel a pending redraw by identity before
        // posting it again.
        redrawTask = new DotsRedrawTask(this);
    }

    /**
     * dip2px
     */
    private int dipToPx(int dpValue) {
        // Returns the pixel size of 1 dp at the display density.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
    }

    private static Paint createDotPaint(int strokeWidth, Paint.Style style) {
        Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStyle(style);
        return ringPaint;
    }

    /**
     * 重置画笔
     */
    private void resetPaints() {
        initTextPaint();
        dotPaint = createDotPaint(dipToPx(1), Paint.Style.FILL);
        // A new task replaces the old one, and a redraw already posted with the old instance is
        // not removed by drawFrame's removeCallbacks, which matches by instance.
        redrawTask = new DotsRedrawTask(this);
    }

    private void measureLayout(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure stores the measured size taken from the specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = width;
        viewHeight = height;
        centerX = this.viewWidth / 2;
        centerY = this.viewHeight / 2;
        // Integer division: a 200 x 100 view gives center (100, 50) and radius 12, and with dot
        // centers 4 radii apart at 52, 100 and 148 the row spans 40 to 160. The row fits only if
        // the width is at least 1.25 times the height.
        dotRadius = this.viewHeight / 8;
        Log.d("devlog", "onMeasure: " + centerX);
    }

    private void drawFrame(Canvas canvas) {
        if (animating) {
            // Across frames 0, 1 and 2 the brightest dot sits right, then left, then middle, so
            // each dot steps dim, bright, mid and the highlight travels left to right with
            // wraparound.
            if (frameIndex >= 0 && frameIndex <= 2) {
                if (frameIndex == 0) {
                    dotPaint.setColor(dimDotColor);
                    canvas.drawCircle(centerX - dotRadius * 4, centerY, dotRadius, dotPaint);
                    dotPaint.setColor(midDotColor);
                    canvas.drawCircle(centerX, centerY, dotRadius, dotPaint);
                    dotPaint.setColor(brightDotColor);
                    canvas.drawCircle(centerX + dotRadius * 4, centerY, dotRadius, dotPaint);
                } else if (frameIndex == 1) {
                    dotPaint.setColor(brightDotColor);
                    canvas.drawCircle(centerX - dotRadius * 4, centerY, dotRadius, dotPaint);
                    dotPaint.setColor(dimDotColor);
                    canvas.drawCircle(centerX, centerY, dotRadius, dotPaint);
                    dotPaint.setColor(midDotColor);
                    canvas.drawCircle(centerX + dotRadius * 4, centerY, dotRadius, dotPaint);
                } else if (frameIndex == 2) {
                    dotPaint.setColor(midDotColor);
                    canvas.drawCircle(centerX - dotRadius * 4, centerY, dotRadius, dotPaint);
                    dotPaint.setColor(brightDotColor);
                    canvas.drawCircle(centerX, centerY, dotRadius, dotPaint);
                    dotPaint.setColor(dimDotColor);
                    canvas.drawCircle(centerX + dotRadius * 4, centerY, dotRadius, dotPaint);
                }
            }
            // Advancing here and posting redrawTask makes each draw schedule the next, 300 ms
            // apart by default. A redraw still pending is dropped first, so an extra draw never
            // starts a second chain. The chain ends once animating is false and a draw falls
            // through to super.
            frameIndex = (frameIndex + 1) % 3;
            this.removeCallbacks(redrawTask);
            this.postDelayed(redrawTask, this.animationInterval);
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Paints the same three frames as drawFrame for the given index but neither advances nor
     * schedules anything; indexes outside 0 to 2 draw nothing.
     */
    private void drawDotState(Canvas canvas, int frameIndex) {
        if (frameIndex >= 0 && frameIndex <= 2) {
            if (frameIndex == 0) {
                dotPaint.setColor(dimDotColor);
                canvas.drawCircle(centerX - dotRadius * 4, centerY, dotRadius, dotPaint);
                dotPaint.setColor(midDotColor);
                canvas.drawCircle(centerX, centerY, dotRadius, dotPaint);
                dotPaint.setColor(brightDotColor);
                canvas.drawCircle(centerX + dotRadius * 4, centerY, dotRadius, dotPaint);
            } else if (frameIndex == 1) {
                dotPaint.setColor(brightDotColor);
                canvas.drawCircle(centerX - dotRadius * 4, centerY, dotRadius, dotPaint);
                dotPaint.setColor(dimDotColor);
                canvas.drawCircle(centerX, centerY, dotRadius, dotPaint);
                dotPaint.setColor(midDotColor);
                canvas.drawCircle(centerX + dotRadius * 4, centerY, dotRadius, dotPaint);
            } else if (frameIndex == 2) {
                dotPaint.setColor(midDotColor);
                canvas.drawCircle(centerX - dotRadius * 4, centerY, dotRadius, dotPaint);
                dotPaint.setColor(brightDotColor);
                canvas.drawCircle(centerX, centerY, dotRadius, dotPaint);
                dotPaint.setColor(dimDotColor);
                canvas.drawCircle(centerX + dotRadius * 4, centerY, dotRadius, dotPaint);
            }
        }
    }

    private void drawLabel(Canvas canvas, String str) {
        // The bounds span the whole view, so the text is centered in it using the same baseline
        // formula as the ring gauge's text.
        bounds.set(0, 0, viewWidth, viewHeight);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        float baseline = (bounds.bottom + bounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
        canvas.drawText(str, bounds.centerX(), (int) baseline, textPaint);
    }

    private int spToPx(int spValue) {
        // Returns 16 sp in pixels at the display's scaled density.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
    }

    private void initTextPaint() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(spToPx(16));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
    }

    private void startAnimation() {
        // The guard keeps a second call from restarting at frame 0 or adding another invalidate
        // while the loop runs.
        if (!animating) {
            animating = true;
            frameIndex = 0;
            invalidate();
        }
    }

    private void stopAnimation() {
        // A redraw already posted still runs once after this.
        if (animating) {
            animating = false;
        }
    }

    private boolean isAnimating() {
        return animating;
    }
}
