/*
 * Turns touches on a chat RecyclerView into selection-mode actions on its ChatListFragment. A
 * GestureDetector classifies the stream: a long press enters selection mode and toggles the item,
 * and a tap toggles an item only while selection mode is on. onInterceptTouchEvent feeds the
 * detector but never claims the gesture.
 */
package app.chatlock.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Assumes listener is a SelectionClickListener and casts it to reach its ChatListFragment; any
 * other implementation throws ClassCastException on a tap or long press.
 */
public final class GestureTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * Built once in the constructor. It only sees the events that onInterceptTouchEvent passes to
     * it.
     */
    public final GestureDetector gestureDetector;
    public final OnItemClickListener listener;

    public GestureTouchListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report true on the tap's up
                // event. That is how onInterceptTouchEvent tells a tap apart from other events.
                return true;
            }

            // A long press starts selection mode and toggles the pressed item.
            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && GestureTouchListener.this.listener != null) {
                    int position = recyclerView.getChildAdapterPosition(child);
                    ChatListFragment fragment = ((SelectionClickListener) GestureTouchListener.this.listener).fragment;
                    if (!fragment.selectionMode) {
                        // Entering selection mode starts from a fresh empty list, so earlier
                        // selections are dropped. An action mode is started, with the fragment as
                        // its callback, only if none is open.
                        fragment.selectedIds = new ArrayList<>();
                        fragment.selectionMode = true;
                        if (fragment.actionMode == null) {
                            fragment.actionMode = fragment.requireActivity().startActionMode(fragment);
                        }
                    }
                    fragment.toggleSelection(position);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // The && short-circuits. The detector sees an event only when it lands on a child and a
        // listener is set, so touches over empty space never reach it.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            int position = recyclerView.getChildAdapterPosition(child);
            ChatListFragment fragment = ((SelectionClickListener) listener).fragment;
            // Outside selection mode a tap does nothing here; only a long press can start
            // selection.
            if (fragment.selectionMode) {
                fragment.toggleSelection(position);
            }
        }
        // Always false, so the RecyclerView never takes over the gesture and item views still get
        // their own touches.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Declares no methods; it only types the listener field.
     */
    public interface OnItemClickListener {
    }
}
