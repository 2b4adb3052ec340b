/*
 * Starts MessageView from the adapter's context, passing the clicked sender's id and name as
 * extras.
 */
package app.chat;

import android.content.Intent;
import android.view.View;

import com.obvotec.status.saver.a4_recover_chats.MessageView;

import database.UserChat;

/**
 * Opens the stored messages of the clicked sender.
 */
public final class UserClickListener implements View.OnClickListener {

    public final UserAdapter adapter;
    public final UserChat user;

    public UserClickListener(UserAdapter adapter, UserChat user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        // The new activity receives the sender only through the userId and userName keys, so both
        // sides must use the same spelling.
        Intent intent = new Intent(adapter.context, MessageView.class);
        intent.putExtra("userId", user.id);
        intent.putExtra("userName", user.name);
        adapter.context.startActivity(intent);
    }
}
