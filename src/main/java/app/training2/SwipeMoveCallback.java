package app.training2;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Callback for the ItemTouchHelper. It forwards move and swipe gestures to a listener
 * and lowers the alpha value of items while they are swiped.
 */
public class SwipeMoveCallback extends ItemTouchHelper.Callback {
    /**
     * Listener to notify the user of items being moved (for rearranging items)
     * or swiped out of view (for removing items)
     */
    private final MoveSwipeListener listener;

    /**
     * Constructs a new instance handling events occurring on the host adapter.
     *
     * @param listener listener for notification of the move and swipe events.
     */
    public SwipeMoveCallback(MoveSwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position read from the holder goes to the listener, which removes that item.
        listener.onSwiped(viewHolder.getBindingAdapterPosition());
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {
        // Every item gets the same drag and swipe flags, so any row can be moved or swiped.
        int dragFlags = 3;
        int swipeFlags = 12;
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                  RecyclerView.ViewHolder viewHolder,
                  float dX, float dY, int actionState,
                  boolean isCurrentlyActive) {
        // fade the item out while it is swiped
        if (actionState == 1) {
            // Alpha drops with swipe distance: half the list width gives 0.5, the full width gives
            // 0.
            final float alpha = 1.0f - Math.abs(dX) / (float) recyclerView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
        }
        // Called after the alpha change so the default drawing still applies.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                     RecyclerView.ViewHolder source,
                     RecyclerView.ViewHolder target) {
        listener.onMoved(source.getBindingAdapterPosition(), target.getBindingAdapterPosition());
        // Returns true for every pair, so no target refuses a move.
        return true;
    }

    /**
     * Interface to be implemented by the caller of this component to respond to
     * items being moved or swiped in the RecyclerView
     */
    public interface MoveSwipeListener {
        /**
         * Listener method invoked when the source item is dropped onto another
         *
         * @param fromPosition Positional index of the source item
         * @param toPosition   Positional index of the adjacent item
         */
        void onMoved(int fromPosition, int toPosition);

        /**
         * Listener method invoked when the item is swiped out of view.
         *
         * @param position Positional index of the swiped item
         */
        void onSwiped(int position);
    }
}
