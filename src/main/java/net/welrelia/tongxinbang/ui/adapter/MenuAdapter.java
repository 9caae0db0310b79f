/*
 * Base RecyclerView adapter that subclasses specialise by supplying a layout and binding code for
 * each item. onCreateViewHolder inflates the layout chosen by getLayoutId into a generic VH.
 * onBindViewHolder then hands the holder the current click and long-click listeners before calling
 * bindData with the item. A shared map of countdown timers lets subclasses register per-item
 * timers, which cancelTimers stops together.
 */
package net.welrelia.tongxinbang.ui.adapter;

import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.welrelia.tongxinbang.ui.listener.OnItemClickListener;
import net.welrelia.tongxinbang.ui.listener.OnItemLongClickListener;

/**
 * 菜单适配器封装
 */
public abstract class MenuAdapter<T> extends RecyclerView.Adapter {

    /**
     * Keyed by whatever int a subclass chooses. cancelTimers stops every non-null entry but leaves
     * the entries in the map.
     */
    public SparseArray<CountDownTimer> countDownTimers = new SparseArray<>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private List<T> dataList;

    public MenuAdapter(List<T> dataList) {
        this.dataList = dataList;
    }

    public abstract void bindData(VH holder, T object, int position);

    /**
     * Receives the view type passed to onCreateViewHolder, not an adapter position. Since
     * getItemViewType isn't overridden here, the value is 0 unless a subclass overrides it.
     */
    public abstract int getLayoutId(int position);

    public void cancelTimers() {
        if (countDownTimers != null) {
            for (int i = 0; i < countDownTimers.size(); i++) {
                // Iterates by index and converts each index to its key with keyAt, because
                // SparseArray keys can have gaps; for example, keys 3 and 7 are reached as indexes
                // 0 and 1.
                CountDownTimer countDownTimer = countDownTimers.get(countDownTimers.keyAt(i));
                if (countDownTimer != null)
                    countDownTimer.cancel();
            }
        }
    }

    /**
     * 替换数据
     *
     * @param list
     */
    public void replaceData(List<T> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    /**
     * 重置数据
     *
     * @param list
     */
    public void resetData(List<T> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Listeners are pushed on every bind, so a recycled holder picks up listeners that were set
     * after it was created.
     */
    public void bindViewHolder(VH holder, int i) {
        holder.setOnItemClickListener(onItemClickListener);
        holder.setOnItemLongClickListener(onItemLongClickListener);
        bindData(holder, dataList.get(i), i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only ever returns VH.
        bindViewHolder((VH) holder, i);
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    public VH createItemViewHolder(ViewGroup parent, int layoutId) {
        int viewId = getLayoutId(layoutId);
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(viewId, parent, false);

        return new VH(rootView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createItemViewHolder(parent, i);
    }

    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private View rootView;
        /**
         * Public slot where a subclass can keep the countdown running for this holder.
         */
        public CountDownTimer timer;
        private OnItemClickListener onItemClickListener;
        private OnItemLongClickListener onItemLongClickListener;

        public VH(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            this.rootView = itemView;
        }

        public <T extends View> T findView(int id) {
            return (T) rootView.findViewById(id);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
            this.onItemLongClickListener = onItemLongClickListener;
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(getAdapterPosition(), v);
        }

        @Override
        public boolean onLongClick(View v) {
            if (onItemLongClickListener != null)
                onItemLongClickListener.onItemLongClick(getAdapterPosition(), v);
            // Returns false, so the long press is reported as not consumed.
            return false;
        }
    }
}
