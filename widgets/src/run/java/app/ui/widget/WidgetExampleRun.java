/*
 * Builds one white vertical column in a plain Robolectric activity and fills it in three sections,
 * each adding captioned controls through place and then driving them, with listeners that print
 * what they report. The progress section pauses the choreographer so that frames come only as the
 * clock is moved, and it unpauses it before it returns. After the sections, run idles the main
 * looper for 5 s, measures the column 360 dp wide with unbounded height, lays it out, draws it
 * into a bitmap of that size and writes the bitmap as a PNG. Every helper uses the activity and
 * column fields, so run sets both before calling any section.
 */
package app.ui.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The widget library's example (README): places each public control the way a layout does,
 * through its public (Context, AttributeSet) constructor, drives it through its public
 * operations, prints what it shows and saves target/widgets-example.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetExampleRun {
    /**
     * dp reads this activity's display metrics, so dp and place need run to have set it first.
     */
    private Activity activity;
    /**
     * Each place call appends to this column, so captions and controls appear in call order.
     */
    private LinearLayout column;

    @Test
    public void run() throws Exception {
        // setup takes the activity through create, start and resume, so it has a window that
        // setContentView can fill.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        activity.setContentView(column);
        progressAndLoading();
        interactive();
        listsAndPagers();
        // Lets posted work and running animations move on by 5 s before the shot is taken.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(5));
        int width = dp(360);
        // The height is left unspecified so the column takes the full height of its content rather
        // than the window's; at a density of 2, the 360 dp width is 720 px.
        column.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        column.layout(0, 0, width, column.getMeasuredHeight());
        // The bitmap takes the measured height, so every placed control is in the image, even one
        // below the window's edge.
        Bitmap bitmap = Bitmap.createBitmap(width, column.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        column.draw(new Canvas(bitmap));
        // The target directory has to exist already, because FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream("target/widgets-example.png")) {
            // The quality of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/widgets-example.png");
    }

    /** CheckProgressView, CircleProgressView, LineLoadingView, RippleLoadingView, SalesProgressView, TypewriterTextView, WaveView. */
    private void progressAndLoading() {
        // Frames come only as the clock moves here: under Robolectric's default, a frame request moves
        // the clock and runs at once, so the endless loaders below would keep an idle from returning.
        ShadowChoreographer.setPaused(true);
        /** A ProgressCallback that prints what it hears. */
        class Heard implements ProgressCallback {
            /**
             * Put in front of each printed line so the output shows which control reported.
             */
            private final String name;

            Heard(String name) {
                this.name = name;
            }

            public void onProgressComplete() {
                System.out.println(name + ": progress complete");
            }

            public void onComplete() {
                System.out.println(name + ": complete");
            }
        }
        CheckProgressView check = place("CheckProgressView: spins, closes the circle, then shows the check",
                new CheckProgressView(activity, attrs()), 60);
        // Editing the params in place works here because the column is measured only later, after
        // the sections have run.
        check.getLayoutParams().width = dp(60); // square: the check is laid out on the whole view
        check.setListener(new Heard("CheckProgressView"));
        check.restart();
        // Built from an attribute set holding circleShowText=true, as a layout would pass it, then
        // given its listener and a target of 60 before startAnimation.
        place("CircleProgressView: animateTo(60) with circleShowText", new CircleProgressView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.circleShowText, "true").build()), 80)
                .setListener(new Heard("CircleProgressView")).animateTo(60).startAnimation();
        // Kept in a local, like ripple and wave, so the section can stop it before frames are
        // unpaused.
        LineLoadingView line = place("LineLoadingView: animated by itself once sized, then stopAnimation() hides the segments",
                new LineLoadingView(activity, attrs()), 4);
        RippleLoadingView ripple = place("RippleLoadingView: three rings in turn",
                new RippleLoadingView(activity, attrs()), 80);
        ripple.setBackgroundColor(Color.DKGRAY);
        ripple.startAnimation();
        // A height of 0 lets it wrap its content; this control reports through onProgressComplete
        // rather than onComplete.
        place("SalesProgressView: animateTo(75)", new SalesProgressView(activity, attrs()), 0)
                .setCallback(new Heard("SalesProgressView")).animateTo(75);
        TypewriterTextView typewriter = place("TypewriterTextView: types hello, typewriter",
                new TypewriterTextView(activity, attrs()), 0);
        typewriter.setListener(() -> System.out.println("TypewriterTextView: typing finished"));
        typewriter.setText("hello, typewriter").restart();
        // waveAutoStart comes in through the attribute set, so the wave is never started by a call
        // here.
        WaveView wave = place("WaveView: waveAutoStart from the layout", new WaveView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.waveAutoStart, "true").build()), 60);
        // Frames run only as this moves the clock, so the one-shot animations above get 5200 ms to
        // reach their ends before the typed text is read.
        InteractiveDraw.idle(5200);
        System.out.println("TypewriterTextView shows: " + typewriter.getText());
        // Hold the endless ones where they are, then give the clock back to the other sections.
        ripple.pauseAnimation();
        wave.pause();
        line.stopAnimation();
        // Unpaused again so the later sections and the final idle in run get frames the way
        // Robolectric gives them by default.
        ShadowChoreographer.setPaused(false);
    }

    /** ConfirmButtonView, DragBubbleView, GaugeView, GradientBadgeView, IndexBarView, PinEditText, DotIndicatorView. */
    private void interactive() {
        // Kept in a local for startAnimation, which is called only at the end of the section,
        // after the column has been laid out, so the shrink starts from the button's real size.
        ConfirmButtonView confirm = place("ConfirmButtonView: startAnimation() shrinks it to a check (slid 300 px up), then onConfirm", new ConfirmButtonView(activity, attrs()), 100);
        confirm.getLayoutParams().width = dp(300); // fixed: the window's own 320 dp layout pass would resize it mid-animation and spoil the check
        confirm.setListener(new OnActionListener() {
            public void onCancel() {}
            public void onConfirm() { System.out.println("ConfirmButtonView: onConfirm"); }
        });
        place("DragBubbleView: setCount(120) shows 99+; drag it out past 100 dp to dismiss", new DragBubbleView(activity, attrs()), 60).setCount(120);
        GaugeView gauge = place("GaugeView: setTemperatureAndTime(180, 45)", new GaugeView(activity, attrs()), 200);
        // Made 200 dp square to match the height given to place.
        gauge.getLayoutParams().width = dp(200);
        gauge.setTemperatureAndTime(180, 45);
        place("GradientBadgeView: gradient bar with its count (100g)", new GradientBadgeView(activity, attrs()), 60);
        // 350 dp tall and, below, 30 dp wide; the touch at the end of the section lands at 15 dp
        // across and 175 dp down, the centre of the bar.
        IndexBarView indexBar = place("IndexBarView: held on a letter (touch below)", new IndexBarView(activity, attrs()), 350);
        indexBar.getLayoutParams().width = dp(30);
        // The index bar is handed this wrap-content TextView as its hint view, and the listener
        // below reads the letter back from it.
        TextView hint = place("IndexBarView's hint view shows the letter:", new TextView(activity), 0);
        indexBar.setHintView(hint);
        indexBar.setListener(() -> System.out.println("IndexBarView: letter " + hint.getText()));
        PinEditText pin = place("PinEditText: 4 of 6 digits typed", new PinEditText(activity, attrs()), 50);
        pin.setListener(new PinListener() {
            public void onInputComplete() { System.out.println("PinEditText: complete"); }
            public void onInputCleared() {}
            public void onInputStart() {}
        });
        // Only four digits are typed, fewer than the six the caption names, so the field is left
        // partly filled.
        pin.setText("1234");
        place("DotIndicatorView: setMaxIndex(3), setSelectedIndex(2)", new DotIndicatorView(activity, attrs()), 12)
                .setMaxIndex(3).setSelectedIndex(2);
        // This layout pass gives the index bar and the button their sizes before the touch and the
        // animation, which rely on real bounds; run measures the column again at the end.
        int width = dp(360);
        column.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        column.layout(0, 0, width, column.getMeasuredHeight());
        // Down time and event time are 0, the action is down at (15 dp, 175 dp) and meta state is
        // 0; no up event follows, so the bar stays held on its letter.
        indexBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, dp(15), dp(175), 0));
        confirm.startAnimation();
    }

    /** BannerView, ScaleRecyclerView, SimpleDividerDecoration (DividerBuilder), StickyHeaderDecoration. */
    private void listsAndPagers() {
        /** Rows "Row 0", "Row 1", ... as TextViews of the given size in dp (0: match the list). */
        class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            /**
             * widthDp 0 means the rows match the list's width; the height is always a fixed number
             * of dp.
             */
            final int count, widthDp, heightDp;
            Rows(int count, int widthDp, int heightDp) { this.count = count; this.widthDp = widthDp; this.heightDp = heightDp; }
            @NonNull public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
                TextView row = new TextView(parent.getContext());
                row.setGravity(android.view.Gravity.CENTER);
                row.setBackgroundColor(0xFFBBDEFB);
                // -1 is MATCH_PARENT, used when widthDp is 0. For example, Rows(10, 110, 60) makes
                // each row 110 by 60 dp.
                row.setLayoutParams(new RecyclerView.LayoutParams(widthDp == 0 ? -1 : dp(widthDp), dp(heightDp)));
                // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(row) { };
            }
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) { ((TextView) holder.itemView).setText("Row " + position); }
            public int getItemCount() { return count; }
        }

        // bindData is given the list and an adapter that reads colours from that same list, so the
        // two always agree in size.
        BannerView banner = place("BannerView: three pages, page 2 shown, its dot selected", new BannerView(activity, attrs()), 100);
        List<Integer> pages = Arrays.asList(0xFFE57373, 0xFF81C784, 0xFF64B5F6);
        banner.bindData(pages, new PagerAdapter() {
            public int getCount() { return pages.size(); }
            // Each page's key object is the page view itself, because instantiateItem returns the
            // view it adds.
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return view == object; }
            @NonNull public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TextView page = new TextView(activity);
                page.setText("Page " + (position + 1));
                page.setBackgroundColor(pages.get(position));
                // Added to the container here, because the pager expects instantiateItem to add
                // the view it returns.
                container.addView(page);
                return page;
            }
            // Removes the view that instantiateItem added, found through the same key object.
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) { container.removeView((View) object); }
        });
        // Index 1 is the second page; false switches without a smooth scroll, so getCurrentItem
        // reads 1 at once.
        banner.getPager().setCurrentItem(1, false);
        // Adding 1 turns the zero-based index into the page number that is printed, here 2.
        System.out.println("BannerView shows page " + (banner.getPager().getCurrentItem() + 1) + " of " + pages.size());

        ScaleRecyclerView scaling = place("ScaleRecyclerView: rows shrink toward 0.8 away from the centre", new ScaleRecyclerView(activity, attrs()), 60);
        // Horizontal, so ten rows of 110 dp (1100 dp) run well past the 360 dp column and the rows
        // sit at different distances from the centre.
        scaling.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        scaling.setAdapter(new Rows(10, 110, 60));

        // A height of 0 wraps the three 30 dp rows.
        RecyclerView divided = place("SimpleDividerDecoration: 2 dp lines under each row but the last", new RecyclerView(activity), 0);
        divided.setLayoutManager(new LinearLayoutManager(activity));
        divided.addItemDecoration(new DividerBuilder(activity).setColor(0xFF3F51B5).setThickness(2).setLeftMargin(16).build());
        divided.setAdapter(new Rows(3, 0, 30));

        // 120 dp tall holding 20 rows of 30 dp (600 dp), so the list has room to scroll.
        RecyclerView sticky = place("StickyHeaderDecoration: section A pinned while scrolled to row 2, section B from row 4", new RecyclerView(activity), 120);
        sticky.setLayoutManager(new LinearLayoutManager(activity));
        // The lambda names each position's section: rows 0 to 3 get Section A, and rows 4 onward
        // get Section B.
        sticky.addItemDecoration(new StickyHeaderDecoration(activity, position -> position < 4 ? "Section A" : "Section B"));
        sticky.setAdapter(new Rows(20, 0, 30));
        // At row 2 a Section A row is at the top, so A is the header expected to be pinned.
        sticky.scrollToPosition(2);
    }

    /** An empty attribute set, as a layout hands a control that sets none of its own attributes. */
    private AttributeSet attrs() {
        return Robolectric.buildAttributeSet().build();
    }

    /** Adds view under a caption, heightDp tall (0: as the view measures itself). */
    private <V extends View> V place(String caption, V view, int heightDp) {
        // The caption is added first, so it sits above its view in the column.
        TextView label = new TextView(activity);
        label.setText(caption);
        column.addView(label);
        // The width always matches the column; callers later edit these same params in place, as
        // with check's and gauge's widths.
        column.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                heightDp == 0 ? LinearLayout.LayoutParams.WRAP_CONTENT : dp(heightDp)));
        // Returned with its own type V, so callers can go on using the concrete control.
        return view;
    }

    private int dp(int dp) {
        // Scales by the activity's display density, and the cast drops any fraction; at a density
        // of 2, dp(360) gives 720.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }
}
