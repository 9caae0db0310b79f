package com.jalnovia.cm10085.broadband.step4.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.welrelia.tongxinbang.R;

/**
 * Pay types as groups, each with its items as children; every row is a {title, detail} pair.
 */
public class PayExpandAdapter extends BaseExpandableListAdapter {
    private final List<String[]> groups;
    private final List<List<String[]>> children;

    public PayExpandAdapter(List<String[]> groups, List<List<String[]>> children) {
        this.groups = groups;
        this.children = children;
    }

    static class GroupHolder {
        @BindView(R.id.pay_text) TextView payTextView;
        @BindView(R.id.pay_detail) TextView payDetailTextView;
    }

    static class ChildHolder {
        @BindView(R.id.sub_title) TextView subTitle;
        @BindView(R.id.sub_title_detail) TextView subTitleDetail;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public String[] getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public String[] getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cm_item_pay_group, parent, false);
            GroupHolder holder = new GroupHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        }
        GroupHolder holder = (GroupHolder) convertView.getTag();
        holder.payTextView.setText(getGroup(groupPosition)[0]);
        holder.payDetailTextView.setText(getGroup(groupPosition)[1]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cm_item_pay_child, parent, false);
            ChildHolder holder = new ChildHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        }
        ChildHolder holder = (ChildHolder) convertView.getTag();
        holder.subTitle.setText(getChild(groupPosition, childPosition)[0]);
        holder.subTitleDetail.setText(getChild(groupPosition, childPosition)[1]);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
