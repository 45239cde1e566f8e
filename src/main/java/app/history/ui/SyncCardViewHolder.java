/*
 * Holds the sync card row. create inflates its layout without attaching it to the parent, leaving
 * that to the RecyclerView, and bindClickListener puts the listener on the card view rather than
 * on the row root.
 */
package app.history.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.google.android.material.card.MaterialCardView;

class SyncCardViewHolder extends RecyclerView.ViewHolder {

    private final MaterialCardView cardView;

    SyncCardViewHolder(View itemView) {
        super(itemView);
        this.cardView = itemView.findViewById(ViewIds.syncCard);
    }

    static SyncCardViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.itemSyncCard, parent, false);
        return new SyncCardViewHolder(view);
    }

    void bindClickListener(View.OnClickListener listener) {
        cardView.setOnClickListener(listener);
    }
}
