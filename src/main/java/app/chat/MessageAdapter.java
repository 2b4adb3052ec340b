/*
 * Shows a list of Message rows inside MessageView. onCreateViewHolder inflates item_message into a
 * MessageViewHolder, which caches its three text views, and onBindViewHolder fills them from the
 * message at that position. The list is held by reference, so a caller that changes it must notify
 * the adapter before rows update.
 */
package app.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotec.status.saver.R;
import com.obvotec.status.saver.a4_recover_chats.MessageView;

import database.Message;

import java.util.List;

/**
 * Shows one sender's stored messages, each with the sender's name and its time.
 */
public final class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The activity also serves as the Context for the inflater.
     */
    public final MessageView view;
    public final List<Message> messages;
    /**
     * Every row gets this one name, whatever the message.
     */
    public final String userName;

    public MessageAdapter(MessageView view, List<Message> messages, String userName) {
        this.view = view;
        this.messages = messages;
        this.userName = userName;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(view).inflate(R.layout.item_message, parent, false);
        return new MessageViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseHolder, int position) {
        // The cast holds because onCreateViewHolder only returns MessageViewHolder. The position
        // stays within messages because getItemCount reports its size.
        MessageViewHolder holder = (MessageViewHolder) baseHolder;
        Message message = messages.get(position);

        holder.senderText.setText(userName);
        holder.messageText.setText(message.text);
        holder.timeText.setText(message.time);
    }

    @Override
    public final int getItemCount() {
        return messages.size();
    }

    public static final class MessageViewHolder extends RecyclerView.ViewHolder {

        public TextView senderText;
        public TextView messageText;
        public TextView timeText;

        /**
         * The views are looked up once here, so binding a recycled row needs no further
         * findViewById calls.
         */
        public MessageViewHolder(@NonNull View view) {
            super(view);
            senderText = view.findViewById(R.id.message_sender);
            messageText = view.findViewById(R.id.message_text);
            timeText = view.findViewById(R.id.message_time);
        }
    }
}
