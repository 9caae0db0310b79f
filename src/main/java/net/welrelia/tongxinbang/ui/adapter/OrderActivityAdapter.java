/*
 * Feeds an expandable list in which each group is a ListPa item and each child is a key/value text
 * row. The children come from a parallel list of lists: childItems.get(g) holds the rows for
 * groupItems.get(g). A group row's tick icon, detail text and arrow are chosen by the item's
 * default-select flag rather than by whether the group is expanded. Both group and child rows are
 * recycled through holders stored as view tags.
 */
package net.welrelia.tongxinbang.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.model.bean.PackageGroupBean;
import net.welrelia.tongxinbang.model.bean.RealNameSimpleBean;

public class OrderActivityAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Group items in display order; the list is kept as passed, not copied.
     */
    private ArrayList<RealNameSimpleBean.DataBean.ListMeal.ListPa> groupItems;
    /**
     * One inner list of key/value rows per group, in the same order as groupItems.
     */
    private ArrayList<ArrayList<PackageGroupBean.PackageChildBean>> childItems;

    public OrderActivityAdapter(Context context, ArrayList<RealNameSimpleBean.DataBean.ListMeal.ListPa> groupItems,
            ArrayList<ArrayList<PackageGroupBean.PackageChildBean>> childItems) {
        this.context = context;
        this.groupItems = groupItems;
        this.childItems = childItems;
    }

    @Override
    public int getGroupCount() {
        // Neither list is null-checked, so both constructor arguments must be non-null.
        return groupItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // childItems needs an entry for every group index that groupItems has.
        return childItems.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupItems.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        childItems.get(groupPosition).get(childPosition);
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is consistent with hasStableIds returning false below.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Inflates and caches a holder only for a fresh row; a recycled row brings its holder back
        // through getTag.
        if (convertView == null) {
            LayoutInflater factory = LayoutInflater.from(context);
            convertView = factory.inflate(R.layout.expendlist_group, parent, false);
            holder = new GroupViewHolder();
            holder.container = (LinearLayout) convertView.findViewById(R.id.expandlist_group_ll);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.expandlist_group_checkbox);
            holder.title = (TextView) convertView.findViewById(R.id.expandlist_group_title);
            holder.detailText = (TextView) convertView.findViewById(R.id.expandlist_group_text);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.expandlist_group_arrow);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();

        }

        holder.title.setText(groupItems.get(groupPosition).getPaName());

        // A flag of "1" gives the selected look: green tick, detail text shown and arrow up. Any
        // other value gives a white tick, hidden detail text and arrow down. equals is called on
        // the flag, so the flag must be non-null.
        if (groupItems.get(groupPosition).getPaDefaultSelect().equals("1")) {
            holder.checkBox.setImageResource(R.mipmap.ic_circle_gou_green);
            holder.detailText.setVisibility(View.VISIBLE);
            holder.arrowImage.setImageResource(R.mipmap.arrow_gray_up);
        } else {
            holder.checkBox.setImageResource(R.mipmap.ic_circle_gou_white);
            holder.detailText.setVisibility(View.GONE);
            holder.arrowImage.setImageResource(R.mipmap.arrow_gray_down);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        ChildViewHolder holder;
        // Same recycling pattern as the group rows, using the child layout's two text views.
        if (convertView == null) {
            LayoutInflater factory = LayoutInflater.from(context);
            convertView = factory.inflate(R.layout.item_order_package, parent, false);
            holder = new ChildViewHolder();
            holder.text1 = (TextView) convertView.findViewById(R.id.expandlist_child_text_1);
            holder.text2 = (TextView) convertView.findViewById(R.id.expandlist_child_text_2);

            convertView.setTag(holder);

        } else {
            holder = (ChildViewHolder) convertView.getTag();

        }
        // The key goes in the left text and the value in the right text of the same child bean.
        holder.text1.setText(childItems.get(groupPosition).get(childPosition).getKey());
        holder.text2.setText(childItems.get(groupPosition).get(childPosition).getValue());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Child rows cannot be selected, so taps on them do not register as child clicks.
        return false;
    }


    /**
     * Static holders keep no reference to the adapter; only the views they cache are held by the
     * row tag.
     */
    static class GroupViewHolder {
        private LinearLayout container;
        private ImageView checkBox;
        private TextView title;
        private TextView detailText;
        private ImageView arrowImage;
    }

    static class ChildViewHolder {
        private TextView text1;
        private TextView text2;
    }

}
