/*
 * Shows custom replies in a RecyclerView, one row per CustomReply with its incoming and reply text
 * and edit and delete icons. Binding attaches listeners that carry the row's position: the row
 * layout and the edit icon both open AddCustomReply in update mode, and the delete icon removes
 * the entry and saves the list through store. The constructor stores the caller's list reference,
 * so deletions change that same list.
 */
package com.obvotec.status.saver.a3_auto_responder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import views.ItemInflater;

import com.obvotec.status.saver.R;

import java.util.List;

import model.CustomReply;

public final class ReplyAdapter extends RecyclerView.Adapter {
    public List<CustomReply> messages;
    public Context context;
    /**
     * Assigned in onCreateViewHolder, so it stays null until the first row is created. Delete
     * listeners use it to save.
     */
    public PrefsManager store;

    /**
     * Looks up the row's views once at creation, so binding only sets text and listeners.
     */
    public final class ReplyViewHolder extends RecyclerView.ViewHolder {
        public TextView incomingMessage;
        public TextView replyMessage;
        public ImageView editButton;
        public ImageView deleteButton;
        public LinearLayout updateLayout;

        public ReplyViewHolder(View view) {
            super(view);
            incomingMessage = view.findViewById(R.id.txtIncomingMessage);
            replyMessage = view.findViewById(R.id.txtReplyMessage);
            editButton = view.findViewById(R.id.imgEdit);
            deleteButton = view.findViewById(R.id.imgDelete);
            updateLayout = view.findViewById(R.id.linearUpdate);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ReplyViewHolder replyHolder = (ReplyViewHolder) holder;

        replyHolder.incomingMessage.setText(messages.get(position).receiveMessage);
        replyHolder.replyMessage.setText(messages.get(position).sendMessage);

        // New listeners are made on every bind, which keeps each one's captured position in step
        // with the row it is now showing.
        replyHolder.updateLayout.setOnClickListener(new EditReplyClickListener(this,position));
        replyHolder.editButton.setOnClickListener(new UpdateReplyClickListener(this,position));
        replyHolder.deleteButton.setOnClickListener(new DeleteReplyClickListener(this,position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ItemInflater.inflate(parent, R.layout.add_message_design_layout, parent, false);
        // A fresh PrefsManager is built for each created holder, and each one replaces the
        // previous value of store.
        store = new PrefsManager(context);
        return new ReplyViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        // The count comes from the live list, so a delete shows up once notifyDataSetChanged runs.
        return messages.size();
    }

    public ReplyAdapter(Context context, List<CustomReply> messages) {
        super();
        this.context = context;
        this.messages = messages;
    }

}
