package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.d0_2;

import com.google.firebase.auth.k0_2;
import com.google.firebase.auth.o_2;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.a0_2;
import com.google.firebase.firestore.c0_2;

import java.util.List;

import app.result.Result;

import app.firestore.PlanReviewQueries;
import app.firestore.PlanQueries;

import app.data.firestore.FirestorePaths;

import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.planReview.PlanReview;

import ra.j_2;
import ra.m_2;

/**
 * Renames the user in auth first, then in the user document, their plans and their reviews in one
 * batch; if loading or writing fails, the auth name is set back.
 */
class UserProfileUpdater {

    private final FirebaseFirestore firestore;
    private final o_2 user;
    private final String userId;
    final d0_2<Result<Void, Exception>> result;

    UserProfileUpdater(
            FirebaseFirestore firestore, o_2 user, d0_2<Result<Void, Exception>> result) {
        this.firestore = firestore;
        this.user = user;
        // userId is taken once from the auth user and used for every query and write.
        userId = user.N1();
        this.result = result;
    }

    LiveData<Result<Void, Exception>> updateDisplayName(String name) {
        // A null current name is kept as "Anonymous", so a rollback sets that text rather than
        // clearing the name.
        String oldName = user.G1() != null ? user.G1() : "Anonymous";
        k0_2 request = new k0_2.a_2().b(name).a();
        user.U1(request)
                .k(unused -> onNameUpdated(oldName, name, unused))
                .h(this::onFailure);
        return result;
    }

    private static void notifyFailure(
            d0_2<Result<Void, Exception>> result, Exception e, Void unused) {
        result.p(Result.failure(e));
    }

    private static void postFailure(d0_2<Result<Void, Exception>> result, Exception e) {
        result.p(Result.failure(e));
    }

    private static void postSuccess(d0_2<Result<Void, Exception>> result, Void unused) {
        result.p(Result.success(null));
    }

    private void onNameUpdated(String oldName, String name, Void unused) {
        loadUserPlansAndReviews(oldName, name, result);
    }

    private void loadUserPlansAndReviews(
            String oldName, String name, d0_2<Result<Void, Exception>> result) {
        a0_2 usersPlans =
                PlanQueries.plansCollection(firestore).J("userId", userId);
        a0_2 usersPlanReviews =
                PlanReviewQueries.reviewsCollection(firestore)
                        .J("userId", userId);
        // Both queries start together; if the combined task fails, the old name is restored.
        j_2<c0_2> plansTask = usersPlans.l();
        j_2<c0_2> planReviewTask = usersPlanReviews.l();
        j_2<List<c0_2>> tasks = m_2.i(plansTask, planReviewTask);
        tasks.k(unused -> onQueriesLoaded(plansTask, planReviewTask, oldName, name, result, unused))
                .h(e -> onLoadFailed(oldName, result, e));
    }

    private void onQueriesLoaded(
            j_2<c0_2> plansTask,
            j_2<c0_2> planReviewTask,
            String oldName,
            String name,
            d0_2<Result<Void, Exception>> result,
            List<c0_2> unused) {
        c0_2 planSnapshot = plansTask.q();
        c0_2 planReviewsSnapshot = planReviewTask.q();
        List<Plan> plans = planSnapshot.h(Plan.class);
        List<PlanReview> planReviews = planReviewsSnapshot.h(PlanReview.class);
        batchUpdateAuthor(oldName, name, plans, planReviews, result);
    }

    private void batchUpdateAuthor(
            String oldName,
            String name,
            List<Plan> plans,
            List<PlanReview> planReviews,
            d0_2<Result<Void, Exception>> result) {
        com.google.firebase.firestore.n0_2 batch = firestore.c();
        // The user document, every plan (author) and every review (userName) get the new name in
        // the same batch.
        batch.f(FirestorePaths.userDocument(firestore, userId), "name", name);
        for (int planReviewIndex = 0; planReviewIndex < plans.size(); planReviewIndex++) {
            batch.f(
                    PlanQueries.planDocument(firestore, plans.get(planReviewIndex).getPlanId()),
                    "author",
                    name);
        }
        for (int reviewIndex = 0; reviewIndex < planReviews.size(); reviewIndex++) {
            batch.f(
                    PlanReviewQueries.reviewDocument(
                            firestore, planReviews.get(reviewIndex).getReviewId()),
                    "userName",
                    name);
        }
        // A failed batch restores oldName; success needs no further step.
        batch.a().k(unused -> postSuccess(result, unused)).h(e -> onWriteFailed(oldName, result, e));
    }

    /**
     * name here receives the old name, which is the one restored.
     */
    private void onWriteFailed(String name, d0_2<Result<Void, Exception>> result, Exception e) {
        updateProfile(name, e, result);
    }

    private void onLoadFailed(String name, d0_2<Result<Void, Exception>> result, Exception e) {
        updateProfile(name, e, result);
    }

    // Restores the previous display name, then reports the original failure.
    private void updateProfile(String name, Exception e, d0_2<Result<Void, Exception>> result) {
        k0_2 rollbackRequest = new k0_2.a_2().b(name).a();
        user.U1(rollbackRequest)
                .k(unused -> notifyFailure(result, e, unused))
                .h(ex -> postFailure(result, ex));
    }

    private void onFailure(Exception e) {
        result.p(Result.failure(e));
    }
}
