/*
 * Lists city names for a picker as one text row per entry, and colours the row at selectedIndex
 * differently from the rest. The list and the selected index are fixed at construction. getItem
 * and getItemId carry no data, so callers work with the row position.
 */
package net.welrelia.tongxinbang.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.welrelia.tongxinbang.R;

public class ChooseCityAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> cities;
    private int selectedIndex;

    public ChooseCityAdapter(Context context, ArrayList<String> cities, int selectedIndex) {
        this.context = context;
        this.cities = cities;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call, and convertView is not consulted.
        View view = View.inflate(context, R.layout.item_choose_city, null);
        TextView textView = (TextView) view.findViewById(R.id.textView);
        textView.setText(cities.get(position));
        // Only an exact index match is highlighted, so a selectedIndex of -1 or one past the end
        // highlights no row.
        if (position == selectedIndex) {
            textView.setTextColor(Color.parseColor("#16CA4E"));
        } else {
            textView.setTextColor(Color.parseColor("#666666"));
        }
        return view;
    }
}
