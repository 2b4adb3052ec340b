/*
 * Shows the statistics entry for the sender named by the "person" extra. The title is set to the
 * name, the last reply sent goes into a text view, and the incoming messages counted for that
 * sender fill a list. StaticsReplyList is read from PrefsManager once in onCreate and scanned for
 * the first entry whose person equals the extra. When none matches, or the list is missing, the
 * reply text keeps whatever the layout sets and the list is empty.
 */
package com.obvotec.status.saver.a3_auto_responder;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ReplyMessageBinding;
import views.ItemInflater;

import com.obvotec.status.saver.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import model.ReplyRule;

/**
 * One sender's statistics entry (extra "person"): the reply they got and the messages it answered.
 */
public class ReplyMessageList extends AppCompatActivity {

    public ReplyMessageBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message_reply_list);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

        // ReplyStatistics passes the row's person here. If the extra is absent, person is null and
        // equals never matches, so the screen stays empty.
        String person = getIntent().getStringExtra("person");
        getSupportActionBar().setTitle(person);
        // Starts empty so the adapter always gets a list, even when no entry is found.
        List<String> messages = new ArrayList<>();
        List<ReplyRule> entries = new PrefsManager(this).getStaticReplyList();
        if (entries != null) {
            for (ReplyRule entry : entries) {
                // Names are compared exactly, the same way the notification service finds an entry
                // when counting a reply.
                if (entry.person.equals(person)) {
                    binding.replyMessageText.setText(entry.sendMessage);
                    // The adapter gets the entry's own list, oldest message first, since
                    // countReply appends each new message at the end.
                    messages = entry.messages;
                    break;
                }
            }
        }
        binding.messageListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.messageListRecyclerView.setAdapter(new MessageAdapter(messages));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * A read-only list of one sender's incoming messages, which is not changed while the screen is
     * open.
     */
    public static final class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
        public final List<String> messages;

        public MessageAdapter(List<String> messages) {
            this.messages = messages;
        }

        @NonNull
        @Override
        public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageViewHolder(ItemInflater.inflate(parent, R.layout.auto_reply_text_design_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
            holder.text.setText(messages.get(position));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        public static final class MessageViewHolder extends RecyclerView.ViewHolder {
            public final TextView text;

            public MessageViewHolder(View itemView) {
                super(itemView);
                text = itemView.findViewById(R.id.txtAutoText);
            }
        }
    }
}
