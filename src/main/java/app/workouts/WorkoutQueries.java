/*
 * Builds Firestore references and queries for the "workouts" collection. Each method checks its
 * arguments for null with requireNonNull, and the others build on workoutsCollection, so the
 * collection name appears in one place only.
 */
package app.workouts;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.Objects;

public abstract class WorkoutQueries {
    public static DocumentReference workoutsQuery(FirebaseFirestore db) {
        Objects.requireNonNull(db);
        // document() with no argument makes a reference with a new random ID on the client;
        // nothing is written.
        return workoutsCollection(db).document();
    }

    public static DocumentReference workoutDocument(FirebaseFirestore db, String workoutId) {
        Objects.requireNonNull(db);
        Objects.requireNonNull(workoutId);
        // An ID is required; a null ID throws NullPointerException here.
        return workoutsCollection(db).document(workoutId);
    }

    public static CollectionReference workoutsCollection(FirebaseFirestore db) {
        Objects.requireNonNull(db);
        // All the methods in this class go through this one collection path.
        return db.collection("workouts");
    }


    public static Query workoutsByUser(FirebaseFirestore db
            , String userId) {
        Objects.requireNonNull(db);
        Objects.requireNonNull(userId);
        // An equality filter only, with no ordering or limit, so every workout whose "userId"
        // equals the given ID matches.
        return workoutsCollection(db)
                .whereEqualTo("userId", userId);
    }

}
