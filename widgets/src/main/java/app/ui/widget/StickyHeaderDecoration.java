package app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView.ItemDecoration that draws section headers as you scroll.
 * Headers appear above the first item of each section, then "stick" at top.
 */
public final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    /** Context for resource access */
    private Context context;

    /** Paint for header background (drawn above items) */
    private Paint backgroundPaint;
    /** Paint for sticky header background and dividers */
    private Paint stickyPaint;

    /** Source of header text */
    private HeaderProvider headerProvider;

    private int headerHeight;
    private Paint textPaint;
    private int headerBackground = 0xFFF4F4F4;
    private int textColor = 0xFF999999;

    /** Bounds used to position header text */
    private Rect textBounds = new Rect();

    /** Horizontal padding for header text */
    private int textPadding;

    /** Height of the divider line above regular items */
    private int dividerHeight;

    /** Width of the screen in pixels */
    private int screenWidth;

    /**
     * Screen width is read once here; headers span it whatever the RecyclerView's own width.
     */
    public StickyHeaderDecoration(Context context, HeaderProvider provider) {
        this.context = context;
        this.headerProvider = provider;

        // Measure screen for full-width header drawing
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // Prepare paints for background and text
        this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Both background paints share one color; only where they are used differs.
        this.backgroundPaint.setColor(this.headerBackground);

        this.stickyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.stickyPaint.setColor(this.headerBackground);

        // Convert dp to px for dimensions
        this.headerHeight = dpToPx(30);
        // At density 2.0, 30, 20 and 1 dp become 60, 40 and 2 px. Truncation turns 1 dp into 0
        // below density 1.
        this.textPadding = dpToPx(20);
        this.dividerHeight = dpToPx(1);

        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setColor(this.textColor);
        // Set text size in px based on 15sp to px conversion
        this.textPaint.setTextSize(
            getTextSizePx(TypedValue.COMPLEX_UNIT_SP));
    }

    /** Draws the given text left-aligned and vertically centered within the header bounds. */
    private void drawHeaderText(Canvas canvas, int top, int bottom,String text) {
        // Compute bounds to center text vertically
        this.textBounds.left = this.textPadding;
        this.textBounds.top = top;
        this.textBounds.right = text.length();
        this.textBounds.bottom = bottom;
        // Use font metrics to align baseline
        Paint.FontMetricsInt metrics = this.textPaint.getFontMetricsInt();
        // Only top and bottom feed the baseline: top 0, bottom 60, metrics top -30 and bottom 8
        // give 41.
        int baseline = (this.textBounds.bottom + this.textBounds.top - metrics.bottom - metrics.top) / 2;
        canvas.drawText(text, this.textBounds.left, baseline, this.textPaint);
    }

    /**
     * Draws headers for every visible header item, or a divider for others.
     * Called before items are drawn.
     * @param canvas Canvas to draw on
     * @param parent RecyclerView instance
     * @param state current RecyclerView state
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            // Compute where to draw header above this view
            int top = child.getTop() - this.headerHeight;
            // The header fills the band of headerHeight ending at the child's top, which
            // getItemOffsets reserves.
            int bottom = child.getTop();
            int position = parent.getChildAdapterPosition(child);

            // Header text is fetched once per child, for its position.
            String headerText = this.headerProvider.getHeaderText(position);
            if (isHeaderPosition(position)) {
                canvas.drawRect(
                    0.0F, top,
                    this.screenWidth, bottom,
                    this.backgroundPaint);
                drawHeaderText(canvas, top, bottom, headerText);
            } else {
                // A divider dividerHeight tall just above the child, matching the smaller offset.
                canvas.drawRect(
                    0.0F, child.getTop() - this.dividerHeight,
                    this.screenWidth, child.getTop(),
                    this.stickyPaint);
            }
        }
    }

    /**
     * Requests space above header items or divider for normal items.
     * @param outRect Rect to receive the offsets
     * @param view The child view
     * @param parent RecyclerView instance
     * @param state current RecyclerView state
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (isHeaderPosition(position)) {
            // Space matches what onDraw paints: headerHeight above section starts,
            // dividerHeight above the rest.
            outRect.top = this.headerHeight;
        } else {
            outRect.top = this.dividerHeight;
        }
    }

    /** Determine if given position is the start of a new section */
    private boolean isHeaderPosition(int position) {
        // Position 0 always starts a section; any other starts one when its header text differs
        // from the previous position's.
        return position == 0
                || !this.headerProvider.getHeaderText(position).equals(
                    this.headerProvider.getHeaderText(position - 1));
    }

    /**
     * Utility: convert dp to pixels.
     * @param dp density-independent pixels
     * @return equivalent pixels
     */
    private int dpToPx(int dp) {
        // The cast truncates: 30 dp at density 2.625 is 78.75, stored as 78.
        return (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp,
            this.context.getResources().getDisplayMetrics());
    }

    /** Draws the sticky header overlay at the top of the screen. */
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        // Nothing is drawn over an empty list.
        if (parent.getChildCount() > 0) {
            View top = parent.getChildAt(0);
            int firstPos = parent.getChildAdapterPosition(top);
            String headerText = this.headerProvider.getHeaderText(firstPos);

            // When the first child's bottom rises within headerHeight and the next position starts
            // a section, the header is pushed up with it. Bottom 20 with height 60 draws text in
            // the band -40 to 20.
            if (top.getBottom() <= this.headerHeight && isHeaderPosition(firstPos + 1)) {
                // When scrolling past header, draw sticky header partially
                canvas.drawRect(
                    0.0F, 0.0F,
                    this.screenWidth, top.getBottom(),
                    this.stickyPaint);
                drawHeaderText(canvas,
                    top.getBottom() - this.headerHeight,
                    top.getBottom(),
                    headerText);
            } else {
                // Draw full sticky header at top
                canvas.drawRect(
                    0.0F, 0.0F,
                    this.screenWidth, this.headerHeight,
                    this.stickyPaint);
                // Otherwise a full-height header stays pinned at the top.
                drawHeaderText(canvas, 0, this.headerHeight, headerText);
            }
        }
    }

    /**
     * Convert 15sp to pixels for text sizing.
     * @param sp unused
     * @return equivalent pixels
     */
    private int getTextSizePx(int sp) {
        // Always 15 sp, whatever the argument; at scaledDensity 3 this is 45 px.
        return (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 15.0F,
            this.context.getResources().getDisplayMetrics());
    }
}
