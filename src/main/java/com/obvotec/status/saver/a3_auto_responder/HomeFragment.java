/*
 * Builds the auto responder's home screen from the inflated views: the ReplyEnable switch, an edit
 * dialog for the autoReplyText preference, help, a link to ReplyStatistics and a list of preset
 * texts from resources. onResume reads the reply text again, so a change made elsewhere shows on
 * return. The edit dialog writes the same key and updates the view at once. The nested
 * ReplyAdapter lists the presets and hands each tap, with its position, to ReplyTextClickListener.
 */
package com.obvotec.status.saver.a3_auto_responder;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.HomeScreenBinding;
import views.ItemInflater;

import com.obvotec.status.saver.R;

import java.util.Arrays;
import java.util.List;

/**
 * Home tab of the auto responder: the on/off switch, the current reply text with its editor, the
 * preset texts to pick from, help and statistics.
 */
public class HomeFragment extends Fragment {

    public HomeScreenBinding binding;
    public PrefsManager prefsManager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_responder_home, container, false);
        // The root view is cast to LinearLayout, so the layout's root must be one or this throws a
        // ClassCastException.
        binding = new HomeScreenBinding((LinearLayout) root,
                root.findViewById(R.id.switchReply),
                root.findViewById(R.id.txtReplyText),
                root.findViewById(R.id.imgEditReply),
                root.findViewById(R.id.imgHelp),
                root.findViewById(R.id.linearStatistics),
                root.findViewById(R.id.replyTextRecycleView));
        prefsManager = new PrefsManager(requireContext());

        // The master switch: the notification service replies only while it is on.
        binding.replySwitch.setChecked(prefsManager.getBoolean("ReplyEnable"));
        // Each toggle is saved at once. The listener is attached after setChecked, so loading the
        // saved value is not written back.
        binding.replySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> prefsManager.saveBoolean("ReplyEnable", isChecked));

        binding.editImage.setOnClickListener(v -> showEditDialog());
        // ActionClickListener receives this fragment and the code 0, and what the code selects is
        // decided there.
        binding.helpImage.setOnClickListener(new ActionClickListener(this, 0));
        binding.statsLayout.setOnClickListener(v -> startActivity(new Intent(requireContext(), ReplyStatistics.class)));

        // Arrays.asList gives a fixed-size list, so the adapter can read the presets but not add
        // or remove them.
        List<String> presets = Arrays.asList(getResources().getStringArray(R.array.auto_reply_presets));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(new ReplyAdapter(this, presets));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on each resume rather than once in onCreateView, so a text set elsewhere, such as
        // by tapping a preset, shows on return.
        binding.replyText.setText(prefsManager.getString("autoReplyText"));
    }

    /**
     * Lets the user type the reply text; Set saves it as autoReplyText and shows it.
     */
    public void showEditDialog() {
        final Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_auto_reply_text_layout);
        final EditText editText = dialog.findViewById(R.id.edAutoReplyText);
        ImageView closeImage = dialog.findViewById(R.id.imgClose);
        TextView setButton = dialog.findViewById(R.id.btnSetMsg);

        // Prefilled with the current text. Close dismisses without saving.
        editText.setText(prefsManager.getString("autoReplyText"));
        closeImage.setOnClickListener(v -> dialog.dismiss());
        setButton.setOnClickListener(v -> {
            // Trimmed before saving, so "  Hello  " is stored and shown as "Hello". An empty
            // result is still passed to saveStringDefault.
            String text = editText.getText().toString().trim();
            prefsManager.saveStringDefault("autoReplyText", text);
            // The view is set directly because closing a dialog does not run the fragment's
            // onResume.
            binding.replyText.setText(text);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * The preset reply texts; a tap makes one the reply text (ReplyTextClickListener).
     */
    public static final class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.TextViewHolder> {
        /**
         * Held for ReplyTextClickListener, which receives this adapter rather than the fragment.
         */
        public final HomeFragment fragment;
        public final List<String> items;

        public ReplyAdapter(HomeFragment fragment, List<String> items) {
            this.fragment = fragment;
            this.items = items;
        }

        @NonNull
        @Override
        public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TextViewHolder(ItemInflater.inflate(parent, R.layout.auto_reply_text_design_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TextViewHolder holder, int position) {
            holder.text.setText(items.get(position));
            // A new listener on each bind carries the current position, so a recycled row does not
            // keep the listener of the item it showed before.
            holder.itemView.setOnClickListener(new ReplyTextClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static final class TextViewHolder extends RecyclerView.ViewHolder {
            public final TextView text;

            public TextViewHolder(View itemView) {
                super(itemView);
                // The id is shared with ReplyMessageList's rows, since both inflate the same item
                // layout.
                text = itemView.findViewById(R.id.txtAutoText);
            }
        }
    }
}
