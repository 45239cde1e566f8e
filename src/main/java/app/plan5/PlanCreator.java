/*
 * Creates a new workout plan by checking the inputs, wrapping them in a request that assigns the
 * plan id and links the trainings to it, uploading an optional image, then committing one
 * Firestore batch that writes the plan and trainings documents and increments a counter. Every
 * step runs inside one RxJava Single chain, so each stage starts only after the one before it
 * succeeds, and any thrown exception ends the chain as an error. If the batch fails, the storage
 * image and thumbnail are deleted, with delete errors ignored, and the batch error is then passed
 * on.
 */
package app.plan5;

import android.net.Uri;
import android.text.TextUtils;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageMetadata;

import app.data.firestore2.FirestoreDataSource;
import app.data.firestore2.TaskAdapter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;

import java.util.Objects;

import plan.StoragePaths;

import org.brimeria.core.common.exceptions.db.DatabaseException;
import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.plan.Trainings;
import org.brimeria.core.domain.model.shared.Image;

public class PlanCreator {

    private final FirestoreDataSource paths;
    private final FirebaseStorage storage;
    private final FirebaseFirestore db;
    private final TaskAdapter tasks;

    public PlanCreator(FirebaseFirestore db, FirestoreDataSource paths, FirebaseStorage storage, TaskAdapter tasks) {
        this.db = db;
        this.paths = paths;
        this.storage = storage;
        this.tasks = tasks;
    }

    /**
     * Holds the checked inputs plus the two target document references. Its constructor changes
     * the passed Plan and Trainings in place, so the caller's objects carry the new id afterwards.
     */
    private static class NewPlanRequest {
        private final String userId;
        private final DocumentReference userRef;
        private final DocumentReference planRef;
        private final Plan plan;
        private final Trainings trainings;
        private final Uri image;

        /**
         * requireNonNull throws NullPointerException when the "basic" entry is absent; createPlan
         * checks both entries before this runs. The plan id must be set before the default image
         * paths are built, because both paths are derived from it.
         */
        private Plan prepareNewPlan(Plan plan, FirebaseStorage storage) {
            String name = plan.getName().get("basic");
            Objects.requireNonNull(name);
            String description = plan.getDescription().get("basic");
            Objects.requireNonNull(description);

            plan.setPlanId(userRef.getId());
            plan.setUserId(userId);
            plan.getName().put("basic", name.trim());
            plan.getDescription().put("basic", description.trim());
            // Only a plan without an Image gets default paths; an existing Image is left
            // unchanged.
            if (plan.getImage() == null) {
                Image image = new Image();
                String imageRef = StoragePaths.planImageRef(storage, userId, plan.getPlanId()).getPath();
                String thumbRef = StoragePaths.planThumbRef(storage, userId, plan.getPlanId()).getPath();
                image.setImageRef(imageRef);
                image.setThumbRef(thumbRef);
                image.setUpdated(null);
                plan.setImage(image);
            }
            return plan;
        }

        /**
         * Reads the plan field, so it must run after this.plan is assigned.
         */
        private Trainings linkTrainings(Trainings trainings) {
            trainings.setPlanId(plan.getPlanId());
            trainings.setUserId(plan.getUserId());
            return trainings;
        }

        /**
         * Field order matters: userRef comes first because planRef and the plan id are both taken
         * from its id, and userId must be set before prepareNewPlan uses it to build image paths.
         */
        private NewPlanRequest(String userId, Plan plan, Trainings trainings, Uri image, FirestoreDataSource paths, FirebaseStorage storage) throws DatabaseException {
            this.userRef = paths.getSummariesSnapshot();
            // Looked up by userRef's id, so the plan and trainings documents share one id, which
            // is also the plan id.
            this.planRef = paths.getNoteById(this.userRef.getId());
            this.userId = userId;
            this.plan = prepareNewPlan(plan, storage);
            this.trainings = linkTrainings(trainings);
            this.image = image;
        }
    }

    /**
     * Writes the plan document and the trainings document in one batch and increments the user's plans count.
     */
    private Completable writePlanBatch(NewPlanRequest request) {
        // A batch is atomic: both sets and the increment are applied together or not at all.
        WriteBatch batch = db.batch();
        batch.set(request.userRef, request.plan);
        batch.set(request.planRef, request.trainings);
        // FieldValue.increment adds one on the server, so concurrent writers do not overwrite each
        // other's count; update fails if that document does not exist, and the whole batch fails
        // with it.
        batch.update(paths.getWorkoutById(request.userId), "plans", FieldValue.increment(1L));
        return tasks.toCompletable(batch.commit());
    }

    /**
     * Deletes the plan image and thumbnail from storage.
     */
    private Completable deleteImages(NewPlanRequest request) {
        StorageReference image = StoragePaths.planImageRef(storage, request.userId, request.plan.getPlanId());
        StorageReference thumb = StoragePaths.planThumbRef(storage, request.userId, request.plan.getPlanId());
        // mergeArray runs both deletes at once and completes when both finish, or errors on the
        // first failure.
        return Completable.mergeArray(
                tasks.toCompletable(image.delete()),
                tasks.toCompletable(thumb.delete())
        );
    }

    /**
     * Uploads the given image to both the plan image and thumbnail paths. Completes without uploading when no image is given.
     */
    private Completable uploadImages(NewPlanRequest request) {
        if (request.image == null) return Completable.complete();

        StorageReference planImageRef = StoragePaths.planImageRef(storage, request.userId, request.plan.getPlanId());
        StorageReference thumbImageRef = StoragePaths.planThumbRef(storage, request.userId, request.plan.getPlanId());
        // The same file is uploaded to both paths in parallel; the returned metadata is discarded.
        return Completable.mergeArray(
                tasks.toSingleMetadata(planImageRef.putFile(request.image)).flatMapCompletable(r -> ignoreUploadResult(r)),
                tasks.toSingleMetadata(thumbImageRef.putFile(request.image)).flatMapCompletable(r -> ignoreDeleteResult(r))
        );
    }

    /**
     * Validates and creates one workout plan document and its trainings document, emitting the new plan id.<br>
     * Uploads the image (when provided) before the document write. If the write fails, attempts to clean up by deleting
     * the plan images.
     */
    public Single createPlan(Plan plan, Trainings trainings, Uri image, String userId) {
        // fromCallable defers the checks until subscription and turns any thrown exception into an
        // error signal.
        return Single.fromCallable(() -> {
                    // The id is assigned from the new document, so input that already carries a
                    // plan id, e.g. "abc", is rejected with INVALID_ARGUMENT.
                    if (!TextUtils.isEmpty(plan.getPlanId()) || !TextUtils.isEmpty(trainings.getPlanId()))
                        throw new FirebaseFirestoreException("Plan must not have planId set. Plan=" + plan.getPlanId()
                                + " Trainings=" + trainings.getPlanId(), FirebaseFirestoreException.Code.INVALID_ARGUMENT);
                    if (trainings.getTrainings() == null || trainings.getTrainings().isEmpty())
                        throw new FirebaseFirestoreException("Trainings must not be empty", FirebaseFirestoreException.Code.INVALID_ARGUMENT);
                    // An image is needed either as a Uri or as an existing Image with both refs
                    // non-empty; for example, a null Uri with imageRef "x" and thumbRef "" is
                    // rejected.
                    if ((image == null) && (
                            plan.getImage() == null || plan.getImage().getImageRef() == null ||
                                    plan.getImage().getImageRef().isEmpty() || plan.getImage().getThumbRef() == null ||
                                    plan.getImage().getThumbRef().isEmpty()))
                        throw new FirebaseFirestoreException("Plan image must not be empty", FirebaseFirestoreException.Code.INVALID_ARGUMENT);

                    // The check runs on the untrimmed text; trimming happens later in
                    // prepareNewPlan.
                    String name = plan.getName().get("basic");
                    if (name == null || name.isEmpty())
                        throw new FirebaseFirestoreException("Plan name must not be empty", FirebaseFirestoreException.Code.INVALID_ARGUMENT);
                    if (plan.getAuthor() == null || plan.getAuthor().isEmpty())
                        throw new FirebaseFirestoreException("Plan author must not be empty", FirebaseFirestoreException.Code.INVALID_ARGUMENT);
                    String desc = plan.getDescription().get("basic");
                    if (desc == null || desc.isEmpty())
                        throw new FirebaseFirestoreException("Plan description must not be empty", FirebaseFirestoreException.Code.INVALID_ARGUMENT);
                    // The constructor can throw DatabaseException, which also becomes an error of
                    // the Single.
                    return new NewPlanRequest(userId, plan, trainings, image, paths, storage);
                })
                .flatMap(request -> {
                    // Uploading first means an upload failure ends the chain before any document
                    // is written.
                    if (request.image != null) return uploadImages(request).toSingleDefault(request);
                    else return Single.just(request);
                })
                .flatMap(request -> {
                    // On a write failure deleteImages runs whether or not an image was uploaded,
                    // and onErrorComplete drops any delete error so the caller receives the write
                    // error.
                    return writePlanBatch(request)
                            .toSingleDefault(request)
                            .onErrorResumeNext(err -> deleteImages(request).onErrorComplete()
                                    .andThen(Single.<NewPlanRequest>error(err)));
                })
                .map(request -> request.plan.getPlanId());
    }

    /**
     * Completes at once so the upload metadata is dropped; used for the main image upload.
     */
    private static CompletableSource ignoreUploadResult(StorageMetadata r) {
        return Completable.complete();
    }

    /**
     * Completes at once; used for the thumbnail upload despite its name.
     */
    private static CompletableSource ignoreDeleteResult(StorageMetadata r) {
        return Completable.complete();
    }

}
