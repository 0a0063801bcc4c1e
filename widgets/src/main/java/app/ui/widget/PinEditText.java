/*
 * Draws a fixed-length PIN entry field, either as a rounded box split into cells or as a row of
 * underlines, with one dot for each entered character. Attributes are read once in the constructor
 * and turned into per-cell geometry in onSizeChanged. onTextChanged records the character count
 * and where the latest edit ended, and onDraw uses these to place the dots and the highlighted
 * cell. A length filter caps input at maxLength and the caret is kept at the end, so characters
 * always fill cells from left to right.
 */
package app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

public final class PinEditText extends EditText {
    private static final int STYLE_BOX = 0;          // 盒子样式
    private static final int STYLE_UNDERLINE = 1;    // 下划线样式

    /**
     * Sets both the cell count and the input limit, and pinMaxLength overrides it; onSizeChanged
     * divides by it, so a value of 0 throws there.
     */
    private int maxLength = 6;
    private int filledColor = 0xFF000000;
    private int underlineColor = 0xFF888888;
    private int boxStrokeColor = 0xFF888888;
    private int dotRadius = 10;

    private int underlineWidth = 2;
    private int secondaryColor = 0xFF888888;
    private Paint underlinePaint;
    private Paint dotPaint;
    private int viewWidth;
    private int viewHeight;
    private Paint boxPaint;
    private Paint dividerPaint;
    private RectF boxRect = new RectF();
    private RectF highlightRect = new RectF();
    private int highlightColor = 0xFF0000FF;
    private int style = STYLE_BOX;
    private int cornerRadius = 0;
    private String expectedText = null;
    private int segmentWidth;
    private int filledCount;
    /**
     * One past the last character inserted by the latest edit; drawHighlight outlines the cell at
     * this index.
     */
    private int changeEnd = 0;
    private PinListener listener;
    private int underlineLength;
    private int attrBase = 10;
    private float centerY;
    private float lineX;


    public PinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be assigned before readAttributes runs, because it obtains the styled attributes
        // through this field.
        this.context = context;

        // 读取自定义属性
        readAttributes(attrs);

        // 创建画笔
        createPaints();

        // 设置背景透明（自行绘制）
        setBackgroundColor(Color.TRANSPARENT);
        setCursorVisible(false);
        // Runs after readAttributes so the filter uses the XML value of maxLength; longer input or
        // pastes are cut to that length.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    private static Paint createPaint(int strokeWidth, Paint.Style style, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);
        paint.setColor(color);
        paint.setAntiAlias(true);
        return paint;
    }

    /**
     * Called after readAttributes so the paints take the colors and underline width from XML;
     * dotRadius is read at draw time instead.
     */
    private void createPaints() {
        dotPaint = createPaint(5, Paint.Style.FILL, filledColor);
        underlinePaint = createPaint(2, Paint.Style.FILL, underlineColor);
        boxPaint = createPaint(3, Paint.Style.STROKE, boxStrokeColor);
        dividerPaint = createPaint(underlineWidth, Paint.Style.FILL, boxStrokeColor);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // 始终让光标在文本末尾
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        // With w = 600 and maxLength = 6, cells are 100 px wide and halfSegment is 50, so cell i
        // is centered at 50 + 100·i.
        segmentWidth = w / maxLength;
        halfSegment = w / maxLength / 2;
        centerY = h / 2;
        // Dividing by maxLength + 2 makes each underline shorter than its cell: 600 / 8 = 75 px
        // against 100 px cells.
        underlineLength = w / (maxLength + 2);
        boxRect.set(0, 0, viewWidth, viewHeight);
    }

    public void setListener(PinListener pinListener) {
        listener = pinListener;
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Typing the third character gives start 2 and count 1, so changeEnd is 3 and the next
        // empty cell is highlighted; deleting it gives start 2 and count 0, so changeEnd is 2.
        changeEnd = start + count;
        filledCount = s.toString().length();
        // Fires after every edit that leaves the text at exactly maxLength; the length filter
        // keeps it from going higher.
        if (filledCount == maxLength) {
            if (listener != null) {
                if (TextUtils.isEmpty(expectedText)) {
                    listener.onInputComplete();
                } else if (TextUtils.equals(expectedText, getTrimmedText())) {
                    listener.onInputComplete();
                } else {
                    listener.onInputComplete();
                }
            }
        }
        invalidate();  // 触发重绘
    }

    private void compareWithExpectedTextAndInvokeCallback(String expectedText) {
        this.expectedText = expectedText;
    }

    public void setExpectedText(String expectedText, PinListener pinListener) {
        this.expectedText = expectedText;
        this.listener = pinListener;
    }

    private String getTrimmedText() {
        return getText().toString().trim();
    }

    /**
     * super.onDraw is never called, so the EditText's own text is not painted and only the dots
     * show what was typed.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        switch (style) {
            // Any other style draws only the dots.
            case STYLE_BOX:
                drawBox(canvas);
                drawHighlight(canvas, changeEnd);
                break;
            case STYLE_UNDERLINE:
                drawUnderlines(canvas);
                break;
        }
        drawDots(canvas);
    }

    private void drawBox(Canvas canvas) {
        // 绘制整体边框
        canvas.drawRoundRect(boxRect, cornerRadius, cornerRadius, boxPaint);

        // 绘制分割线
        for (int i = 0; i < maxLength - 1; i++) {
            // Draws maxLength − 1 inner dividers at multiples of segmentWidth, e.g. x = 100 to 500
            // for six 100 px cells.
            canvas.drawLine(segmentWidth * (i + 1), 0, segmentWidth * (i + 1), viewHeight, dividerPaint);
        }
    }

    public void clearText() {
        setText("");
    }

    private Context context;

    private void readAttributes(AttributeSet attrs) {

        // Each attribute falls back to the field's current value, so the field initializers act as
        // the defaults.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PinEditText);
        maxLength = typedArray.getInt(R.styleable.PinEditText_pinMaxLength, maxLength);
        filledColor = typedArray.getColor(R.styleable.PinEditText_pinFilledColor, filledColor);
        underlineColor = typedArray.getColor(R.styleable.PinEditText_pinUnderlineColor, underlineColor);
        dotRadius = typedArray.getDimensionPixelOffset(R.styleable.PinEditText_pinDotRadius, dotRadius);
        underlineWidth = typedArray.getDimensionPixelSize(R.styleable.PinEditText_pinUnderlineWidth, underlineWidth);
        secondaryColor = typedArray.getColor(R.styleable.PinEditText_pinSecondaryColor, secondaryColor);
        style = typedArray.getInt(R.styleable.PinEditText_pinStyle, style);
        cornerRadius = typedArray.getDimensionPixelOffset(R.styleable.PinEditText_pinCornerRadius, cornerRadius);
        highlightColor = typedArray.getColor(R.styleable.PinEditText_pinHighlightColor, highlightColor);
        typedArray.recycle();
    }

    private float halfSegment;

    private void drawUnderlines(Canvas canvas) {
        for (int i = 0; i < maxLength; i++) {
            // Uses the same centers as the dots: 50, 150, 250 and so on; each line spans
            // underlineLength / 2 on either side, at the bottom edge.
            lineX = halfSegment + 2 * i * halfSegment;
            canvas.drawLine(
                    lineX - underlineLength / 2,
                    viewHeight,
                    lineX + underlineLength / 2,
                    viewHeight,
                    underlinePaint
            );
        }
    }

    private void drawDots(Canvas canvas) {
        // Only the first filledCount cells get a dot, drawn at half the view height.
        for (int i = 0; i < filledCount; i++) {
            float cx = halfSegment + 2 * i * halfSegment;
            canvas.drawCircle(cx, centerY, dotRadius, dotPaint);
        }
    }

    private void drawHighlight(Canvas canvas, int changeEnd) {
        // Once the text is full, changeEnd equals maxLength and no cell is outlined.
        if (changeEnd <= maxLength - 1) {
            highlightRect.set(segmentWidth * (changeEnd), 0,
                    segmentWidth * (changeEnd + 1), viewHeight);
            Paint paint = createPaint(3, Paint.Style.STROKE, highlightColor);
            canvas.drawRoundRect(highlightRect, cornerRadius, cornerRadius, paint);
        }
    }
}
