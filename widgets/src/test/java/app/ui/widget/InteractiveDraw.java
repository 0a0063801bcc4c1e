package app.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Test helper: lays a view out at w by h px, draws it, and keeps the bitmap and the texts drawn. */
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
        InteractiveDraw canvas = new InteractiveDraw(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return canvas;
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
