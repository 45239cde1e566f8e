/*
 * Updates an existing workout plan by checking the inputs, wrapping them in a request that fills
 * default image paths and links the trainings to the plan's own id, uploading an optional image,
 * then overwriting the plan and trainings documents inside a Firestore transaction. The
 * transaction reads both current documents first and fails with NOT_FOUND if either is missing. An
 * unchanged name or description keeps the stored map; a changed one is replaced by a map holding
 * only the trimmed "basic" text. If the transaction fails and an image was given, the uploaded
 * image and thumbnail are deleted before the error is passed on.
 */
package app.plan5;

import android.net.Uri;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageMetadata;

import app.data.firestore2.FirestoreDataSource;
import app.data.firestore2.TaskAdapter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Single;

import java.util.HashMap;
import java.util.Map;

import plan.StoragePaths;

import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.plan.Trainings;
import org.brimeria.core.domain.model.shared.Image;

public class PlanUpdater {

    private final FirestoreDataSource paths;
    private final FirebaseStorage storage;
    private final FirebaseFirestore db;
    private final TaskAdapter tasks;

    public PlanUpdater(FirebaseFirestore db, FirestoreDataSource paths, FirebaseStorage storage, TaskAdapter tasks) {
        this.db = db;
        this.paths = paths;
        this.storage = storage;
        this.tasks = tasks;
    }

    /**
     * Unlike the create request, no id is assigned here; the plan's existing id selects the
     * documents and image paths.
     */
    private static class PlanUpdateRequest {
        private final String userId;
        private final Plan plan;
        private final Trainings trainings;
        private final Uri image;

        /**
         * Uses the userId field, so it must run after userId is assigned in the constructor.
         */
        private Plan ensureImage(Plan plan, FirebaseStorage storage) {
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
         * Copies the user id from the plan itself, not from the userId argument, and reads the
         * plan field, so it runs after this.plan is set.
         */
        private Trainings linkTrainings(Trainings trainings) {
            trainings.setPlanId(plan.getPlanId());
            trainings.setUserId(plan.getUserId());
            return trainings;
        }

        private PlanUpdateRequest(String userId, Plan plan, Trainings trainings, Uri image, FirebaseStorage storage) {
            this.userId = userId;
            this.plan = ensureImage(plan, storage);
            this.trainings = linkTrainings(trainings);
            this.image = image;
        }
    }

    /**
     * Overwrites the existing workout plan and trainings documents inside a transaction.
     */
    Void updatePlanDocs(Transaction transaction, PlanUpdateRequest request) throws FirebaseFirestoreException {
        // Both references are keyed by the same plan id.
        DocumentReference summDoc = paths.getSummaryById(request.plan.getPlanId());
        DocumentReference trngDoc = paths.getNoteById(request.plan.getPlanId());
        // Firestore transactions require all reads before any writes, so both documents are read
        // here before the sets below; toObject returns null for a missing document.
        Plan plan = transaction.get(summDoc).toObject(Plan.class);

        if (plan == null)
            throw new FirebaseFirestoreException("Plan document not found", FirebaseFirestoreException.Code.NOT_FOUND);

        // The stored trainings are read only to confirm the document exists.
        Trainings trainings = transaction.get(trngDoc).toObject(Trainings.class);
        if (trainings == null)
            throw new FirebaseFirestoreException("Trainings document not found", FirebaseFirestoreException.Code.NOT_FOUND);

        // Example: stored name {"basic":"Legs","de":"Beine"} with requested "Legs" keeps the whole
        // stored map; requested "Arms " becomes {"basic":"Arms"}, dropping the other keys.
        if (nameUnchanged(request.plan, plan)) request.plan.setName(plan.getName());
        else request.plan.setName(basicMap(request.plan.getName().get("basic")));

        if (descriptionUnchanged(request.plan, plan)) request.plan.setDescription(plan.getDescription());
        else request.plan.setDescription(basicMap(request.plan.getDescription().get("basic")));

        // set replaces each document in full with the request's objects.
        transaction.set(summDoc, request.plan);
        transaction.set(trngDoc, request.trainings);
        // Returns null because the transaction function must return a value.
        return null;
    }

    /**
     * A null text becomes "" before trimming, so the result always has a non-null "basic" entry.
     */
    private Map basicMap(String txt) {
        Map map = new HashMap<>();
        txt = (txt == null) ? "" : txt;
        map.put("basic", txt.trim());
        return map;
    }

    /**
     * True only when the requested text is non-null and exactly equal to the stored one, with no
     * trimming; a stored null gives false.
     */
    private boolean descriptionUnchanged(Plan requestedPlan, Plan foundPlan) {
        String descN = requestedPlan.getDescription().get("basic");
        String descO = foundPlan.getDescription().get("basic");
        return (descN != null && descN.equals(descO));
    }

    /**
     * Same rule as descriptionUnchanged, applied to the "basic" name entry.
     */
    private boolean nameUnchanged(Plan requestedPlan, Plan foundPlan) {
        String nameN = requestedPlan.getName().get("basic");
        String nameO = foundPlan.getName().get("basic");
        return (nameN != null && nameN.equals(nameO));
    }

    /**
     * Deletes the plan image and thumbnail from storage.
     */
    private Completable deleteImages(PlanUpdateRequest request) {
        StorageReference image = StoragePaths.planImageRef(storage, request.userId, request.plan.getPlanId());
        StorageReference thumb = StoragePaths.planThumbRef(storage, request.userId, request.plan.getPlanId());
        // Both deletes run in parallel; the first failure errors the whole Completable.
        return Completable.mergeArray(
                tasks.toCompletable(image.delete()),
                tasks.toCompletable(thumb.delete())
        );
    }

    /**
     * Uploads the given image to both the plan image and thumbnail paths. Completes without uploading when no image is given.
     */
    private Completable uploadImages(PlanUpdateRequest request) {
        if (request.image == null) return Completable.complete();

        StorageReference planImageRef = StoragePaths.planImageRef(storage, request.userId, request.plan.getPlanId());
        StorageReference thumbImageRef = StoragePaths.planThumbRef(storage, request.userId, request.plan.getPlanId());
        // The same file goes to both paths in parallel, and the upload metadata is ignored.
        return Completable.mergeArray(
                tasks.toSingleMetadata(planImageRef.putFile(request.image)).flatMapCompletable(r -> ignoreUploadResult(r)),
                tasks.toSingleMetadata(thumbImageRef.putFile(request.image)).flatMapCompletable(r -> ignoreDeleteResult(r))
        );
    }

    /**
     * Validates and updates one workout plan document and its trainings document, emitting the plan id.<br>
     * Uploads the image (when provided) before the document update. If the update fails, attempts to clean up by deleting
     * the uploaded plan images.
     */
    public Single update(Plan plan, Trainings trainings, Uri image, String userId) {
        // Unlike createPlan there is no plan id check here; the incoming plan's id decides which
        // documents are overwritten.
        return Single.fromCallable(() -> {
                    if (trainings.getTrainings() == null || trainings.getTrainings().isEmpty())
                        throw new FirebaseFirestoreException("Trainings must not be empty", FirebaseFirestoreException.Code.INVALID_ARGUMENT);
                    if ((image == null) && (
                            plan.getImage() == null || plan.getImage().getImageRef() == null ||
                                    plan.getImage().getImageRef().isEmpty() || plan.getImage().getThumbRef() == null ||
                                    plan.getImage().getThumbRef().isEmpty()))
                        throw new FirebaseFirestoreException("Plan image must not be empty", FirebaseFirestoreException.Code.INVALID_ARGUMENT);

                    // Checked untrimmed; trimming happens only when basicMap builds a changed
                    // name.
                    String name = plan.getName().get("basic");
                    if (name == null || name.isEmpty())
                        throw new FirebaseFirestoreException("Plan name must not be empty", FirebaseFirestoreException.Code.INVALID_ARGUMENT);
                    if (plan.getAuthor() == null || plan.getAuthor().isEmpty())
                        throw new FirebaseFirestoreException("Plan author must not be empty", FirebaseFirestoreException.Code.INVALID_ARGUMENT);
                    String desc = plan.getDescription().get("basic");
                    if (desc == null || desc.isEmpty())
                        throw new FirebaseFirestoreException("Plan description must not be empty", FirebaseFirestoreException.Code.INVALID_ARGUMENT);
                    return new PlanUpdateRequest(userId, plan, trainings, image, storage);
                })
                .flatMap(request -> {
                    if (request.image != null) return uploadImages(request).toSingleDefault(request);
                    else return Single.just(request);
                })
                .flatMap(request -> {
                    // runTransaction may rerun updatePlanDocs if the documents change during the
                    // attempt; any exception it throws fails the returned task and so this
                    // Completable.
                    return tasks.toCompletable(db.runTransaction(tx -> updatePlanDocs(tx, request)))
                            .toSingleDefault(request)
                            .onErrorResumeNext(err -> (request.image != null ? deleteImages(request).onErrorComplete() : Completable.complete())
                                    .andThen(Single.<PlanUpdateRequest>error(err)));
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
