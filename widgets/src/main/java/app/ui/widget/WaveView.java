package app.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Draws a filled sine wave; each onDraw advances the phase, so every redraw moves the wave and the
 * animator only supplies redraws.
 */
public final class WaveView extends View {

    private static final int LAYOUT_SINGLE = 0;
    /** Second layout type, drawn the same way as LAYOUT_SINGLE. */
    private static final int LAYOUT_DOUBLE = 1;

    /** Wave bottom type, wave rise from the bottom of the layout. */
    private static final int WAVE_BOTTOM = 0;
    /** Wave top type, wave rise from the top of the layout. */
    private static final int WAVE_TOP = 1;

    /** Wave layout type, may WaveView.LAYOUT_SINGLE or WaveView.LAYOUT_DOUBLE type. */
    private int waveMode;

    /** Wave type, may WaveView.WAVE_BOTTOM or WaveView.WAVE_TOP type. */
    private int waveType;

    /** Wave or part of wave height. */
    private int amplitude;

    /** Wave color. */
    private int waveColor = 0xAAFF7E37;

    /** Wave speed. */
    private float speed = 3f;

    // ############# Constants for getting attribute from xml file ###################
    private Context context;
    private int styleableIndex = 20;

    // ############# Values for draw wave ##################
    /** Baseline of wave, use get wave start position. */
    private int baseline;
    /** Move position for wave move. */
    private float phase;
    /** {@link Path} for draw wave. */
    private Path wavePath;
    /** {@link Paint} for draw wave. */
    private Paint wavePaint;
    /** {@link ValueAnimator} for control the wave animation. */
    private ValueAnimator animator;
    // ############### Helper member variables ####################
    private double angularFrequency;
    private double phaseOffset;
    // ############### Flag for controlling animation ################
    private boolean autoStart;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
        // With the baseline equal to the amplitude, the wave spans 0 to twice the amplitude from
        // its edge.
        baseline = amplitude;
        initPaint();

        // The listener never reads the animated value, so this range does not affect the motion.
        animator = ValueAnimator.ofInt(0, getWidth());
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new WaveUpdateListener(this));
        if (autoStart)
        {
            animator.start();
        }

    }

    private int defaultAmplitude(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    }

    private void initPaint() {
        wavePath = new Path();
        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        wavePaint.setColor(waveColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // One sine period spans the view width; 720 px gives about 0.0087 radians per pixel.
        // Before the first size change this is 0 and the wave is flat.
        angularFrequency = 2.0f * Math.PI / getWidth();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WaveView);
        waveMode = ta.getInt(R.styleable.WaveView_waveLayoutMode, LAYOUT_SINGLE);
        waveType = ta.getInt(R.styleable.WaveView_waveType, WAVE_TOP);
        amplitude = ta.getDimensionPixelOffset(R.styleable.WaveView_waveAmplitude, defaultAmplitude(10));
        waveColor = ta.getColor(R.styleable.WaveView_waveColor, waveColor);
        speed = ta.getFloat(R.styleable.WaveView_waveSpeed, speed);
        // Multiplied by pi when drawing, so 0.5 shifts the wave by a quarter period.
        phaseOffset = ta.getFloat(R.styleable.WaveView_wavePhaseOffset, 0.0f);
        autoStart = ta.getBoolean(R.styleable.WaveView_waveAutoStart, false);
        // The TypedArray must not be read after recycling, so all values are taken first.
        ta.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas)
    {

        // Both layout types draw the same way.
        switch (waveMode) {
            case LAYOUT_SINGLE:
                switch (waveType) {
                    case WAVE_BOTTOM:
                        drawBottomWave(canvas);
                        break;
                    case WAVE_TOP:
                        drawTopWave(canvas);
                        break;
                }
                break;
            case LAYOUT_DOUBLE:
                switch (waveType) {
                    case WAVE_BOTTOM:
                        drawBottomWave(canvas);
                        break;
                    case WAVE_TOP:
                        drawTopWave(canvas);
                        break;
                }
                break;
        }
    }

    private void createAnimator()
    {
        animator = ValueAnimator.ofInt(0, getWidth());
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new WaveUpdateListener(this));
        if (autoStart) animator.start();
    }

    private void drawBySelectedType(Canvas canvas)
    {
        switch (waveType) {
            case WAVE_BOTTOM:
                drawBottomWave(canvas);
                break;
            case WAVE_TOP:
                drawTopWave(canvas);
                break;
        }
    }

    public void start()
    {
        if (animator != null) animator.start();
    }

    private void drawByTypeCopy(Canvas canvas)
    {
        switch (waveType) {
            case WAVE_BOTTOM:
                drawBottomWave(canvas);
                break;
            case WAVE_TOP:
                drawTopWave(canvas);
                break;
        }
    }

    public void stop()
    {
        if (animator != null) animator.cancel();
    }

    private void drawBottomWave(Canvas canvas)
    {
        // Speed 3 moves the phase by 0.03 radians per draw, about 210 draws per cycle, so pace
        // follows the frame rate.
        phase -= speed / 100f;
        wavePath.reset();
        wavePath.moveTo(0, getHeight());
        float y;
        // Samples every 20 px; when the width is not a multiple of 20 the last sample falls short
        // of the right edge.
        for (float x = 0; x <= getWidth(); x += 20) {
            y = (float) (amplitude * Math.sin(angularFrequency * x + phase + Math.PI * phaseOffset) + baseline);
            wavePath.lineTo(x, getHeight() - y);
        }
        // Closes through the top edge, so the fill is the area between the wave and the top.
        wavePath.lineTo(getWidth(), 0);
        wavePath.lineTo(0, 0);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
    }

    public void pause()
    {
        // Pausing stops redraw requests, which freezes the wave since motion comes from onDraw.
        if (animator != null) animator.pause();
    }

    private void drawTopWave(Canvas canvas)
    {
        phase -= speed / 100f;
        wavePath.reset();
        wavePath.moveTo(0, 0);
        float y;
        for (float x = 0; x <= getWidth(); x += 20) {
            y = (float) (amplitude * Math.sin(angularFrequency * x + phase + Math.PI * phaseOffset) + baseline);
            wavePath.lineTo(x, y);
        }
        // Closes through the bottom edge, so the fill is the area between the wave and the bottom.
        wavePath.lineTo(getWidth(), getHeight());
        wavePath.lineTo(0, getHeight());
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
    }

    public void resume()
    {
        if (animator != null) animator.resume();
    }

    /** A wave running when the view left its window goes on when it is back. */
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        resume();
    }

    /** Pausing lets the animator go, so a closed screen does not keep it and this view running. */
    @Override
    protected void onDetachedFromWindow()
    {
        pause();
        super.onDetachedFromWindow();
    }
}
