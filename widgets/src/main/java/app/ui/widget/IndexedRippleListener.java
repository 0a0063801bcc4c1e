/*
 * Per-frame update for one ripple ring: it writes the grown radius, colour, alpha and stroke width
 * into the view's shared fields and paint, then requests a redraw so onDraw shows this frame.
 */
package app.ui.widget;

import android.animation.ValueAnimator;

final class IndexedRippleListener implements ValueAnimator.AnimatorUpdateListener {
    private RippleLoadingView view;
    private int index;

    IndexedRippleListener(RippleLoadingView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float num = (float) animation.getAnimatedValue();
        view.currentRadius = view.maxRadius * num;
        // index selects from view.colors, so index 1 draws in thirdColor because of that array's
        // order.
        view.strokePaint.setColor(view.colors[index]);
        // Alpha rises as (num + 0.2) * 100, reaching 110 at 0.9, then drops to about 50 and fades
        // to 40. For example, num 0.5 gives 70.
        if (num > 0.9) {
            view.strokePaint.setAlpha((int) ((1 - num + 0.4) * 100));
        } else {
            view.strokePaint.setAlpha((int) ((num + 0.2) * 100));
        }
        view.strokePaint.setStrokeWidth(2 + num * 3);
        view.invalidate();
    }
}
