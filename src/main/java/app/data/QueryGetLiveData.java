package app.data;

import androidx.lifecycle.d0_2;

import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.a0_2;

import java.util.List;

import app.result.Result;

/**
 * Adapter to map Firebase query request into LiveData
 * @param <T> Type where result is deserialized to.
 */
public class QueryGetLiveData<T> {

    private final Class<T> type;
    private final a0_2 query;
    private final d0_2<Result<List<T>>> liveData;

    public QueryGetLiveData(final Class<T> type,
                            final a0_2 query,
                            final d0_2<Result<List<T>>> liveData) {
        this.type = type;
        this.query = query;
        this.liveData = liveData;
    }

    /**
     * A query with no matches is still a success, with an empty list.
     */
    private void postResult(QuerySnapshot snapshot) {
        List<T> results = readQuery(snapshot);
        liveData.p(Result.success(results));
    }

    private void postError(Exception e) {
        liveData.p(Result.failure(e));
    }

    /**
     * Overridable hook for deserialization; by default maps every document to the constructor's
     * type.
     */
    protected List<T> readQuery(QuerySnapshot snapshot) {
        return snapshot.toObjects(type);
    }


    /**
     * Returns the LiveData given in the constructor; both outcomes end as a Result in it.
     */
    public d0_2<Result<List<T>>> loadLiveData() {
        query
                .l()
                .k(result -> postResult((QuerySnapshot) result))
                .h(e -> postError(e));
        return liveData;
    }
}
