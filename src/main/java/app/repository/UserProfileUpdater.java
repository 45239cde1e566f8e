/*
 * Changes the user's display name in Firebase Auth, then copies it into Firestore: the user
 * document's name, the author of each plan and the userName of each plan review the user owns. The
 * steps run in order through task listeners: the Auth update, then both queries together, then one
 * write batch. If the queries or the batch fail, the Auth name is set back to its previous value.
 * Every outcome is posted to the caller's LiveData, which updateDisplayName returns at once.
 */
package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.List;

import app.result.Result;

import app.firestore.PlanReviewQueries;
import app.firestore.PlanQueries;

import app.data.firestore.FirestorePaths;

import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.planReview.PlanReview;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

class UserProfileUpdater {

    private final FirebaseFirestore firestore;
    private final FirebaseUser user;
    private final String userId;
    final MutableLiveData<Result<Void>> result;

    UserProfileUpdater(
            FirebaseFirestore firestore, FirebaseUser user, MutableLiveData<Result<Void>> result) {
        this.firestore = firestore;
        this.user = user;
        userId = user.getUid();
        this.result = result;
    }

    LiveData<Result<Void>> updateDisplayName(String name) {
        // A user with no display name gets "Anonymous" as the value to restore, so a failed change
        // leaves that name in Auth rather than none.
        String oldName = user.getDisplayName() != null ? user.getDisplayName() : "Anonymous";
        UserProfileChangeRequest request = new UserProfileChangeRequest.Builder().setDisplayName(name).build();
        // If this first Auth update fails, nothing in Firestore has changed yet, and the failure
        // is posted directly with no rollback.
        user.updateProfile(request)
                .addOnSuccessListener(unused -> onNameUpdated(oldName, name, unused))
                .addOnFailureListener(this::onFailure);
        return result;
    }

    private static void notifyFailure(
            MutableLiveData<Result<Void>> result, Exception e, Void unused) {
        result.postValue(Result.failure(e));
    }

    private static void postFailure(MutableLiveData<Result<Void>> result, Exception e) {
        result.postValue(Result.failure(e));
    }

    private static void postSuccess(MutableLiveData<Result<Void>> result, Void unused) {
        result.postValue(Result.success(null));
    }

    private void onNameUpdated(String oldName, String name, Void unused) {
        loadUserPlansAndReviews(oldName, name, result);
    }

    private void loadUserPlansAndReviews(
            String oldName, String name, MutableLiveData<Result<Void>> result) {
        Query usersPlans =
                PlanQueries.plansCollection(firestore).whereEqualTo("userId", userId);
        Query usersPlanReviews =
                PlanReviewQueries.reviewsCollection(firestore)
                        .whereEqualTo("userId", userId);
        Task<QuerySnapshot> plansTask = usersPlans.get();
        Task<QuerySnapshot> planReviewTask = usersPlanReviews.get();
        // Both queries must succeed before anything is written, and a failure of either one takes
        // the rollback path.
        Task<List<QuerySnapshot>> tasks = Tasks.whenAllSuccess(plansTask, planReviewTask);
        tasks.addOnSuccessListener(unused -> onQueriesLoaded(plansTask, planReviewTask, oldName, name, result, unused))
                .addOnFailureListener(e -> onLoadFailed(oldName, result, e));
    }

    private void onQueriesLoaded(
            Task<QuerySnapshot> plansTask,
            Task<QuerySnapshot> planReviewTask,
            String oldName,
            String name,
            MutableLiveData<Result<Void>> result,
            List<QuerySnapshot> unused) {
        // getResult does not throw here, because whenAllSuccess succeeded only after both query
        // tasks succeeded.
        QuerySnapshot planSnapshot = plansTask.getResult();
        QuerySnapshot planReviewsSnapshot = planReviewTask.getResult();
        List<Plan> plans = planSnapshot.toObjects(Plan.class);
        List<PlanReview> planReviews = planReviewsSnapshot.toObjects(PlanReview.class);
        batchUpdateAuthor(oldName, name, plans, planReviews, result);
    }

    private void batchUpdateAuthor(
            String oldName,
            String name,
            List<Plan> plans,
            List<PlanReview> planReviews,
            MutableLiveData<Result<Void>> result) {
        // One batch makes the user document, plan and review updates all-or-nothing. Each update
        // needs its target document to exist, and one missing document fails the whole batch.
        com.google.firebase.firestore.WriteBatch batch = firestore.batch();
        batch.update(FirestorePaths.userDocument(firestore, userId), "name", name);
        for (int planReviewIndex = 0; planReviewIndex < plans.size(); planReviewIndex++) {
            batch.update(
                    PlanQueries.planDocument(firestore, plans.get(planReviewIndex).getPlanId()),
                    "author",
                    name);
        }
        for (int reviewIndex = 0; reviewIndex < planReviews.size(); reviewIndex++) {
            batch.update(
                    PlanReviewQueries.reviewDocument(
                            firestore, planReviews.get(reviewIndex).getReviewId()),
                    "userName",
                    name);
        }
        batch.commit().addOnSuccessListener(unused -> postSuccess(result, unused)).addOnFailureListener(e -> onWriteFailed(oldName, result, e));
    }

    /**
     * The name argument receives oldName, the value to restore, not the new name.
     */
    private void onWriteFailed(String name, MutableLiveData<Result<Void>> result, Exception e) {
        updateProfile(name, e, result);
    }

    private void onLoadFailed(String name, MutableLiveData<Result<Void>> result, Exception e) {
        updateProfile(name, e, result);
    }

    // Restores the previous display name, then reports the original failure.
    private void updateProfile(String name, Exception e, MutableLiveData<Result<Void>> result) {
        UserProfileChangeRequest rollbackRequest = new UserProfileChangeRequest.Builder().setDisplayName(name).build();
        // If the rollback itself fails, its own exception is posted and the original error e is
        // lost.
        user.updateProfile(rollbackRequest)
                .addOnSuccessListener(unused -> notifyFailure(result, e, unused))
                .addOnFailureListener(ex -> postFailure(result, ex));
    }

    private void onFailure(Exception e) {
        result.postValue(Result.failure(e));
    }
}
