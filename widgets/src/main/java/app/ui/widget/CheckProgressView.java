/*
 * Draws a track circle with a progress arc over it, and a check-mark path only while showCheck is
 * true. One AnimatorSet runs three ValueAnimators in turn: a spin that moves sweepStart, a length
 * animator that raises sweepLength to 360, then a fade. Same-package listener classes write the
 * package-private fields and call invalidate, while onDraw only reads them. onSizeChanged supplies
 * the geometry that the drawing and the check path depend on, and restart resets the fields and
 * replays the set from the spin.
 */
package app.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

public final class CheckProgressView extends View {
    private int width, height, centerX, centerY;
    private RectF bounds = new RectF();
    private float radius;
    private int strokeWidth, trackColor = 0xFFE1E5E8, arcColor = 0xFFF66B12;
    private Paint trackPaint, arcPaint;
    Paint checkPaint;
    private int duration = 800, startDelay = 0;

    /**
     * Package-private so SweepAngleListener and ArcStartListener can write these two fields
     * directly before each redraw.
     */
    float sweepStart = 0f; //弧度起点
    float sweepLength = 20f; //弧度长度

    PathEffect dashEffect;

    public CheckProgressView(Context context) {
        this(context, null);
    }

    public CheckProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // spinAnimator already exists here, because its field initializer, like the paint block
        // below, runs after super and before this body.
        spinAnimator.setDuration(duration);
        spinAnimator.setStartDelay(0);
        // A repeat count of 2 gives three passes of 0 to 360, about 2400 ms of spinning at 800 ms
        // each.
        spinAnimator.setRepeatCount(2);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.addUpdateListener(new SweepAngleListener(this));
        createLengthAnimator();
        createFadeAnimator();

        // Length plays after spin and before fade, so the order is spin, then length, then fade.
        animatorSet.play(lengthAnimator).before(fadeAnimator).after(spinAnimator);
        animatorSet.addListener(new AnimationFinishListener(this));
    }

    {
        // Runs right after super, so getResources works, and after the colour field initializers
        // above it, so the paints get trackColor and arcColor; the stroke is 3dp in pixels, e.g. 6
        // at density 2.
        strokeWidth = defaultStrokeWidth(3);
        trackPaint = createPaint(strokeWidth, trackColor, Paint.Style.STROKE);
        arcPaint = createPaint(strokeWidth, arcColor, Paint.Style.STROKE);
        checkPaint = createPaint(strokeWidth, arcColor, Paint.Style.STROKE);
    }

    private int defaultStrokeWidth(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    private static Paint createPaint(int strokeWidth, int color, Paint.Style style) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(style);
        return paint;
    }

    private void rebuildPaints() {
        trackPaint = createPaint(strokeWidth, trackColor, Paint.Style.STROKE);
        arcPaint = createPaint(strokeWidth, arcColor, Paint.Style.STROKE);
        checkPaint = createPaint(strokeWidth, arcColor, Paint.Style.STROKE);
    }

    boolean showCheck = false;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        centerX = width / 2;
        centerY = height / 2;
        // Shrinking by the whole stroke width keeps the outer half of the stroke inside the view;
        // e.g. 100 by 80 with stroke 6 gives radius 40 - 6 = 34 and bounds from (16,6) to (84,74).
        radius = Math.min(width, height) / 2 - strokeWidth;
        bounds.left = centerX - radius;
        bounds.top = centerY - radius;
        bounds.right = centerX + radius;
        bounds.bottom = centerY + radius;
        // buildCheckPath appends, so the check for the old size is cleared first.
        checkPath.reset();
        buildCheckPath();

    }

    ProgressCallback listener;

    public void setListener(ProgressCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The full track ring is painted first so the arc lands on top of it.
        canvas.drawCircle(centerX, centerY, radius, trackPaint);
        // Angles are in degrees, 0 at three o'clock and growing clockwise; useCenter false draws
        // only the curve, not a wedge.
        canvas.drawArc(bounds, sweepStart, sweepLength, false, arcPaint);
        if (showCheck) {
            canvas.drawPath(checkPath, checkPaint);
        }

    }

    private Path checkPath = new Path();
    PathMeasure measure;

    //闭合的对号
    private void buildCheckPath() {
        // Each factor uses integer division; for 100 by 80 the mark runs from (36,40) down to
        // (50,48) and up to (66,32).
        checkPath.moveTo(width / 8 * 3, height / 2);
        checkPath.lineTo(width / 2, height / 5 * 3);
        checkPath.lineTo(width / 3 * 2, height / 5 * 2);

        // forceClosed true makes the measure treat the two strokes as a closed shape, adding the
        // closing leg to its length.
        measure = new PathMeasure(checkPath, true);
    }

    /**
     * Builds a spin animator with the same settings the constructor applies to the
     * field-initialized one.
     */
    private void createSpinAnimator() {
        spinAnimator = ValueAnimator.ofFloat(0, 360);
        spinAnimator.setDuration(duration);
        spinAnimator.setStartDelay(0);
        spinAnimator.setRepeatCount(2);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.addUpdateListener(new SweepAngleListener(this));
    }

    private ValueAnimator spinAnimator = ValueAnimator.ofFloat(0, 360);
    private ValueAnimator lengthAnimator;
    private ValueAnimator fadeAnimator;

    private void createLengthAnimator() {
        // Starts from sweepLength as it is when this runs, which is 20 from the constructor, so
        // the arc grows from 20 to 360 degrees.
        lengthAnimator = ValueAnimator.ofFloat(sweepLength, 360);
        lengthAnimator.setDuration(duration);
        lengthAnimator.setStartDelay(0);
        lengthAnimator.setInterpolator(new LinearInterpolator());
        lengthAnimator.addUpdateListener(new ArcStartListener(this));
    }

    private void createFadeAnimator() {
        // Counts down from 1 to 0 over the same 800 ms duration.
        fadeAnimator = ValueAnimator.ofFloat(1f, 0);
        fadeAnimator.setDuration(duration);
        fadeAnimator.addUpdateListener(new FadeUpdateListener(this));
    }

    private AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Rebuilds all three animators and ties them into animatorSet in the same spin, length, fade
     * order as the constructor.
     */
    private void setUpAnimations() {
        createSpinAnimator();
        createLengthAnimator();
        createFadeAnimator();

        animatorSet.play(lengthAnimator).before(fadeAnimator).after(spinAnimator);
        animatorSet.addListener(new AnimationFinishListener(this));
    }


    public CheckProgressView restart() {
        showCheck = false;
        sweepStart = 0;
        sweepLength = 20;
        // A fresh Path is built from the current width and height, so the view must already be
        // sized for the mark to land inside the circle.
        checkPath = new Path();
        buildCheckPath();

        // Cancelling first drops any run in progress, so start replays from the spin step with the
        // reset fields.
        animatorSet.cancel();
        animatorSet.start();
        return this;
    }

}
