/*
 * Base for single-choice RecyclerView lists. Subclasses give a layout id per view type and bind
 * each item together with its selected flag. This class creates VH holders, passes the current
 * click and long-click listeners to a holder on every bind, and keeps one flag per item.
 * selectItem clears the previous choice before toggling the new one, so while only it changes the
 * flags, at most one is true.
 */
package net.welrelia.tongxinbang.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Vector;

import net.welrelia.tongxinbang.ui.listener.OnItemClickListener;
import net.welrelia.tongxinbang.ui.listener.OnItemLongClickListener;

/**
 * 描述：单选列表的通用适配器
 */

public abstract class SingleAdapter<T> extends RecyclerView.Adapter
{
    private List<T> dataList = null;
    /**
     * Index last passed to selectItem, or -1 after construction or setData.
     */
    private int lastPosition = -1;
    /**
     * One flag per element of dataList, at the same index; the constructor, setData and resetState
     * set all flags to false.
     */
    private Vector<Boolean> selectedStates = new Vector<>();
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemClickListener onItemClickListener;

    public SingleAdapter(List<T> dataList)
    {
        this.dataList = dataList;
        for (T data : dataList)
        {
            selectedStates.add(false);
        }
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener)
    {
        this.onItemLongClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.onItemClickListener = listener;
    }

    public void setData(List<T> dataList)
    {
        this.dataList = dataList;
        selectedStates.clear();
        lastPosition = -1;
        for (T data : dataList)
        {
            selectedStates.add(false);
        }
        notifyDataSetChanged();
    }

    public VH createItemViewHolder(ViewGroup viewGroup, int i)
    {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(getLayoutId(i), viewGroup, false);
        return new VH(v);
    }

    /**
     * Listeners are assigned on each bind, so a recycled holder reports to the listeners current
     * at bind time.
     */
    public void bindItem(VH holder, int position)
    {
        holder.setOnItemClickListener(onItemClickListener);
        holder.setOnItemLongClickListener(onItemLongClickListener);
        onBindItem(holder, dataList.get(position), position, selectedStates.elementAt(position));
    }

    public abstract int getLayoutId(int viewType);

    public abstract void onBindItem(VH holder, T data, int position, boolean selected);

    @Override
    public long getItemId(int position)
    {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public int getItemCount()
    {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        return createItemViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        // The cast holds because onCreateViewHolder returns only VH instances.
        bindItem((VH) viewHolder, i);
    }

    /**
     * Clears every selection but leaves lastPosition unchanged and redraws no rows.
     */
    public void resetState()
    {
        selectedStates.clear();
        for (T data : dataList)
        {
            selectedStates.add(false);
        }
    }

    /**
     * For example, with item 2 selected, selectItem(5) clears 2 and selects 5. Calling
     * selectItem(2) when 2 is last clears it and then flips it back to true, so it stays selected.
     * Both the old and the new row are redrawn.
     */
    public void selectItem(int position)
    {
        // 单选：先取消上一次选中的条目
        if (lastPosition != -1)
        {
            selectedStates.setElementAt(false, lastPosition);
            notifyItemChanged(lastPosition);
        }

        selectedStates.setElementAt(!selectedStates.elementAt(position), position);
        lastPosition = position;
        notifyItemChanged(lastPosition);
    }

    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {
        private View rootView;
        private OnItemClickListener onItemClickListener;
        private OnItemLongClickListener onItemLongClickListener;

        public VH(View itemView)
        {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            rootView = itemView;
        }

        /**
         * Unchecked cast: the return type follows the assignment target, and a mismatch throws
         * ClassCastException there.
         */
        public <T extends View> T findView(int viewId)
        {
            return (T) rootView.findViewById(viewId);
        }

        public void setOnItemClickListener(OnItemClickListener listener)
        {
            this.onItemClickListener = listener;
        }

        public void setOnItemLongClickListener(OnItemLongClickListener listener)
        {
            this.onItemLongClickListener = listener;
        }

        @Override
        public void onClick(View v)
        {
            if (onItemClickListener != null)
            {
                onItemClickListener.onItemClick(getAdapterPosition(), v);
            }
        }

        @Override
        public boolean onLongClick(View v)
        {
            if (onItemLongClickListener != null)
            {
                onItemLongClickListener.onItemLongClick(getAdapterPosition(), v);
            }
            // Returning false leaves the long press unconsumed.
            return false;
        }
    }
}
