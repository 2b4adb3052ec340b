/*
 * Click handler for one quick-message row. On tap it replaces the text of LiteMessenger's message
 * field with a string built from the template's text. It reaches the activity by casting its
 * ItemClickListener to LiteMessenger.TemplateListener.
 */
package com.obvotec.status.saver.a2_lite_messenger;

import android.support.v4.media.StringBuilders;
import android.view.View;

import templates.MessageTemplate;

public final class QuickMessageClickListener implements View.OnClickListener {
    public final LiteMessenger.QuickMessageAdapter.ItemClickListener itemClickListener;
    public final MessageTemplate template;

    @Override
    public final void onClick(View v) {
        ((LiteMessenger.TemplateListener) itemClickListener).messenger.messageInput.setText(StringBuilders.startingWith("").append(template.text).toString());
    }

    public QuickMessageClickListener(LiteMessenger.QuickMessageAdapter.ItemClickListener itemClickListener, MessageTemplate template) {
        this.itemClickListener = itemClickListener;
        this.template = template;
    }
}
