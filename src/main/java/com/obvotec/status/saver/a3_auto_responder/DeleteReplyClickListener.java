/*
 * Deletes one custom reply from the adapter's list on click, saves the shortened list through the
 * adapter's store, and redraws the list.
 */
package com.obvotec.status.saver.a3_auto_responder;

import android.view.View;

public final class DeleteReplyClickListener implements View.OnClickListener {
    public final ReplyAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View it) {
        // Removal uses the index captured at bind time. The full notifyDataSetChanged rebinds
        // every row, so later rows get new listeners that carry their shifted positions.
        adapter.messages.remove(position);
        adapter.store.saveMessageList(adapter.messages);
        adapter.notifyDataSetChanged();
    }

    public DeleteReplyClickListener(ReplyAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }
}
