/*
 * Draws a ring gauge: a full track circle plus an arc that sweeps progress percent of 360 degrees
 * from the bottom, with optional centered percent text. The constructor reads XML attributes, then
 * builds the paints from them, and onSizeChanged fixes the ring geometry that onDraw uses.
 * Progress changes either at once through setProgress or over time through animateTo, whose
 * animator hands each value to CircleProgressUpdateListener, which writes progress and sweepAngle
 * back here. startAnimation and the other controls act on the animator that animateTo last
 * created.
 */
package app.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

public final class CircleProgressView extends View {
    private int trackColor = 0xffe1e5e8;
    private int progressColor = 0xfff66b12;
    /**
     * Default width for both rings, in raw pixels; XML dimensions override it.
     */
    private int defaultStrokeWidth = 5 * 2;
    private int trackStrokeWidth = defaultStrokeWidth;
    private int progressStrokeWidth = defaultStrokeWidth;
    private float centerX;
    private float centerY;
    private float radius;
    private Paint trackPaint;
    private Paint progressPaint;
    private RectF arcBounds = new RectF();

    /**
     * Package-private so CircleProgressUpdateListener can write them each frame.
     */
    float sweepAngle;
    float progress;

    private Context context;
    private ValueAnimator animator = null;
    private int animationDuration = 1000;
    private int animationDelay = 500;
    ProgressCallback progressListener;

    private boolean showText;
    private int textSize = 10;

    private int textColor = Color.BLACK;

    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int styleAttrId = 30;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes must be read before the paints below are built, since the paints take the
        // widths and colors at creation time.
        TypedArray ta = this.context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);


        trackStrokeWidth = ta.getDimensionPixelOffset(R.styleable.CircleProgressView_circleTrackWidth, defaultStrokeWidth);
        progressStrokeWidth = ta.getDimensionPixelOffset(R.styleable.CircleProgressView_circleProgressWidth, defaultStrokeWidth);

        trackColor = ta.getColor(R.styleable.CircleProgressView_circleTrackColor, trackColor);

        progressColor = ta.getColor(R.styleable.CircleProgressView_circleProgressColor, progressColor);

        animationDuration = ta.getInt(R.styleable.CircleProgressView_circleDuration, animationDuration);

        showText = ta.getBoolean(R.styleable.CircleProgressView_circleShowText, false);

        textColor = ta.getColor(R.styleable.CircleProgressView_circleTextColor, textColor);

        // The 10 sp default is converted to pixels so it matches the unit getDimensionPixelOffset
        // returns.
        textSize = ta.getDimensionPixelOffset(
                R.styleable.CircleProgressView_circleTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));

        ta.recycle();

        trackPaint = createRingPaint(trackStrokeWidth, trackColor);

        progressPaint = createRingPaint(progressStrokeWidth, progressColor);


        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
    }

    public static float roundToTenth(float value) {
        // Rounds to one decimal with Math.round's half-up rule: 3.14159 gives 3.1, and 2.25 gives
        // 2.3.
        return (float) (Math.round(value * 10) / 10.0);
    }

    /**
     * dip2px
     */
    private int dipToPx(int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    public CircleProgressView setListener(ProgressCallback listener) {
        progressListener = listener;
        return this;
    }

    /**
     * @param strokeWidth 环形宽度
     * @param color       颜色
     * @return 画笔
     */
    private static Paint createRingPaint(final int strokeWidth, final int color) {
        final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(color);
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStyle(Paint.Style.STROKE);
        return ringPaint;
    }

    /**
     * 重置画笔
     */
    private void refreshPaints() {
        trackPaint = createRingPaint(trackStrokeWidth, trackColor);
        progressPaint = createRingPaint(progressStrokeWidth, progressColor);
    }

    /**
     * 计算圆形的位置、大小
     */
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division: a 200 x 150 view gives center (100, 75). The radius subtracts the
        // wider stroke in full, so with 10 px strokes it is 75 - 10 = 65, and the half of the
        // stroke outside the path still ends 5 px inside the edge.
        centerX = w / 2;
        centerY = h / 2;
        radius = (Math.min(w, h) / 2) - Math.max(trackStrokeWidth, progressStrokeWidth);
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    /**
     * 绘制底环、进度弧和百分比文字
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, radius, trackPaint);
        // Canvas angles run clockwise from three o'clock, so 90 starts the arc at the bottom.
        canvas.drawArc(arcBounds, 90f, sweepAngle, false, progressPaint);
        if (showText) {
            // The cast truncates: 99.9 shows as 99%.
            String text = (int) progress + "%";
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            // Subtracting the mean of the font's top and bottom offsets from the arc's center y
            // centers the glyphs vertically on the ring.
            float baseline = (arcBounds.bottom + arcBounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
            canvas.drawText(text, arcBounds.centerX(), (int) baseline, textPaint);
        }
    }

    private void drawText(Canvas canvas, String text) {
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        float baseline = (arcBounds.bottom + arcBounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
        canvas.drawText(text, arcBounds.centerX(), (int) baseline, textPaint);
    }

    /**
     * 获取自定义的属性
     */
    private void readAttributes(final AttributeSet attrs) {
        // Uses the stored context, so the constructor must have set it; the paints must be rebuilt
        // afterwards to pick up new values.
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        trackStrokeWidth = ta.getDimensionPixelOffset(R.styleable.CircleProgressView_circleTrackWidth, defaultStrokeWidth);
        progressStrokeWidth = ta.getDimensionPixelOffset(R.styleable.CircleProgressView_circleProgressWidth, defaultStrokeWidth);
        trackColor = ta.getColor(R.styleable.CircleProgressView_circleTrackColor, trackColor);
        progressColor = ta.getColor(R.styleable.CircleProgressView_circleProgressColor, progressColor);
        animationDuration = ta.getInt(R.styleable.CircleProgressView_circleDuration, animationDuration);
        showText = ta.getBoolean(R.styleable.CircleProgressView_circleShowText, false);
        textColor = ta.getColor(R.styleable.CircleProgressView_circleTextColor, textColor);
        textSize = ta.getDimensionPixelOffset(
                R.styleable.CircleProgressView_circleTextSize, spToPx(textSize));
        ta.recycle();
    }

    /**
     * sp2px
     */
    private int spToPx(int spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getResources().getDisplayMetrics());
    }

    /**
     * 设置进度并创建进度条动画
     */
    public CircleProgressView animateTo(float progress) {
        // The target is stored at once, so text drawn before the first frame already shows the
        // final percent, while the animator runs from 0 to the target over animationDuration after
        // a 500 ms delay. Nothing runs until startAnimation is called.
        this.progress = progress;
        animator = ValueAnimator.ofFloat(0.0f, this.progress);
        animator.setDuration(animationDuration);
        animator.setStartDelay(animationDelay);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new CircleProgressUpdateListener(this));
        return this;
    }

    private void initTextPaint() {
        // Must run after textSize and textColor are set, since the paint copies them.
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
    }

    /**
     * 设置数据进度
     */
    public CircleProgressView setProgress(float progress) {
        this.progress = progress;
        // No clamping: 75 gives 270 degrees, 150 gives 540.
        sweepAngle = 360.0f * progress / 100f;

        invalidate();
        return this;
    }

    //动画模块
    private void initAnimator() {
        animator = ValueAnimator.ofFloat(0.0f, progress);
        animator.setDuration(animationDuration);
        animator.setStartDelay(animationDelay);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new CircleProgressUpdateListener(this));

    }

    public void startAnimation() {
        // animator is null until animateTo has run, so these controls need animateTo first.
        animator.start();
    }

    public void pauseAnimation() {
        animator.pause();
    }

    public void resumeAnimation() {
        animator.resume();
    }

    public void cancelAnimation() {
        // end() rather than cancel() jumps to the target value, so the last update, with fraction
        // 1, still reaches the listener.
        animator.end();
    }
}
