/*
 * Screen for one sender's recovered messages. The sender's id and name come from the intent, the
 * name titles the toolbar, and MessagesLoadTask is started with this activity and the id to fill
 * the list.
 */
package com.obvotec.status.saver.a4_recover_chats;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotec.status.saver.R;

import java.util.Objects;

import app.chat.MessagesLoadTask;

/**
 * Shows the stored messages of one sender, given by the extras userId and userName.
 */
public class MessageView extends AppCompatActivity {

    public String userName;
    public int userId;
    public RecyclerView messagesView;
    public TextView noFilesText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_view);

        // A missing userId extra yields 0, which is then passed to the load task as it is.
        userId = getIntent().getIntExtra("userId", 0);
        userName = getIntent().getStringExtra("userName");

        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(userName);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar exists here and
        // the up arrow can be turned on.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        noFilesText = findViewById(R.id.noFilesText);
        messagesView = findViewById(R.id.messagesView);
        // Rows come oldest first, so the newest message sits at the bottom, in view.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        messagesView.setLayoutManager(layoutManager);

        // Loading happens only here in onCreate, so messages stored while this screen stays open
        // show up only when it is created again.
        new MessagesLoadTask(this, userId).execute();
    }
}
