/*
 * Lists notifications with a message and a time on each row, and makes links in the message
 * tappable. Messages that already contain an HTML anchor are rendered as HTML, while plain text
 * has its web addresses turned into links. Both cases rely on the link movement method set once
 * for each view holder.
 */
package com.belnotec.driver.adapter;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.driver.R;
import com.belnotec.driver.components.MyFontTextView;
import com.belnotec.driver.models.Notification;

import java.util.ArrayList;

/**
 * custom adapter to show the notifications
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Notification> notificationArrayList;

    public NotificationAdapter(Context context, ArrayList<Notification> notificationArrayList) {
        this.context = context;
        this.notificationArrayList = notificationArrayList;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        MyFontTextView messageView, timeView;

        public ViewHolder(View itemView) {
            super(itemView);
            timeView = (MyFontTextView) itemView.findViewById(R.id.tvNotificationTime);
            messageView = (MyFontTextView) itemView.findViewById(R.id.tvNotificationMsg);
            // Without a link movement method, link spans in the text do not respond to taps;
            // setting it here covers every bind of this holder.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_notification_list, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Only messages containing the literal text "<a href" are parsed as HTML; any other markup
        // is shown as plain text with web addresses linked.
        if(notificationArrayList.get(position).getNotificationMsg().contains("<a href")) {
            holder.messageView.setText(Html.fromHtml(notificationArrayList.get(position).getNotificationMsg()));
        }else{
            holder.messageView.setText(notificationArrayList.get(position).getNotificationMsg());
            // Linkify runs after setText because it adds spans to the text already in the view.
            Linkify.addLinks(holder.messageView,Linkify.WEB_URLS);
        }
        holder.timeView.setText(notificationArrayList.get(position).getNotificationTime());
    }

    @Override
    public int getItemCount() {
        return notificationArrayList.size();
    }

}
