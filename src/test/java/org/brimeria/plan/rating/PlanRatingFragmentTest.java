/*
 * Each test signs in a local account and stores a profile and a two-star review of plan-1 in
 * Firestore. It then opens PlansHostActivity with that user set on its MainViewModel and opens
 * PlanRatingFragment through showPlanRating. Firestore reads and writes run on the io scheduler
 * and block there, while the main looper is idled by hand so the fragment's work can complete. The
 * tests cover saving, a star tapped before the load finishes, and leaving the screen during the
 * save.
 */
package org.brimeria.plan.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.widget.RatingBar;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.Tasks;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Date;
import java.util.function.BooleanSupplier;

import org.brimeria.plans.PlansHostActivity;
import org.brimeria.core.domain.model.planReview.PlanReview;
import org.brimeria.core.domain.model.user.UserProfile;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Rating a plan: the screen loads the user's review of the plan and saves the new stars and text to the store. */
@RunWith(RobolectricTestRunner.class)
public class PlanRatingFragmentTest {


    /**
     * This helper never fails on its own. After 200 tries, about four seconds, it stops waiting,
     * idles the looper once more and leaves the check to the assertions that follow.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Tasks.await must not run on the main thread, so the read is done on the io scheduler and
     * blockingGet waits for its result.
     */
    private static DocumentSnapshot read(FirebaseFirestore firestore, String reviewId) {
        return Single.fromCallable(() -> Tasks.await(firestore.collection("planReviews").document(reviewId).get()))
                .subscribeOn(Schedulers.io()).blockingGet();
    }

    /** The signed-in user's two-star review of plan-1 is stored, and the plans host is open with that user. */
    private static PlansHostActivity hostWithAReview() {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInLocalAccount("runner@example.com", "Ana");
        UserProfile user = new UserProfile();
        user.setUserId(auth.getUid());
        PlanReview review = new PlanReview();
        review.setReviewId("review-1");
        review.setPlanId("plan-1");
        review.setUserId(auth.getUid());
        review.setUserName("Ana");
        review.setRating(2);
        review.setReview("Too hard");
        review.setUpdated(new Date());
        // Both documents are written and awaited before the activity is built, so the screen finds
        // the review when it loads.
        Completable.fromAction(() -> {
            Tasks.await(firestore.collection("users").document(auth.getUid()).set(user));
            Tasks.await(firestore.collection("planReviews").document("review-1").set(review));
        }).subscribeOn(Schedulers.io()).blockingAwait();

        PlansHostActivity activity = Robolectric.buildActivity(PlansHostActivity.class).setup().get();
        // The user goes into the activity-scoped MainViewModel, and the idle afterwards runs
        // whatever that posts to the main looper.
        new androidx.lifecycle.ViewModelProvider(activity).get(org.brimeria.core.shared.MainViewModel.class).setUser(user);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Opens the rating of plan-1 once its stored two stars are shown. */
    private static Fragment openedRating(PlansHostActivity activity) throws Exception {
        // goBack true puts the transaction on the back stack. The idle commits it, so the fragment
        // and its view exist for findFragmentById.
        activity.showPlanRating("plan-1", true);
        ShadowLooper.idleMainLooper();
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(org.brimeria.R.id.frame_container);
        RatingBar stars = screen.requireView().findViewById(app.res2.ViewIds.ratingBar);
        // Two stars on the bar mean the stored review has been loaded into the view.
        await(() -> stars.getRating() == 2f);
        return screen;
    }

    @Test
    public void savesTheReview() throws Exception {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        Fragment screen = openedRating(hostWithAReview());
        assertEquals(PlanRatingFragment.class, screen.getClass());

        RatingBar stars = screen.requireView().findViewById(app.res2.ViewIds.ratingBar);
        TextInputEditText text = screen.requireView().findViewById(app.res2.ViewIds.reviewInput);
        assertEquals("Too hard", text.getText().toString());

        stars.setRating(5f);
        text.setText("Great plan");
        screen.requireView().findViewById(app.resources.ViewResources.standard_toolbar_next_button).performClick();
        // getLong returns null until a rating is stored, so null is checked before intValue; the
        // document is read twice on each check.
        await(() -> Integer.valueOf(5).equals(read(firestore, "review-1").getLong("rating") == null ? null
                : read(firestore, "review-1").getLong("rating").intValue()));

        DocumentSnapshot saved = read(firestore, "review-1");
        assertEquals(5L, (long) saved.getLong("rating"));
        assertEquals("Great plan", saved.getString("review"));
        assertNotNull(saved.getDate("updated"));
        // Saving closes the screen; isAdded turns false once the removal has run on the looper.
        await(() -> !screen.isAdded());
        assertFalse("closed after saving", screen.isAdded());
    }

    /** A star tapped before the review has loaded keeps the app running, and the loaded review is then shown. */
    @Test
    public void aStarTappedBeforeTheReviewLoadsKeepsTheAppRunning() throws Exception {
        PlansHostActivity activity = hostWithAReview();
        activity.showPlanRating("plan-1", true);
        // executePendingTransactions commits the fragment without idling the main looper. The view
        // therefore exists, but the star is set to 4 before the looper has run the load's results.
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(org.brimeria.R.id.frame_container);
        RatingBar stars = screen.requireView().findViewById(app.res2.ViewIds.ratingBar);
        stars.setRating(4f);
        // The loaded review then replaces the tapped value with the stored 2 stars.
        await(() -> stars.getRating() == 2f);
        assertEquals("the stored review is shown", 2f, stars.getRating(), 0f);
    }

    /** Going back while the review is being saved still saves it, and the app keeps running. */
    @Test
    public void goingBackWhileTheReviewSavesKeepsTheAppRunning() throws Exception {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        PlansHostActivity activity = hostWithAReview();
        Fragment screen = openedRating(activity);
        RatingBar stars = screen.requireView().findViewById(app.res2.ViewIds.ratingBar);

        stars.setRating(4f);
        screen.requireView().findViewById(app.resources.ViewResources.standard_toolbar_next_button).performClick();
        // The click starts the save, and popBackStackImmediate removes the screen at once. This
        // works because openedRating put it on the back stack.
        activity.getSupportFragmentManager().popBackStackImmediate();
        // The write must still arrive although the screen is already gone.
        await(() -> Long.valueOf(4).equals(read(firestore, "review-1").getLong("rating")));

        assertEquals(4L, (long) read(firestore, "review-1").getLong("rating"));
        assertFalse(screen.isAdded());
    }
}
