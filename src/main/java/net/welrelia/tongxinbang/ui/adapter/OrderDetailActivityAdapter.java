/*
 * Turns order-detail activity entries into an expandable list. buildGroups converts each entry
 * into a group named after it, with two key/value child rows whose labels are string resources and
 * whose values are the entry's getPaDataFlux and getPaPrice results. The constructor and
 * updateData both call buildGroups, which clears and refills the single list that every count and
 * view method reads. Group rows switch between a selected and an unselected style according to the
 * expanded flag. Each row is inflated fresh on every call and gets a 1dp divider appended to its
 * container.
 */
package net.welrelia.tongxinbang.ui.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.model.bean.ActivityGroupBean;
import net.welrelia.tongxinbang.model.bean.OrderDetailBean;

public class OrderDetailActivityAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Refilled in place and never reassigned, so it is never null.
     */
    private List<ActivityGroupBean> activityGroups = new ArrayList<>();

    /**
     * @param context 上下文环境
     * @param datas 套餐数据
     */
    public OrderDetailActivityAdapter(Context context, List<OrderDetailBean.ListMealBean.ListPaBean> datas) {
        this.context = context;
        // context is assigned first because buildGroups reads string resources through it.
        buildGroups(datas);
    }

    //设置Groups中的数据
    private void buildGroups(List<OrderDetailBean.ListMealBean.ListPaBean> datas) {
        // The list is cleared before the null check, so passing null leaves the adapter with no
        // groups.
        activityGroups.clear();

        if(datas != null) {

            for(OrderDetailBean.ListMealBean.ListPaBean pa : datas) {

                int paId = pa.getPaId();
                String paName = pa.getPaName();
                List<Pair<String, String>> paString = new ArrayList<Pair<String, String>>();
                String paDataFlux = pa.getPaDataFlux();
                float paPrice = pa.getPaPrice();
                // The order in which pairs are added fixes the order of the children: the title_1
                // row (data flux) comes first and the title_2 row (price) comes second.
                paString.add(new Pair<String, String>(context.getResources()
                        .getString(R.string.order_detail_activity_title_1), paDataFlux));
                paString.add(new Pair<String, String>(context.getResources()
                        .getString(R.string.order_detail_activity_title_2), paPrice + ""));
                ActivityGroupBean packageGroupBean = new ActivityGroupBean();
                packageGroupBean.setActivityId(paId);
                packageGroupBean.setActivityName(paName);
                List<ActivityGroupBean.ActivityChildBean> activityChildBeans = new ArrayList<ActivityGroupBean.ActivityChildBean>();
                for (Pair<String, String> pair : paString) {
                    ActivityGroupBean.ActivityChildBean activityChildBean = new ActivityGroupBean.ActivityChildBean();
                    activityChildBean.setKey(pair.first);
                    activityChildBean.setValue(pair.second);
                    activityChildBeans.add(activityChildBean);
                }
                packageGroupBean.setActivityChildList(activityChildBeans);
                activityGroups.add(packageGroupBean);

            }

        }

    }

    /**
     * Rebuilds the groups from the new data, then notifies the list so that it re-queries the
     * counts and views.
     */
    public void updateData(List<OrderDetailBean.ListMealBean.ListPaBean> datas) {
        buildGroups(datas);
        //强制UI更新
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return activityGroups != null ? activityGroups.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group built by buildGroups has exactly two children.
        return activityGroups.get(groupPosition).getActivityChildList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup holder = new ViewHolderGroup();
        // A fresh row is inflated on every call and convertView is ignored. Because the divider
        // below is added with addView, a new row receives exactly one divider.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.expendlist_group, parent, false);
        holder.checkBox = (ImageView) convertView.findViewById(R.id.expandlist_group_checkbox);
        holder.title = (TextView) convertView.findViewById(R.id.expandlist_group_title);
        holder.detailText = (TextView) convertView.findViewById(R.id.expandlist_group_text);
        holder.arrowImage = (ImageView) convertView.findViewById(R.id.expandlist_group_arrow);
        holder.container = (LinearLayout) convertView.findViewById(R.id.expandlist_group_ll);
        holder.container.addView(createDivider(parent.getContext()));

        holder.title.setText(activityGroups.get(groupPosition).getActivityName());

        // An expanded group gets a green tick, c1 title text, visible detail text and an up arrow;
        // a collapsed group gets a white tick, c16 title, hidden detail text and a down arrow.
        if(isExpanded) {
            holder.checkBox.setImageResource(R.mipmap.ic_circle_gou_green);
            holder.title.setTextColor(parent.getResources().getColor(R.color.c1));
            holder.detailText.setVisibility(View.VISIBLE);
            holder.arrowImage.setImageResource(R.mipmap.arrow_gray_up);

        }else {
            holder.checkBox.setImageResource(R.mipmap.ic_circle_gou_white);
            holder.title.setTextColor(parent.getResources().getColor(R.color.c16));
            holder.detailText.setVisibility(View.GONE);
            holder.arrowImage.setImageResource(R.mipmap.arrow_gray_down);

        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderChild holder = new ViewHolderChild();
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.expendlist_child, parent, false);
        holder.text1 = (TextView) convertView.findViewById(R.id.expandlist_child_text_1);
        holder.text2 = (TextView) convertView.findViewById(R.id.expandlist_child_text_2);
        holder.container = (LinearLayout) convertView.findViewById(R.id.expandlist_child_ll);

        // Every child except the last gets a divider. With two children, child 0 gets one and
        // child 1 does not.
        if(childPosition != getChildrenCount(groupPosition)-1)
            holder.container.addView(createDivider(parent.getContext()));

        // The child bean is read straight from the rebuilt group list at the given indexes.
        ActivityGroupBean.ActivityChildBean activityChildBean =
                (ActivityGroupBean.ActivityChildBean) activityGroups.get(groupPosition).getActivityChildList().get(childPosition);
        if(activityChildBean !=null) {
            holder.text1.setText(activityChildBean.getKey());
            holder.text2.setText(activityChildBean.getValue());
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return false;
    }


    /**
     * Builds a full-width divider whose height is 1dp converted to pixels and truncated to an int.
     * At density 3.0 it is 3px, at 1.5 it is 1px, and at 0.75 it is 0px.
     */
    private View createDivider(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        View divider = new View(context);
        divider.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,(int) (1 * density)
        ));
        divider.setBackgroundResource(R.color.c7);
        return divider;
    }

    /**
     * Used only as a local bundle inside each getView call and never stored as a tag.
     */
    private class ViewHolderGroup {

        private LinearLayout container;
        private ImageView checkBox;
        private TextView title;
        private TextView detailText;
        private ImageView arrowImage;
    }

    private class ViewHolderChild {

        private TextView text1;
        private TextView text2;
        private LinearLayout container;
    }

}
