/*
 * Screen for one custom reply pair: an incoming text and the reply to send. onCreate reads the
 * ActivityValue extra to choose add or edit mode, and in edit mode it fills both fields. Tapping
 * the title text calls save, which loads the list from PrefsManager, adds or changes one entry,
 * writes the whole list back and closes the screen.
 */
package com.obvotec.status.saver.a3_auto_responder;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import app.databinding.AddCustomReplyMessageBindingBase;

import com.obvotec.status.saver.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import model.CustomReply;

/**
 * Adds a custom reply, or with ActivityValue "Update" edits the one whose texts came in the
 * ReceiveMessage and SendMessage extras.
 */
public class AddCustomReply extends AppCompatActivity {

    public AddCustomReplyMessageBindingBase binding;
    public PrefsManager prefs;
    /**
     * These are the texts as they arrived; save finds the entry to edit by these values, not by
     * position.
     */
    public String oldReceive;
    public String oldSend;
    public boolean update;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_custom_reply);
        prefs = new PrefsManager(this);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // Tints the up arrow with the accent colour; the arrow is present because home-as-up was
        // enabled on the line before.
        Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

        update = "Update".equals(getIntent().getStringExtra("ActivityValue"));
        if (update) {
            oldReceive = getIntent().getStringExtra("ReceiveMessage");
            oldSend = getIntent().getStringExtra("SendMessage");
            binding.incomingEdit.setText(oldReceive);
            binding.replyEdit.setText(oldSend);
            binding.titleText.setText(R.string.update_reply);
        }
        binding.titleText.setOnClickListener(v -> save());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Leaving by the up arrow closes the screen without saving.
        finish();
        return true;
    }

    /**
     * Both texts are needed; the list is saved and the screen closes.
     */
    public void save() {
        String receive = String.valueOf(binding.incomingEdit.getText()).trim();
        String send = String.valueOf(binding.replyEdit.getText()).trim();
        // After trimming, whitespace-only input counts as empty, so "  " in either field shows the
        // toast and nothing is saved.
        if (receive.isEmpty() || send.isEmpty()) {
            Toast.makeText(this, R.string.enter_both_messages, Toast.LENGTH_SHORT).show();
            return;
        }
        List<CustomReply> messages = prefs.getMessageList();
        // A null list is replaced by an empty one so the add and the save below still work.
        if (messages == null) {
            messages = new ArrayList<>();
        }
        if (update) {
            for (CustomReply reply : messages) {
                // Only the first entry whose two texts both match the old ones exactly is changed.
                // If none matches, the list is saved back unchanged and the screen still closes.
                if (reply.receiveMessage.equals(oldReceive) && reply.sendMessage.equals(oldSend)) {
                    reply.receiveMessage = receive;
                    reply.sendMessage = send;
                    break;
                }
            }
        } else {
            messages.add(new CustomReply(receive, send));
        }
        prefs.saveMessageList(messages);
        finish();
    }
}
