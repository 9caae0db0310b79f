/*
 * Lists regions as groups and each region's brand list as children in an expandable list. The
 * list's isExpanded flag drives the group look: arrow direction, title colour and divider colour.
 * A region with no brands gets no arrow. A null or empty brand list gives zero children, and child
 * rows are built fresh on every call.
 */
package net.welrelia.tongxinbang.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.model.bean.SelectNumMenuBean;

public class SelNumberCardLeftAdapter extends BaseExpandableListAdapter {

    private List<SelectNumMenuBean.RegionMapBean> regionMaps = new ArrayList<>();
    /**
     * One flag per region, all false at construction, indexed like regionMaps.
     */
    private Vector<Boolean> expandStates = new Vector<>();
    private int lastPosition = -1;

    public SelNumberCardLeftAdapter(List<SelectNumMenuBean.RegionMapBean> mapBeans){
        // The list is kept as given, not copied.
        regionMaps = mapBeans;

        // 初始化数据，默认都是关闭的
        for (int i = 0, size = regionMaps.size(); i < size; i++) {
            expandStates.add(false);
        }
    }

    @Override
    public int getGroupCount() {
        return regionMaps != null ? regionMaps.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (regionMaps != null) {
            SelectNumMenuBean.RegionMapBean regionMapBean = regionMaps.get(groupPosition);
            // A null region entry counts as zero children.
            if (regionMapBean != null) {
                List<SelectNumMenuBean.RegionMapBean.BrandMapBean> brandMapBeans = regionMapBean.getBrandMap();
                return brandMapBeans != null ? brandMapBeans.size() : 0;
            }
        }
        return 0;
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
        // A new holder is made on every call, but a recycled view swaps it for the one in its tag.
        ViewHolderGroup viewHolderGroup = new ViewHolderGroup();
        // 可以复用convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.expend_snc_left_list_group, parent, false);
            viewHolderGroup.groupText = (TextView) convertView.findViewById(R.id.expend_snc_left_group_tv);
            viewHolderGroup.arrowIcon = (ImageView) convertView.findViewById(R.id.expend_snc_left_group_iv);
            viewHolderGroup.divider = (View) convertView.findViewById(R.id.expend_snc_left_group_view);
            viewHolderGroup.container = (LinearLayout) convertView.findViewById(R.id.expend_snc_left_group_ll);
            convertView.setTag(viewHolderGroup);
        } else {
            viewHolderGroup = (ViewHolderGroup) convertView.getTag();
        }
        SelectNumMenuBean.RegionMapBean regionMapBean = regionMaps.get(groupPosition);
        viewHolderGroup.groupText.setText(regionMapBean.getRegionName());
        List<SelectNumMenuBean.RegionMapBean.BrandMapBean> brandMapBeans = regionMapBean.getBrandMap();
        // With a null or empty brand list the arrow is GONE, so that region shows no expand cue.
        if (brandMapBeans != null && !brandMapBeans.isEmpty()) {
            viewHolderGroup.arrowIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolderGroup.arrowIcon.setVisibility(View.GONE);
        }

        // Expanded groups use colour c1 for both title and divider; collapsed groups use c16 for
        // the title and a white divider.
        if (isExpanded) {
            viewHolderGroup.arrowIcon.setImageResource(R.mipmap.arrow_green_up);
            viewHolderGroup.groupText.setTextColor(parent.getResources().getColor(R.color.c1));
            viewHolderGroup.divider.setBackgroundColor(parent.getResources().getColor(R.color.c1));
        } else {
            viewHolderGroup.arrowIcon.setImageResource(R.mipmap.arrow_green_down);
            viewHolderGroup.groupText.setTextColor(parent.getResources().getColor(R.color.c16));
            viewHolderGroup.divider.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderChild viewHolderChild = new ViewHolderChild();
        // convertView is ignored and a new row is inflated on every call, so nothing is recycled
        // and no holder is put in a tag.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.expend_snc_left_list_child, parent, false);
        viewHolderChild.childText = (TextView) convertView.findViewById(R.id.expend_snc_left_child_tv);
        SelectNumMenuBean.RegionMapBean regionMapBean = regionMaps.get(groupPosition);
        if (regionMapBean != null) {
            List<SelectNumMenuBean.RegionMapBean.BrandMapBean> brandMapBeans = regionMapBean.getBrandMap();
            // If the brand list is null or empty, the text keeps the layout's default.
            if (brandMapBeans != null && !brandMapBeans.isEmpty()) {
                viewHolderChild.childText.setText(brandMapBeans.get(childPosition).getBrandName());
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable, so the list can report child clicks.
        return true;
    }

    /**
     * ViewHolder for Group
     */
    private class ViewHolderGroup {
        private TextView groupText;
        private ImageView arrowIcon;
        private View divider;
        private LinearLayout container;
    }

    /**
     * ViewHolder for Child
     */
    private class ViewHolderChild {
        private TextView childText;
    }
}
