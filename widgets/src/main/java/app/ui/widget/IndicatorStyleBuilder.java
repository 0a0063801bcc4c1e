/*
 * Gathers styling for indicator dots through chained setter calls. Dot images are kept in a
 * two-slot array: slot 0 for the unselected state and slot 1 for the selected one. They come
 * either from drawable resources or from solid ovals built from colours. Both paths resolve
 * resources through the stored context, so they depend on the instance made by the Context
 * constructor.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * Chainable builder for indicator dot styling. Every setter returns this.
 */
public class IndicatorStyleBuilder {
    private static boolean debug;
    private static String applicationId = "com.example.gametools";
    private static String libraryPackageName = "com.example.gametools";
    private static String buildType = "release";
    private static String flavor = "";
    private static int versionCode = 1;
    private static String versionName = "1.0";

    private Context context;

    private int dotSize;
    private int dotSpacing;
    private int pageMarginLeft;
    private int pageMarginRight;

    /**
     * Both drawable setters overwrite both slots, so whichever of them is called last decides the
     * images.
     */
    private Drawable[] dotDrawables;
    private int dotCount,selectedColor,unselectedColor;

    private ViewPager.PageTransformer pageTransformer;
    private boolean looping;

    private ViewPager.OnPageChangeListener pageChangeListener;

    private int paddingStart;
    private int paddingEnd;


    /**
     * Only this constructor sets context and allocates the two drawable slots that the drawable
     * setters depend on. The no-arg constructor leaves both null.
     */
    private IndicatorStyleBuilder(Context context) {
        dotDrawables = new Drawable[2];
        this.context = context;
    }

    public IndicatorStyleBuilder() {
    }

    private IndicatorStyleBuilder setDotSize(int dotSize) {

        return this;
    }

    private IndicatorStyleBuilder setDotSpacing(int dotSpacing) {

        return this;
    }

    /**
     * On an instance from the no-arg constructor, dotDrawables and context are both null, so this
     * fails with a NullPointerException before anything is stored.
     */
    private IndicatorStyleBuilder setDotDrawables(int unselectedDrawable, int selectedDrawable) {
        // Both resource ids are resolved through the builder's context at call time.
        dotDrawables[0] = ContextCompat.getDrawable(context, unselectedDrawable);
        dotDrawables[1] = ContextCompat.getDrawable(context, selectedDrawable);
        return this;
    }

    /**
     * The arguments take the selected colour first, but it lands in slot 1, while unselectedColor
     * fills slot 0. Each slot gets a newly built oval, so the two drawables share no state.
     */
    private IndicatorStyleBuilder setDotColors(int selectedColor, int unselectedColor) {
        dotDrawables[0] = createDotDrawable(unselectedColor);
        dotDrawables[1] = createDotDrawable(selectedColor);
        return this;
    }

    /**
     * Solid oval sized to 1 dp in pixels, for example 3 px at density 3. The cast truncates
     * fractions.
     */
    private Drawable createDotDrawable(int color) {
        // A GradientDrawable with only a colour and an oval shape fills the oval in that colour,
        // which gives a plain round dot.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setShape(GradientDrawable.OVAL);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        drawable.setSize(size, size);
        return drawable;
    }

    private IndicatorStyleBuilder setDotCount(int count) {

        return this;
    }

    private IndicatorStyleBuilder setPageMargin(int margin) {

        return this;
    }

    private IndicatorStyleBuilder setPageTransformer(ViewPager.PageTransformer transformer) {

        return this;
    }

    private IndicatorStyleBuilder setPadding(int padding) {

        return this;
    }

    private IndicatorStyleBuilder setStrokeWidth(int width) {

        return this;
    }

    private IndicatorStyleBuilder setCornerRadius(int radius) {

        return this;
    }

    private IndicatorStyleBuilder build() {

        return this;
    }

    private IndicatorStyleBuilder setSelectedColor(int selectedColor) {

        return this;
    }

    private IndicatorStyleBuilder setUnselectedColor(int unselectedColor) {

        return this;
    }

    private IndicatorStyleBuilder setLooping(boolean looping) {

        return this;
    }




}
