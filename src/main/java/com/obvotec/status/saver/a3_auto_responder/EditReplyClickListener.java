/*
 * Opens the AddCustomReply screen for the reply at a captured position, passing its incoming and
 * outgoing texts plus an "Update" mode value as intent extras.
 */
package com.obvotec.status.saver.a3_auto_responder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.safedk.android.utils.Logger;

public final class EditReplyClickListener implements View.OnClickListener {
    public final ReplyAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View it) {
        Intent intent = new Intent(adapter.context, AddCustomReply.class);
        // Both texts come from the adapter's live list at click time, read at the position fixed
        // when the row was bound.
        intent.putExtra("ReceiveMessage", ((adapter.messages.get(position)).receiveMessage));
        intent.putExtra("SendMessage", ((adapter.messages.get(position)).sendMessage));
        intent.putExtra("ActivityValue", "Update");
        startActivitySafely(adapter.context, intent);
    }

    public EditReplyClickListener(ReplyAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Writes a log marker, does nothing for a null intent, and otherwise starts the activity from
     * the given context.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }

        context.startActivity(intent);
    }
}
