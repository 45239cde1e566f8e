/*
 * Runs a Firestore query once and posts either the deserialized result list as success or the
 * task's exception as failure into the supplied LiveData. A query that matches nothing posts
 * success with an empty list, not a failure.
 */
package app.data;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Query;

import java.util.List;

import app.result.Result;

/**
 * Adapter to map Firebase query request into LiveData
 * @param <T> Type where result is deserialized to.
 */
public class QueryGetLiveData<T> {

    private final Class<T> type;
    private final Query query;
    private final MutableLiveData<Result<List<T>>> liveData;

    public QueryGetLiveData(final Class<T> type,
                            final Query query,
                            final MutableLiveData<Result<List<T>>> liveData) {
        this.type = type;
        this.query = query;
        this.liveData = liveData;
    }

    private void postResult(QuerySnapshot snapshot) {
        List<T> results = readQuery(snapshot);
        liveData.postValue(Result.success(results));
    }

    private void postError(Exception e) {
        liveData.postValue(Result.failure(e));
    }

    /**
     * Protected so a subclass can change how documents map to T, for example to attach document
     * ids.
     */
    protected List<T> readQuery(QuerySnapshot snapshot) {
        return snapshot.toObjects(type);
    }


    /**
     * Each call runs the query again and posts into the same LiveData, which is returned before
     * the result arrives.
     */
    public MutableLiveData<Result<List<T>>> loadLiveData() {
        query
                .get()
                .addOnSuccessListener(result -> postResult((QuerySnapshot) result))
                .addOnFailureListener(e -> postError(e));
        return liveData;
    }
}
