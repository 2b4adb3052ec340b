/*
 * Applies a tapped reply: the fragment's reply field shows it, and it is stored under
 * "autoReplyText" in the default preferences.
 */
package com.obvotec.status.saver.a3_auto_responder;

import android.view.View;

public final class ReplyTextClickListener implements View.OnClickListener {

    public final HomeFragment.ReplyAdapter adapter;
    /**
     * Index into adapter.items read on each click, so it must be in range at that time.
     */
    public final int position;

    public ReplyTextClickListener(HomeFragment.ReplyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.fragment.binding.replyText.setText(adapter.items.get(position));
        adapter.fragment.prefsManager.saveStringDefault("autoReplyText", adapter.items.get(position));
    }
}
