/*
 * Gives a RecyclerView left-swipe deletion visuals. While a row is dragged, a red background and a
 * delete icon are drawn in the gap it uncovers, and a swipe counts only past 70% of the row width.
 * Dragging to reorder is disabled. Subclasses must supply onSwiped to act on the removed row.
 */
package com.obvotec.status.saver.a3_auto_responder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotec.status.saver.R;

public abstract class SwipeToDeleteCallback extends ItemTouchHelper.Callback {

    public final int backgroundColor = Color.parseColor("#b80f0a");
    public final ColorDrawable background = new ColorDrawable();
    /**
     * Paint in CLEAR mode, which erases canvas pixels instead of painting over them.
     */
    public final Paint clearPaint;
    public final Drawable deleteIcon;
    public final int iconHeight;
    public final int iconWidth;

    public SwipeToDeleteCallback(Context context) {
        Paint paint = new Paint();
        this.clearPaint = paint;
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_delete);
        this.deleteIcon = drawable;
        this.iconWidth = drawable.getIntrinsicWidth();
        this.iconHeight = drawable.getIntrinsicHeight();
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        View itemView = viewHolder.itemView;
        int itemHeight = itemView.getHeight();
        // When dragging to the left, dX is negative, so getRight() + dX marks where the uncovered
        // area begins.
        if (dX != 0.0f || isCurrentlyActive) {
            this.background.setColor(this.backgroundColor);
            this.background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
            this.background.draw(canvas);
            // The icon is inset from the right edge by the same gap as above and below it. For
            // example, with a row height of 120 and an icon of 48, the margin is 36: the icon's
            // top sits 36 below the row top and its right edge 36 in from the row's right.
            int iconMargin = (itemHeight - this.iconHeight) / 2;
            int iconTop = itemView.getTop() + (itemHeight - this.iconHeight) / 2;
            int iconBottom = iconTop + this.iconHeight;
            this.deleteIcon.setBounds((itemView.getRight() - iconMargin) - this.iconWidth, iconTop, itemView.getRight() - iconMargin, iconBottom);
            this.deleteIcon.draw(canvas);
        } else {
            // When the row is at rest, dX is 0, so this erases a zero-width strip before the
            // superclass draws again.
            canvas.drawRect(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom(), this.clearPaint);
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only leftward swipes are allowed, and dragging is off.
        return ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public final float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // The row must travel 70% of its width before a release counts as a swipe.
        return 0.7f;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
        return false;
    }
}
