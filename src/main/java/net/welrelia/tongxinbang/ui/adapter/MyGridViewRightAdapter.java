/*
 * Shows a list of mobile numbers in a grid and highlights at most one chosen cell. A Vector of
 * booleans, one per bean at the same index, holds each cell's checked state. getView reads that
 * vector to paint a cell, and toggleSelected writes to it, clearing the previously chosen index
 * before marking the new one. setData rebuilds the states and the last-chosen index, while addData
 * only appends new states.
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
import net.welrelia.tongxinbang.model.bean.SelectNumberBean;

/**
 * GridView右边号码展示列表适配器
 * ==============================
 */
public class MyGridViewRightAdapter extends BaseAdapter {

    private List<SelectNumberBean> beans = null;
    private Context context;
    /**
     * Index of the most recently toggled cell, or -1 when nothing has been toggled since
     * construction or the last setData.
     */
    private int lastPosition = -1;
    //用来记录每个item是否被点击的状态
    private Vector<Boolean> checkedStates = new Vector<Boolean>();

    /**
     * Seeds one false state per bean so that state indexes line up with list positions; beans must
     * be non-null because size() is called on it.
     */
    public MyGridViewRightAdapter(Context context, List<SelectNumberBean> beans) {
        this.beans = beans;
        this.context = context;
        int count = beans.size();
        for (int i = 0; i < count; i++) {
            checkedStates.add(false);
        }
    }


    /**
     * Rebuilds every state as false and resets lastPosition, so toggleSelected never clears an
     * index left over from the old list.
     */
    public void setData(List<SelectNumberBean> beans) {
        this.beans = beans;
        checkedStates.removeAllElements();
        lastPosition = -1;
        int count = beans.size();
        for (int i = 0; i < count; i++) {
            checkedStates.add(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the existing states and lastPosition and appends one false per element of the new
     * list. For example, 3 existing states plus a list of 5 gives 8 states.
     */
    public void addData(List<SelectNumberBean> beans) {
        this.beans = beans;
        int count = beans.size();
        for (int i = 0; i < count; i++) {
            checkedStates.add(false);
        }
        notifyDataSetChanged();
    }

    @Override

    public int getCount() {
        return (beans != null) ? beans.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater factory = LayoutInflater.from(parent.getContext());
            convertView = factory.inflate(R.layout.item_select_number_right, parent, false);
            holder.numberText = (TextView) convertView.findViewById(R.id.item_select_number_right_tv);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_select_number_right_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // getView reads the state at pos, so the state vector must be at least as long as the bean
        // list.
        holder.numberText.setText(beans.get(pos).getMobile());

        // A checked cell gets the c1 background, white text and a visible icon; an unchecked cell
        // gets a white background, c16 text and a hidden icon.
        if (checkedStates.elementAt(pos)) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.c1));
            holder.numberText.setTextColor(Color.WHITE);
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            convertView.setBackgroundColor(Color.WHITE);
            holder.numberText.setTextColor(context.getResources().getColor(R.color.c16));
            holder.imageView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Clears the previous choice before flipping the new one, so selecting the same cell twice
     * keeps it selected. With lastPosition 2 and position 2, index 2 is set to false and then
     * flipped back to true. The position must be inside the state vector.
     */
    public void toggleSelected(int position) {

        if (lastPosition != -1) {
            checkedStates.setElementAt(false, lastPosition);
        }
        checkedStates.setElementAt(!checkedStates.elementAt(position), position);
        lastPosition = position;
        notifyDataSetChanged();

    }

    /**
     * Caches the two child views on the row through setTag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        private TextView numberText;
        private ImageView imageView;
    }

}
