/*
 * Implements the plan repository over Firebase Auth, Firestore and Storage. One-shot reads and
 * writes post a Result into a fresh MutableLiveData from Task listeners. Paged lists wrap a
 * FirestorePagingSource in a Pager. Plan creation and update go to PlanCreator or PlanUpdater as
 * RxJava Singles. Methods that need the user check auth.getUid() first and report
 * FirebaseNoSignedInUserException instead of querying. Every call shares the TaskAdapter and
 * FirestoreDataSource built in the constructor.
 */
package plan;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingLiveData;
import androidx.paging.PagingSource;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.internal.api.FirebaseNoSignedInUserException;
import com.google.firebase.storage.FirebaseStorage;

import app.data.QueryGetLiveData;
import app.data.firestore.FirestorePaths;
import app.data.firestore2.DocumentMapper;
import app.data.firestore2.FirestoreDataSource;
import app.data.firestore2.TaskAdapter;
import app.firestore.PlanQueries;
import app.firestore.PlanReviewQueries;
import app.firestore.TrainingQueries;
import app.paging.FirestorePagingSource;
import app.plan5.PlanCreator;
import app.plan5.PlanUpdater;
import app.result.Result;

import io.reactivex.rxjava3.core.Single;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.plan.Trainings;
import org.brimeria.core.domain.model.planReview.PlanReview;

public class PlanRepository implements repository.api.PlanRepository {

	/**
	 * Only the first matching review is used. An empty snapshot gives success with null, so
	 * callers can tell "no review" apart from a failure.
	 */
	private static void postReviewResult(MutableLiveData<Result<PlanReview>> result, QuerySnapshot value) {
		if (!value.isEmpty()) {
			result.setValue(Result.success(value.toObjects(PlanReview.class).get(0)));
		} else {

			result.setValue(Result.success(null));
		}
	}

	private static void postError(MutableLiveData<Result<PlanReview>> result, Exception exception) {
		result.setValue(Result.failure(exception));
	}

	private static void postReviewSaved(MutableLiveData<Result<Void>> result, Void value) {
		result.setValue(Result.success(value));
	}

	private static void postReviewError(MutableLiveData<Result<Void>> result, Exception exception) {
		result.setValue(Result.failure(exception));
	}

	private static void postDeleteResult(MutableLiveData<Result<Void>> result, Void value) {
		result.setValue(Result.success(value));
	}

	private static void postDeleteError(MutableLiveData<Result<Void>> result, Exception exception) {
		result.setValue(Result.failure(exception));
	}

	private static PagingSource createPlanSource(Query query, Executor executor) {
		return new FirestorePagingSource(Plan.class, query, executor);
	}

	private static PagingSource createPlanCategorySource(Query newQuery, Executor executor) {
		return new FirestorePagingSource(Plan.class, newQuery, executor);
	}

	private static PagingSource createReviewSource(Query planReviewQuery, Executor executor) {
		return new FirestorePagingSource(PlanReview.class, planReviewQuery, executor);
	}

	private final FirebaseAuth auth;
	private final FirebaseFirestore firestore;
	private final FirebaseStorage storage;
	private final TaskAdapter dataHelper;
	private final FirestoreDataSource remoteSource;

	public PlanRepository(FirebaseAuth auth, FirebaseFirestore firestore, FirebaseStorage storage) {
		this.auth = auth;
		this.firestore = firestore;
		this.storage = storage;
		this.dataHelper = new TaskAdapter();
		this.remoteSource = new FirestoreDataSource(firestore, auth);
	}

	@Override
	public Single exportPdf(Plan plan, Trainings trainings, Uri image) {
		// Fails the Single at once when nobody is signed in; otherwise creation runs under the
		// current uid.
		if (auth.getUid() == null) {
			return Single.error(new FirebaseNoSignedInUserException("User not signed in"));
		}
		return new PlanCreator(firestore, remoteSource, storage, dataHelper)
				.createPlan(plan, trainings, image, auth.getUid());
	}

	@Override
	public LiveData observePlans() {
		MutableLiveData<Result<List<Plan>>> liveData = new MutableLiveData<>();
		// The featured plans query result flows into this new LiveData through QueryGetLiveData.
		return new QueryGetLiveData(Plan.class, PlanQueries.featuredPlansQuery(firestore), liveData).loadLiveData();
	}

	@Override
	public LiveData observeActivePlan() {
		MutableLiveData<Result<List<Plan>>> liveData = new MutableLiveData<>();
		// The failure is set synchronously with setValue, so this method must run on the main
		// thread.
		if (auth.getUid() == null) {
			liveData.setValue(Result.failure(new FirebaseNoSignedInUserException("User not signed in")));
			return liveData;
		}
		return new QueryGetLiveData(Plan.class, PlanQueries.userPlansQuery(firestore, auth.getUid()), liveData).loadLiveData();
	}

	@Override
	public LiveData observeReview(PlanReview review) {
		MutableLiveData<Result<Void>> liveData = new MutableLiveData<>();
		// Updates only the rating, the review text and the updated field, which gets the server's
		// timestamp; other fields of the review are kept.
		PlanReviewQueries.reviewDocument(firestore, review.getReviewId())
				.update("rating", review.getRating(), "review", review.getReview(), "updated", FieldValue.serverTimestamp())
				.addOnSuccessListener(aVoid -> postReviewSaved(liveData, aVoid))
				.addOnFailureListener(e -> postReviewError(liveData, e));
		return liveData;
	}

	@Override
	public LiveData observeAll(Executor executor) {
		// Non-featured plans, most popular first.
		final Query query = PlanQueries.plansCollection(firestore)
				.whereEqualTo("featured", false)
				.orderBy("pop", Query.Direction.DESCENDING);

		// Page size is 10, prefetch distance 5, placeholders off and the first load 5. The lambda
		// makes a new PagingSource on each invalidation, reusing the same query.
		final Pager<Object, Object> pager = new Pager<>(
				new PagingConfig(10, 5, false, 5),
				() -> createPlanSource(query, executor));
		return PagingLiveData.getLiveData(pager);
	}

	@Override
	public LiveData observeByName(String query, Executor executor) {
		// Reviews whose planId equals the query argument, limited to ratings 1 to 5 and ordered
		// newest first by updated.
		final Query planReviewQuery = PlanReviewQueries.reviewsCollection(firestore)
				.whereEqualTo("planId", query)
				.whereIn("rating", Arrays.asList(new Integer[]{1, 2, 3, 4, 5}))
				.orderBy("updated", Query.Direction.DESCENDING);

		// Same paging as observeAll, except the first load is 10.
		final Pager<Object, Object> pager = new Pager<>(
				new PagingConfig(10, 5, false, 10),
				() -> createReviewSource(planReviewQuery, executor));
		return PagingLiveData.getLiveData(pager);
	}

	@Override
	public Single deletePlan(String planId) {
		// Reads the Trainings document with this id once through getNoteById and maps it into a
		// Single.
		return new DocumentMapper<>(Trainings.class, remoteSource.getNoteById(planId)).fetchOnce();
	}

	@Override
	public Single importPlan(String planId) {
		// Reads the Plan document with this id once through getSummaryById.
		return new DocumentMapper<>(Plan.class, remoteSource.getSummaryById(planId)).fetchOnce();
	}

	@Override
	public LiveData observePlan(String planId) {
		MutableLiveData<Result<PlanReview>> liveData = new MutableLiveData<>();
		if (auth.getUid() == null) {
			liveData.setValue(Result.failure(new FirebaseNoSignedInUserException("User not signed in")));
			return liveData;
		}
		// Looks up the current user's review of this plan; postReviewResult or postError posts the
		// outcome.
		PlanReviewQueries.userPlanReviewQuery(firestore, auth.getUid(), planId).get()
				.addOnSuccessListener(value -> PlanRepository.postReviewResult(liveData, value))
				.addOnFailureListener(exception -> PlanRepository.postError(liveData, exception));
		return liveData;
	}

	@Override
	public Single exportCsv(Plan plan, Trainings trainings, Uri image) {
		if (auth.getUid() == null) {
			return Single.error(new FirebaseNoSignedInUserException("User not signed in"));
		}
		// PlanUpdater gets the same collaborators that PlanCreator gets in exportPdf.
		PlanUpdater planFactory = new PlanUpdater(firestore, remoteSource, storage, dataHelper);
		return planFactory.update(plan, trainings, image, auth.getUid());
	}

	@Override
	public LiveData observeSummary(String planId) {
		MutableLiveData<Result<Void>> liveData = new MutableLiveData<>();
		if (auth.getUid() == null) {
			liveData.setValue(Result.failure(new FirebaseNoSignedInUserException("User not signed in")));
			return liveData;
		}

		// Batched so the counter change and both deletes commit together or not at all; the plan
		// and training documents share the plan id.
		WriteBatch batch = firestore.batch();
		// Lowers the user's plans count by one with a server-side increment, so for example 3
		// becomes 2.
		batch.update(FirestorePaths.userDocument(firestore, auth.getUid()), "plans", FieldValue.increment(-1L));
		batch.delete(PlanQueries.planDocument(firestore, planId));
		batch.delete(TrainingQueries.trainingDocument(firestore, planId));
		batch.commit()
				.addOnSuccessListener(value -> PlanRepository.postDeleteResult(liveData, value))
				.addOnFailureListener(e -> PlanRepository.postDeleteError(liveData, e));
		return liveData;
	}

	@Override
	public LiveData observeByPage(int category, Executor executor) {
		// Same as observeAll, plus an equality filter on the cat field.
		final Query newQuery = PlanQueries.plansCollection(firestore)
				.whereEqualTo("cat", category)
				.whereEqualTo("featured", false)
				.orderBy("pop", Query.Direction.DESCENDING);

		final Pager<Object, Object> pager = new Pager<>(
				new PagingConfig(10, 5, false, 5),
				() -> createPlanCategorySource(newQuery, executor));
		return PagingLiveData.getLiveData(pager);
	}
}
