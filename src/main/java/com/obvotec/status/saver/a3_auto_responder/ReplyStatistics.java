/*
 * Shows the total reply counter and one row per sender from StaticsReplyList, each with the last
 * reply sent and how many replies that sender got. showStatistics reads both values from
 * PrefsManager and builds a new StatisticsAdapter each time, so it runs on create and again after
 * a reset. Reset writes a zero counter and an empty list, then redraws. Tapping a row's detail
 * area opens ReplyMessageList with the sender's name as the "person" extra.
 */
package com.obvotec.status.saver.a3_auto_responder;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AutoReplyBindingBase;
import views.ItemInflater;

import com.obvotec.status.saver.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import model.ReplyRule;

/**
 * Reply statistics: how many replies were sent (Counter) and, per sender, the last reply and its
 * count (StaticsReplyList). Reset clears both; a row opens that sender's answered messages.
 */
public class ReplyStatistics extends AppCompatActivity {

    public AutoReplyBindingBase binding;
    public PrefsManager prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_stats);
        prefs = new PrefsManager(this);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

        // The layout manager is set once, and only the adapter is replaced on each redraw.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.resetImage.setOnClickListener(v -> {
            // The counter and the list are cleared together so the total and the rows stay
            // consistent. Clearing only the list would leave a nonzero total over an empty screen.
            prefs.saveCounter(0);
            prefs.saveList("StaticsReplyList", new ArrayList<ReplyRule>());
            showStatistics();
        });
        showStatistics();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Reads only from prefs, and runs in onCreate and after a reset but not in onResume. The
     * screen therefore shows what was saved when it opened or was last reset.
     */
    public void showStatistics() {
        binding.counterText.setText(String.valueOf(prefs.getCounter()));
        List<ReplyRule> entries = prefs.getStaticReplyList();
        // A missing list is treated as empty, which shows the empty text instead of failing on
        // isEmpty.
        if (entries == null) {
            entries = new ArrayList<>();
        }
        binding.emptyText.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
        binding.recyclerView.setAdapter(new StatisticsAdapter(entries));
    }

    /**
     * An inner class rather than a static one, so row clicks can start an activity from
     * ReplyStatistics.this.
     */
    public final class StatisticsAdapter extends RecyclerView.Adapter<StatisticsAdapter.EntryViewHolder> {
        public final List<ReplyRule> entries;

        public StatisticsAdapter(List<ReplyRule> entries) {
            this.entries = entries;
        }

        @NonNull
        @Override
        public EntryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new EntryViewHolder(ItemInflater.inflate(parent, R.layout.statistics_reply_messages_list_design_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull EntryViewHolder holder, int position) {
            // Final so the click lambda captures this row's entry, and a recycled holder gets a
            // new listener on each bind.
            final ReplyRule entry = entries.get(position);
            holder.personText.setText(entry.person);
            holder.sendText.setText(entry.sendMessage);
            // The count is an int, so it goes through String.valueOf. Passing it straight to
            // setText would be taken as a string resource id.
            holder.counterText.setText(String.valueOf(entry.counter));
            // Only the person is passed, and ReplyMessageList looks the entry up again by that
            // name.
            holder.detailLayout.setOnClickListener(v -> startActivity(new Intent(ReplyStatistics.this, ReplyMessageList.class).putExtra("person", entry.person)));
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }

        public final class EntryViewHolder extends RecyclerView.ViewHolder {
            public final LinearLayout detailLayout;
            public final TextView personText;
            public final TextView sendText;
            public final TextView counterText;

            public EntryViewHolder(View itemView) {
                super(itemView);
                detailLayout = itemView.findViewById(R.id.linearReplyDetail);
                personText = itemView.findViewById(R.id.txtMsgperson);
                sendText = itemView.findViewById(R.id.txtSendMsg);
                counterText = itemView.findViewById(R.id.txtmsgCounter);
            }
        }
    }
}
