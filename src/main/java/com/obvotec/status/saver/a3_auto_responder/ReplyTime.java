/*
 * Edits the ReplyOnce, ScheduleEnable, StartTime and EndTime preferences that the notification
 * service reads before replying. Each pair of check boxes behaves like a radio pair through
 * showOnce and showSchedule, and click listeners save the choice and redraw. The start and end
 * times show saved values or defaults of 09:00 and 17:00. They are changed with a 24-hour
 * TimePickerDialog and stored as "HH:mm".
 */
package com.obvotec.status.saver.a3_auto_responder;

import android.app.TimePickerDialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import app.databinding.ReplyTimeBinding;

import com.obvotec.status.saver.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

/**
 * When the service replies: to every message (Immediately) or once per sender (Once), and at any
 * time (Time) or only between a start and an end time (Schedule time).
 */
public class ReplyTime extends AppCompatActivity {

    public ReplyTimeBinding binding;
    public PrefsManager prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reply_time);
        prefs = new PrefsManager(this);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

        showOnce(prefs.getBoolean("ReplyOnce"));
        showSchedule(prefs.getBoolean("ScheduleEnable"));
        // The defaults show when nothing is saved, but they reach prefs only when a schedule
        // choice or a picked time saves them.
        binding.txtStartTime.setText(savedTime("StartTime", "09:00"));
        binding.txtEndTime.setText(savedTime("EndTime", "17:00"));

        binding.chkImmediately.setOnClickListener(v -> setOnce(false));
        binding.chkOnce.setOnClickListener(v -> setOnce(true));
        binding.chkTime.setOnClickListener(v -> setSchedule(false));
        binding.chkScheduleTime.setOnClickListener(v -> setSchedule(true));
        binding.linearStartTime.setOnClickListener(v -> pickTime("StartTime", binding.txtStartTime));
        binding.linearEndTime.setOnClickListener(v -> pickTime("EndTime", binding.txtEndTime));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * A saved value is returned as is, and an empty one falls back to the given default.
     */
    public String savedTime(String key, String defaultTime) {
        String time = prefs.getString(key);
        return time.isEmpty() ? defaultTime : time;
    }

    public void showOnce(boolean once) {
        binding.chkOnce.setChecked(once);
        binding.chkImmediately.setChecked(!once);
    }

    public void showSchedule(boolean schedule) {
        binding.chkScheduleTime.setChecked(schedule);
        binding.chkTime.setChecked(!schedule);
    }

    /**
     * Turning "once" on starts a fresh list of answered senders.
     */
    public void setOnce(boolean once) {
        // Only a switch from off to on clears the list. Choosing Once again while it is already on
        // keeps the senders already answered.
        if (once && !prefs.getBoolean("ReplyOnce")) {
            prefs.saveUserList(new ArrayList<String>());
        }
        prefs.saveBoolean("ReplyOnce", once);
        showOnce(once);
    }

    /**
     * The shown start and end times are saved with the choice, so the service reads what is shown.
     */
    public void setSchedule(boolean schedule) {
        // Written before the flag, so the service reads the shown times once scheduling is on.
        // inSchedule treats empty times as always in schedule.
        prefs.putString("StartTime", binding.txtStartTime.getText().toString());
        prefs.putString("EndTime", binding.txtEndTime.getText().toString());
        prefs.saveBoolean("ScheduleEnable", schedule);
        showSchedule(schedule);
    }

    public void pickTime(final String key, final TextView timeText) {
        // The shown text comes from a default or a formatted pick, so parts[0] and parts[1] are
        // the hour and minute. For "17:00", the picker opens at 17 and 0.
        String[] parts = timeText.getText().toString().split(":");
        new TimePickerDialog(this, (view, hourOfDay, minute) -> {
            // Locale.US keeps ASCII digits and %02d pads to two places, so 9 and 5 become "09:05",
            // the form that minutes in the notification service parses.
            String time = String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
            timeText.setText(time);
            // The pick is saved at once, even while Time is chosen, and is used whenever the
            // schedule is on.
            prefs.putString(key, time);
        }, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), true).show();
    }
}
