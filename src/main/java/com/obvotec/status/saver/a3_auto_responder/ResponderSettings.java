/*
 * Settings screen for the auto responder. Its rows open the header, rules and time screens, and a
 * switch saves its state under the "GroupEnable" preference key. onCreate wires the click handler,
 * the preferences and the toolbar. onResume reloads the switch from preferences each time the
 * screen comes back to the front.
 */
package com.obvotec.status.saver.a3_auto_responder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import app.databinding.ResponderSettingsBinding;

import com.safedk.android.utils.Logger;
import com.obvotec.status.saver.R;

import java.util.Objects;

public class ResponderSettings extends AppCompatActivity implements View.OnClickListener {
    public PrefsManager prefs;
    public ResponderSettingsBinding binding;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_responder_settings);

        // Registering this before prefs exists causes no problem, because onClick only starts
        // activities and never touches prefs.
        binding.replyTimeLayout.setOnClickListener(this);

        prefs = new PrefsManager(this);

        binding.replyHeaderLayout.setOnClickListener(this);
        binding.replyRulesLayout.setOnClickListener(this);
        binding.groupLayout.setOnClickListener(this);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // The action bar was just installed by setSupportActionBar, so requireNonNull passes here.
        // Enabling home-as-up makes the navigation icon that the next line tints.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        final Drawable upArrow = Objects.requireNonNull(toolbar.getNavigationIcon());
        upArrow.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

        // Every toggle is saved at once. This includes the setChecked call in onResume, which
        // writes back the value it just read if that value changes the switch.
        binding.groupSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> prefs.saveBoolean("GroupEnable",isChecked));
        try {
            // Logs the installed versionName at error level. A NameNotFoundException is only
            // printed and does not stop the screen from opening.
            Log.e("VERSION", this.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id, and a click on a view whose id matches none of the cases
        // does nothing.
        switch (v.getId()) {
            case R.id.linearReplyHeader:
                startActivitySafely(this, new Intent(ResponderSettings.this, HeaderReply.class));
                break;
            case R.id.linearReplyRules:
                startActivitySafely(this, new Intent(ResponderSettings.this, ReplyRules.class));
                break;
            case R.id.linearReplyTime:
                startActivitySafely(this, new Intent(ResponderSettings.this, ReplyTime.class));
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The switch is restored here rather than in onCreate, so a change saved while another
        // screen was open is shown on return.
        binding.groupSwitch.setChecked(prefs.getBoolean("GroupEnable"));
    }

    /**
     * Writes a log marker, ignores a null intent, and otherwise starts the activity from the given
     * context.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }

        context.startActivity(intent);
    }

}
