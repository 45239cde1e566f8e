/*
 * Reads and writes the signed-in user's plan data in Firestore, keyed by the Firebase Auth uid.
 * Every method first checks for a uid. Without one, each method fails through its own channel: an
 * errored Maybe or Completable, or a LiveData that already holds a failure Result. One-shot reads
 * go through FirestoreDataSource and DocumentMapper, and observation goes through
 * DocumentGetLiveData. Saving is handed to PlanWriter, which writes to the same
 * FirestoreDataSource references that the fetch methods read.
 */
package app.plan3;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.internal.api.FirebaseNoSignedInUserException;

import app.data.DocumentGetLiveData;
import app.data.firestore2.DocumentMapper;
import app.data.firestore2.FirestoreDataSource;
import app.data.firestore2.TaskAdapter;

import app.firestore.UserPlanQueries;
import app.firestore.UserTrainingQueries;

import app.result.Result;

import io.reactivex.rxjava3.core.Maybe;

import org.brimeria.core.domain.model.userPlan.UserPlan;
import org.brimeria.core.domain.model.userPlan.UserTrainings;
import org.brimeria.core.domain.model.zone.StandardZones;

import repository.api.UserPlanRepository;

public class FirestorePlanRepository implements UserPlanRepository
{
	@NonNull private final FirebaseAuth auth;
	@NonNull private final FirebaseFirestore firestore;
	@NonNull private final TaskAdapter idGen;
	@NonNull private final FirestoreDataSource documents;

	public FirestorePlanRepository(@NonNull FirebaseAuth auth, @NonNull FirebaseFirestore firestore)
	{
		this.auth = auth;
		this.firestore = firestore;
		this.documents = new FirestoreDataSource(firestore, auth);
		// One TaskAdapter is shared by every PlanWriter that savePlan creates.
		this.idGen = new TaskAdapter();
	}

	@Override
	public Maybe fetchPlans()
	{
		if(auth.getUid() == null)
			return Maybe.error(new FirebaseNoSignedInUserException("User not signed in"));
		// Reads the getPhotoById document for the uid as UserTrainings; PlanWriter.writePlan
		// stores the trainings at that same reference.
		return new DocumentMapper<>(UserTrainings.class,
				documents.getPhotoById(auth.getUid())).fetch();
	}

	@Override
	public LiveData observeUserPlans()
	{
		// The failure is posted rather than set, so it reaches observers on the main thread even
		// when this runs on another thread; the caller then gets this plain MutableLiveData
		// instead of a live document.
		MutableLiveData<Result<UserPlan>> result = new MutableLiveData<>();
		if(auth.getUid() == null)
		{
			result.postValue(Result.failure(new FirebaseNoSignedInUserException("User not signed in")));
			return result;
		}
		// The uid selects the user's plan document through UserPlanQueries, and result is handed
		// to DocumentGetLiveData, whose loadLiveData supplies the returned LiveData.
		return new DocumentGetLiveData<>(UserPlan.class, UserPlanQueries.userPlanDocument(firestore, auth.getUid()), result).loadLiveData();
	}

	@Override
	public LiveData observeCurrent()
	{
		MutableLiveData<Result<UserTrainings>> result = new MutableLiveData<>();
		if(auth.getUid() == null)
		{
			result.postValue(Result.failure(new FirebaseNoSignedInUserException("User not signed in")));
			return result;
		}
		return new DocumentGetLiveData<>(UserTrainings.class, UserTrainingQueries.userTrainingDocument(firestore, auth.getUid()), result).loadLiveData();
	}

	@Override
	public Maybe fetchCurrent()
	{
		if(auth.getUid() == null)
			return Maybe.error(new FirebaseNoSignedInUserException("User not signed in"));

		// Reads the getFriendById document as UserPlan, the reference where PlanWriter.writePlan
		// stores the plan.
		return new DocumentMapper<>(UserPlan.class,
				documents.getFriendById(auth.getUid())).fetch();
	}

	@Override
	public io.reactivex.rxjava3.core.Completable savePlan(UserPlan plan, UserTrainings uTraining, StandardZones stdPaceZones)
	{
		// A current user is also required because the display name passed to PlanWriter comes from
		// it; PlanWriter then rejects a null or empty name during validation.
		if (auth.getUid() == null || auth.getCurrentUser() == null)
			return io.reactivex.rxjava3.core.Completable.error(new FirebaseNoSignedInUserException("User not signed in"));
		return new PlanWriter(firestore, documents, idGen).savePlan(auth.getUid(), auth.getCurrentUser().getDisplayName(), plan, uTraining, stdPaceZones);
	}

}
