/*
 * Bridges a Firestore query's snapshot listener to a MutableLiveData of Result. Each snapshot is
 * mapped to a list of modelClass objects and posted as a success, and a listener error is posted
 * as a failure. listen attaches the listener and returns the same LiveData that was passed to the
 * constructor.
 */
package app.firestore;

import androidx.lifecycle.MutableLiveData;

import app.result.Result;

import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.List;

public class QueryLiveData
{
    private final Query query;
    private final MutableLiveData liveData;
    private final Class modelClass;
    private ListenerRegistration registration;

    public QueryLiveData(Class modelClass, Query query, MutableLiveData liveData)
    {
        this.modelClass = modelClass;
        this.query = query;
        this.liveData = liveData;
    }

    private void publish(QuerySnapshot snapshot, FirebaseFirestoreException e)
    {
        if (snapshot != null)
        {
            List result = mapSnapshot(snapshot);
            // postValue is used so that results can be published from any thread.
            liveData.postValue(Result.success(result));
        }
        else
        {
            liveData.postValue(Result.failure(e));
        }
    }

    /**
     * Subclasses can override this to map documents differently.
     */
    protected List mapSnapshot(QuerySnapshot snapshot)
    {
        return snapshot.toObjects(modelClass);
    }

    public MutableLiveData listen()
    {
        // Each call replaces the previous callback on query, so only one publishes into
        // liveData.
        if (registration != null)
        {
            registration.remove();
        }
        registration = query.addSnapshotListener((snapshot, e) -> publish(snapshot, e));
        return liveData;
    }

}
