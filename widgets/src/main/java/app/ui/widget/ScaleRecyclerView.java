/*
 * Runs on every scroll: each attached child is scaled from how far its horizontal centre sits from
 * the list's centre. Only horizontal distance counts, and children that have not yet scrolled keep
 * their current scale.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose visible children shrink toward 0.8 scale the farther they sit from the list's
 * centre.
 */
public final class ScaleRecyclerView extends RecyclerView {

    public ScaleRecyclerView(Context context) {
        super(context);
    }

    public ScaleRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        int childCount = getChildCount();
        Log.e("ScaleRecyclerView", childCount + "");
        int[] location = new int[2];
        int[] listLocation = new int[2];
        // The list's position is read once per scroll, and both arrays are reused for every child.
        getLocationOnScreen(listLocation);
        for (int index = 0; index < childCount; index++) {
            View v = getChildAt(index);
            v.getLocationOnScreen(location);
            //  条目的中心点
            int childCenter = location[0] + v.getWidth() / 2;
            // 列表中心点
            int screenCenter = listLocation[0] + getWidth() / 2;
            // Both centres are in screen coordinates, wherever the list sits.
            int diff = Math.abs(childCenter - screenCenter);
            // 距中心越远缩得越小，最小 0.8
            float f = 1 - diff * 0.19999999f / v.getWidth();
            // For example, a child half its width off centre gets about 0.9, and one a full width
            // off reaches the 0.8 floor.
            if (f < 0.8f) {
                f = 0.8f;
            }
            // The same factor on both axes keeps each child's proportions.
            v.setScaleX(f);
            v.setScaleY(f);
        }
    }

}
