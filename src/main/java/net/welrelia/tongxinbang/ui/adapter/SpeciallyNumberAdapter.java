/*
 * Backs a ListView of special numbers. Each row shows a mobile number and a formatted price, and
 * one row can be selected at a time. selectedStates holds one flag per item, and getView styles
 * each row from it: when selected, a colored background, white number text and a visible check;
 * otherwise a white background and hidden check. selectItem moves the single selection and redraws
 * the whole list. getItem returns null and getItemId returns 0 for every position.
 */
package net.welrelia.tongxinbang.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Vector;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.model.bean.SpeciallyNumberBean;

public class SpeciallyNumberAdapter extends BaseAdapter
{
    private Context context;
    private List<SpeciallyNumberBean> dataList = null;
    /**
     * Index last passed to selectItem, or -1 after construction or setData.
     */
    private int lastPosition = -1;
    private Vector<Boolean> selectedStates = new Vector<>();

    public SpeciallyNumberAdapter(Context context, List<SpeciallyNumberBean> dataList)
    {
        this.context = context;
        this.dataList = dataList;
        int size = dataList.size();
        for (int i = 0; i < size; i++)
        {
            selectedStates.add(false);
        }
    }

    public void setData(List<SpeciallyNumberBean> dataList)
    {
        this.dataList = dataList;
        selectedStates.removeAllElements();
        this.lastPosition = -1;
        int size = dataList.size();
        for (int i = 0; i < size; i++)
        {
            selectedStates.add(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and appends one false flag per element of the new list, keeping the
     * earlier flags and lastPosition.
     */
    public void addData(List<SpeciallyNumberBean> dataList)
    {
        this.dataList = dataList;
        int size = dataList.size();
        for (int i = 0; i < size; i++)
        {
            selectedStates.add(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Rows are reused: a new row inflates its views and stores the holder as its tag, and a
        // reused row reads the holder back from its tag.
        ViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_specially_number, parent, false);
            holder.mobileText = (TextView) convertView.findViewById(R.id.item_select_specially_number_1);
            holder.priceText = (TextView) convertView.findViewById(R.id.item_select_specially_number_2);
            holder.selectImage = (ImageView) convertView.findViewById(R.id.item_select_specially_number_3);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        SpeciallyNumberBean bean = dataList.get(position);
        holder.mobileText.setText(bean.getMobile());
        holder.priceText.setText(String.format(
                context.getResources().getString(R.string.package_detail_top_title_2_content),
                String.valueOf(bean.getPrice())));
        // Both branches set the background, both text colors and the check visibility, so a reused
        // row never keeps the other state's styling.
        if (selectedStates.elementAt(position))
        {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.c1));
            holder.mobileText.setTextColor(Color.WHITE);
            holder.priceText.setTextColor(context.getResources().getColor(R.color.c4));
            holder.selectImage.setVisibility(View.VISIBLE);
        } else
        {
            convertView.setBackgroundColor(Color.WHITE);
            holder.mobileText.setTextColor(context.getResources().getColor(R.color.c16));
            holder.priceText.setTextColor(context.getResources().getColor(R.color.c21));
            holder.selectImage.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Works like SingleAdapter.selectItem: choosing the last-selected item again leaves it
     * selected. notifyDataSetChanged then redraws every row.
     */
    public void selectItem(int position)
    {
        if (lastPosition != -1)
        {
            selectedStates.setElementAt(false, lastPosition);
        }

        selectedStates.setElementAt(!selectedStates.elementAt(position), position);
        lastPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's three child views in its tag, so findViewById runs only once per inflated
     * row.
     */
    class ViewHolder
    {
        private ImageView selectImage;
        private TextView mobileText, priceText;
    }
}
