/*
 * Lets the user turn on and edit a header line kept under the HeaderEnable and HeaderText
 * preferences, and previews it above the saved auto reply text. The switch writes its state to
 * prefs on each change. The edit dialog opens from either the pencil image or the row; it trims
 * the typed text, saves it and redraws the preview through showHeader.
 */
package com.obvotec.status.saver.a3_auto_responder;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import app.databinding.ReplyHeaderBindingBase;

import com.obvotec.status.saver.R;

import java.util.Objects;

/**
 * A header line put above every auto reply: the switch turns it on, the pencil edits it, and a
 * preview shows the header over the reply text.
 */
public class HeaderReply extends AppCompatActivity {

    public ReplyHeaderBindingBase binding;
    public PrefsManager prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_header_reply);
        prefs = new PrefsManager(this);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

        // The saved state is set before the listener is attached, so loading it is not written
        // back as a change.
        binding.switchView.setChecked(prefs.getBoolean("HeaderEnable"));
        binding.switchView.setOnCheckedChangeListener((buttonView, isChecked) -> prefs.saveBoolean("HeaderEnable", isChecked));
        binding.imageView.setOnClickListener(v -> showEditDialog());
        binding.linearLayout.setOnClickListener(v -> showEditDialog());
        // The current auto reply text sits under the header, so the preview reads as the message
        // would be sent.
        binding.boldText.setText(prefs.getString("autoReplyText"));
        showHeader(prefs.getString("HeaderText"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * An empty header shows the hint in the detail line but leaves the title blank. For "Hi", both
     * lines show "Hi".
     */
    public void showHeader(String header) {
        binding.detailText.setText(header.isEmpty() ? getString(R.string.header_hint) : header);
        binding.titleText.setText(header);
    }

    public void showEditDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_auto_reply_text_layout);
        final EditText editText = dialog.findViewById(R.id.edAutoReplyText);
        ImageView closeImage = dialog.findViewById(R.id.imgClose);
        TextView setButton = dialog.findViewById(R.id.btnSetMsg);

        // The dialog starts with the saved header, so Set without typing keeps it, and Close
        // leaves prefs unchanged.
        editText.setText(prefs.getString("HeaderText"));
        closeImage.setOnClickListener(v -> dialog.dismiss());
        setButton.setOnClickListener(v -> {
            // Trimmed, so a header of only spaces is stored as empty and the preview shows the
            // hint.
            String header = editText.getText().toString().trim();
            prefs.putString("HeaderText", header);
            showHeader(header);
            dialog.dismiss();
        });
        dialog.show();
    }
}
