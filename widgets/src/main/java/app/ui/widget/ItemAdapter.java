package app.ui.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Adapter for the main list view.
 */
final class ItemAdapter extends BaseAdapter {
    /** Reference to the activity containing the data set */
    private MainActivity activity;
    
    ItemAdapter(MainActivity activity) {
        // Keeps the activity rather than the list, so a replaced items list is still seen.
        this.activity = activity;
    }

    /**
     * @return number of items in the data set.
     */
    @Override
    public int getCount() {
        // Count follows the activity's list as it stands at each call.
        return activity.items.size();
    }

    /**
     * Bind the item text to the recycled view of a list row.
     * @param position index of item in dataset
     * @param convertView recycled TextView, or null when the row layout is inflated
     * @param parent parent view group the row is inflated for
     * @return TextView for the given position
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main, parent, false);
        }
        ((TextView) convertView).setText(activity.items.get(position));
        return convertView;
    }

    /**
     * @param position index of item
     * @return the item object at that position
     */
    @Override
    public Object getItem(int position) {
        // Returns the stored element; MainActivity.onCreate fills the list with Strings.
        return activity.items.get(position);
    }

    /**
     * @param position index of item
     * @return the row identifier for stable IDs
     */
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

}
