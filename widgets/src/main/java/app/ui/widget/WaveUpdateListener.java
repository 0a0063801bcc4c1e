/*
 * Only redraws the WaveView on each frame; the animated value is ignored, since drawing itself
 * advances the wave's phase.
 */
package app.ui.widget;

import android.animation.ValueAnimator;

final class WaveUpdateListener implements ValueAnimator.AnimatorUpdateListener
{

    private WaveView owner;
    WaveUpdateListener(WaveView owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.invalidate();
    }
}
