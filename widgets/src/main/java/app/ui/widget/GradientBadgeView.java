/*
 * Draws a rounded bar across the full view width, shaded by a grey linear gradient, with the
 * number and a "g" suffix centred above it. The text colour, text size and number are read once
 * from XML attributes in the constructor. The bar geometry and the gradient are rebuilt from the
 * canvas size on every onDraw, and one Paint is shared between the bar and the label.
 */
package app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

public final class GradientBadgeView extends View {

    private int width;
    private int height;
    private int bottomInset;
    private int topInset;
    private int leftInset;
    private int rightInset;


    private Paint paint;
    private LinearGradient shader;
    private Rect rect;
    /**
     * Overwritten with the full view width on each draw.
     */
    private int barWidth = 30;
    private int barHeight;
    /**
     * With null positions, LinearGradient spaces these five stops evenly.
     */
    private int[] colors = new int[]{Color.parseColor("#F2F2F2"), Color.parseColor("#E6E6E6"),
            Color.parseColor("#CCCCCC"), Color.parseColor("#B8B8B8"), Color.parseColor("#AAAAAA")};

    private int textColor;
    private int textSize;
    private int number;
    private int percent;

    public GradientBadgeView(Context context) {
        this(context, null);
    }

    public GradientBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int[] colors = new int[]{Color.parseColor("#F2F2F2"), Color.parseColor("#E6E6E6"),
                Color.parseColor("#CCCCCC"), Color.parseColor("#B8B8B8")};
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradientBadgeView);

        int warnColor = ContextCompat.getColor(context, R.color.gradient_badge_color);
        int defaultColor = ContextCompat.getColor(context, R.color.gradient_badge_color);

        // the results of these reads are not used
        a.getColor(R.styleable.GradientBadgeView_gradientBadgeColor, warnColor);
        a.getColor(R.styleable.GradientBadgeView_gradientBadgeColor, defaultColor);
        textColor = a.getColor(R.styleable.GradientBadgeView_gradientBadgeTextColor, Color.BLACK);
        // Truncated to int; onDraw passes it through spToPxFloat as an sp value.
        textSize = (int) a.getDimension(R.styleable.GradientBadgeView_gradientBadgeTextSize, 10f); // in sp
        // The label reads "100g" when the attribute is absent.
        number = a.getInteger(R.styleable.GradientBadgeView_gradientBadgeNumber, 100);

        a.recycle();

        this.percent = 50;
        //含有抗锯齿
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        rect = new Rect();
    }


    private void resetState(int percent, int state) {
        switch (state) {
            default:
            case 0:
                this.percent = percent;
                break;
            case 1:
                this.percent = percent;
                break;
            case 2:
                this.percent = percent;
                break;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = canvas.getWidth();
        height = canvas.getHeight();
        int barMargin = (int) dpToPxFloat(15);
        // At density 2 with a 200 px tall view, the margin is 30 px and barHeight is 140 px, so
        // the bar fills y 60 to 200 and the label baseline sits at 200 − 140 − 30 − 5 = 25.
        barHeight = height - barMargin * 2;
        barWidth = width;
        // The gradient runs diagonally from the top-left to (width, height) and repeats past that
        // point.
        shader = new LinearGradient(0, 0, barWidth, height, colors, null, Shader.TileMode.REPEAT);
        paint.setShader(shader);
        canvas.drawRoundRect(0, height - barHeight, barWidth, height, 10, 10, paint);
        //清除: the label is drawn in textColor, not with the bar's gradient
        paint.setShader(null);
        paint.setColor(textColor);
        paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        paint.setTextSize(spToPxFloat(textSize));

        String countStr = number + "g";
        paint.getTextBounds(countStr, 0, countStr.length(), rect);
        int textWidth = rect.width();
        // Integer halves centre the text: a width of 100 and a text width of 37 give x = 50 − 18 =
        // 32.
        canvas.drawText(countStr, (barWidth / 2 - textWidth / 2), height - barHeight - barMargin - 5, paint);
    }

    private void setPercent(int percent) {
        this.percent = percent;
        invalidate();
    }

    private float dpToPxFloat(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getContext().getResources().getDisplayMetrics());
    }

    private float spToPxFloat(int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getContext().getResources().getDisplayMetrics());
    }


}
