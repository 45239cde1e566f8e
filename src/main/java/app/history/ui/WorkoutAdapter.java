/*
 * Header adapter that always shows exactly one sync card. The click listener is attached when the
 * holder is created, so onBindViewHolder has nothing to do per position.
 */
package app.history.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class WorkoutAdapter extends RecyclerView.Adapter {
    private final View.OnClickListener clickListener;

    public WorkoutAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SyncCardViewHolder holder = SyncCardViewHolder.create(parent);
        holder.bindClickListener(clickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
