/*
 * Hosts a ViewPager with a row of indicator dots. initView inflates the layout, keeps the pager
 * and dot container, and registers this view as the pager's page-change listener, so a page change
 * calls onPageSelected and moves the highlight. bindData sets the adapter, builds one dot per data
 * item, highlights the current page and applies the page and side margins. highlightDot is where
 * the highlight changes, and selectedDot carries its state from one call to the next.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public final class BannerView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private static final String TAG = "advator";
    private ViewPager pager;
    private LinearLayout dotContainer;
    /**
     * The dot currently shown as selected, kept so the next highlight can revert it; null until
     * the first highlight.
     */
    private ImageView selectedDot;

    public BannerView(Context context) {
        super(context);
        initView(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ViewPager getPager() {
        return pager;
    }

    /**
     * Moves only the indicator highlight; the pager itself stays on its current page.
     */
    public void selectPage(int position) {
        highlightDot(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // No implementation
    }

    @Override
    public void onPageSelected(int position) {
        highlightDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // No implementation
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout's children here, which must happen
        // before the findViewById calls can find them.
        LayoutInflater.from(context).inflate(R.layout.view_banner, this);
        pager = findViewById(R.id.vp_banner);
        dotContainer = findViewById(R.id.ll_banner_indicator);
        // Keeps up to four pages on each side of the current one alive.
        pager.setOffscreenPageLimit(4);
        pager.addOnPageChangeListener(this);
    }

    /**
     * Only data.size() is used, to count dots, and adapter must be a PagerAdapter or the cast
     * throws. With three items, three dots are added and the current page's dot is highlighted; an
     * empty list leaves no dots.
     */
    public void bindData(List data, Object adapter) {
        if (data == null || adapter == null) return;
        pager.setAdapter((PagerAdapter) adapter);

        // Clearing first means a repeated bind replaces the dots instead of adding to them.
        dotContainer.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(10, 0, 10, 0);

            ImageView dot = new ImageView(getContext());
            dot.setImageResource(R.drawable.banner_dot_normal);
            dot.setLayoutParams(params);
            dotContainer.addView(dot);
        }

        highlightDot(pager.getCurrentItem());

        int margin = 10;
        // Gap of 10 px between pages; the pager is then inset 30 px on both sides, which needs its
        // layout params to be MarginLayoutParams.
        pager.setPageMargin(margin);

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) pager.getLayoutParams();
        mlp.rightMargin = margin * 3;
        mlp.leftMargin = margin * 3;
        pager.setLayoutParams(mlp);

        pager.setPageTransformer(true, null);
    }

    /**
     * position must be below the dot count whenever any dots exist, since only an empty container
     * is checked. The old dot is reverted first, so at most one dot shows the selected drawable.
     */
    private void highlightDot(int position) {
        if (selectedDot != null) {
            selectedDot.setImageResource(R.drawable.banner_dot_normal);
            selectedDot.setSelected(false);
        }
        if (dotContainer.getChildCount() > 0) {
            ImageView dot = (ImageView) dotContainer.getChildAt(position);
            dot.setSelected(true);
            dot.setImageResource(R.drawable.banner_dot_selected);
            selectedDot = dot;
        }
    }

    private static void noOp() {
    }

    private static void doNothing() {
    }

    private static int alwaysOne() {
        return 1;
    }

    /**
     * Like the dot rebuild in bindData, but always ten dots and without its null checks.
     */
    private void rebuildDots() {
        dotContainer.removeAllViews();

        for (int i = 0; i < 10; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(10, 0, 10, 0);

            ImageView dot = new ImageView(getContext());
            dot.setImageDrawable(null);
            dot.setLayoutParams(params);
            dotContainer.addView(dot);
        }

        highlightDot(pager.getCurrentItem());
    }

    private void applyPageMargins() {
        int margin = 10;
        pager.setPageMargin(margin);

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) pager.getLayoutParams();
        mlp.rightMargin = margin * 3;
        mlp.leftMargin = margin * 3;
        pager.setLayoutParams(mlp);

        pager.setPageTransformer(true, null);
    }

}
