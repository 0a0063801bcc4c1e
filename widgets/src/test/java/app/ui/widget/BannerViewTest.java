/*
 * Checks BannerView by its pixels. A banner bound to three coloured pages is drawn and read at its
 * centre and at the centre of each dot, first on the opening page and then after a jump to page 3.
 * It is then rebound to twelve pages, and the dot count and the last dot's selection are checked
 * on the views. SELECTED and OTHER are the dot colours the tests expect.
 */
package app.ui.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static app.ui.widget.InteractiveDraw.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BannerViewTest {
    private static final int SELECTED = 0xFFE91E63, OTHER = 0xFFBDBDBD;

    /** The page colour at the banner's centre, then the colours at the centres of dots 0 to 2. */
    private static List<Integer> shown(BannerView banner) {
        // Idles first so that work posted by bindData or setCurrentItem has run before the draw.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap shot = draw(banner);
        ViewGroup dots = banner.findViewById(R.id.ll_banner_indicator);
        Integer[] seen = new Integer[4];
        // The banner's centre pixel is taken as the colour of the page on show.
        seen[0] = shot.getPixel(banner.getWidth() / 2, banner.getHeight() / 2);
        for (int i = 0; i < 3; i++) {
            View dot = dots.getChildAt(i);
            // Dot bounds are relative to the indicator, and the indicator's bounds to its parent,
            // so the sum gives bitmap coordinates when that parent is the banner.
            seen[i + 1] = shot.getPixel(dots.getLeft() + (dot.getLeft() + dot.getRight()) / 2,
                    dots.getTop() + (dot.getTop() + dot.getBottom()) / 2);
        }
        return Arrays.asList(seen);
    }

    @Test
    public void showsTheBoundPagesWithOneDotEachAndSelectsTheDotOfTheCurrentOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerView banner = new BannerView(activity, Robolectric.buildAttributeSet().build());
        // A fixed 300 by 150 px, so the centre and the dots sit at known pixels.
        activity.setContentView(banner, new ViewGroup.LayoutParams(300, 150));
        List<Integer> colours = Arrays.asList(Color.RED, Color.GREEN, Color.BLUE);
        banner.bindData(colours, adapter(colours));
        assertEquals(Arrays.asList(Color.RED, SELECTED, OTHER, OTHER), shown(banner));
        // false jumps without scrolling, so the next call to shown already sees page 3.
        banner.getPager().setCurrentItem(2, false);
        assertEquals(Arrays.asList(Color.BLUE, OTHER, OTHER, SELECTED), shown(banner));

        // Twelve grey pages are more than the three dots that shown reads, so the count and the
        // selection are checked on the views instead of the pixels.
        List<Integer> twelve = Collections.nCopies(12, Color.GRAY);
        banner.bindData(twelve, adapter(twelve));
        banner.getPager().setCurrentItem(11, false);
        ViewGroup dots = banner.findViewById(R.id.ll_banner_indicator);
        // Exactly 12 shows that rebinding replaced the three earlier dots rather than adding to
        // them.
        assertEquals(12, dots.getChildCount());
        assertTrue(dots.getChildAt(11).isSelected());
    }

    /**
     * Each page is a plain View filled with its list colour, and the view itself is the key
     * object, so isViewFromObject compares by identity.
     */
    private static PagerAdapter adapter(List<Integer> colours) {
        return new PagerAdapter() {
            public int getCount() { return colours.size(); }
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return view == object; }
            @NonNull public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                page.setBackgroundColor(colours.get(position));
                container.addView(page);
                return page;
            }
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        };
    }
}
