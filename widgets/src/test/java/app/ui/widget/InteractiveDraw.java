package app.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers for the controls: lays a view out at w by h px, draws it, and keeps the bitmap and the
 * texts drawn; draws a laid-out view; lets animation frames pass and tells whether it asked to be drawn again.
 */
final class InteractiveDraw extends Canvas {
    final Bitmap bitmap;
    final List<String> texts = new ArrayList<>();

    private InteractiveDraw(Bitmap bitmap) {
        super(bitmap);
        this.bitmap = bitmap;
    }

    static InteractiveDraw of(View view, int w, int h) {
        view.setLayoutParams(new ViewGroup.LayoutParams(w, h)); // as a parent would
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        return drawn(view);
    }

    /** Draws the view, at the size it was laid out at, into a new bitmap, keeping the texts drawn. */
    static InteractiveDraw drawn(View view) {
        InteractiveDraw canvas = new InteractiveDraw(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return canvas;
    }

    /** Draws the view, at the size it was laid out at, into a new bitmap. */
    static Bitmap draw(View view) {
        return drawn(view).bitmap;
    }

    /** Draws, lets 100 ms of frames pass, and tells whether the view asked to be drawn again. */
    static boolean asksToRedraw(View view) {
        draw(view);
        idle(100);
        return view.isDirty();
    }

    /** Lets ms of 16 ms animation frames pass on the main looper. */
    static void idle(long ms) {
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    int pixel(int x, int y) {
        return bitmap.getPixel(x, y);
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        texts.add(text);
        super.drawText(text, x, y, paint);
    }
}
