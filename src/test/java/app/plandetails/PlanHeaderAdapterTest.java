/*
 * Drives PlanHeaderAdapter directly, without an activity. One holder is created against a themed
 * FrameLayout and rebound after each setPlanAndReview call, and the bound views are inspected by
 * id. Plans carry only a Rating whose star counts are written by reflection, and each review gets
 * a star value, a text and the current time. The click listener given to the adapter only counts
 * its calls, so tests can tell whether the action button reached it or showed a dialog instead.
 */
package app.plandetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;

import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.plan.Rating;
import org.brimeria.core.domain.model.planReview.PlanReview;
import org.brimeria.plan.view.PlanRatingView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The reviews tab header: the plan's rating with each star value's share, and either the user's own review or the
 * prompt to write one; the prompt's button needs a review on record.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanHeaderAdapterTest {

    /**
     * Writes the private rate5, rate4 and rate1 fields by reflection. The counts pass through
     * strings and Integer.parseInt, and the other star counts keep their default.
     */
    private static Plan ratedPlan(int rate5, int rate4, int rate1) throws Exception {
        Rating rating = new Rating();
        for (String[] field : new String[][]{{"rate5", "" + rate5}, {"rate4", "" + rate4}, {"rate1", "" + rate1}}) {
            // getDeclaredField throws if one of these names no longer exists on Rating, which
            // fails the test.
            java.lang.reflect.Field f = Rating.class.getDeclaredField(field[0]);
            f.setAccessible(true);
            f.setInt(rating, Integer.parseInt(field[1]));
        }
        Plan plan = new Plan();
        plan.setRating(rating);
        return plan;
    }

    private static PlanReview review(int stars, String text) {
        PlanReview review = new PlanReview();
        review.setRating(stars);
        review.setReview(text);
        review.setUpdated(new Date());
        return review;
    }

    /**
     * JUnit creates a new instance for each test method, so the counter, adapter and holder start
     * fresh in every test.
     */
    private final int[] clicks = new int[1];
    private final PlanHeaderAdapter adapter = new PlanHeaderAdapter(v -> clicks[0]++);
    /**
     * The parent uses the application context wrapped in the app's style, so themed attributes
     * resolve when the row inflates.
     */
    private final RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(
            new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), org.brimeria.R.style.BrimeRia)), 0);

    private View view(int id) {
        return holder.itemView.findViewById(id);
    }

    @Test
    public void showsTheRatingSharesAndTheUsersReview() throws Exception {
        adapter.onBindViewHolder(holder, 0);
        assertEquals("nothing bound before the data", View.GONE, view(app.res2.ViewIds.ratingView).getVisibility());

        // Two five-star ratings, one four-star and one one-star make four ratings summing to 15,
        // so the average 3.75 is shown rounded as 3.8.
        adapter.setPlanAndReview(ratedPlan(2, 1, 1), review(4, "Solid"));
        adapter.onBindViewHolder(holder, 0);

        PlanRatingView rating = (PlanRatingView) view(app.res2.ViewIds.ratingView);
        assertEquals(View.VISIBLE, rating.getVisibility());
        assertEquals("3.8", ((TextView) rating.getChildAt(0)).getText().toString()); // (10 + 4 + 1) / 4
        assertEquals("4", ((TextView) rating.getChildAt(2)).getText().toString());
        // One bar per star value, five stars first: 2 of 4, 1 of 4, none, none, 1 of 4.
        int[] shares = {50, 25, 0, 0, 25};
        // The bars are children 3 to 7, each showing its star value's share as a percentage of the
        // four ratings.
        for (int i = 0; i < 5; i++) {
            assertEquals(shares[i], ((ProgressBar) rating.getChildAt(3 + i)).getProgress());
        }

        assertEquals(View.VISIBLE, view(app.res2.ViewIds.reviewText).getVisibility());
        assertEquals("Solid", ((TextView) view(app.res2.ViewIds.reviewText)).getText().toString());
        assertEquals(4f, ((RatingBar) view(app.res2.ViewIds.ratingBar)).getRating(), 0f);
        // With a rated review present, both the action button and the prompt stay hidden.
        assertEquals(View.GONE, view(app.res2.ViewIds.actionButton).getVisibility());
        assertEquals(View.GONE, view(app.res2.ViewIds.promptView).getVisibility());
    }

    @Test
    public void aReviewWithoutStarsShowsThePromptAndItsButtonOpensTheRating() throws Exception {
        // A review whose rating is 0 is treated like having no rating: the prompt and button show
        // and the review text stays hidden.
        adapter.setPlanAndReview(ratedPlan(0, 0, 0), review(0, ""));
        adapter.onBindViewHolder(holder, 0);

        assertEquals(View.VISIBLE, view(app.res2.ViewIds.promptView).getVisibility());
        assertEquals(View.VISIBLE, view(app.res2.ViewIds.actionButton).getVisibility());
        assertEquals(View.GONE, view(app.res2.ViewIds.reviewText).getVisibility());
        view(app.res2.ViewIds.actionButton).performClick();
        // The button reached the adapter's listener exactly once.
        assertEquals(1, clicks[0]);
    }

    @Test
    public void withoutAReviewOnRecordTheButtonExplainsInstead() throws Exception {
        // With a null review the button still shows, but clicking it is expected to open an alert
        // dialog instead of calling the listener.
        adapter.setPlanAndReview(ratedPlan(1, 0, 0), null);
        adapter.onBindViewHolder(holder, 0);

        view(app.res2.ViewIds.actionButton).performClick();
        // The drain lets the dialog show before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(0, clicks[0]);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }
}
