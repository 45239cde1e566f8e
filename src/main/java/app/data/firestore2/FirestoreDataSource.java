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
import com.google.firebase.firestore.b_2;

import org.brimeria.core.common.exceptions.db.DatabaseException;

/**
 * Builds Firestore document references for each collection. Each field is bound to exactly one ref
 * class in the constructor, and every getter reads only its own field.
 */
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
        // Only userRef receives FirebaseAuth; all other refs get just the Firestore instance.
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
     * The no-argument getters use getDefaultDocument and declare DatabaseException; the id-based
     * getters declare no checked exception.
     */
    public DocumentReference getUserDocument() throws DatabaseException {
        return userRef.getDefaultDocument();
    }

    public DocumentReference getStatsDocument() throws DatabaseException {
        return statsRef.getDefaultDocument();
    }

    public DocumentReference getAchievementsDocument() throws DatabaseException {
        return achievementsRef.getDefaultDocument();
    }

    public DocumentReference getStatsDocument(@NonNull String id) {
        return statsRef.getDocument(id);
    }

    public DocumentReference getSummariesDocument(@NonNull String id) {
        return summariesRef.getDocument(id);
    }

    public DocumentReference getTagsDocument(@NonNull String id) {
        return tagsRef.getDocument(id);
    }

    public DocumentReference getSettingsDocument(@NonNull String id) {
        return settingsRef.getDocument(id);
    }

    public DocumentReference getWorkoutsDocument(@NonNull String id) {
        return workoutsRef.getDocument(id);
    }

    public DocumentReference getFriendsDocument(@NonNull String id) {
        return friendsRef.getDocument(id);
    }

    public DocumentReference getRoutesDocument(@NonNull String id) {
        return routesRef.getDocument(id);
    }

    /**
     * The only getter that returns a collection rather than a single document.
     */
    public b_2 getUserCollection() {
        return userRef.getCollection();
    }

    public DocumentReference getUserDocument(@NonNull String id) {
        return userRef.getDocument(id);
    }

    public DocumentReference getPhotosDocument(@NonNull String id) {
        return photosRef.getDocument(id);
    }

    public DocumentReference getGoalsDocument(@NonNull String id) {
        return goalsRef.getDocument(id);
    }

    public DocumentReference getAchievementsDocument(@NonNull String id) {
        return achievementsRef.getDocument(id);
    }

    public DocumentReference getNotesDocument(String id) {
        return notesRef.getDocument(id);
    }
}
