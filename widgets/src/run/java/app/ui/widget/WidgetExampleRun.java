package app.ui.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The widget library's example (README): places each public control the way a layout does,
 * through its public (Context, AttributeSet) constructor, drives it through its public
 * operations, prints what it shows and saves target/widgets-example.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetExampleRun {
    private Activity activity;
    private LinearLayout column;

    @Test
    public void run() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        activity.setContentView(column);
        progressAndLoading();
        interactive();
        listsAndPagers();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(5));
        int width = dp(360);
        column.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        column.layout(0, 0, width, column.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, column.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        column.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/widgets-example.png")) {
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
        check.getLayoutParams().width = dp(60); // square: the check is laid out on the whole view
        check.setListener(new Heard("CheckProgressView"));
        check.restart();
        place("CircleProgressView: animateTo(60) with circleShowText", new CircleProgressView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.circleShowText, "true").build()), 80)
                .setListener(new Heard("CircleProgressView")).animateTo(60).startAnimation();
        LineLoadingView line = place("LineLoadingView: animated by itself once sized, then stopAnimation() hides the segments",
                new LineLoadingView(activity, attrs()), 4);
        RippleLoadingView ripple = place("RippleLoadingView: three rings in turn",
                new RippleLoadingView(activity, attrs()), 80);
        ripple.setBackgroundColor(Color.DKGRAY);
        ripple.startAnimation();
        place("SalesProgressView: animateTo(75)", new SalesProgressView(activity, attrs()), 0)
                .setCallback(new Heard("SalesProgressView")).animateTo(75);
        TypewriterTextView typewriter = place("TypewriterTextView: types hello, typewriter",
                new TypewriterTextView(activity, attrs()), 0);
        typewriter.setListener(() -> System.out.println("TypewriterTextView: typing finished"));
        typewriter.setText("hello, typewriter").restart();
        WaveView wave = place("WaveView: waveAutoStart from the layout", new WaveView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.waveAutoStart, "true").build()), 60);
        for (int ms = 0; ms < 5200; ms += 16) {
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        System.out.println("TypewriterTextView shows: " + typewriter.getText());
        // Hold the endless ones where they are, then give the clock back to the other sections.
        ripple.pauseAnimation();
        wave.pause();
        line.stopAnimation();
        ShadowChoreographer.setPaused(false);
    }

    /** ConfirmButtonView, DragBubbleView, GaugeView, GradientBadgeView, IndexBarView, PinEditText, DotIndicatorView. */
    private void interactive() {
    }

    /** BannerView, ScaleRecyclerView, SimpleDividerDecoration (DividerBuilder), StickyHeaderDecoration. */
    private void listsAndPagers() {
    }

    /** An empty attribute set, as a layout hands a control that sets none of its own attributes. */
    private AttributeSet attrs() {
        return Robolectric.buildAttributeSet().build();
    }

    /** Adds view under a caption, heightDp tall (0: as the view measures itself). */
    private <V extends View> V place(String caption, V view, int heightDp) {
        TextView label = new TextView(activity);
        label.setText(caption);
        column.addView(label);
        column.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                heightDp == 0 ? LinearLayout.LayoutParams.WRAP_CONTENT : dp(heightDp)));
        return view;
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }
}
