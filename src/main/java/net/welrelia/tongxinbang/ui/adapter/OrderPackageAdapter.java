/*
 * Feeds an ExpandableListView with order title rows as groups and key/value rows as children.
 * Group i in orderTitles pairs with packageChildren.get(i), so both lists must have the same
 * length and order. Group and child views are reused through a holder stored in the view tag. A
 * group's title bean, not the list's own expansion state, decides how its row looks. The lists are
 * stored as given, not copied, so caller edits show after notifyDataSetChanged.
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
import net.welrelia.tongxinbang.model.bean.HebeiOrderTitleBean;
import net.welrelia.tongxinbang.model.bean.PackageGroupBean;

public class OrderPackageAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * One title bean per group; its position is the group position.
     */
    private ArrayList<HebeiOrderTitleBean> orderTitles;
    /**
     * Outer index is the group position and inner index the child position, so
     * packageChildren.get(g).get(c) is child c of group g.
     */
    private ArrayList<ArrayList<PackageGroupBean.PackageChildBean> > packageChildren;

    public OrderPackageAdapter(Context context, ArrayList<HebeiOrderTitleBean> orderTitles, ArrayList<ArrayList<PackageGroupBean.PackageChildBean>> packageChildren) {
        this.context = context;
        this.orderTitles = orderTitles;
        this.packageChildren = packageChildren;
    }

    @Override
    public int getGroupCount() {
        // The group count comes from orderTitles only; if packageChildren is shorter,
        // getChildrenCount throws IndexOutOfBoundsException for the extra groups.
        return orderTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return packageChildren.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return orderTitles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return packageChildren.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupRosition) {
        // The id is the group position, and hasStableIds returns false, so the list does not rely
        // on it surviving data changes.
        return groupRosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the child position alone, so it repeats across groups: child 0 of group 0 and
        // child 0 of group 1 both get id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // Only a fresh inflate looks up the child views; a recycled row reuses the holder in its
        // tag, so every row from this adapter must carry a GroupViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expendlist_group, parent, false);
            holder = new GroupViewHolder();
            holder.groupLayout = (LinearLayout) convertView.findViewById(R.id.expandlist_group_ll);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.expandlist_group_checkbox);
            holder.title = (TextView) convertView.findViewById(R.id.expandlist_group_title);
            holder.text = (TextView) convertView.findViewById(R.id.expandlist_group_text);
            holder.arrow = (ImageView) convertView.findViewById(R.id.expandlist_group_arrow);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.title.setText(orderTitles.get(groupPosition).getTitle());
        // Expansion is shown from the bean's click flag, not from isExpanded, so the caller must
        // keep that flag in step with the list or the arrow points the wrong way.
        if(orderTitles.get(groupPosition).isClick()){
            holder.checkBox.setImageResource(R.mipmap.ic_circle_gou_green);
            // The extra text is visible only while the flag is set and is removed from layout
            // (GONE) otherwise.
            holder.text.setVisibility(View.VISIBLE);
            holder.arrow.setImageResource(R.mipmap.arrow_gray_up);
        } else {
            holder.checkBox.setImageResource(R.mipmap.ic_circle_gou_green);
            holder.text.setVisibility(View.GONE);
            holder.arrow.setImageResource(R.mipmap.arrow_gray_down);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_package, parent, false);
            holder = new ChildViewHolder();
            holder.firstText = (TextView)convertView.findViewById(R.id.expandlist_child_text_1);
            holder.secondText = (TextView)convertView.findViewById(R.id.expandlist_child_text_2);
            convertView.setTag(holder);
        }else{
            holder = (ChildViewHolder)convertView.getTag();
        }

        // Both texts come from the same child bean: key on the left view, value on the right.
        holder.firstText.setText(packageChildren.get(groupPosition).get(childPosition).getKey());
        holder.secondText.setText(packageChildren.get(groupPosition).get(childPosition).getValue());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected, so the list raises no child click for them.
        return false;
    }

    /**
     * ListView的组项的ViewHolderGroup
     */
    static class GroupViewHolder{

        private LinearLayout groupLayout;
        private ImageView checkBox;
        private TextView title;
        private TextView text;
        private ImageView arrow;
    }

    static class ChildViewHolder{
        // 字段key
        private TextView firstText;
        // 字段value
        private TextView secondText;
    }
}
