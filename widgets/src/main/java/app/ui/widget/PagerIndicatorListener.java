/*
 * Relays ViewPager page events into a PagerIndicator's package fields, then forwards each event to
 * the indicator's own pageListener when one is set.
 */
package app.ui.widget;

import androidx.viewpager.widget.ViewPager;

final class PagerIndicatorListener implements ViewPager.OnPageChangeListener {
    private PagerIndicator indicator;

    PagerIndicatorListener(PagerIndicator indicator) {
        this.indicator = indicator;
    }

    //滑动状态变化
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Once scrolling settles, the dots are offset for the current item with no partial
            // shift.
            indicator.offsetDots(indicator.viewPager.getCurrentItem(), 0);
        }
        if (indicator.pageListener != null) {
            indicator.pageListener.onPageScrollStateChanged(state);
        }
    }

    //页面滚动变化
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.currentPosition = position;
        indicator.currentOffset = positionOffset;
        // The shift is the width of the dot container child at position times the scroll fraction;
        // a width of 40 at offset 0.25 gives 10.
        indicator.offsetDots(position, (int) (indicator.dotContainer.getChildAt(position).getWidth() * positionOffset));
        indicator.invalidate();
        if (indicator.pageListener != null) {
            indicator.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    //页面选择变化
    @Override
    public void onPageSelected(int position) {
        // The selected page is stored before refresh runs and before the outside listener hears of
        // it.
        indicator.selectedPage = position;
        indicator.refresh();
        if (indicator.pageListener != null) {
            indicator.pageListener.onPageSelected(position);
        }
    }

}
