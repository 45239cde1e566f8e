/*
 * Saves a plan in three steps: it validates the input, checks for existing reviews of the plan,
 * then commits one Firestore WriteBatch. The batch sets the plan and trainings documents with the
 * user id stamped in. It updates four pace-zone fields when zones are given, and adds a new
 * PlanReview document when the review check yields true. Because all of this goes into a single
 * batch, the commit applies every write or none.
 */
package app.plan3;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.WriteBatch;

import app.data.firestore2.FirestoreDataSource;
import app.data.firestore2.ListDocumentMapper;
import app.data.firestore2.TaskAdapter;

import app.firestore.PlanReviewQueries;

import io.reactivex.rxjava3.core.Single;

import org.brimeria.core.domain.model.planReview.PlanReview;
import org.brimeria.core.domain.model.userPlan.UserPlan;
import org.brimeria.core.domain.model.userPlan.UserTrainings;
import org.brimeria.core.domain.model.zone.StandardZones;

/** Writes a user plan, its trainings, pace zones and an optional plan review in one batch. */
public class PlanWriter
{
	private final FirebaseFirestore firestore;
	private final FirestoreDataSource documents;
	private final TaskAdapter idGen;
	public PlanWriter(FirebaseFirestore firestore, FirestoreDataSource  documents, TaskAdapter iDGenerator)
	{
		this.firestore = firestore;
		this.documents = documents;
		this.idGen = iDGenerator;
	}

	/**
	 * Builds the query for reviews of this plan by this user and reduces the fetched results to a
	 * Single of Boolean through isEmpty; savePlan passes that Boolean on as writePlan's makeReview
	 * flag.
	 */
	private Single queryReviews(String userId, String planId)
	{
		return new ListDocumentMapper<>(PlanReview.class,
				PlanReviewQueries.userPlanReviewQuery(firestore, userId, planId)).fetchList().isEmpty();
	}

	private io.reactivex.rxjava3.core.CompletableSource saveAll(String userId, String userName, UserPlan plan, UserTrainings trainings, StandardZones zones, Boolean s)
	{
		return writePlan(userId, userName, plan, trainings, zones, s);
	}

	/**
	 * Checks run in order and the first failure throws. For example, a non-empty user name with a
	 * null planId fails with the planId message. plan and trainings must not be null, since they
	 * are dereferenced without a check.
	 */
	private static void validateInput(String userName, UserPlan plan, UserTrainings trainings) throws FirebaseFirestoreException
	{
		if (userName == null || userName.isEmpty())
			throw new FirebaseFirestoreException("User name must not be empty", FirebaseFirestoreException.Code.INVALID_ARGUMENT);
		if (plan.getPlanId() == null || plan.getPlanId().isEmpty())
			throw new FirebaseFirestoreException("UserPlan planId must not be empty", FirebaseFirestoreException.Code.INVALID_ARGUMENT);
		if (plan.getName() == null || plan.getName().isEmpty())
			throw new FirebaseFirestoreException("UserPlan name must not be empty", FirebaseFirestoreException.Code.INVALID_ARGUMENT);
		if (plan.getDesc() == null || plan.getDesc().isEmpty())
			throw new FirebaseFirestoreException("UserPlan description must not be empty", FirebaseFirestoreException.Code.INVALID_ARGUMENT);
		if (trainings.getUserTrainings() == null || trainings.getUserTrainings().isEmpty())
			throw new FirebaseFirestoreException("UserTrainings must not be empty", FirebaseFirestoreException.Code.INVALID_ARGUMENT);
	}

	/**
	 * Runs the input validation when the returned Completable is subscribed.
	 */
	private io.reactivex.rxjava3.core.Completable validateAsync(String userName, UserPlan plan, UserTrainings trainings)
	{
		// fromAction takes an Action that may throw, so the checked FirebaseFirestoreException
		// becomes this Completable's error instead of escaping from the call.
		return io.reactivex.rxjava3.core.Completable.fromAction(() -> validateInput(userName, plan, trainings));
	}

	/**
	 * The batch is built when this method runs, which in savePlan happens only after the review
	 * check has emitted; the setUserId calls change the caller's plan and trainings objects in
	 * place.
	 */
	private io.reactivex.rxjava3.core.Completable writePlan(String userId, String userName, UserPlan plan, UserTrainings trainings, StandardZones zones, boolean makeReview)
	{
		// Get a new write batch
		WriteBatch batch = firestore.batch();

		DocumentReference planRef = documents.getFriendById(userId);
			plan.setUserId(userId);
			batch.set(planRef, plan);
		DocumentReference trainingsRef = documents.getPhotoById(userId);
			trainings.setUserId(userId);
			batch.set(trainingsRef, trainings);
		// update, unlike set, changes only the named dotted fields and makes the whole commit fail
		// if the document does not exist yet; zone values 1 to 4 map to blue, green, yellow and
		// red.
		if(zones != null)
		{
			DocumentReference zoneRef = documents.getWorkoutById(userId);
			batch.update(zoneRef,
					"paceZones.blue", zones.getValue(1),
					"paceZones.green", zones.getValue(2),
					"paceZones.yellow", zones.getValue(3),
					"paceZones.red", zones.getValue(4)
			);
		}
		if (makeReview)
		{
			// The new reference's id is stored in the review itself as reviewId, so the document
			// id and its reviewId field match.
			DocumentReference planReviewRef = PlanReviewQueries.newReviewDocument(firestore);
			PlanReview rev = new PlanReview();
				rev.setUserId(userId);
				rev.setPlanId(plan.getPlanId());
				rev.setReviewId(planReviewRef.getId());
				rev.setUserName(userName);
			batch.set(planReviewRef, rev);
		}
		// Nothing is written until commit; TaskAdapter turns the returned Task into the
		// Completable that savePlan returns.
		return idGen.toCompletable(batch.commit());
	}

	public io.reactivex.rxjava3.core.Completable savePlan(String userId, String userName, UserPlan plan, UserTrainings trainings, StandardZones zones)
	{
		// queryReviews and plan.getPlanId() are evaluated when savePlan is called, so plan must be
		// non-null even though validation runs later. andThen subscribes to the review check only
		// after validation completes, and a validation error ends the chain before any write.
		return validateAsync(userName, plan, trainings)
				.andThen(queryReviews(userId, plan.getPlanId()))
				.flatMapCompletable(s -> saveAll(userId, userName, plan, trainings, zones, (Boolean) s));
	}


}
