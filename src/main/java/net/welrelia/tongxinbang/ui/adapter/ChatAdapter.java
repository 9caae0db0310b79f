/*
 * Shows a chat history list in a RecyclerView. Each message gets a receive or a send row layout,
 * picked from its show-place field, and the row is filled with the sender name, a formatted send
 * time and either text or an image. getItemViewType maps each message to a view type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder binds the message at that
 * position. The message list is held by reference and swapped whole by replaceData or resetData,
 * each of which refreshes the full list. Image rows forward taps to the optional item-click
 * listener, while text rows clear any listener left by a recycled image row.
 */
package net.welrelia.tongxinbang.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.AppHelper;
import net.welrelia.tongxinbang.model.bean.ChatHistoryBean;
import net.welrelia.tongxinbang.ui.listener.OnItemClickListener;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Overwritten by the constructor argument, so it may be null; getItemCount treats null as an
     * empty list.
     */
    private List<ChatHistoryBean.MsgBean> msgList = new ArrayList<>();

    public ChatAdapter(Context context, List<ChatHistoryBean.MsgBean> msgList) {
        this.context = context;
        this.msgList = msgList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so later changes to that list
     * appear only after another notify call.
     */
    public void replaceData(List<ChatHistoryBean.MsgBean> list) {
        this.msgList = list;
        notifyDataSetChanged();
    }

    /**
     * 重置数据
     *
     * @param list
     */
    public void resetData(List<ChatHistoryBean.MsgBean> list) {
        this.msgList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView;
        // View type 0 (show place "2") gets the receive layout. Every other value gets the send
        // layout, including 1 (show place "1") and -1 (show place missing or unrecognised).
        if (viewType == 0) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_receive, parent, false);
            viewHolder = new ViewHolderReceive(itemView);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_send, parent, false);
            viewHolder = new ViewHolderSend(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            if (holder instanceof ViewHolderReceive) {
                // Text messages (content type "1") and image messages ("2") fill the same name and
                // time fields. The content view not in use is set GONE because one holder can be
                // recycled between both kinds.
                ChatHistoryBean.MsgBean bean = msgList.get(position);
                String contentType = bean.getContentType();
                if (!TextUtils.isEmpty(contentType)) {
                    if (contentType.equals("1")) {
                        // Send time is read as epoch milliseconds and shown as month-day plus
                        // 24-hour time in the default locale; for example, 0 in a UTC zone becomes
                        // 01-01 00:00:00.
                        long showTime = bean.getSendTime();
                        String showName = bean.getSendUserName();
                        String showContent = bean.getSendContent();
                        ((ViewHolderReceive) holder).contentText.setVisibility(View.VISIBLE);
                        ((ViewHolderReceive) holder).contentImage.setVisibility(View.GONE);
                        ((ViewHolderReceive) holder).contentText.setText(showContent);
                        // Clears a listener a recycled image row may have set, so text rows don't
                        // react to taps.
                        holder.itemView.setOnClickListener(null);
                        ((ViewHolderReceive) holder).dateText.setText(new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(showTime)));
                        ((ViewHolderReceive) holder).nameText.setText(showName);
                    } else if (contentType.equals("2")) {
                        long showTime = bean.getSendTime();
                        String showName = bean.getSendUserName();
                        String showImage = bean.getSendContent();
                        // A path that doesn't already start with the host from AppHelper.imageHost
                        // gets that host prefixed to form the load URL; empty values are left
                        // unchanged.
                        if (!TextUtils.isEmpty(showImage) && !showImage.startsWith(AppHelper.imageHost("images.example"))) {
                            showImage = AppHelper.imageHost("images.example") + showImage;
                        }
                        // Glide shows ease_default_image while loading and again if the load
                        // fails, cross-fades the result in and center-crops it into the image
                        // view.
                        Glide.with(context).load(showImage)
                                .placeholder(R.mipmap.ease_default_image)
                                .error(R.mipmap.ease_default_image).crossFade()
                                .centerCrop()
                                .into(((ViewHolderReceive) holder).contentImage);
                        ((ViewHolderReceive) holder).contentImage.setVisibility(View.VISIBLE);
                        ((ViewHolderReceive) holder).contentText.setVisibility(View.GONE);

                        ((ViewHolderReceive) holder).dateText.setText(new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(showTime)));
                        ((ViewHolderReceive) holder).nameText.setText(showName);

                        // The position comes from getAdapterPosition at click time rather than
                        // being captured at bind, so it stays correct after items move. The
                        // listener field is also read at click time, so a listener set later still
                        // applies.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onItemClickListener != null)
                                    onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                            }
                        });
                    }
                }
            } else if (holder instanceof ViewHolderSend) {
                // Mirrors the receive branch step by step, but writes to the send holder's views.
                ChatHistoryBean.MsgBean bean = msgList.get(position);
                String contentType = bean.getContentType();
                if (!TextUtils.isEmpty(contentType)) {
                    if (contentType.equals("1")) {
                        long showTime = bean.getSendTime();
                        String showName = bean.getSendUserName();
                        String showContent = bean.getSendContent();
                        ((ViewHolderSend) holder).contentText.setVisibility(View.VISIBLE);
                        ((ViewHolderSend) holder).contentImage.setVisibility(View.GONE);
                        ((ViewHolderSend) holder).contentText.setText(showContent);
                        holder.itemView.setOnClickListener(null);
                        ((ViewHolderSend) holder).dateText.setText(new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(showTime)));
                        ((ViewHolderSend) holder).nameText.setText(showName);
                    } else if (contentType.equals("2")) {
                        long showTime = bean.getSendTime();
                        String showName = bean.getSendUserName();
                        String showImage = bean.getSendContent();
                        if (!TextUtils.isEmpty(showImage) && !showImage.startsWith(AppHelper.imageHost("images.example"))) {
                            showImage = AppHelper.imageHost("images.example") + showImage;
                        }

                        ((ViewHolderSend) holder).contentImage.setVisibility(View.VISIBLE);
                        ((ViewHolderSend) holder).contentText.setVisibility(View.GONE);
                        Glide.with(context).load(showImage)
                                .placeholder(R.mipmap.ease_default_image)
                                .error(R.mipmap.ease_default_image).crossFade()
                                .centerCrop()
                                .into(((ViewHolderSend) holder).contentImage);
                        ((ViewHolderSend) holder).dateText.setText(new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(showTime)));
                        ((ViewHolderSend) holder).nameText.setText(showName);

                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onItemClickListener != null)
                                    onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Show place "2" maps to 0 (receive) and "1" maps to 1 (send). Null, empty or any other
        // value returns -1, which onCreateViewHolder also inflates as a send row.
        String showPlace = msgList.get(position).getShowPlace();
        if (!TextUtils.isEmpty(showPlace)) {
            if (showPlace.equals("2")) {
                return 0;
            } else if (showPlace.equals("1")) {
                return 1;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return msgList != null ? msgList.size() : 0;
    }

    /**
     * Caches the item_chat_receive views once per holder so that binding avoids repeated
     * findViewById lookups.
     */
    private class ViewHolderReceive extends RecyclerView.ViewHolder {
        private ImageView statusIcon;
        private ProgressBar progressBar;
        private TextView nameText;
        private TextView dateText;
        private TextView contentText;
        private ImageView contentImage;

        private ViewHolderReceive(View itemView) {
            super(itemView);
            statusIcon = (ImageView) itemView.findViewById(R.id.item_chat_receive_status);
            progressBar = (ProgressBar) itemView.findViewById(R.id.item_chat_receive_progress);
            nameText = (TextView) itemView.findViewById(R.id.item_chat_receive_name);
            dateText = (TextView) itemView.findViewById(R.id.item_chat_receive_date);
            contentText = (TextView) itemView.findViewById(R.id.item_chat_receive_content);
            contentImage = (ImageView) itemView.findViewById(R.id.item_chat_receive_content_image);
        }
    }

    /**
     * Caches the item_chat_send views once per holder, the same way as the receive holder.
     */
    private class ViewHolderSend extends RecyclerView.ViewHolder {
        private ImageView statusIcon;
        private ProgressBar progressBar;
        private TextView nameText;
        private TextView dateText;
        private TextView contentText;
        private ImageView contentImage;

        private ViewHolderSend(View itemView) {
            super(itemView);
            statusIcon = (ImageView) itemView.findViewById(R.id.item_chat_send_status);
            progressBar = (ProgressBar) itemView.findViewById(R.id.item_chat_send_progress);
            nameText = (TextView) itemView.findViewById(R.id.item_chat_send_name);
            dateText = (TextView) itemView.findViewById(R.id.item_chat_send_date);
            contentText = (TextView) itemView.findViewById(R.id.item_chat_send_content);
            contentImage = (ImageView) itemView.findViewById(R.id.item_chat_send_content_image);
        }
    }
}
