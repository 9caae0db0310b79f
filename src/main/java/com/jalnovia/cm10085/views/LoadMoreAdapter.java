/*
 * Adapter whose only row is a "load more" footer. One FooterViewHolder is inflated up front and
 * returned for every create request. The public state methods set footerState, notify the optional
 * LoadMoreListener on success or failure, and rewrite the footer's text and progress view. On
 * failure the status text becomes a retry control that calls onRetry once until the failure state
 * is shown again.
 */
package com.jalnovia.cm10085.views;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnovia.cm10085.R;

public abstract class LoadMoreAdapter extends RecyclerView.Adapter {

    LayoutInflater inflater;
    LoadMoreListener listener;
    /**
     * 0 after a load finished, 1 loading, 2 all loaded, -1 pending; it is read only to decide
     * whether the status text stays visible.
     */
    int footerState = 0;
    private FooterViewHolder holder;

    public LoadMoreAdapter(LayoutInflater inflater, LoadMoreListener listener) {
        this.inflater = inflater;
        this.listener = listener;
        // Inflated without a parent, so the footer exists before the RecyclerView asks for any
        // holder.
        holder = new FooterViewHolder(inflater.inflate(R.layout.cm_item_load_more, null, false));
    }

    /**
     * The footer row.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same holder instance is handed out for every view type and every call.
        return holder;
    }

    /**
     * Nothing to bind: the show methods change the footer's views directly.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    }

    public void loadSuccess() {
        footerState = 0;
        if (listener != null) {
            listener.onLoadSuccess();
        }
        holder.showLoadSuccessText();
    }

    public void loadFailure() {
        footerState = 0;
        if (listener != null) {
            listener.onLoadFailure();
        }
        holder.showLoadFailed();
    }

    public void showAllLoaded() {
        footerState = 2;
        holder.showAllLoadedText();
    }

    public void showLoading() {
        footerState = 1;
        holder.showLoadingText();
    }

    public void showPendingLoading() {
        footerState = -1;
        holder.showLoadingText();
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        LoadMoreAdapter adapter;
        private ImageView progressView;
        private TextView statusText;

        FooterViewHolder(View itemView) {
            super(itemView);
            adapter = LoadMoreAdapter.this;
            progressView = (ImageView) itemView.findViewById(R.id.loadMoreProgressView);
            statusText = (TextView) itemView.findViewById(R.id.loadMoreStatusText);
        }

        /**
         * Shows either the progress view or the status text; callers set progressView visibility
         * again right after, so only the status text part of this call lasts.
         */
        private void setIndicatorVisible(boolean visible) {
            itemView.findViewById(R.id.loadMoreProgressView).setVisibility(visible ? View.VISIBLE : View.GONE);
            itemView.findViewById(R.id.loadMoreStatusText).setVisibility(!visible ? View.VISIBLE : View.GONE);
        }

        void showLoadFailed() {
            setIndicatorVisible(false);

            statusText.setText(Html.fromHtml(adapter.inflater.getContext().getString(R.string.load_error)));
            statusText.setClickable(true);
            statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled before notifying so repeated taps do not call onRetry again; the
                    // next showLoadFailed re-enables it and installs a fresh listener.
                    statusText.setClickable(false);
                    if (adapter.listener != null) {
                        adapter.listener.onRetry();
                    }
                }
            });
            progressView.setVisibility(View.GONE);
        }

        public void showAllLoadedText() {
            setIndicatorVisible(adapter.footerState != -1);
            statusText.setText("全部加载完成");
            progressView.setVisibility(View.GONE);
        }

        void showLoadingText() {
            // In the pending state (-1) the flag is false, so the status text stays visible; in
            // every other state it is hidden.
            setIndicatorVisible(adapter.footerState != -1);
            statusText.setText("加载中...");
            progressView.setVisibility(View.VISIBLE);
        }

        void showLoadSuccessText() {
            setIndicatorVisible(adapter.footerState != -1);
            statusText.setText("加载成功");
            progressView.setVisibility(View.GONE);
        }
    }

    public interface LoadMoreListener {
        void onLoadSuccess();

        void onLoadFailure();

        void onRetry();
    }

    /**
     * No-op implementation so callers override only the callbacks they need.
     */
    public static class LoadMoreListenerAdapter implements LoadMoreListener {
        @Override public void onLoadSuccess() {
        }

        @Override public void onLoadFailure() {
        }

        @Override public void onRetry() {
        }
    }
}
