package app.firestore;

import androidx.lifecycle.d0_2;

import app.result.Result;

import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.a0_2;
import com.google.firebase.firestore.c0_2;

import java.util.List;

public class QueryLiveData
{
    private final a0_2 query;
    private final d0_2 liveData;
    private final Class modelClass;

    public QueryLiveData(Class modelClass, a0_2 query, d0_2 liveData)
    {
        this.modelClass = modelClass;
        this.query = query;
        this.liveData = liveData;
    }

    private void publish(c0_2 snapshot, FirebaseFirestoreException e)
    {
        // A non-null snapshot is published as success even if e is also set. Otherwise e is
        // published as the failure, whatever its value.
        if (snapshot != null)
        {
            List result = mapSnapshot(snapshot);
            liveData.p(Result.success(result));
        }
        else
        {
            liveData.p(Result.failure(e));
        }
    }

    protected List mapSnapshot(c0_2 snapshot)
    {
        return snapshot.h(modelClass);
    }

    public d0_2 listen()
    {
        // Each call passes a new callback to query, and all of them publish into the same
        // liveData.
        query.d((snapshot, e) -> publish(snapshot, e));
        return liveData;
    }

}
