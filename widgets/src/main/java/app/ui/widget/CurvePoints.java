package app.ui.widget;

import android.graphics.PointF;

/**
 * Holds the points of a curve together with a weight and an order index.
 */
public final class CurvePoints {
    /** Start point of this curve */
    PointF start;
    /** First control point for this curve */
    PointF ctrl1;
    /** Second control point for this curve */
    PointF ctrl2;
    /** Third control point for this curve */
    PointF ctrl3;
    /** Fourth control point for this curve */
    PointF ctrl4;
    /** End point of this curve */
    PointF end;

    /** Weight factor */
    float weight;

    /** Order index for this curve */
    int order;

    /** Private constructor initializing all points except the start */
    private CurvePoints(PointF ctrl1, PointF ctrl2, PointF ctrl3,
                        PointF ctrl4, PointF end, float weight, int order) {
        // start is the one point not set here; it stays null until setStart is called.
        this.ctrl1 = ctrl1;
        this.ctrl2 = ctrl2;
        this.ctrl3 = ctrl3;
        this.ctrl4 = ctrl4;
        // Points are stored as passed, not copied, so changing a PointF afterwards changes this
        // curve.
        this.end = end;
        // weight is kept without any range check; any float, NaN included, is stored.
        this.weight = weight;
        // order is stored as given; nothing here checks its range or that it is unique.
        this.order = order;
    }

    /** Getter for order */
    public final int getOrder() { return this.order; }

    /** Setter for order */
    public final void setOrder(int order) { this.order = order; }

    /** Setter for end point */
    public final void setEnd(PointF end) { this.end = end; }

    /** Getter for end point */
    public final PointF getEnd() { return this.end; }

    /** Setter for fourth control point */
    public final void setCtrl4(PointF ctrl4) { this.ctrl4 = ctrl4; }

    /** Getter for fourth control point */
    public final PointF getCtrl4() { return this.ctrl4; }

    /** Setter for third control point */
    public final void setCtrl3(PointF ctrl3) { this.ctrl3 = ctrl3; }

    /** Getter for third control point */
    public final PointF getCtrl3() { return this.ctrl3; }

    /** Setter for second control point */
    public final void setCtrl2(PointF ctrl2) { this.ctrl2 = ctrl2; }

    /** Getter for second control point */
    public final PointF getCtrl2() { return this.ctrl2; }

    /** Setter for first control point */
    public final void setCtrl1(PointF ctrl1) { this.ctrl1 = ctrl1; }

    /** Getter for first control point */
    public final PointF getCtrl1() { return this.ctrl1; }

    /** Setter for start point */
    public final void setStart(PointF start) { this.start = start; }

    /** Getter for start point */
    public final PointF getStart() { return this.start; }

    /** Setter for weight factor */
    public final void setWeight(float weight) { this.weight = weight; }

    /** Getter for weight factor */
    public final float getWeight() { return this.weight; }
}
