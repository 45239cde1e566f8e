/*
 * An ItemTouchHelper callback that lets rows be dragged vertically and swiped away horizontally,
 * fading each row as it slides. It changes no data itself: swipes and moves go to its
 * SwipeListener as adapter positions. Drags start only when other code calls startDrag, because
 * long-press drag is turned off.
 */
package io;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ZoneSwipeCallback extends ItemTouchHelper.Callback {
    public interface SwipeListener {
        void onItemDismissed(int position);

        void onItemMoved(int from, int to);
    }

    private final SwipeListener listener;

    public ZoneSwipeCallback(SwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Forwards the holder's adapter position as the dismissed position; the list itself is changed by the
        // listener.
        listener.onItemDismissed(viewHolder.getBindingAdapterPosition());
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // With ItemTouchHelper's flags, UP|DOWN is 3 and LEFT|RIGHT is 12, so rows drag up or down
        // and swipe left or right.
        return ItemTouchHelper.Callback.makeMovementFlags(3, 12);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false; // We handle drag via ImageView
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Opacity falls linearly with the horizontal offset: on a list 1000 px wide, a dX of
            // -250 gives 0.75, and a full-width swipe gives 0.
            float alpha = 1 - Math.abs(dX) / recyclerView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Called for each position the dragged row passes. Returning true tells ItemTouchHelper
        // the move was applied, so the listener must move the item and notify.
        listener.onItemMoved(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
        return true;
    }
}
