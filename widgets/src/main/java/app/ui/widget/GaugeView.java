/*
 * Draws a round gauge with two 150-degree arcs around a shared center. The upper arc follows
 * tempAngle and shows temperature or power, depending on isTemperatureMode; the lower arc follows
 * timeAngle and shows minutes. These two angles are the only value state, and onDraw turns them
 * back into the displayed text, level label and colors on every pass. onTouchEvent sets an angle
 * directly from the finger position, while setTemperature, setTime and setTemperatureAndTime
 * convert a value into a target angle through the configured range and animate toward it. Ranges
 * come from XML attributes in the constructor and may be replaced later through the range setters.
 */
package app.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public final class GaugeView extends View {

    private String title;
    /**
     * Rebuilt from the angles at the start of each onDraw, so these three only hold the last drawn
     * strings.
     */
    private String levelText;
    private String valueText;
    private String timeText;

    /**
     * Each min–max pair maps linearly onto a 0–150 degree sweep; the XML defaults are 0–250 for
     * temperature, 0–2200 for power and 0–120 for time.
     */
    private int tempMin;
    private int tempMax;
    private int powerMin;
    private int powerMax;
    private int timeMin;
    private int timeMax;

    /**
     * Sweep of the upper arc in degrees, 0 to 150, drawn clockwise from 195°; the same number
     * reads as temperature or power depending on the mode.
     */
    float tempAngle = 0;// 温度旋转角度
    /**
     * Sweep of the lower arc in degrees, 0 to 150, drawn counter-clockwise from 165°.
     */
    float timeAngle; // 定时旋转角度
    /**
     * Target angle for the temperature animation, computed by setTemperature and
     * setTemperatureAndTime; timeProgress plays the same role for the lower arc.
     */
    private float tempProgress;
    private float timeProgress;
    private boolean isTemperatureMode = true; // 显示模式 true 温度，false 功率
    /**
     * Indexed by (int)(angle / 15.5), so the first five entries cover angles below 77.5° and the
     * last five cover the rest; for example, 80° gives index 5, the red-orange shade.
     */
    private int[] tempColors = new int[]{ // 温度渐变色
            Color.parseColor("#FF9308"), Color.parseColor("#FF9308"), Color.parseColor("#FF9308"),
            Color.parseColor("#FF9308"), Color.parseColor("#FF9308"), Color.parseColor("#FE4F14"),
            Color.parseColor("#FE4F14"), Color.parseColor("#FE4F14"), Color.parseColor("#FE4F14"),
            Color.parseColor("#FE4F14")};
    private int[] tempGradientColors = new int[]{ // 温度渐变色
            Color.parseColor("#FF9308"),
            Color.parseColor("#FE4F14")};
    private int[] timeColors = new int[]{ // 时间渐变色
            Color.parseColor("#24D9D3"), Color.parseColor("#24D9D3"), Color.parseColor("#24D9D3"),
            Color.parseColor("#24D9D3"), Color.parseColor("#24D9D3"), Color.parseColor("#2E85F0"),
            Color.parseColor("#2E85F0"), Color.parseColor("#2E85F0"), Color.parseColor("#2E85F0"),
            Color.parseColor("#2E85F0")};
    /**
     * Positions are fractions of the full circle starting at 3 o'clock: 0.54 × 360 = 194.4° and
     * 0.96 × 360 = 345.6°, which bracket the upper arc's 195–345° span. Both gradients share these
     * stops.
     */
    private float[] gradientStops = new float[]{0.54f,0.96f}; //渐变色偏移基准点
    private int[] timeGradientColors = new int[]{ // 时间渐变色
            Color.parseColor("#2E85F0"),
            Color.parseColor("#24D9D3")};

    /**
     * Set on ACTION_DOWN and read on every ACTION_MOVE of the same gesture, so a drag that crosses
     * the center line keeps moving the dial it started on.
     */
    private boolean isTempDragging = false;
    /**
     * Only blocks touch input; the value setters and their animations still move the dials while
     * this is true.
     */
    private boolean isLocked = false;
    private GaugeListener listener; // 启停回调
    private SweepGradient tempSweepGradient;
    private SweepGradient timeSweepGradient;
    private Matrix rotationMatrix;
    private Paint trackPaint;
    private Paint tempArcPaint;
    private Paint timeArcPaint;
    private Paint tempIndicatorPaint;
    private Paint timeIndicatorPaint;
    private Paint valueTextPaint;
    private Paint timeTextPaint;
    private Paint levelTextPaint;
    private Paint titlePaint;
    private Paint dividerPaint;
    /**
     * Scratch bounds: init measures the title into it, but onDraw overwrites it with the level
     * text's bounds before either label is positioned.
     */
    private Rect textBounds;
    private RectF arcBounds;
    private Context context;
    private int inset;
    /**
     * Arc radius in pixels, set in onSizeChanged from the width only; it stays 0 until the first
     * layout.
     */
    private int radius;

    public GaugeView(Context context) {
        this(context, null);
    }

    public GaugeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GaugeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // init converts dp through this.context, so the assignment above must come first.
        init();
        // attrs is null when the view is built from code; obtainStyledAttributes then yields no
        // values, and every read below falls back to its default.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GaugeView, 0, 0);
        tempMin = array.getInteger(R.styleable.GaugeView_gaugeTempMin, 0);
        powerMin = array.getInteger(R.styleable.GaugeView_gaugePowerMin, 0);
        powerMax = array.getInteger(R.styleable.GaugeView_gaugePowerMax, 2200);
        tempMax = array.getInteger(R.styleable.GaugeView_gaugeTempMax, 250);
        timeMin = array.getInteger(R.styleable.GaugeView_gaugeTimeMin, 0);
        timeMax = array.getInteger(R.styleable.GaugeView_gaugeTimeMax, 120);
        array.recycle();
    }

    /**
     * Resolves one dimension: EXACTLY keeps the given size, AT_MOST caps it at 200dp (a 150dp
     * limit stays 150dp, a 300dp limit gives 200dp), and UNSPECIFIED or any other mode yields
     * 200dp.
     */
    private int measureSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int defaultSize = DividerBuilder.dpToPx(context, 200);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                size = Math.min(defaultSize, size);
                break;
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                size = defaultSize;
                break;
        }
        return size;
    }

    private static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        // Each axis gets its own factor, so the aspect ratio is not kept: a 100×50 bitmap scaled
        // to 200×200 is stretched 2× across and 4× down.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight / height);
        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    private void init() {
        inset = DividerBuilder.dpToPx(context, 1);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        trackPaint = new Paint();
        trackPaint.setStrokeWidth(DividerBuilder.dpToPx(context, 16));
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(Color.parseColor("#F0F0F0"));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setAntiAlias(true);
        tempArcPaint = new Paint();
        tempArcPaint.setStrokeWidth(DividerBuilder.dpToPx(context, 16));
        tempArcPaint.setStrokeCap(Paint.Cap.ROUND);
        tempArcPaint.setStyle(Paint.Style.STROKE);
        tempArcPaint.setAntiAlias(true);
        timeArcPaint = new Paint();
        timeArcPaint.setStrokeWidth(DividerBuilder.dpToPx(context, 16));
        timeArcPaint.setStrokeCap(Paint.Cap.ROUND);
        timeArcPaint.setStyle(Paint.Style.STROKE);
        timeArcPaint.setAntiAlias(true);
        rotationMatrix = new Matrix();
        tempIndicatorPaint = new Paint();
        tempIndicatorPaint.setAntiAlias(true);
        tempIndicatorPaint.setStrokeWidth(DividerBuilder.dpToPx(context, 2));
        timeIndicatorPaint = new Paint();
        timeIndicatorPaint.setAntiAlias(true);
        timeIndicatorPaint.setColor(Color.parseColor("#747F9D"));
        timeIndicatorPaint.setStrokeWidth(DividerBuilder.dpToPx(context, 2));
        valueTextPaint = new Paint();
        valueTextPaint.setAntiAlias(true);
        valueTextPaint.setTextSize(DividerBuilder.dpToPx(context, 24));
        timeTextPaint = new Paint();
        timeTextPaint.setAntiAlias(true);
        timeTextPaint.setTextSize(DividerBuilder.dpToPx(context, 24));
        levelTextPaint = new Paint();
        levelTextPaint.setAntiAlias(true);
        levelTextPaint.setTextSize(DividerBuilder.dpToPx(context, 15));
        levelTextPaint.setTextAlign(Paint.Align.CENTER);
        textBounds = new Rect();
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(DividerBuilder.dpToPx(context, 15));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        title = "计时";
        titlePaint.getTextBounds(title, 0, title.length(), textBounds);
        arcBounds = new RectF();
        dividerPaint = new Paint();
        dividerPaint.setColor(Color.parseColor("#F0F0F0"));
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(DividerBuilder.dpToPx(context, 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width and height are resolved separately, so the view may end up non-square; the radius
        // follows the width while the arcs are centered vertically on the height.
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The 21dp margin leaves room for the 12dp indicator circles drawn 2dp outside the radius,
        // which reach radius + 14dp from the center. For example, at 600px width and density 1,
        // radius = 300 − 21 = 279.
        radius = getWidth() / 2 - DividerBuilder.dpToPx(context, 21);
        arcBounds.set(getWidth() / 2f - radius - inset,getHeight() / 2f - radius - inset,
                getWidth() / 2f + radius + inset ,getHeight() / 2f + radius + inset );
        // The gradients depend on the view's center, so they are rebuilt on every size change
        // instead of in init.
        tempSweepGradient = new SweepGradient(getWidth()/2,getHeight()/2,tempGradientColors,gradientStops);
        tempArcPaint.setShader(tempSweepGradient);
        // Rotating this gradient by −165° moves its stops to 29.4° and 180.6°, so the lower arc
        // runs from near-cyan at 165° toward blue at 15°, matching the order of timeColors.
        timeSweepGradient = new SweepGradient(getWidth() / 2, getHeight() / 2, timeGradientColors, gradientStops);
        // 时间渐变角度调整
        rotationMatrix.setRotate(-165, getWidth() / 2, getHeight() / 2);
        timeSweepGradient.setLocalMatrix(rotationMatrix);
        timeArcPaint.setShader(timeSweepGradient);
    }

    private void setListener(GaugeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制背景弧线
        canvas.drawArc(arcBounds, 195, 150, false, trackPaint);
        canvas.drawArc(arcBounds, 15, 150, false, trackPaint);
        // Both value arcs grow toward the right: the upper one clockwise from 195°, the lower one
        // with a negative sweep from 165°.
        if (tempAngle != 0) {
            canvas.drawArc(arcBounds, 195, tempAngle, false, tempArcPaint);
        }
        if (timeAngle != 0) {
            canvas.drawArc(arcBounds, 165, -timeAngle, false, timeArcPaint);
        }
        int timeRange = (timeMax - timeMin);
        if (isTemperatureMode) { // 温度模式
            int tmpRange = (tempMax - tempMin);
            // Inverts the range mapping: with 0–250, each degree is 250/150 units, so tempAngle 75
            // shows 75 / 0.6 = 125, giving "125℃".
            valueText = Math.round(tempAngle / (150f / tmpRange)) + tempMin + "℃";
            levelText = "温度";
        } else {// 功率模式
            int powerRange = (powerMax - powerMin);
            // The same inversion with the power range: 0–2200 turns tempAngle 75 into 1100, which
            // falls in the third band below.
            int power = Math.round(tempAngle / (150f / powerRange)) + powerMin;
            valueText = power + "w";
            // Band edges are fixed wattages, not fractions of the power range: below 550,
            // 550–1099, 1100–1649, and 1650 upward.
            if (power < 550) {
                levelText = "微火";
            } else if (power >= 550 && power < 1100) {
                levelText = "小火";
            } else if (power >= 1100 && power < 1650) {
                levelText = "中火";
            } else {
                levelText = "大火";
            }
        }
        // These bounds set the vertical offset of both the level label and the title drawn below.
        levelTextPaint.getTextBounds(levelText, 0, levelText.length(), textBounds);
        // With 0–120 minutes there are 150 / 120 = 1.25 degrees per minute, so timeAngle 75 shows
        // "60min".
        timeText = Math.round(timeAngle / (150f / timeRange)) + timeMin + "min";
        // onTouchEvent and the animators keep both angles within 0–150, so the index is at most
        // (int)(150 / 15.5) = 9.
        valueTextPaint.setColor(tempColors[(int) (tempAngle / (15.5f))]);
        levelTextPaint.setColor(tempColors[(int) (tempAngle / (15.5f))]);
        timeTextPaint.setColor(timeColors[(int) (timeAngle / (15.5f))]);
        titlePaint.setColor(timeColors[(int) (timeAngle / (15.5f))]);
        canvas.drawText(levelText, getWidth() / 2f,getHeight() / 2f - DividerBuilder.dpToPx(context, 50) - textBounds.height(), levelTextPaint);
        // valueTextPaint uses default left alignment, so the text is centered by subtracting half
        // its measured width; the level and title paints center themselves.
        canvas.drawText(valueText, getWidth() / 2f - valueTextPaint.measureText(valueText) / 2f, getHeight() / 2f - DividerBuilder.dpToPx(context, 30), valueTextPaint);
        canvas.drawLine(DividerBuilder.dpToPx(context, 50),getHeight()/2f,getWidth()-DividerBuilder.dpToPx(context, 50),getHeight()/2f,dividerPaint);
        canvas.drawText(timeText, getWidth() / 2f - timeTextPaint.measureText(timeText) / 2f,getHeight() / 2 + DividerBuilder.dpToPx(context, 40), timeTextPaint);
        canvas.drawText(title, getWidth() / 2f,getHeight() / 2f + DividerBuilder.dpToPx(context, 50) + textBounds.height(), titlePaint);
        tempIndicatorPaint.setColor(tempColors[(int) (tempAngle / (15.5f))]);
        timeIndicatorPaint.setColor(timeColors[(int) (timeAngle / (15.5f))]);
        // The indicator circle is drawn at 9 o'clock (180°); rotating the canvas by tempAngle + 15
        // carries it to 195° + tempAngle, the tip of the upper arc: 195° when empty and 345° when
        // full.
        canvas.rotate(tempAngle + 15, getWidth() / 2, getHeight() / 2);
        canvas.drawCircle(getWidth() / 2f - radius - inset - DividerBuilder.dpToPx(context, 1), getHeight() / 2, DividerBuilder.dpToPx(context, 12), tempIndicatorPaint);
        // 0 最小,150 最大
        canvas.rotate(-timeAngle - 30 - tempAngle, getWidth() / 2, getHeight() / 2);
        // The canvas is never restored, so the rotation above adds to the first one for a net
        // −(timeAngle + 15), placing this circle at 165° − timeAngle, the tip of the lower arc.
        canvas.drawCircle(getWidth() / 2f - radius - inset - DividerBuilder.dpToPx(context, 1),getHeight() / 2, DividerBuilder.dpToPx(context, 12), timeIndicatorPaint);
    }

    /**
     * Only changes how tempAngle is read; the arc stays put, so with the default ranges 75°
     * redraws as 125℃ or 1100w.
     */
    public void setTemperatureMode(boolean isTemperatureMode) {
        this.isTemperatureMode = isTemperatureMode;
        invalidate();
    }

    /**
     * The dial is picked on ACTION_DOWN from the half the finger lands in and kept for the whole
     * gesture. Other actions, including UP, only redraw. The event is always consumed, and ignored
     * while the gauge is locked.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
         // A locked gauge keeps its values; the touch is still consumed.
         if (isLocked) {
             return true;
         }
         float x = event.getX();
         float y = event.getY();
         // 调整x和y以便测量是相对于中心点的
         float relativeX = x - getWidth() / 2f;
         float relativeY = y - getHeight() / 2f;
         switch(event.getAction()){
                 case MotionEvent.ACTION_DOWN:
                     // DOWN only picks the dial; values change on MOVE, so a tap without movement
                     // leaves both angles as they were.
                     if (y < getHeight() / 2f) { // 温度盘
                             isTempDragging = true;
                     } else { // 定时盘
                             isTempDragging = false;
                     }
                     break;
                 case MotionEvent.ACTION_MOVE:
                     if(isTempDragging){ //处理上半部分
                             boolean isY = relativeY <= 0;
                             boolean isX = relativeX <= 0;
                             // 左上角 上 <= 0  左 <= 0
                             if(isY & isX){
                                     // In the upper-left quadrant this is the angle above the left
                                     // horizontal: a finger at (−100, −100) from the center gives
                                     // 45. The (int) cast keeps touch-set angles in whole degrees.
                                     tempAngle = (int) Math.toDegrees(Math.atan(-relativeY / -relativeX));
                             }
                             isX = relativeX >= 0;
                             // 右上角 上 <= 0 右 >= 0
                             if(isY & isX){
                                     // The upper-right quadrant continues from 90: a finger at
                                     // (100, −100) gives 90 + 45 = 135, and one straight above
                                     // gives 90.
                                     tempAngle = 90 + (int) Math.toDegrees(Math.atan(relativeX / -relativeY));
                             }
                         // 左下角 上 >= 0 左 <= 0
                         if(Math.abs(tempAngle) <= 1 || (relativeY >= 0 & relativeX <= 0)){
                                 tempAngle = 0;
                         }
                         if(Math.abs(tempAngle) >= 149 || (relativeY >= 0 & relativeX >= 0)){
                                 tempAngle = 150;
                         }
                     }else{ //处理下半部分
                         if (!isTempDragging) {
                                 boolean isY = relativeY >= 0;
                                 boolean isX = relativeX <= 0;
                                 // 左下角 上 >= 0 左 <= 0
                                 if(isY & isX){
                                         // The lower half mirrors this with angles below the left
                                         // horizontal: (−100, 100) gives 45, straight down gives
                                         // 90, and (100, 100) gives 180 − 45 = 135.
                                         timeAngle = 90 - (int) Math.toDegrees(Math.atan(-relativeX / relativeY));
                                 }
                                 // 右下角  上 >= 0  右 >= 0
                                 isX = relativeX >= 0;
                                 if(isY & isX){
                                         timeAngle = 180 - (int) Math.toDegrees(Math.atan(relativeY / relativeX));
                                 }
                                 // 左上角  上 <= 0  左 <= 0
                                 if(Math.abs(timeAngle) <= 1 || (relativeY <= 0 & relativeX <= 0)){
                                         timeAngle = 0;
                                 }
                                 if(Math.abs(timeAngle) >= 149 || (relativeY <= 0 & relativeX >= 0)){
                                         timeAngle = 150;
                                 }
                         }
                     }
                     break;
         }

             // 触发重绘
        invalidate();
         return true;
    }

    /**
     * Validates against whichever range the current mode uses and throws before changing anything;
     * for example, 125 in 0–250 targets 75°, and 1100 in 0–2200 also targets 75°.
     */
    public void setTemperature(int temperature) {
        if (isTemperatureMode) { // 温度模式
            if (temperature < tempMin || temperature > tempMax) {
                throw new RuntimeException("Temperature out of range");
            }
            tempProgress = ((float) (temperature - tempMin) / (tempMax - tempMin)) * 150f;
        } else {// 功率模式
            if (temperature < powerMin || temperature > powerMax) {
                throw new RuntimeException("Temperature out of range");
            }
            tempProgress = ((float) (temperature - powerMin) / (powerMax - powerMin)) * 150f;
        }
        animateTemperature();
    }

    /**
     * 显示运行时间和温度档位
     */
    public void setTemperatureAndTime(int temperature, int time) {
        // 时间显示
        if (time < timeMin || time > timeMax) {
            throw new RuntimeException("Time out of range");
        }
        // Time is checked and its animation started before the temperature check, so an
        // out-of-range temperature throws after the lower dial is already animating.
        timeProgress = ((float) (time - timeMin) / (timeMax - timeMin)) * 150f;
        animateTime();
        // 温度显示
        if (isTemperatureMode) { // 温度模式
            if (temperature < tempMin || temperature > tempMax) {
                throw new RuntimeException("Temperature out of range");
            }
            tempProgress = ((float) (temperature - tempMin) / (tempMax - tempMin)) * 150f;
        } else {// 功率模式
            if (temperature < powerMin || temperature > powerMax) {
                throw new RuntimeException("Temperature out of range");
            }
            tempProgress = ((float) (temperature - powerMin) / (powerMax - powerMin)) * 150f;
        }
        animateTemperature();
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    private boolean isTemperatureMode() {
        return isTemperatureMode;
    }

    /**
     * Each call makes a new animator that replays from 0 rather than from the current angle, over
     * 1.5 s with ease-in-out; nothing here cancels one still running from an earlier call.
     */
    private void animateTemperature() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, tempProgress);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(1500);
        animator.addUpdateListener(new TempAngleListener(this));
        animator.start();
    }

    private void animateTime() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, timeProgress);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(1500);
        animator.addUpdateListener(new TimeAngleListener(this));
        animator.start();
    }

    public void setTime(int time) {
        // 时间显示
        if (time < timeMin || time > timeMax) {
            throw new RuntimeException("Time out of range");
        }
        // For example, 60 minutes in 0–120 targets 60 / 120 × 150 = 75°.
        timeProgress = ((float) (time - timeMin) / (timeMax - timeMin)) * 150f;
        animateTime();
    }

    /**
     * Requires min < max. Neither the angles nor the display are updated here, so an existing arc
     * reads as a different number on the next redraw.
     */
    public void setTemperatureRange(int minTemp, int maxTemp) {
        if(minTemp >= maxTemp){
            throw new RuntimeException("Temperature range anomaly");
        }
        this.tempMin = minTemp;
        this.tempMax = maxTemp;
    }

    /**
     * Sets the bound with no check against powerMax, unlike setPowerRange.
     */
    private void setPowerMin(int powerMin) {
        this.powerMin = powerMin;
    }

    /**
     * Same rule as setTemperatureRange; unlike setTimeRange, it accepts a negative minimum.
     */
    public void setPowerRange(int minPower, int maxPower) {
        if(minPower >= maxPower){
            throw new RuntimeException("Power range anomaly");
        }
        this.powerMin = minPower;
        this.powerMax = maxPower;
    }

    private void setPowerMax(int powerMax) {
        this.powerMax = powerMax;
    }

    /**
     * Rejects a negative minimum as well as min ≥ max.
     */
    public void setTimeRange(int minTime, int maxTime) {
        if(minTime < 0 || minTime >= maxTime){
            throw new RuntimeException("Time cannot be negative or Time domain anomaly");
        }
        this.timeMin = minTime;
        this.timeMax = maxTime;
    }

    private boolean isLocked() {
        return isLocked;
    }

    private GaugeListener getListener() {
        return listener;
    }

    private int getTempMin() {
        return tempMin;
    }

    private int getTempMax() {
        return tempMax;
    }

    private int getTimeMin() {
        return timeMin;
    }

    private int getTimeMax() {
        return timeMax;
    }

    private int getPowerMin() {
        return powerMin;
    }

    private int getPowerMax() {
        return powerMax;
    }
}
