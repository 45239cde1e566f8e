/*
 * Saves a user's full weight history and current weight in one Firestore batch. The outcome is
 * posted to a LiveData the caller supplies, which saveWeights returns at once.
 */
package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.result.Result;

import app.firestore.UserWeightQueries;

import app.data.firestore.FirestorePaths;

import app.profile.weightui.WeightDateKey;

import org.brimeria.core.domain.model.user.UserWeight;
import org.brimeria.core.domain.model.user.UserWeights;

class UserWeightSaver {

    private final FirebaseFirestore firestore;
    private final String userId;
    private final UserWeights weights;
    private final MutableLiveData<Result<Void>> result;

    UserWeightSaver(
            FirebaseFirestore firestore,
            String userId,
            UserWeights weights,
            MutableLiveData<Result<Void>> result) {
        this.firestore = firestore;
        this.userId = userId;
        this.weights = weights;
        this.result = result;
    }

    LiveData<Result<Void>> saveWeights() {
        com.google.firebase.firestore.WriteBatch batch = firestore.batch();

        List<UserWeight> newHistory = weights.getWeights();
        // Sorts the caller's list in place, ascending by the key WeightDateKey extracts, so the
        // last entry becomes the current weight. For example, an earlier-keyed 70 and a
        // later-keyed 72 give 72. An empty history stores 0.
        Collections.sort(newHistory, Comparator.comparing(new WeightDateKey()));
        float newWeight =
                !newHistory.isEmpty() ? newHistory.get(newHistory.size() - 1).getWeight() : 0;
        // Both updates share one batch, so a partial failure cannot leave the user document's
        // weight out of step with the history list. The batch fails if either document is missing.
        batch.update(FirestorePaths.userDocument(firestore, userId), "weight", newWeight);
        batch.update(UserWeightQueries.userWeightDocument(firestore, userId), "weights", newHistory);
        batch.commit().addOnSuccessListener(this::onSaved).addOnFailureListener(this::onFailure);

        return result;
    }

    private void onSaved(Void unused) {
        result.postValue(Result.success(null));
    }

    private void onFailure(Exception e) {
        result.postValue(Result.failure(e));
    }
}
