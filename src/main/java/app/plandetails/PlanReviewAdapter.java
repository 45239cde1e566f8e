/*
 * Paged adapter for plan reviews. PagingDataAdapter supplies the items and compares them with the
 * given diff callback. Each row is bound from the review's user name, update time, text and
 * rating.
 */
package app.plandetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.LayoutIds2;

import org.brimeria.core.domain.model.planReview.PlanReview;

import androidx.paging.PagingDataAdapter;

public class PlanReviewAdapter extends PagingDataAdapter {
    public PlanReviewAdapter(DiffUtil.ItemCallback<PlanReview> diffCallback) {
        super(diffCallback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlanReviewViewHolder planReviewViewHolder = (PlanReviewViewHolder) holder;
        // getItem returns null for a placeholder that is not loaded yet, and it also triggers
        // loading near that position.
        PlanReview reviewPlan = (PlanReview) getItem(position);

        // A null item leaves the reused holder showing whatever it showed before.
        if (reviewPlan != null) {
            planReviewViewHolder.bind(reviewPlan.getUserName(),
                    reviewPlan.getUpdated(),
                    reviewPlan.getReview(),
                    reviewPlan.getRating());
        } else {
            // Handle the case where PlanReview is null (optional)
            StringBuilder builder = new StringBuilder();
            builder.append("onBindViewHolder: PlanReview is null at position: ").append(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Every row uses the same layout, so viewType is ignored.
        View view = inflater.inflate(LayoutIds2.planReviewItem, parent, false);
        return new PlanReviewViewHolder(view);
    }
}
