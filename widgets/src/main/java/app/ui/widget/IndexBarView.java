package app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A custom view displaying A-Z letters as an index bar on the right side.
 * When the user touches a letter, it highlights the bar and shows a popup hint.
 */
public final class IndexBarView extends View {
    /** Paint used to render each letter */
    private Paint paint;

    /** Context reference for resources */
    private Context context;

    /** Callback for when a letter is selected */
    private OnLetterChangedListener listener;

    /** Popup TextView to show current letter hint */
    private TextView hintView;

    private int width;
    private int height;

    /**
     * Two leading entries, A to Z, then '#': 29 slots from top to bottom.
     */
    private static final String[] INDEX_LABELS =
            {"\u2191", "\u2606", "A", "B", "C", "D", "E", "F", "G", "H", "I",
             "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
             "U", "V", "W", "X", "Y", "Z", "#"};

    /** Total number of index items (including special symbols) */
    private static final int INDEX_COUNT = INDEX_LABELS.length;

    /**
     * Integer division leaves a spare strip at the bottom: height 600 gives 20 px slots, 580 px
     * used.
     */
    private int itemHeight;

    /** Currently selected index position */
    private int selectedIndex = -1;

    /** Background color when touching the bar */
    private int backgroundColor = 0xFFE8E8E8;

    /** Text color inside the index bar */
    private int textColor = 0xFF999999;

    /** Text size in pixels */
    private int textSize;

    private int touchY;

    private int index;

    public IndexBarView(Context context) {
        this(context, null);
    }

    public IndexBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Convert 12sp to px for text size
        this.textSize = (int) (12.0F *
            context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
        // initPaint reads textSize, so the size has to be computed before this call.
        initPaint();
    }

    /** Converts 12sp to px; the sp argument is ignored */
    private static int getTextSizePx(Context context, float sp) {
        // Rounds to nearest: scaledDensity 1.3 gives 15.6 + 0.5, stored as 16.
        return (int) (12.0F *
            context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
    }

    /** Configure paint used for drawing letters */
    private void initPaint() {
        this.paint = new Paint();
        this.paint.setColor(this.textColor);
        this.paint.setAntiAlias(true);
        this.paint.setTextSize(this.textSize);
    }

    /** Compute dimensions for each letter on measure */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.width = getMeasuredWidth();
        this.height = getMeasuredHeight();
        // Ensure each of the 29 items fits in the height
        this.itemHeight = this.height / INDEX_COUNT;
    }

    /** Set callback for selection changes */
    public void setListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    /** Draw each letter centered in its slot */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < INDEX_COUNT; i++) {
            // Center each text horizontally
            float x = this.width / 2
                - this.paint.measureText(INDEX_LABELS[i]) / 2.0F;
            // y is the slot's bottom, used as the baseline: slot 0 with itemHeight 20 draws at 20.
            float y = this.itemHeight * i + this.itemHeight;
            canvas.drawText(INDEX_LABELS[i], x, y, this.paint);
        }
    }

    /** Set the popup view to show current letter */
    public void setHintView(TextView hintView) {
        this.hintView = hintView;
    }

    /**
     * Handle touch events on the index bar
     * @param event MotionEvent containing coordinates
     * @return true to consume the touch
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int previousIndex = this.selectedIndex;
        // Uses getHeight, not itemHeight: y 310 on height 600 gives 14.98, slot 14. Truncation
        // toward zero maps a touch slightly above the view to slot 0.
        int newIndex = (int) (y / getHeight() * INDEX_COUNT);

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clear background and hide hint on release or cancel
                setBackgroundColor(Color.TRANSPARENT);
                // -1 means no selection, so the next press always counts as a change.
                this.selectedIndex = -1;
                invalidate();
                if (this.hintView != null) {
                    // INVISIBLE, not GONE: the hint keeps its layout space.
                    this.hintView.setVisibility(View.INVISIBLE);
                }
                break;
            
            case MotionEvent.ACTION_DOWN:
            // Every action except UP and CANCEL is treated as a touch, including MOVE.
            default:
                // Show background and update hint for valid selection
                setBackgroundColor(this.backgroundColor);
                // The hint changes only when the slot changes and lies in 0 to 28; the background
                // is set even outside that range.
                if (previousIndex != newIndex
                        && newIndex >= 0
                        && newIndex < INDEX_COUNT) {
                    if (this.hintView != null) {
                        this.hintView.setText(INDEX_LABELS[newIndex]);
                        this.hintView.setVisibility(View.VISIBLE);
                    }
                    this.selectedIndex = newIndex;
                    if (this.listener != null) {
                        this.listener.onLetterChanged();
                    }
                    invalidate();
                }
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
