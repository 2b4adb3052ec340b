/*
 * The chats tab of the recovered chats. It inflates a list of senders, and on every resume it
 * starts ChatsLoadTask with itself so that the list is built again from the database.
 */
package com.obvotec.status.saver.a4_recover_chats;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotec.status.saver.R;

import app.chat.ChatsLoadTask;

/**
 * The chats tab: every sender whose messages were stored, loaded again on each resume.
 */
public class MessageFragment extends Fragment {
    public Context context;
    public RecyclerView recyclerView;
    public LinearLayout noFilesLayout;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_message, container, false);
        context = requireContext();

        noFilesLayout = root.findViewById(R.id.noFilesLayout);
        recyclerView = root.findViewById(R.id.chatsView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh task runs on each resume, after onCreateView has set the list and empty-state
        // views, so senders stored while the tab was hidden appear when the user comes back.
        new ChatsLoadTask(this).execute();
    }
}
