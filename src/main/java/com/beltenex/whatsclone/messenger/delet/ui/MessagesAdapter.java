/*
 * Shows stored WhatsApp notifications as rows in a RecyclerView and lets the user filter them by
 * text, ignoring case. The list given to the constructor is the one displayed, and it is filtered
 * in place. A copy taken at construction is the full set that each search starts from. Tapping a
 * row hands its item and image view to the click listener.
 */
package com.beltenex.whatsclone.messenger.delet.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltenex.whatsclone.messenger.R;
import com.beltenex.whatsclone.messenger.delet.callbacks.OnMessageClickListener;
import com.beltenex.whatsclone.messenger.delet.moduls.WNotification;

import java.util.ArrayList;
import java.util.List;

public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.MHolder> {
    private static final String TAG = "MessagesAdapter";
    private OnMessageClickListener onMessageClickListener;
    private List<WNotification> notifications;
    private List<WNotification> original;

    public MessagesAdapter(OnMessageClickListener onMessageClickListener,
                           List<WNotification> notifications) {
        this.onMessageClickListener = onMessageClickListener;
        this.notifications = notifications;
        // Snapshot of the items at construction. Entries added to the caller's list later are not
        // in it, so a search or a cleared query falls back to this snapshot.
        original = new ArrayList<>(notifications);
    }



    @NonNull
    @Override
    public MHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.msg_layout, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull MHolder holder, int position) {
        final WNotification notificationItem = getNotificationItem(position);
        if (notificationItem == null)
            return;

        holder.time.setText(notificationItem.getTime());
        String messageText = notificationItem.getMessage();
        // Messages over 50 characters are cut to their first 50. Both branches append "...", so an
        // 80-character text shows 50 characters plus "..." and "ok" shows "ok...".
        if(notificationItem.getMessage().length() > 50){
            messageText=  notificationItem.getMessage().substring(0,50)+"..." ;
        }else {
            messageText=  notificationItem.getMessage()+"..." ;
        }
        holder.msg.setText(messageText);
        holder.sender.setText(notificationItem.getTitle());
        String byRow = null;
        try {
            byRow = notificationItem.getTitle().substring(0, 1);
            if (!byRow.equals("\u202A")) {

                if (byRow.equals("")) {

                } else {

                }
            }
        } catch (Exception e) {
        }

        holder.itemView.setOnClickListener(view -> {
            // A null listener makes taps do nothing.
            if (onMessageClickListener != null)
                onMessageClickListener.onMessageClick(notificationItem, holder.img);
        });
    }

    private WNotification getNotificationItem(int position) {
        return notifications.get(position);
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * An empty or null query restores every snapshot item. Otherwise, items whose message or title
     * contains the lowercased query are kept in snapshot order, so "HI" matches "oh hi".
     */
    public void onSearch(String query) {
        if (TextUtils.isEmpty(query)) {
            notifications.clear();
            notifications.addAll(original);
            notifyDataSetChanged();
            return;
        }

        String lowerCaseQuery = query.toLowerCase();
        // Clearing here also empties the caller's list, since notifications is that same object.
        notifications.clear();
        for (int i = 0; i < original.size(); i++) {
            WNotification notification = original.get(i);
            if (notification.getMessage().toLowerCase().contains(lowerCaseQuery) || notification.getTitle().toLowerCase().contains(lowerCaseQuery)) {
                notifications.add(notification);
            }
        }
        notifyDataSetChanged();

    }

    class MHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView msg;
        TextView time;
        TextView sender;

        public MHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder; img is only passed to the listener, not set
            // when binding.
            img = itemView.findViewById(R.id.sender_image);
            msg = itemView.findViewById(R.id.tv_message);
            time = itemView.findViewById(R.id.tv_date);
            sender = itemView.findViewById(R.id.tv_sender);
        }


    }


}
