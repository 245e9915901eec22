/*
 * Feeds DrawerItem rows to a list: getView takes the item at the given position and writes its
 * drawable resource id into the icon view and its name into the text view of the row layout passed
 * to the constructor.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import connect.app.guidefordiamond.R;
import model.DrawerItem;

/** Shows each drawer row with its icon and name. */
public class DrawerAdapter extends ArrayAdapter<DrawerItem> {

    private final int layoutResourceId;

    public DrawerAdapter(Context context, int layoutResourceId, DrawerItem[] items) {
        super(context, layoutResourceId, items);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a row the list recycled; reusing it skips inflation, and both
        // views are overwritten, so nothing from its old item remains.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        DrawerItem item = getItem(position);
        ((ImageView) row.findViewById(R.id.iv_drawer_icon)).setImageResource(item.icon);
        ((TextView) row.findViewById(R.id.tv_drawer_name)).setText(item.name);
        return row;
    }
}
