/*
 * Draws a filled circle at the view centre with a count label, and lets the user drag a second
 * circle out of it. A touch that starts inside the circle sets touching, and each move updates
 * dragPoint. While the drag stays within maxDistance, updateStretch resizes both circles and
 * updatePoints computes the tangent and control points that drawBridge joins with two quadratic
 * curves. Passing maxDistance sets stretched, which stays set until reset, so from then on only
 * the dragged circle is drawn. Lifting then sets released, draws nothing more and notifies the
 * listener; lifting short of the limit starts a 500 ms bounce animation.
 */
package app.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;

public final class DragBubbleView extends View {

    /**
     * anchorPoint is set back to the view centre on every onDraw and in reset; dragPoint follows
     * the finger and is read by onDraw and updatePoints.
     */
    PointF anchorPoint;
    PointF dragPoint;
    private OnCompleteListener listener;
    private int color = 0xffff0000;
    private Paint fillPaint;
    private Paint textPaint;
    private PointF startA, endA;
    private PointF startB, endB;
    private PointF controlPoint;

    private float currentBigRadius;
    private float currentSmallRadius;
    private float smallRadius;
    private float bigRadius;
    private Path bezierPath;
    private int centerX;
    private int centerY;
    /**
     * True only when the latest ACTION_DOWN fell inside the anchor's hit square; move and up
     * events are ignored while it is false.
     */
    private boolean touching = false;
    /**
     * Once set by updateStretch it is only cleared by reset, because ACTION_MOVE stops calling
     * updateStretch after it becomes true.
     */
    private boolean stretched = false;
    private float maxDistance;
    private boolean released = false;
    /**
     * Reused by drawCount on every frame instead of allocating a new Rect.
     */
    private Rect bounds = new Rect();

    /**
     * Zero or negative hides the label in onDraw.
     */
    private int count = 0;

    public DragBubbleView(Context context) {
        this(context, null);
    }

    public DragBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(color);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bezierPath = new Path();

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources()
                .getDisplayMetrics()));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        // The centre is still (0, 0) here, because it is only known after onSizeChanged; dragPoint
        // stays at the origin until the first move, which is why onDraw places the label on the
        // anchor while a drag coordinate is 0.
        anchorPoint = new PointF(centerX, centerY);
        dragPoint = new PointF(centerX, centerY);
        startA = new PointF();
        endA = new PointF();
        startB = new PointF();
        endB = new PointF();
        controlPoint = new PointF();
    }

    private void initPoints() {
        anchorPoint = new PointF(centerX, centerY);
        dragPoint = new PointF(centerX, centerY);
        startA = new PointF();
        endA = new PointF();
        startB = new PointF();
        endB = new PointF();
        controlPoint = new PointF();
    }

    /**
     * Values above 99 are drawn as "99+" by drawCount.
     */
    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        // All distances are in pixels: at density 2, maxDistance is 200 px and both base radii are
        // 30 px. The current radii start at these base values.
        maxDistance = dpToPx(100);
        smallRadius = dpToPx(15);
        bigRadius = dpToPx(15);

        currentBigRadius = bigRadius;
        currentSmallRadius = smallRadius;
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 固定圆点坐标为 View 中心
        anchorPoint.set(centerX, centerY);

        if (stretched) {
            if (!released) {
                // 拖动状态：只绘制大圆（橡皮筋断开）
                drawCircleAt(canvas, dragPoint, currentBigRadius);
            }
            // 释放后不绘制任何图形
        } else {
            // 未超出最大距离：绘制小圆
            drawCircleAt(canvas, anchorPoint, currentSmallRadius);

            // 拖动状态：绘制橡皮筋和大圆
            if (touching) {
                drawCircleAt(canvas, dragPoint, currentBigRadius);
                drawBridge(canvas);
            }
        }

        // 绘制数字（仅在未释放时）
        if (!released && count > 0) {
            // 拖动点两个坐标都不为 0 时绘制在拖动点上，否则绘制在固定圆上
            PointF textDrawPoint;
            // The label follows the dragged circle once a drag has moved it, and stays on the
            // anchor before that.
            if (dragPoint.x != 0 && dragPoint.y != 0) {
                textDrawPoint = dragPoint;
            } else {
                textDrawPoint = anchorPoint;
            }
            drawCount(canvas, count, textDrawPoint);
        }
    }

    /**
     * Always returns true, so the view consumes every gesture it sees, including those that start
     * outside the circle and leave touching false.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                checkTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touching) {
                    float x = event.getX();
                    float y = event.getY();
                    dragPoint.set(x, y);

                    // After the limit is passed, radii and bridge points are frozen, so the
                    // dragged circle keeps bigRadius for the rest of the gesture.
                    if (!stretched) {
                        updateStretch();
                        updatePoints();
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touching) {
                    if (stretched) {
                        released = true;
                        //区域外释放
                        invalidate();
                        if (listener != null) {
                            listener.onComplete();
                        }
                    } else {
                        released = false;
                        // 拖动点与固定点连线的斜率
                        float slope = (dragPoint.y - anchorPoint.y) / (dragPoint.x - anchorPoint.x);
                        // 启动回弹动画
                        ValueAnimator valueAnimator = ValueAnimator.ofFloat(dragPoint.x, anchorPoint.x);
                        valueAnimator.setDuration(500);
                        valueAnimator.setInterpolator(new BounceInterpolator());
                        valueAnimator.addUpdateListener(new PathAnimationListener(this, slope));
                       valueAnimator.start();

                    }
                }
                break;
        }
        return true;
    }

    /**
     * The hit area is the square that bounds the anchor circle, truncated to ints. With a 30 px
     * radius at (100, 100) it spans 70 to 130; Rect.contains includes the left and top edges and
     * excludes the right and bottom edges.
     */
    private void checkTouchDown(MotionEvent event) {
        Rect touchRect = new Rect();
        touchRect.left = (int) (centerX - smallRadius);
        touchRect.top = (int) (centerY - smallRadius);
        touchRect.right = (int) (centerX + smallRadius);
        touchRect.bottom = (int) (centerY + smallRadius);
        touching = touchRect.contains((int) event.getX(), (int) event.getY());
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }


    /**
     * Also clears count, so the label stays hidden until setCount is called again. dragPoint is
     * put on the centre rather than at (0, 0), so a later label is drawn there.
     */
    public void reset() {
        count = 0;
        touching = false;
        stretched = false;
        released = false;

        // 将两个点都设置回中心位置
        anchorPoint.set(centerX, centerY);
        dragPoint.set(centerX, centerY);

        // 更新贝塞尔曲线的点
        updatePoints();

        // 刷新View
        invalidate();
    }

    /**
     * With maxDistance 200 and a distance of 100, the fraction is 0.5: the anchor radius becomes
     * 30 × 0.7 = 21 and the dragged radius 30 × 1.1 = 33. At the limit they reach 0.4 and 1.2
     * times their base. Beyond the limit both return to their base values.
     */
    final void updateStretch() {
        // 两点间距离
        float distance = (float) Math.sqrt(Math.pow(anchorPoint.x - dragPoint.x, 2) + Math.pow(anchorPoint.y - dragPoint.y, 2));
        // 判断是否超过了最大拉伸距离
        if (distance <= maxDistance) {
            float fraction = distance / maxDistance;
            currentSmallRadius = smallRadius * (1f - 0.6f * fraction);
            currentBigRadius = bigRadius * (1f + 0.2f * fraction);
            stretched = false;
        } else {

            stretched = true;
            currentSmallRadius = smallRadius;
            currentBigRadius = bigRadius;
        }
    }

    /**
     * The control point is the midpoint of the two centres. The offset (cos, −sin) of angle
     * atan(dx/dy) is perpendicular to the line between the centres, so the A points lie on one
     * side and the B points on the other. Dragging straight down (dx 0) gives angle 0, which puts
     * the points left and right of each centre.
     */
    final void updatePoints() {
        controlPoint.set((anchorPoint.x + dragPoint.x) / 2, (anchorPoint.y + dragPoint.y) / 2);
        float angle = (float) Math.atan((dragPoint.x - anchorPoint.x) / (dragPoint.y - anchorPoint.y));

        startA.x = (float) (anchorPoint.x + Math.cos(angle) * currentSmallRadius);
        startA.y = (float) (anchorPoint.y - Math.sin(angle) * currentSmallRadius);
        endA.x = (float) (dragPoint.x + Math.cos(angle) * currentBigRadius);
        endA.y = (float) (dragPoint.y - Math.sin(angle) * currentBigRadius);

        startB.x = (float) (dragPoint.x - Math.cos(angle) * currentBigRadius);
        startB.y = (float) (dragPoint.y + Math.sin(angle) * currentBigRadius);
        endB.x = (float) (anchorPoint.x - Math.cos(angle) * currentSmallRadius);
        endB.y = (float) (anchorPoint.y + Math.sin(angle) * currentSmallRadius);
    }

    // 绘制数字
    private void drawCount(Canvas canvas, int count, PointF point) {
        bounds.left = (int) (point.x - smallRadius);
        bounds.top = (int) (point.y - smallRadius);
        bounds.right = (int) (point.x + smallRadius);
        bounds.bottom = (int) (point.y + smallRadius);

        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        int baseline = (bounds.bottom + bounds.top - fontMetrics.bottom - fontMetrics.top) / 2;

        String text = count > 99 ? "99+" : "" + count;
        canvas.drawText(text, bounds.centerX(), baseline, textPaint);
    }

    private void drawCircleAt(Canvas canvas, PointF point, float radius) {
        canvas.drawCircle(point.x, point.y, radius, fillPaint);
    }

    /**
     * The outline runs anchor side A, curving to drag side A, straight across the dragged circle
     * to side B, curving back to anchor side B, then closes. Filled with the same paint as the
     * circles, it forms one shape with them.
     */
    private void drawBridge(Canvas canvas) {
        bezierPath.reset();
        bezierPath.moveTo(startA.x, startA.y);
        bezierPath.quadTo(controlPoint.x, controlPoint.y, endA.x, endA.y);
        bezierPath.lineTo(startB.x, startB.y);
        bezierPath.quadTo(controlPoint.x, controlPoint.y, endB.x, endB.y);
        bezierPath.lineTo(startA.x, startA.y);
        bezierPath.close();
        canvas.drawPath(bezierPath, fillPaint);
    }

    private void drawDot(Canvas canvas, PointF point, float currentBigRadius) {
        canvas.drawCircle(point.x, point.y, currentBigRadius, fillPaint);
    }

    private void initPaints() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(color);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bezierPath = new Path();
        initTextPaint();
    }

    private void initTextPaint() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(spToPx(13));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
    }

    private int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources()
                .getDisplayMetrics());
    }
}
