/*
 * Holds the views of the plan header row and fills them. bindPlanRating shows the plan's average
 * rating and the share of each star level. bindReview switches between a prompt with an action
 * button and the user's own review with its stars, text, relative date and menu button. The
 * adapter sets the click listeners for the action and menu buttons.
 */
package app.plandetails;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res2.ViewIds;

import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.planReview.PlanReview;
import org.brimeria.plan.view.PlanRatingView;

public class PlanHeaderViewHolder extends RecyclerView.ViewHolder {
        private final PlanRatingView ratingView;
        private final Button actionButton;
        private final RatingBar ratingBar;
        private final TextView promptView;
        private final TextView reviewText;
        private final TextView dateText;
        private final ImageView menuButton;

        public PlanHeaderViewHolder(View itemView) {
            super(itemView);
            ratingView = itemView.findViewById(ViewIds.ratingView);
            actionButton = itemView.findViewById(ViewIds.actionButton);
            ratingBar = itemView.findViewById(ViewIds.ratingBar);
            promptView = itemView.findViewById(ViewIds.promptView);
            reviewText = itemView.findViewById(ViewIds.reviewText);
            dateText = itemView.findViewById(ViewIds.dateText);
            menuButton = itemView.findViewById(ViewIds.menuButton);
        }

        /**
         * With no plan or no rating the rating view is left unchanged.
         */
        void bindPlanRating(Plan plan) {
            if (plan != null && plan.getRating() != null) {
                // Each star count is divided by this total and scaled to a percentage.
                int totalRatings = plan.getRating().getRatingCount();
                ratingView.setVisibility(View.VISIBLE);

                ratingView.setRatingValue(
                        plan.getRating().getRatingValue(),
                        totalRatings);

                // With 10 ratings of which 4 are five-star, the five-star share is 4 / 10 * 100 =
                // 40.0; the cast to float comes first, so the division is not done in integers.
                ratingView.setRateDistribution(
                        (float) plan.getRating().getRate1() / totalRatings * 100,
                        (float) plan.getRating().getRate2() / totalRatings * 100,
                        (float) plan.getRating().getRate3() / totalRatings * 100,
                        (float) plan.getRating().getRate4() / totalRatings * 100,
                        (float) plan.getRating().getRate5() / totalRatings * 100);
            }
        }

        void bindReview(PlanReview review) {
            // A review with a rating of 0 is shown the same way as no review: the prompt and
            // action button appear and the review views are hidden.
            if (review == null || review.getRating() == 0) {
                actionButton.setVisibility(View.VISIBLE);
                promptView.setVisibility(View.VISIBLE);
                ratingBar.setVisibility(View.GONE);
                reviewText.setVisibility(View.GONE);
                dateText.setVisibility(View.GONE);
                menuButton.setVisibility(View.GONE);
            } else {
                // The two groups of views are opposites, so each branch sets all six views.
                actionButton.setVisibility(View.GONE);
                promptView.setVisibility(View.GONE);
                ratingBar.setVisibility(View.VISIBLE);
                reviewText.setVisibility(View.VISIBLE);
                dateText.setVisibility(View.VISIBLE);
                menuButton.setVisibility(View.VISIBLE);
                ratingBar.setRating(review.getRating());
                reviewText.setText(review.getReview());
                // getUpdated must not be null, because its time is used to build text such as "2
                // days ago".
                CharSequence relativeTime = DateUtils.getRelativeTimeSpanString(review.getUpdated().getTime());
                dateText.setText(relativeTime.toString());
            }
        }

        void setMenuClickListener(View.OnClickListener listener) {
            menuButton.setOnClickListener(listener);
        }

        void setActionClickListener(View.OnClickListener listener) {
            actionButton.setOnClickListener(listener);
        }

    }
