package app.ui.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds divider settings in dp. SimpleDividerDecoration reads the package-private fields directly,
 * and only once, in its constructor.
 */
public class DividerBuilder {
    int color;
    int thickness;
    int size;
    int leftMargin;
    int rightMargin;
    int topMargin;
    int bottomMargin;
    int firstIndex;
    boolean drawLast;
    int orientation;
    Context context;
    private int labelRes;
    private PointF pointA;
    private PointF pointB;
    private PointF pointC;
    private PointF pointE;
    private PointF pointD;
    private PointF pointF;
    private int maxCount;

    /**
     * This constructor leaves context null and orientation 0, and 0 selects the decoration's
     * vertical-line branch.
     */
    DividerBuilder() {
    }

    /**
     * Constructs a Builder instance to help design a SimpleDividerDecoration.
     *
     * @param context The context.
     */
    public DividerBuilder(Context context) {
        // RecyclerView.VERTICAL is 1, which matches the decoration's defaultOrientation, so
        // dividers go below items.
        this.orientation = RecyclerView.VERTICAL;
        this.context = context;
    }


    private DividerBuilder(PointF pointF, PointF pointF1, PointF pointF2, PointF pointF3, PointF pointF4, float v, int count) {
        this.pointA = pointF;
        this.pointB = pointF1;
        this.pointC = pointF2;
        this.pointD = pointF3;
        this.pointE = pointF4;
        this.radius = v;
        this.maxCount = count;
    }

    private DividerBuilder(String label, int labelRes) {
        this.label = label;
        this.labelRes = labelRes;
    }

    private String label;

    public String getLabel() {
        return label;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    private float radius;

    public void setLabelRes(int labelRes) {
        this.labelRes = labelRes;
    }

    public void setPointE(PointF pointE) {
        this.pointE = pointE;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getLabelRes() {
        return labelRes;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setPointD(PointF pointD) {
        this.pointD = pointD;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setPointC(PointF pointC) {
        this.pointC = pointC;
    }

    public PointF getPointE() {
        return pointE;
    }

    public void setPointB(PointF pointB) {
        this.pointB = pointB;
    }

    public PointF getPointD() {
        return pointD;
    }

    public void setPointA(PointF pointA) {
        this.pointA = pointA;
    }

    public PointF getPointC() {
        return pointC;
    }


    public void setPointF(PointF pointF) {
        this.pointF = pointF;
    }

    public PointF getPointB() {
        return pointB;
    }

    public PointF getPointA() {
        return pointA;
    }

    public PointF getPointF() {
        return pointF;
    }

    public float getRadius() {
        return radius;
    }


    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 rounds to the nearest pixel, unlike the decoration's own truncating
        // conversion. For example, 10 dp at density 2.625 is 26.25, which gives 26.
        return (int) (displayMetrics.density * dp + 0.5f);
    }

    /**
     * Sets the color of the divider.
     *
     * @param color The color.
     * @return Current builder, used to set other optional properties.
     */
    public DividerBuilder setColor(int color) {
        // 0 makes the decoration use its default color.
        this.color = color;
        return this;
    }

    private static int pxToDp(Context context, float px) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // This is the rounded inverse of dpToPx: 30 px at density 2 gives 15.
        return (int) (px / displayMetrics.density + 0.5f);
    }

    /**
     * Sets the thickness of the divider.
     *
     * @param thickness The thickness.
     * @return Current builder, used to set other optional properties.
     */
    public DividerBuilder setThickness(int thickness) {
        // Given in dp. 0 is treated as 0.5 dp.
        this.thickness = thickness;
        return this;
    }

    /**
     * Sets the size of the divider.
     *
     * @param size The size of two ends of the divider.
     * @return Current builder, used to set other optional properties.
     */
    public DividerBuilder setSize(int size) {
        // Given in dp. Any nonzero value overrides all four margins.
        this.size = size;
        return this;
    }

    /**
     * Sets the left margin of the divider.
     *
     * @param leftMargin The left margin.
     * @return Current builder, used to set other optional properties.
     */
    public DividerBuilder setLeftMargin(int leftMargin) {
        // Margins are given in dp and are ignored whenever size is nonzero.
        this.leftMargin = leftMargin;
        return this;
    }

    public DividerBuilder setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
        return this;
    }

    public DividerBuilder setTopMargin(int topMargin) {
        this.topMargin = topMargin;
        return this;
    }


    public DividerBuilder setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
        return this;
    }

    public DividerBuilder setFirstIndex(int firstIndex) {
        // This is an index among currently attached children, so it shifts as the list scrolls.
        this.firstIndex = firstIndex;
        return this;
    }


    public DividerBuilder setDrawLast(boolean drawLast) {
        // false skips the divider after the last attached child.
        this.drawLast = drawLast;
        return this;
    }

    public SimpleDividerDecoration build() {
        // Changing this builder after build has no effect on the returned decoration.
        return new SimpleDividerDecoration(this);
    }

    public DividerBuilder setOrientation(int orientation) {
        // 1 draws lines under items, and any other value draws lines to their right.
        this.orientation = orientation;
        return this;
    }

}
