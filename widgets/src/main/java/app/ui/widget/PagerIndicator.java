package app.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Dots for the pages of a ViewPager, driven by PagerIndicatorListener: a selection mark follows
 * the scroll and the selected page's dot is marked selected.
 */
final class PagerIndicator extends FrameLayout {
    ViewPager viewPager;
    ViewPager.OnPageChangeListener pageListener;
    int currentPosition;
    float currentOffset;
    int selectedPage;
    LinearLayout dotContainer;
    private View selectionMark;

    PagerIndicator(Context context) {
        super(context);
        dotContainer = new LinearLayout(context);
        addView(dotContainer);
        selectionMark = new View(context);
        addView(selectionMark);
    }

    /** Moves the selection mark to the dot at position, plus px. */
    void offsetDots(int position, int px) {
        selectionMark.setTranslationX(dotContainer.getChildAt(position).getLeft() + px);
    }

    /** Marks selectedPage's dot selected and the others not. */
    void refresh() {
        for (int i = 0; i < dotContainer.getChildCount(); i++) {
            dotContainer.getChildAt(i).setSelected(i == selectedPage);
        }
    }
}
