package app.plandetails;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;

import app.res2.ViewIds;

/**
 * One review row: author, stars, text and the time since its last update.
 */
class PlanReviewViewHolder extends RecyclerView.ViewHolder {
    private final TextView nameText;
    private final TextView dateText;
    private final TextView reviewText;
    private final RatingBar ratingBar;

    PlanReviewViewHolder(View itemView) {
        super(itemView);
        nameText = itemView.findViewById(ViewIds.reviewUserName);
        dateText = itemView.findViewById(ViewIds.dateText);
        reviewText = itemView.findViewById(ViewIds.reviewText);
        ratingBar = itemView.findViewById(ViewIds.ratingBar);
    }

    void bind(String userName, Date updated, String review, int rating) {
        nameText.setText(userName);
        // A review still waiting for its server time has no date yet.
        dateText.setText(updated == null ? "" : DateUtils.getRelativeTimeSpanString(updated.getTime()));
        reviewText.setText(review);
        ratingBar.setRating(rating);
    }
}
