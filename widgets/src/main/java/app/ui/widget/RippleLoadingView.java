/*
 * Draws a translucent disc of maxRadius, centered in the view, with one stroked ring on top. The
 * ring's radius, color, alpha and width live in package-private fields and strokePaint, which the
 * update listeners rewrite each frame before invalidating. The constructor builds three 0-to-1
 * animators, each with an IndexedRippleListener for its index, and chains them in animatorSet so
 * they play one after another. startAnimation, pauseAnimation and stopAnimation only drive that
 * set.
 */
package app.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public final class RippleLoadingView extends View {
    float maxRadius;
    private int spacing = 0;
    private int baseColor = 0x66FFFFFF;
    private float radiusRatio = 0.85f;
    int firstColor = 0x2FFFD1;
    int secondColor = 0xFF4081;
    int thirdColor = 0xFEFF38;
    /**
     * Built at field initialization from the values declared above, in first, third, second order;
     * ints are copied, so later changes to those fields do not reach this array.
     */
    int[] colors = new int[]{firstColor, thirdColor, secondColor};
    float currentRadius;
    private float progress = 0f;
    private long duration = 2000L;

    //下方实例化一个数组，装了三个圆圈的动画
    private ValueAnimator[] animators = new ValueAnimator[3];

    //下方是两个画笔对象，还有三个ValueAnimator对象，一个动画集合
    private Paint fillPaint = new Paint();
    /**
     * Shared by every ripple listener, and each update overwrites its color, alpha and width, so
     * whichever listener ran last decides how the ring draws.
     */
    Paint strokePaint;
    private ValueAnimator primaryAnimator;
    private ValueAnimator secondaryAnimator;
    private ValueAnimator tertiaryAnimator;
    AnimatorSet animatorSet;

    public RippleLoadingView(Context context) {
        this(context, null);
    }

    public RippleLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke width has no effect here because the style is FILL.
        fillPaint.setStrokeWidth(5);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(baseColor);

        //下方为创建一个画笔，设置抗锯齿为true，style为Stroke，线条宽度为3
        strokePaint = new Paint();
        strokePaint.setStrokeWidth(3);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(firstColor);

        // Each animator gets its own listener instance carrying its index.
        for (int index = 0; index < animators.length; index++) {
            animators[index] = ValueAnimator.ofFloat(0, 1f);
            animators[index].setDuration(duration);
            animators[index].setInterpolator(new DecelerateInterpolator());
            animators[index].addUpdateListener(new IndexedRippleListener(this, index));
        }

        animatorSet = new AnimatorSet();
        // Runs animators 0, 1 and 2 in turn, each 2000 ms with deceleration, so one pass takes 6
        // s.
        animatorSet.play(animators[1]).before(animators[2]).after(animators[0]);
        animatorSet.addListener(new PulseAnimatorListener(this));
    }

    private void refreshFillPaint() {
        fillPaint = new Paint();
        fillPaint.setStrokeWidth(5);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(baseColor);
    }

    private void createAnimator(int index) {
        animators[index] = ValueAnimator.ofFloat(0, 1f);
        // Replacing an entry does not update animatorSet, which holds the old instance until
        // createSequence builds a new set.
        animators[index].setDuration(duration);
        animators[index].setInterpolator(new DecelerateInterpolator());
        animators[index].addUpdateListener(new IndexedRippleListener(this, index));
    }

    /**
     * 获取view的宽高值后手动计算Ripple的大小
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A 200 x 100 view gives 100 * 0.85 / 2 = 42.5.
        maxRadius = Math.min(w, h) * radiusRatio / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //主要是这一行语句，上面的只是为了求出最大的半径，这里是利用画笔画出圆圈
        //fillPaint是透明的样式，strokePaint是会形成圆圈特效的样式
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, maxRadius, fillPaint);
        // currentRadius is 0 until an update listener writes it.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, currentRadius, strokePaint);
    }

    private void refreshStrokePaint() {
        strokePaint = new Paint();
        strokePaint.setStrokeWidth(3);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(firstColor);
    }

    private void drawStroke(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, currentRadius, strokePaint);
    }

    /**
     * These standalone animators are not part of animatorSet, so startAnimation does not play
     * them.
     */
    private void createPrimaryAnimator() {
        primaryAnimator = ValueAnimator.ofFloat(0, 1f);
        primaryAnimator.setDuration(duration);
        //设置插值器，减速插值器，开始快结束减慢
        primaryAnimator.setInterpolator(new DecelerateInterpolator());
        primaryAnimator.addUpdateListener(new PrimaryRippleListener(this));
    }

    private void drawFillCircle(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, maxRadius, fillPaint);
    }

    private void createSecondaryAnimator() {
        secondaryAnimator = ValueAnimator.ofFloat(0, 1f);
        secondaryAnimator.setDuration(duration);
        //设置插值器，减速插值器，开始快结束减慢
        secondaryAnimator.setInterpolator(new DecelerateInterpolator());
        secondaryAnimator.addUpdateListener(new SecondaryRippleListener(this));
    }

    private void createTertiaryAnimator() {
        tertiaryAnimator = ValueAnimator.ofFloat(0, 1f);
        tertiaryAnimator.setDuration(duration);
        //设置插值器，减速插值器，开始快结束减慢
        tertiaryAnimator.setInterpolator(new DecelerateInterpolator());
        tertiaryAnimator.addUpdateListener(new PulseUpdateListener(this));
    }

    private void createSequence() {
        animatorSet = new AnimatorSet();
        //play(A)表示优先执行A动画， play(A).with(B)表示动画A和动画B同步执行，
        // play(A).before(B)表示优先执行A完成后执行B，play(A).after(B)表示B执行完成再执行A。
        animatorSet.play(animators[1]).before(animators[2]).after(animators[0]);
        animatorSet.addListener(new PulseAnimatorListener(this));
    }

    public void startAnimation() {
        // Needs nothing beyond construction, since the constructor already built the set.
        animatorSet.start();
    }

    public void pauseAnimation() {
        animatorSet.pause();
    }

    public void stopAnimation() {
        // end() rather than cancel() moves the running animators to their final values before
        // stopping.
        animatorSet.end();
    }
}
