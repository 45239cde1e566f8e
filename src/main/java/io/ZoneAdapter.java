/*
 * A RecyclerView adapter that shows training zones and turns row events into position callbacks.
 * It stores the list it is given and never edits it itself. Clicks on a row's zone or time, swipes
 * and drags are passed to the listeners as adapter positions, and the owner changes the list and
 * sends the notify calls. Its ItemTouchHelper, built around a ZoneSwipeCallback, sends swipes and
 * moves back through onItemDismissed and onItemMoved, and the owner must attach that helper to the
 * RecyclerView.
 */
package io;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.brimeria.core.domain.model.zone.TrainingZone;

public class ZoneAdapter extends RecyclerView.Adapter implements ZoneSwipeCallback.SwipeListener {
    public interface PositionListener {
        public void onPosition(int position);
    }

    public interface MoveListener {
        public void onMove(int start, int end);
    }

    private final ItemTouchHelper itemTouchHelper;
    /**
     * A raw List shared with the owner, so getItemCount and bindZone always see its latest
     * contents. Items are cast to TrainingZone.
     */
    private final List zones;

    private final PositionListener onZoneClick;
    private final PositionListener onTimeClick;
    private final PositionListener onSwipeDelete;
    private final MoveListener onMoveListener;

    protected ZoneAdapter(
            List zones,
            PositionListener onZoneClick,
            PositionListener onTimeClick,
            PositionListener onSwipeDelete,
            MoveListener onMoveListener
    ) {
        this.zones = zones;
        this.onZoneClick = onZoneClick;
        this.onTimeClick = onTimeClick;
        this.onSwipeDelete = onSwipeDelete;
        this.onMoveListener = onMoveListener;
        this.itemTouchHelper = new ItemTouchHelper(
                new ZoneSwipeCallback(this)
        );
    }

    /**
     * The position is read at click time, not when the listener is set, because a holder is reused
     * for other rows. NO_POSITION means the row is being removed or is not yet laid out, so the
     * click is ignored.
     */
    private void handleZoneClick(ZoneViewHolder viewHolder, View view) {
        if (viewHolder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
            onZoneClick.onPosition(viewHolder.getBindingAdapterPosition());
        }
    }

    private void handleTimeClick(ZoneViewHolder viewHolder, View view) {
        if (viewHolder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
            onTimeClick.onPosition(viewHolder.getBindingAdapterPosition());
        }
    }

    /**
     * Pressing the drag handle starts a drag at once, because long-press drag is off in
     * ZoneSwipeCallback. Returning false leaves the event unconsumed.
     */
    private boolean handleTouch(ZoneViewHolder viewHolder, View view, MotionEvent action) {
        if (action.getActionMasked() == MotionEvent.ACTION_DOWN) {
            itemTouchHelper.startDrag(viewHolder); // Start drag
        }
        return false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindZone((ZoneViewHolder) holder, position);
    }

    public ItemTouchHelper getItemTouchHelper() {
        return itemTouchHelper;
    }

    public void bindZone(ZoneViewHolder holder, int position) {
        holder.bind((TrainingZone) zones.get(position));
    }

    @Override
    public ZoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached once per holder here rather than in bind, and they look up the
        // position when they fire.
        ZoneViewHolder vh = ZoneViewHolder.create(parent);

        vh.setOnZoneClickListener(v -> {
            handleZoneClick(vh, v);
            return;
        });
        vh.setOnTimeClickListener(v -> {
            handleTimeClick(vh, v);
            return;
        });
        vh.getDragHandle().setOnTouchListener((v, event) -> {
            return handleTouch(vh, v, event);
        });

        return vh;
    }

    @Override
    public void onItemDismissed(int position) {
        onSwipeDelete.onPosition(position);
    }

    @Override
    public void onItemMoved(int start, int end) {
        onMoveListener.onMove(start, end);
    }

    @Override
    public int getItemCount() {
        return zones.size();
    }
}
