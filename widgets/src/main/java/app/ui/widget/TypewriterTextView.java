package app.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * A simple typewriter (typing animation) for TextView.
 * Builds text incrementally using a ValueAnimator.
 */
public final class TypewriterTextView extends TextView {
    /**
     * Null until setText receives non-null text; restart and stop do nothing while it is null.
     */
    private ValueAnimator animator;
    OnTypingFinishedListener listener;
    private Rect textBounds = new Rect();

    /** Current animated substring. */
    StringBuffer builder = new StringBuffer();
    /** Individual characters of the text. */
    String[] characters;
    /** Current animation index. */
    int index = -1;
    /** Total length of the text. */
    int length;

    /** Duration (in ms) per character animation. */
    private int charDuration = 300;

    public TypewriterTextView(Context context) {
        this(context, null);
    }

    public TypewriterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Set the listener for the end of typing. */
    public TypewriterTextView setListener(OnTypingFinishedListener listener) {
        this.listener = listener;
        return this;
    }

    /** Initialize typewriter with full text. */
    public TypewriterTextView setText(String text) {
        // A null text leaves length, characters and the animator as they were.
        if (text != null) {
            this.length = text.length();
            this.characters = new String[length];
            // break text into individual characters
            for (int i = 0; i < length; i++) {
                // Each entry holds one UTF-16 char, so a surrogate pair ends up split across two
                // entries.
                characters[i] = text.substring(i, i + 1);
            }
            /** Animate index from 0 to length-1 */
            this.animator = ValueAnimator.ofInt(0, length - 1);
            // Total time grows with length: 12 characters at 300 ms each run for 3600 ms.
            this.animator.setDuration(length * charDuration);
            this.animator.setInterpolator(new LinearInterpolator());
            /** On each frame, append the characters up to the animated index */
            this.animator.addUpdateListener(new TypewriterUpdateListener(this));
        }
        return this;
    }

    /** Create the animator for the current text. */
    private void createAnimator() {
        // Same setup as setText, built from the current length and characters.
        this.animator = ValueAnimator.ofInt(0, length - 1);
        this.animator.setDuration(length * charDuration);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.addUpdateListener(new TypewriterUpdateListener(this));
    }

    /** Draws the default TextView background/content. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /** Draws text centered vertically inside the view. */
    private void drawCenteredText(Canvas canvas, String text) {
        // compute bounds of drawable area
        this.textBounds.left = getPaddingLeft();
        this.textBounds.top = getPaddingTop();
        this.textBounds.right = getWidth() - getPaddingRight();
        this.textBounds.bottom = getHeight() - getPaddingBottom();
        // calculate vertical alignment
        Paint.FontMetricsInt metrics = getPaint().getFontMetricsInt();
        // Centers the font box in the bounds: top 0, bottom 100, metrics top -40 and bottom 10
        // give (100 - 10 + 40) / 2 = 65.
        int baseline = (textBounds.bottom + textBounds.top - metrics.bottom - metrics.top) / 2;
        // draw text at computed baseline
        canvas.drawText(text, getPaddingLeft(), baseline, getPaint());
    }

    /** Restart typing animation from the beginning. */
    public TypewriterTextView restart() {
        if (this.animator != null) {
            // Emptying the buffer and setting index to -1 lets the first frame, value 0, append
            // the first character again.
            this.builder.setLength(0);
            this.index = -1;
            this.animator.start();
        }
        return this;
    }

    /** Stop and finish animation immediately. */
    public TypewriterTextView stop() {
        if (this.animator != null) {
            // end() moves the animator straight to its final value and fires one last update.
            this.animator.end();
        }
        return this;
    }
}
