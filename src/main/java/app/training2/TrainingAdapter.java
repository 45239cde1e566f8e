/*
 * Binds a mutable list of trainings to TrainingViewHolder rows. setItems stores the given list
 * itself, so the adapter and editor edit the same list. Clicks become TrainingClickListener calls,
 * and touches on the icon start drags. SwipeMoveCallback reports moves and swipes to onMoved and
 * onSwiped, which edit the list, renumber each training's pos, and pass the list to
 * ItemsChangeListener. Until setItems runs, every change method returns without effect.
 */
package app.training2;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.brimeria.core.domain.model.plan.Training;

/**
 * Adapter for displaying trainings in a flat list.
 * Supports drag and drop reordering and a change listener for feedback on training updates.
 */
public class TrainingAdapter extends RecyclerView.Adapter
        implements SwipeMoveCallback.MoveSwipeListener {

    private final TrainingClickListener clickListener;
    private final ItemsChangeListener changeListener;

    /**
     * add, move and swipe keep each training's pos equal to its index.
     */
    private List<Training> items;
    /**
     * Must be set before the first touch on an icon, because onItemTouch calls it directly.
     */
    private ItemTouchHelper touchHelper;

    TrainingAdapter(TrainingClickListener clickListener, ItemsChangeListener changeListener) {
        this.clickListener = clickListener;
        this.changeListener = changeListener;
    }

    /**
     * Entry point for TrainingConsumer's per-item merge.
     */
    public static void mergeTraining(Training source, Training target) {
        copyFields(source, target);
    }

    private Training getTraining(int position) {
        return items == null ? null : items.get(position);
    }

    private void onItemClick(TrainingViewHolder holder, View view) {
        int position = holder.getBindingAdapterPosition();
        // NO_POSITION occurs for a holder whose item was just removed or is not yet bound.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Training training = getTraining(position);
        if (training != null) {
            clickListener.onTrainingClick(training);
        }
    }

    private boolean onItemTouch(TrainingViewHolder holder, View view, MotionEvent motionEvent) {
        // The drag starts on ACTION_DOWN, without a long press. Returning false leaves the event
        // unconsumed.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchHelper.startDrag(holder);
        }
        return false;
    }

    // copies type and zones to the training at the same position
    private static void copyFields(Training source, Training target) {
        // Only the item at the same pos is changed, so running this on every list item updates one
        // training.
        if (target.getPos() != source.getPos()) {
            return;
        }
        target.setType(source.getType());
        target.setZones(source.getZones());
    }

    private void renumberPositions() {
        if (items == null) {
            return;
        }
        // Swiping index 1 out of [a,b,c] leaves a at pos 0 and c at pos 1.
        int pos = 0;
        for (Training training : items) {
            training.setPos(pos++);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindTraining((TrainingViewHolder) viewHolder, position);
    }

    public void addTraining(Training training) {
        if (items == null) {
            return;
        }
        items.add(training);
        // The pos is the new last index: with 3 earlier items it becomes 3.
        training.setPos(getItemCount() - 1);
        notifyItemInserted(getItemCount() - 1);
        changeListener.onItemsChanged(items);
    }

    public List<Training> getItems() {
        return items;
    }

    public void bindTraining(TrainingViewHolder holder, int position) {
        Training item = getTraining(position);
        if (item != null) {
            holder.bind(item);
        }
    }

    @Override
    public TrainingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TrainingViewHolder holder = TrainingViewHolder.createFrom(parent);
        holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
        holder.getIconView().setOnTouchListener((view, event) -> onItemTouch(holder, view, event));
        return holder;
    }

    @Override
    public void onSwiped(int position) {
        if (items == null) {
            return;
        }
        // The list is changed before notifying; renumbering then closes the gap left in the pos
        // values.
        items.remove(position);
        notifyItemRemoved(position);
        renumberPositions();
        changeListener.onItemsChanged(items);
    }

    public void setItemTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        if (items == null) {
            return;
        }
        // Moving 0 to 2 in [a,b,c]: removing a gives [b,c], and inserting at 2 gives [b,c,a]. A
        // drag calls this once per step.
        Training training = items.remove(fromPosition);
        items.add(toPosition, training);
        notifyItemMoved(fromPosition, toPosition);
        renumberPositions();
        changeListener.onItemsChanged(items);
    }

    public void setItems(List<Training> items) {
        this.items = items;
    }

    public void updateTraining(Training training) {
        if (items == null) {
            return;
        }

        // The incoming training's pos picks both the item that is merged and the row that is
        // refreshed.
        items.forEach(new TrainingConsumer(training));
        notifyItemChanged(training.getPos());
        changeListener.onItemsChanged(items);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    interface TrainingClickListener {
        /**
         * Callback invoked when a training item is clicked.
         *
         * @param training The training that has been clicked.
         */
        void onTrainingClick(Training training);
    }

    interface ItemsChangeListener {
        void onItemsChanged(List<Training> items);
    }
}
