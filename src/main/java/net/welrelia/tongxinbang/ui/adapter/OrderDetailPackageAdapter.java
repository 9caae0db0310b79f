/*
 * Turns order-detail meal entries into an expandable list. buildGroups maps each meal to a group
 * named after it, with five key/value child rows whose labels are string resources. The row values
 * come from the meal's monthly fee, domestic call length, domestic data flux, info and price
 * getters. The constructor and updateData both route through buildGroups, which clears and refills
 * the one list that every count and view method reads. Group styling follows the expanded flag,
 * and each row is inflated fresh on every call with a 1dp divider appended.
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
import net.welrelia.tongxinbang.model.bean.OrderDetailBean;
import net.welrelia.tongxinbang.model.bean.PackageGroupBean;

public class OrderDetailPackageAdapter extends BaseExpandableListAdapter {


    private Context context;
    /**
     * Refilled in place by buildGroups and never reassigned, so the null check in getGroupCount
     * always sees a list.
     */
    private List<PackageGroupBean> packageGroups = new ArrayList<>();

    /**
     * @param context 上下文环境
     * @param datas 套餐数据
     */
    public OrderDetailPackageAdapter(Context context, List<OrderDetailBean.ListMealBean> datas) {
        this.context = context;
        // The context must be assigned before this call because buildGroups loads the row labels
        // through it.
        buildGroups(datas);
    }

    //设置Groups中的数据
    private void buildGroups(List<OrderDetailBean.ListMealBean> datas) {
        // Clearing happens before the null check, so updateData(null) empties the list instead of
        // keeping the old groups.
        packageGroups.clear();

        if(datas != null) {

            for(OrderDetailBean.ListMealBean meal : datas) {

                int mealId = meal.getMealId();
                String mealName = meal.getMealName();
                // The five pairs are added in a fixed order: title_1 monthly fee, title_2 call
                // length, title_3 data flux, title_4 info and title_5 price. That order becomes
                // the child order.
                List<Pair<String, String>> pairStrings = new ArrayList<Pair<String, String>>();
                String monthlyFee = meal.getMonthlyFee();
                String domesticCallLen = meal.getDomesticCallLen();
                String domesticDataFlux = meal.getDomesticDataFlux();
                String info = meal.getInfo();
                float price = meal.getPrice();
                pairStrings.add(new Pair<String, String>(context.getResources()
                        .getString(R.string.order_detail_package_title_1), monthlyFee));
                pairStrings.add(new Pair<String, String>(context.getResources()
                        .getString(R.string.order_detail_package_title_2), domesticCallLen));
                pairStrings.add(new Pair<String, String>(context.getResources()
                        .getString(R.string.order_detail_package_title_3), domesticDataFlux));
                pairStrings.add(new Pair<String, String>(context.getResources()
                        .getString(R.string.order_detail_package_title_4), info));
                // The price float becomes text through string concatenation, so 39.9f shows as
                // "39.9" and 20f shows as "20.0".
                pairStrings.add(new Pair<String, String>(context.getResources()
                        .getString(R.string.order_detail_package_title_5), price + ""));
                PackageGroupBean packageGroupBean = new PackageGroupBean();
                // The meal id and name become the group's id and title; only the name is shown in
                // getGroupView.
                packageGroupBean.setPackageId(mealId);
                packageGroupBean.setPackageName(mealName);
                List<PackageGroupBean.PackageChildBean> packageChildBeans = new ArrayList<PackageGroupBean.PackageChildBean>();
                for (Pair<String, String> pair : pairStrings) {
                    PackageGroupBean.PackageChildBean packageChildBean = new PackageGroupBean.PackageChildBean();
                    packageChildBean.setKey(pair.first);
                    packageChildBean.setValue(pair.second);
                    packageChildBeans.add(packageChildBean);
                }
                // Each group owns its own new child list; no lists are shared between groups.
                packageGroupBean.setPackageChildList(packageChildBeans);
                packageGroups.add(packageGroupBean);

            }

        }

    }

    /**
     * Rebuilds the groups and then notifies the list, so the counts and rows are queried again
     * from the new groups.
     */
    public void updateData(List<OrderDetailBean.ListMealBean> datas) {
        buildGroups(datas);
        //强制UI更新
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return packageGroups != null ? packageGroups.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group built above has exactly five children.
        return packageGroups.get(groupPosition).getPackageChildList().size();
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
        // convertView is ignored and a new row is inflated each time. This keeps the addView below
        // from stacking extra dividers on a recycled row.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.expendlist_group, parent, false);
        holder.checkBox = (ImageView) convertView.findViewById(R.id.expandlist_group_checkbox);
        holder.title = (TextView) convertView.findViewById(R.id.expandlist_group_title);
        holder.detailText = (TextView) convertView.findViewById(R.id.expandlist_group_text);
        holder.arrowImage = (ImageView) convertView.findViewById(R.id.expandlist_group_arrow);
        holder.container = (LinearLayout) convertView.findViewById(R.id.expandlist_group_ll);
        // Appends a 1dp divider to the end of the group row's container.
        holder.container.addView(createDivider(parent.getContext()));

        holder.title.setText(packageGroups.get(groupPosition).getPackageName());

        // Expanded groups use the green tick, c1 title color, visible detail text and up arrow.
        // Collapsed groups use the white tick, c16 title, hidden detail text and down arrow.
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

        // The last child gets no divider. With five children, children 0 to 3 get one and child 4
        // does not.
        if(childPosition != getChildrenCount(groupPosition)-1)
            holder.container.addView(createDivider(parent.getContext()));

        // Reads the child bean from the group's list at the given child index.
        PackageGroupBean.PackageChildBean packageChildBean =
                (PackageGroupBean.PackageChildBean) packageGroups.get(groupPosition).getPackageChildList().get(childPosition);
        if(packageChildBean !=null) {
            holder.text1.setText(packageChildBean.getKey());
            holder.text2.setText(packageChildBean.getValue());
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return false;
    }

    /**
     * The divider is full width and 1dp tall, and the pixel height is truncated. A density of 2.0
     * gives 2px, and 0.75 gives 0px, so no line shows at that density.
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
     * Holds the views of a single bind call; it is never attached to the row as a tag.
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
