/*
 * Draws a percentage label above an animated progress bar. animateTo builds a ValueAnimator from 0
 * to the target percent. On each frame, ProgressUpdateListener writes text, textWidth,
 * progressWidth and textOffset into this view's package-private fields and invalidates. onDraw
 * then paints the label, the track and the bar from those fields. The bar's pixel width is scaled
 * by the width field, which onMeasure sets only under an exact width spec, and the callback fires
 * on the animation's last frame.
 */
package app.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.icu.text.DecimalFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 进度百分比的文本view
 */

public final class SalesProgressView extends View {
    /**
     * Both values are in milliseconds.
     */
    private int duration = 1000;
    private int startDelay = 500;
    /**
     * The animator's end value; animateTo stores it just before initAnimator builds a new animator
     * from it.
     */
    private float targetPercent;
    private ValueAnimator animator;
    /**
     * Package-private because ProgressUpdateListener scales progressWidth by it. It stays 0 until
     * a measure pass gives an EXACTLY width spec, so until then the bar cannot grow.
     */
    int width;
    private int height;
    private Rect textBounds = new Rect();
    /**
     * 完成的text
     */
    String text = "已售0%";
    /**
     * 进度条背景色
     */
    private int trackColor = 0xFFEAEEF0;
    /**
     * 进度条颜色
     */
    private int progressColor = 0xFFF66B12;
    /**
     * 进度条动画的view宽度
     */
    float progressWidth;
    /**
     * 进度条触底的text宽度
     */
    float textWidth;
    /**
     * 进度条动画的文本偏移量
     */
    float textOffset;
    private RectF trackRect = new RectF();
    private RectF progressRect = new RectF();
    /**
     * Java runs field initializers after the super constructor returns, so getResources() is
     * already available here.
     */
    private int strokeWidth = dpToPx(1);
    /**
     * Each of these dimensions is converted once, against the display metrics at construction
     * time.
     */
    private int barHeight = dpToPx(3);
    private int cornerRadius = dpToPx(3);
    /**
     * 字体大小
     */
    private int textSize = spToPx(10);
    private float textHeight = dpToPx(10);
    /**
     * text和progress的间隙
     */
    private int barGap = dpToPx(4);
    /**
     * At density 2: 2*2 + 6 + 8 + 20 = 38 px.
     */
    private int totalHeight = (int) ((2 * strokeWidth + barHeight) + barGap + textHeight);
    /**
     * These initializers read strokeWidth, trackColor and progressColor, which must stay declared
     * above them because Java initializes fields in textual order.
     */
    private Paint trackPaint = createPaint(strokeWidth, trackColor, Paint.Style.FILL);
    private Paint progressPaint = createPaint(strokeWidth, progressColor, Paint.Style.FILL);
    /**
     * textPaint and callback are package-private so ProgressUpdateListener can measure text with
     * this paint and fire the callback on the final frame.
     */
    Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    ProgressCallback callback;

    /**
     * Construction from code and from inflation both reach the three-argument constructor, with
     * defStyleAttr 0.
     */
    public SalesProgressView(Context context) {
        this(context, null);
    }

    public SalesProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SalesProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // textSize already holds pixels here, because field initializers ran before this body.
        // Centre alignment matters because drawLabel passes the middle of the text bounds as x.
        textPaint.setTextSize(textSize);
        textPaint.setColor(progressColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
    }

    /**
     * 开始执行动画
     *
     * @param percent 进度条完成度 0-100
     */
    public SalesProgressView animateTo(float percent) {
        // Expects 0 to 100. Each call animates again from 0.
        targetPercent = percent;
        initAnimator();
        return this;
    }

    public SalesProgressView setCallback(ProgressCallback callback) {
        this.callback = callback;
        return this;
    }

    private static Paint createPaint(int strokeWidth, int color, Paint.Style style) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(style);
        return paint;
    }

    public static String formatPercent(int intValue) {
        // The "0" pattern prints no decimals.
        DecimalFormat df = new DecimalFormat("0");
        return df.format(intValue);
    }

    private void initDimensions() {
        strokeWidth = dpToPx(1);
        barHeight = dpToPx(3);
        cornerRadius = dpToPx(3);
        textSize = spToPx(10);
        textHeight = dpToPx(10);
        barGap = dpToPx(4);
        totalHeight = (int) ((2 * strokeWidth + barHeight) + barGap + textHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // These locals shadow the width and height fields; resolveWidth and resolveHeight store
        // their results in those fields as well as returning them.
        int width = resolveWidth(specModeWidth, specSizeWidth);
        int height = resolveHeight(specModeHeight, specSizeHeight);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: the progress bar is drawn after the track so it covers it.
        super.onDraw(canvas);
        drawLabel(canvas, text);
        drawTrack(canvas);
        drawProgressBar(canvas);
    }

    private void drawLabel(Canvas canvas, String text) {
        // The label's left edge follows textOffset, so once the bar is wider than the text, the
        // label's right edge tracks the bar's end.
        textBounds.left = (int) textOffset;
        textBounds.top = 0;
        textBounds.right = (int) (textPaint.measureText(text) + textOffset);
        textBounds.bottom = (int) textHeight;
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Centres the text vertically within 0..textHeight. With textHeight 20, ascent top -19 and
        // bottom 5, the baseline is (20 + 19 - 5) / 2 = 17.
        int baseline = (textBounds.bottom + textBounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
        // The text is centre-aligned, so x is the middle of bounds that start at textOffset.
        canvas.drawText(text, textBounds.centerX(), baseline, textPaint);
    }

    private int dpToPx(int i) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i, getResources().getDisplayMetrics());
    }

    private int resolveWidth(int widthMode, int widthSize) {
        // width changes only under EXACTLY; otherwise the previous value is kept, and it starts at
        // 0. The update listener scales progress by this width.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        return width;
    }

    private void rebuildBarPaints() {
        trackPaint = createPaint(strokeWidth, trackColor, Paint.Style.FILL);
        progressPaint = createPaint(strokeWidth, progressColor, Paint.Style.FILL);
    }

    private void drawTrack(Canvas canvas) {
        trackRect.left = 0;
        // The bar sits barGap below the text area.
        trackRect.top = textHeight + barGap;
        // The track always spans the full measured width, while the bar drawn over it stops at
        // progressWidth.
        trackRect.right = getMeasuredWidth();
        trackRect.bottom = trackRect.top + barHeight;
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, trackPaint);
    }

    private int spToPx(int i) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
    }

    private int resolveHeight(int heightMode, int heightSize) {
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            height = totalHeight;
        }
        return height;
    }

    private void initTextPaint() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(progressColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
    }

    private void drawProgressBar(Canvas canvas) {
        progressRect.left = 0;
        // This matches the track's top, so the bar lies exactly over it: at density 2, 20 + 8 = 28
        // to 34 px.
        progressRect.top = textHeight + barGap;
        // progressWidth is 0 before the first animation frame, so the bar starts empty and only
        // the track shows.
        progressRect.right = progressWidth;
        progressRect.bottom = progressRect.top + barHeight;
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint);
    }

    private void initAnimator() {
        // Animates the percentage value itself, not pixels; the listener converts it to a width.
        animator = ValueAnimator.ofFloat(0, targetPercent);
        // With the defaults, the bar waits 500 ms and then grows linearly over 1000 ms. A target
        // of 50 reaches 25 at the halfway point.
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ProgressUpdateListener(this));
        // A freshly created animator has not started yet, so this start runs on every call to
        // animateTo.
        if (!animator.isStarted()) {
            animator.start();
        }
    }
}
