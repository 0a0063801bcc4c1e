package app.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * A custom view that displays a button with an animated effect.
 * The button rounds its corners and shrinks while its label fades, slides upward,
 * then draws a check mark.
 */
public final class ConfirmButtonView extends View {
    /**
     * Set only in onSizeChanged; until then both are 0, so animator ranges and the check path are
     * empty.
     */
    private int width, height;
    private int backgroundColor = 0xFFBC7D53;
    private Paint fillPaint;
    private String label = "sure";
    private int duration = 1000;
    /**
     * Pixels the view moves up; reset adds the same amount back to translationY.
     */
    private int slideDistance = 300;

    private Rect bounds = new Rect();
    private ObjectAnimator slideAnimator;
    private ValueAnimator verticalAnimator, horizontalAnimator, dashAnimator;
    /**
     * Rebuilt on each size change, with its end listener.
     */
    private AnimatorSet animatorSet = new AnimatorSet();
    
    Paint textPaint;
    private RectF rect = new RectF();
    /**
     * offsetX is the inset at which width equals height. With w 400 and h 100 it is 150, which
     * leaves a 100 by 100 square; radius 50 then makes it a circle.
     */
    int offsetX, offset, insetLeft;
    Paint strokePaint;
    private Path checkPath = new Path();
    PathMeasure pathMeasure;
    PathEffect dashEffect;
    OnActionListener listener;
    /** Whether the check mark is drawn */
    boolean pathVisible = false;

    public ConfirmButtonView(Context context) {
        this(context, null);
    }

    public ConfirmButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfirmButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Initialize default paints
        fillPaint = new Paint();
        fillPaint.setStrokeWidth(4.0F);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(backgroundColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(40.0F);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setStrokeWidth(10.0F);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.WHITE);

        // Both a click and the end of the set reach the same listener field.
        this.setOnClickListener(new ConfirmClickListener(this));
        // Add animation listener for callback
        animatorSet.addListener(new ConfirmAnimatorListener(this));
    }

    /** Assemble radius, inset, slide and dash animators into a set */
    private void setupAnimators() {
        // Animate corner radius
        verticalAnimator = ValueAnimator.ofInt(0, height / 2);
        verticalAnimator.setDuration(duration);
        verticalAnimator.addUpdateListener(new ConfirmOffsetUpdateListener(this));

        // Shrink horizontally and fade label
        horizontalAnimator = ValueAnimator.ofInt(0, offsetX);
        horizontalAnimator.setDuration(duration);
        horizontalAnimator.addUpdateListener(new ConfirmAlphaUpdateListener(this));

        // Slide up slightly
        float startY = getTranslationY();
        // The end value is fixed from translationY at build time, so a start of 0 ends at -300.
        // Radius and inset run together; the slide waits for both, and the dash waits for the
        // slide.
        slideAnimator = ObjectAnimator.ofFloat(this, "translationY", new float[]{startY, startY - slideDistance});
        slideAnimator.setDuration(duration);
        slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        // Path dash effect
        dashAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        dashAnimator.setDuration(duration);
        dashAnimator.addUpdateListener(new ConfirmDashUpdateListener(this));

        // Chain animations: radius and inset first, then slide, then dash
        animatorSet.play(slideAnimator)
                   .before(dashAnimator)
                   .after(horizontalAnimator)
                   .after(verticalAnimator);
    }

    /** Handle size change and initialize path and animators */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // Offset so row is centered horizontally
        this.offsetX = (w - h) / 2;

        // Prepare static check mark path, replacing the one built for an earlier size
        this.checkPath.reset();
        this.checkPath.moveTo(offsetX + this.height / 8 * 3, this.height / 2);
        // Integer division truncates before scaling: h 100 and offsetX 150 give (186, 50), (200,
        // 60), (216, 40).
        this.checkPath.lineTo(offsetX + this.height / 2, this.height / 5 * 3);
        this.checkPath.lineTo(offsetX + (this.height / 3 << 1), this.height / 5 * 2);
        // forceClosed true makes getLength() include the return segment to the start point.
        this.pathMeasure = new PathMeasure(this.checkPath, true);

        // Configure corner radius animation
        verticalAnimator = ValueAnimator.ofInt(0, this.height / 2);
        verticalAnimator.setDuration(duration);
        verticalAnimator.addUpdateListener(new ConfirmOffsetUpdateListener(this));

        // Configure horizontal shrink + fade
        horizontalAnimator = ValueAnimator.ofInt(0, this.offsetX);
        horizontalAnimator.setDuration(duration);
        horizontalAnimator.addUpdateListener(new ConfirmAlphaUpdateListener(this));

        // Slide animator
        float startY = getTranslationY();
        slideAnimator = ObjectAnimator.ofFloat(this, "translationY", new float[]{startY, startY - slideDistance});
        slideAnimator.setDuration(duration);
        slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        // Dash animator for check mark
        dashAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        dashAnimator.setDuration(duration);
        dashAnimator.addUpdateListener(new ConfirmDashUpdateListener(this));

        // Tie animations together in a new set, so the earlier size's animators do not run too
        animatorSet = new AnimatorSet();
        animatorSet.addListener(new ConfirmAnimatorListener(this));
        animatorSet.play(slideAnimator)
                   .before(dashAnimator)
                   .after(horizontalAnimator)
                   .after(verticalAnimator);
    }

    /** Register callback for confirm/cancel actions. */
    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * Draw background, text or check mark depending on animation progress.
     * @param canvas the canvas to draw on.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw rounded rectangle with current inset and radius
        rect.left = insetLeft;
        rect.top = 0.0F;
        // The right edge mirrors the left inset, so the shape shrinks toward its center.
        rect.right = width - insetLeft;
        rect.bottom = height;
        // offset is used as both corner radii; at height / 2 the short sides become semicircles.
        canvas.drawRoundRect(rect, offset, offset, fillPaint);

        // Center text horizontally and vertically
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = width;
        bounds.bottom = height;
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        // Height 100 with font metrics top -38 and bottom 10 gives a baseline of (100 - 10 + 38) /
        // 2 = 64.
        int baseline = (bounds.bottom + bounds.top - fm.bottom - fm.top) / 2;
        // With CENTER alignment, x is the midpoint of the label.
        canvas.drawText(label, bounds.centerX(), baseline, textPaint);

        // Draw progressive check mark
        if (pathVisible) {
            canvas.drawPath(checkPath, strokePaint);
        }
    }

    /** Create corner radius animation. */
    private void createVerticalAnimator() {
        verticalAnimator = ValueAnimator.ofInt(0, height / 2);
        verticalAnimator.setDuration(duration);
        verticalAnimator.addUpdateListener(new ConfirmOffsetUpdateListener(this));
    }

    /** Draw the rounded background with current inset and radius. */
    private void drawBackground(Canvas canvas) {
        rect.left = insetLeft;
        rect.top = 0.0F;
        rect.right = width - insetLeft;
        rect.bottom = height;
        // Same geometry as onDraw, so both paths stay in step.
        canvas.drawRoundRect(rect, offset, offset, fillPaint);
    }

    /** Create horizontal shrink and fade animation. */
    private void createHorizontalAnimator() {
        horizontalAnimator = ValueAnimator.ofInt(0, offsetX);
        horizontalAnimator.setDuration(duration);
        horizontalAnimator.addUpdateListener(new ConfirmAlphaUpdateListener(this));
    }

    /** Draw the label centered in the view. */
    private void drawLabel(Canvas canvas) {
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = width;
        bounds.bottom = height;
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        int baseline = (bounds.bottom + bounds.top - fm.bottom - fm.top) / 2;
        canvas.drawText(label, bounds.centerX(), baseline, textPaint);
    }

    /** Create slide-up animation. */
    private void createSlideAnimator() {
        float startY = getTranslationY();
        slideAnimator = ObjectAnimator.ofFloat(this, "translationY", new float[]{startY, startY - slideDistance});
        slideAnimator.setDuration(duration);
        slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    /** Create dash animation for check mark. */
    private void createDashAnimator() {
        this.dashAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        this.dashAnimator.setDuration(duration);
        this.dashAnimator.addUpdateListener(new ConfirmDashUpdateListener(this));
    }

    /** Reinitialize paints (fillPaint, textPaint, strokePaint). */
    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setStrokeWidth(4.0F);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(backgroundColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(40.0F);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setStrokeWidth(10.0F);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.WHITE);
    }

    /** Build the check mark path and its measure. */
    private void initPath() {
        checkPath.moveTo(offsetX + height / 8 * 3, height / 2);
        checkPath.lineTo(offsetX + height / 2, height / 5 * 3);
        // height / 3 * 2 equals the shift form used in onSizeChanged for any int height.
        checkPath.lineTo(offsetX + (height / 3 * 2), height / 5 * 2);
        pathMeasure = new PathMeasure(checkPath, true);
    }

    /** Start the full animation sequence. */
    public void startAnimation() {
        animatorSet.start();
    }

    /** Reset animation values to start state and hide check mark. */
    public void reset() {
        // Hides the check before the next draw; the stroke's dash effect is left in place.
        this.pathVisible = false;
        this.offset = 0;
        this.insetLeft = 0;
        // Recompute horizontal offset
        this.offsetX = (this.width - this.height) / 2;
        // The label becomes fully opaque again after the fade.
        this.textPaint.setAlpha(255);
        // Apply the saved slideDistance in reverse
        setTranslationY(getTranslationY() + slideDistance);
        // The translation is undone by adding slideDistance, which assumes one finished slide
        // since the last reset; two resets move the view down 600 px.
        invalidate();
    }
}
