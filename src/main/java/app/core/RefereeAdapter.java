/*
 * Backs a list of RefereeEmployeeListInfo entries, each shown as a padded TextView with the
 * entry's FullName. The list passed in is kept as the adapter's data, not copied here.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlanix.data.model.referee.RefereeEmployeeListInfo;

import java.util.List;

/** Employee names; the row id is the employee id (0 for the "not an employee" entry). */
public class RefereeAdapter extends BaseAdapter {
    private final Context context;
    final List<RefereeEmployeeListInfo> items;

    public RefereeAdapter(Context context, List<RefereeEmployeeListInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RefereeEmployeeListInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The int Id widens to long. A caller reading the id from the list's click callback gets
        // the employee id directly.
        return items.get(position).Id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast straight to TextView. This holds because this method only ever
        // creates TextViews.
        TextView view = convertView != null ? (TextView) convertView : new TextView(context);
        // Padding is in pixels and is reapplied on every call, including for recycled views.
        view.setPadding(40, 40, 40, 40);
        view.setText(items.get(position).FullName);
        return view;
    }
}
