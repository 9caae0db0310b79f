/*
 * Base RecyclerView adapter for multi-select lists: subclasses give the layout and bind each item
 * together with its selected state. selectedFlags holds one flag per item index, and positions
 * holds a parallel slot per item. The constructor, replaceData and resetData size both lists to
 * match the data. toggleSelection flips one flag and refreshes that row, and getSelectedItems
 * gathers the items whose flags are set.
 */
package net.welrelia.tongxinbang.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import net.welrelia.tongxinbang.ui.listener.OnItemClickListener;

/**
 * 多选适配器封装 Adapter
 */
public abstract class MultipleAdapter<T> extends RecyclerView.Adapter {

    private OnItemClickListener onItemClickListener;
    private List<T> dataList = new ArrayList<>();
    private List<Integer> positions = new ArrayList<>();
    private Vector<Boolean> selectedFlags = new Vector<>();

    /**
     * The list must be non-null because it is iterated to size the flag lists; every item starts
     * unselected.
     */
    public MultipleAdapter(List<T> dataList) {
        this.dataList = dataList;
        for (T object : dataList) {
            selectedFlags.add(false);
            positions.add(-1);
        }
    }

    public abstract void bindData(VH holder, T object, int position, boolean isSelected);

    public abstract int getLayoutId(int position);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 替换数据
     *
     * @param list
     */
    public void replaceData(List<T> list) {
        // Starts a fresh selection: flags go back to false and slots to -1, sized to the new list.
        this.dataList = list;
        selectedFlags.clear();
        positions.clear();
        for (T object : list) {
            selectedFlags.add(false);
            positions.add(-1);
        }
        notifyDataSetChanged();
    }

    /**
     * 重置数据
     *
     * @param list
     */
    public void resetData(List<T> list) {
        // Keeps existing flags and appends entries only for items beyond the old count. For
        // example, 10 flags and a 15-item list add 5 unselected entries, while a shorter list
        // makes length negative, so nothing is added and the old flags stay.
        int oldPosition = selectedFlags.size();
        int newPosition = list.size();

        int length = newPosition - oldPosition;
        for (int i = 0; i < length; i++) {
            selectedFlags.add(false);
            positions.add(-1);
        }

        this.dataList = list;
        notifyDataSetChanged();
    }

    public VH createItemViewHolder(ViewGroup parent, int layoutId) {
        int viewId = getLayoutId(layoutId);
        View rootView = LayoutInflater.from(parent.getContext()).inflate(viewId, parent, false);
        return new VH(rootView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createItemViewHolder(parent, i);
    }

    public void bindViewHolder(VH holder, int i) {
        holder.setOnItemClickListener(onItemClickListener);
        // The selected state is read by index, so flag i always belongs to dataList item i.
        bindData(holder, dataList.get(i), i, selectedFlags.elementAt(i));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindViewHolder((VH) holder, i);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports the same id, 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    public List<T> getSelectedItems() {
        List<T> selectedList = new ArrayList<>();
        int selectedLength = selectedFlags.size();
        // Walks the flags in index order, so the returned items keep list order.
        for (int i = 0; i < selectedLength; i++) {
            if (selectedFlags.get(i)) {
                selectedList.add(dataList.get(i));
            }
        }
        return selectedList;
    }

    public void toggleSelection(int position) {
        // Flips the flag and writes the item's own index into positions in place of -1.
        // notifyItemChanged rebinds only that row, so bindData receives the new state.
        boolean isSelected = selectedFlags.elementAt(position);
        selectedFlags.setElementAt(!isSelected, position);
        positions.set(position, position);
        notifyItemChanged(position);
    }

    /**
     * Generic holder that forwards taps on the whole row together with the current adapter
     * position.
     */
    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener onItemClickListener;
        private View rootView;

        public VH(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.rootView = itemView;
        }

        public <T extends View> T findView(int id) {
            return (T) rootView.findViewById(id);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(getAdapterPosition(), v);
        }
    }
}
