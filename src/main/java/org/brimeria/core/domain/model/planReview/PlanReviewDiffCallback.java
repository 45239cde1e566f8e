/*
 * Tells DiffUtil when two PlanReview rows show the same review and when that review's shown
 * content has changed, so a RecyclerView rebinds only the rows that changed.
 */
package org.brimeria.core.domain.model.planReview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

public class PlanReviewDiffCallback extends DiffUtil.ItemCallback<PlanReview> {

    @Override
    public boolean areItemsTheSame(@NonNull PlanReview oldItem, @NonNull PlanReview newItem) {
        // The plan id and user id together identify a review; equals is called on the old item's
        // ids, so both must be non-null.
        return oldItem.getPlanId().equals(newItem.getPlanId())
                && oldItem.getUserId().equals(newItem.getUserId());
    }

    @Override
    public boolean areContentsTheSame(@NonNull PlanReview oldItem, @NonNull PlanReview newItem) {
        // DiffUtil calls this only for pairs that areItemsTheSame matched; a different rating,
        // text, user name or updated value marks the row as changed.
        return oldItem.getRating() == newItem.getRating()
                && oldItem.getReview().equals(newItem.getReview())
                && oldItem.getUserName().equals(newItem.getUserName())
                && oldItem.getUpdated().equals(newItem.getUpdated());
    }
}
