package com.jalnovia.cm10085.kaihu.step3;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.jalnovia.cm10085.bean.PackageItem;
import com.jalnovia.cm10085.views.LoadMoreAdapter;

import java.util.List;

/**
 * The packages or offers of a step-3 list above LoadMoreAdapter's footer: each row shows its name
 * (the part matching the search marked) and tariff, and a tap picks it.
 */
abstract class PackageRowsAdapter extends LoadMoreAdapter {

    PackageRowsAdapter(LayoutInflater inflater, LoadMoreListener listener) {
        super(inflater, listener);
    }

    abstract List<PackageItem> items();

    abstract int selected();

    abstract void select(int position);

    @Override
    public int getItemCount() {
        return items().size() + super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < items().size() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) return super.onCreateViewHolder(parent, viewType);
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (position >= items().size()) return;
        PackageItem item = items().get(position);
        String tariff = item.getProductTariff();
        SpannableString text = new SpannableString(item.getProductName() + (TextUtils.isEmpty(tariff) ? "" : "    " + tariff + "元"));
        if (item.getHighLightStart() >= 0) {
            text.setSpan(new ForegroundColorSpan(Color.RED), item.getHighLightStart(), item.getHighLightEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        CheckedTextView row = (CheckedTextView) holder.itemView;
        row.setText(text);
        row.setChecked(position == selected());
        row.setOnClickListener(v -> {
            select(holder.getAdapterPosition());
            notifyDataSetChanged();
        });
    }
}
