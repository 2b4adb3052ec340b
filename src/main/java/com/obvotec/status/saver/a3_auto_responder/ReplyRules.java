/*
 * Keeps the ExactMatch preference, which the notification service reads when matching an incoming
 * message against the custom replies, and shows it as two check boxes that behave like a radio
 * pair.
 */
package com.obvotec.status.saver.a3_auto_responder;

import android.graphics.PorterDuff;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import app.databinding.ReplyRulesBinding;

import com.obvotec.status.saver.R;

import java.util.Objects;

/**
 * How an incoming message is matched against the custom replies: it contains the text, or it is
 * exactly the text.
 */
public class ReplyRules extends AppCompatActivity {

    public ReplyRulesBinding binding;
    public PrefsManager prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reply_rules);
        prefs = new PrefsManager(this);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

        // The boxes are set from the saved value before the listeners are attached.
        showExact(prefs.getBoolean("ExactMatch"));
        // Click listeners are used rather than change listeners, so the setChecked calls inside
        // showExact do not trigger setExact again.
        binding.chkContain.setOnClickListener(v -> setExact(false));
        binding.chkExact.setOnClickListener(v -> setExact(true));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Always checks exactly one box: true checks Exact and clears Contain, and false does the
     * reverse.
     */
    public void showExact(boolean exact) {
        binding.chkExact.setChecked(exact);
        binding.chkContain.setChecked(!exact);
    }

    public void setExact(boolean exact) {
        // Saved first, then shown, so the boxes match what the service will read.
        prefs.saveBoolean("ExactMatch", exact);
        showExact(exact);
    }
}
