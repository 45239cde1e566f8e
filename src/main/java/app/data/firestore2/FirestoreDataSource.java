/*
 * Builds twelve collection wrappers from one Firestore instance and hands out references into
 * them. Four wrappers give new documents, all twelve give documents by id, and the one wrapper
 * that also holds FirebaseAuth gives its whole collection. Which wrapper serves each getter is
 * fixed by the constructor's field pairings, noted on the getters below.
 */
package app.data.firestore2;

import androidx.annotation.NonNull;

import firestore.refs.CollectionRef;
import firestore.refs.PlansRef;
import firestore.refs.ShoesRef;
import firestore.refs.TrainingsRef;
import firestore.refs.UserBestsRef;
import firestore.refs.UserHistoryRef;
import firestore.refs.UserPlansRef;
import firestore.refs.UserRolesRef;
import firestore.refs.UserTrainingsRef;
import firestore.refs.UserWeightsRef;
import firestore.refs.UsersRef;
import firestore.refs.WorkoutDataRef;
import firestore.refs.WorkoutsRef;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.CollectionReference;

import org.brimeria.core.common.exceptions.db.DatabaseException;

public class FirestoreDataSource {
    private final CollectionRef userRef;
    private final CollectionRef settingsRef;
    private final CollectionRef routesRef;
    private final CollectionRef workoutsRef;
    private final CollectionRef goalsRef;
    private final CollectionRef tagsRef;
    private final CollectionRef friendsRef;
    private final CollectionRef photosRef;
    private final CollectionRef statsRef;
    private final CollectionRef summariesRef;
    private final CollectionRef notesRef;
    private final CollectionRef achievementsRef;

    public FirestoreDataSource(@NonNull FirebaseFirestore firestore,
                               @NonNull FirebaseAuth auth) {
        // Only this wrapper also receives FirebaseAuth; the other eleven take just the Firestore
        // instance.
        userRef = new ShoesRef(firestore, auth);
        settingsRef = new UserRolesRef(firestore);
        routesRef = new UserWeightsRef(firestore);
        workoutsRef = new UsersRef(firestore);
        goalsRef = new UserHistoryRef(firestore);
        tagsRef = new WorkoutsRef(firestore);
        friendsRef = new UserPlansRef(firestore);
        photosRef = new UserTrainingsRef(firestore);
        statsRef = new UserBestsRef(firestore);
        summariesRef = new PlansRef(firestore);
        notesRef = new TrainingsRef(firestore);
        achievementsRef = new WorkoutDataRef(firestore);
    }

    /**
     * The no-argument getters use newDocument and declare DatabaseException; the id-based
     * getters declare no checked exception.
     */
    public DocumentReference getUserSnapshot() throws DatabaseException {
        // Built by the ShoesRef held in userRef, the same wrapper behind getUserById and
        // getAuthUser.
        return userRef.newDocument();
    }

    public DocumentReference getStatsDocument() throws DatabaseException {
        // Backed by the UserBestsRef in statsRef, shared with getStatsById.
        return statsRef.newDocument();
    }

    public DocumentReference getAchievementsSnapshot() throws DatabaseException {
        // Backed by the WorkoutDataRef in achievementsRef, shared with getAchievementById.
        return achievementsRef.newDocument();
    }

    public DocumentReference getSummariesSnapshot() throws DatabaseException {
        // Backed by the PlansRef in summariesRef, shared with getSummaryById.
        return summariesRef.newDocument();
    }

    public DocumentReference getStatsById(@NonNull String id) {
        return statsRef.document(id);
    }

    public DocumentReference getSummaryById(@NonNull String id) {
        return summariesRef.document(id);
    }

    public DocumentReference getTagById(@NonNull String id) {
        // tagsRef holds a WorkoutsRef.
        return tagsRef.document(id);
    }

    public DocumentReference getRouteById(@NonNull String id) {
        // Reads from settingsRef, which holds a UserRolesRef; getRouteDocById below uses routesRef
        // instead.
        return settingsRef.document(id);
    }

    public DocumentReference getWorkoutById(@NonNull String id) {
        // workoutsRef holds a UsersRef.
        return workoutsRef.document(id);
    }

    public DocumentReference getFriendById(@NonNull String id) {
        // friendsRef holds a UserPlansRef.
        return friendsRef.document(id);
    }

    public DocumentReference getRouteDocById(@NonNull String id) {
        // routesRef holds a UserWeightsRef.
        return routesRef.document(id);
    }

    public CollectionReference getAuthUser() {
        // Returns the whole collection of the auth-aware ShoesRef rather than a single document.
        return userRef.collection();
    }

    public DocumentReference getUserById(@NonNull String id) {
        return userRef.document(id);
    }

    public DocumentReference getPhotoById(@NonNull String id) {
        // photosRef holds a UserTrainingsRef.
        return photosRef.document(id);
    }

    public DocumentReference getGoalById(@NonNull String id) {
        // goalsRef holds a UserHistoryRef.
        return goalsRef.document(id);
    }

    public DocumentReference getAchievementById(@NonNull String id) {
        return achievementsRef.document(id);
    }

    public DocumentReference getNoteById(String id) {
        // notesRef holds a TrainingsRef.
        return notesRef.document(id);
    }
}
