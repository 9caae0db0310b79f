/*
 * Shows a history grouped by year, where each child is a dated entry with three images. Group rows
 * show the year and an up or down arrow from isExpanded. Child rows set the date and load each
 * image with Glide from an image host prefix plus the bean's path. Both group and child rows are
 * inflated anew on every call rather than recycled.
 */
package net.welrelia.tongxinbang.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.AppHelper;
import net.welrelia.tongxinbang.model.bean.ShopPosterHistoryBean;

public class ShopPosterHistoryAdapter extends BaseExpandableListAdapter {

    private List<ShopPosterHistoryBean> yearGroups = new ArrayList<>();

    public ShopPosterHistoryAdapter(List<ShopPosterHistoryBean> historyBeans) {
        // The list is stored as given; getGroupCount allows null, but the other methods index into
        // it directly.
        yearGroups = historyBeans;
    }

    @Override
    public int getGroupCount() {
        return yearGroups != null ? yearGroups.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // There is no null check here, so every year bean must return a non-null child list.
        return yearGroups.get(groupPosition).getChildList().size();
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
        ViewHolderGroup viewHolderGroup = new ViewHolderGroup();
        // A new row is inflated on every call; the incoming convertView is discarded.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_poster_history_group, parent, false);
        viewHolderGroup.yearText = (TextView) convertView.findViewById(R.id.shop_poster_history_group_text);
        viewHolderGroup.arrowIcon = (ImageView) convertView.findViewById(R.id.shop_poster_history_group_arrow);
        viewHolderGroup.yearText.setText(yearGroups.get(groupPosition).getYear());
        if (isExpanded) {
            viewHolderGroup.arrowIcon.setImageResource(R.mipmap.arrow_gray_up);
        } else {
            viewHolderGroup.arrowIcon.setImageResource(R.mipmap.arrow_gray_down);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderChild viewHolderChild = new ViewHolderChild();
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_poster_history_child, parent, false);
        viewHolderChild.dateText = (TextView) convertView.findViewById(R.id.shop_poster_history_child_text);
        viewHolderChild.image1 = (ImageView) convertView.findViewById(R.id.shop_poster_history_child_image1);
        viewHolderChild.image2 = (ImageView) convertView.findViewById(R.id.shop_poster_history_child_image2);
        viewHolderChild.image3 = (ImageView) convertView.findViewById(R.id.shop_poster_history_child_image3);

        // Child c of group g is read from the year bean's child list at position c.
        ShopPosterHistoryBean.ChildBean childBean = yearGroups.get(groupPosition).getChildList().get(childPosition);
        viewHolderChild.dateText.setText(childBean.getDate());
        // The URL is the host string from AppHelper.imageHost joined to the bean's relative path;
        // centerCrop fills the view by cropping, and crossFade fades the image in.
        Glide.with(parent.getContext()).load(AppHelper.imageHost("images.example") + childBean.getImage1Url())
                .centerCrop()
                .crossFade()
                .into(viewHolderChild.image1);
        Glide.with(parent.getContext()).load(AppHelper.imageHost("images.example") + childBean.getImage2Url())
                .centerCrop()
                .crossFade()
                .into(viewHolderChild.image2);
        Glide.with(parent.getContext()).load(AppHelper.imageHost("images.example") + childBean.getImage3Url())
                .centerCrop()
                .crossFade()
                .into(viewHolderChild.image3);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // History entries cannot be selected, so no child click is reported.
        return false;
    }

    /**
     * ViewHolder for Group
     */
    private class ViewHolderGroup {
        private TextView yearText;
        private ImageView arrowIcon;
    }

    /**
     * ViewHolder for Child
     */
    private class ViewHolderChild {
        private TextView dateText;
        private ImageView image1;
        private ImageView image2;
        private ImageView image3;
    }
}
