/*
 * Lists the saved custom replies from PrefsManager in a RecyclerView, shows an empty message when
 * there are none, and opens AddCustomReply from the add button. onCreateView sets up the views
 * once, and onResume then loads the list and builds a fresh ReplyAdapter around it. An adapter
 * observer keeps the empty text in step with the list. A left swipe removes the row from the
 * shared messages list, saves the list back and refreshes the adapter.
 */
package com.obvotec.status.saver.a3_auto_responder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotec.status.saver.R;

import java.util.ArrayList;
import java.util.List;

import model.CustomReply;

/**
 * Custom replies tab: the saved incoming/reply pairs; add, edit, delete, or swipe left to delete.
 */
public class CustomFragment extends Fragment {

    public PrefsManager prefsManager;
    /**
     * Loaded in onResume. The swipe callback removes from it and saves it, and showEmpty reads it,
     * so all three work on this one list.
     */
    public List<CustomReply> messages;
    public ReplyAdapter adapter;
    public RecyclerView recyclerView;
    public TextView emptyText;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_responder_custom, container, false);
        prefsManager = new PrefsManager(requireContext());
        recyclerView = root.findViewById(R.id.customRecycleView);
        emptyText = root.findViewById(R.id.txtCustomEmpty);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        new ItemTouchHelper(new SwipeDeleteCallback()).attachToRecyclerView(recyclerView);
        root.findViewById(R.id.fabAddReply).setOnClickListener(v -> startActivity(new Intent(requireContext(), AddCustomReply.class)));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded each time, so a reply added or edited in AddCustomReply shows on return.
        List saved = prefsManager.getMessageList();
        messages = saved == null ? new ArrayList<>() : saved;
        adapter = new ReplyAdapter(requireContext(), messages);
        // onChanged fires on notifyDataSetChanged, so the empty text appears as soon as a swipe
        // removes the last reply.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                showEmpty();
            }
        });
        recyclerView.setAdapter(adapter);
        // Called once directly, because registering an observer does not fire it for the data
        // already present.
        showEmpty();
    }

    /**
     * Needs messages to be set, so it only works after onResume has loaded the list.
     */
    public void showEmpty() {
        emptyText.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A left swipe deletes the row's reply and saves the shortened list.
     */
    public final class SwipeDeleteCallback extends SwipeToDeleteCallback {
        public SwipeDeleteCallback() {
            super(requireContext());
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            // The list is changed, then saved, then redrawn, in that order, so prefs and the
            // screen agree. For a list of three, a swipe on row 1 saves items 0 and 2 as a list of
            // two.
            messages.remove(viewHolder.getAdapterPosition());
            prefsManager.saveMessageList(messages);
            adapter.notifyDataSetChanged();
        }
    }
}
