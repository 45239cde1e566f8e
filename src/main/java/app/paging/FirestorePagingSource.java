/*
 * Loads Firestore query results page by page for the Paging library's future-based API. loadFuture
 * limits the base query, or applies a PageKey cursor to it, and wraps the Firestore Task in a
 * ListenableFuture that completePage fulfils. The resulting Page is then mapped to a LoadResult,
 * with each document converted to entityClass. FirebaseFirestoreException and IOException failures
 * become LoadResult.Error. The next key starts after the last loaded document, an empty page ends
 * paging, and no previous key is given, so loading only moves forward.
 */
package app.paging;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import androidx.paging.ListenableFuturePagingSource;
import androidx.paging.PagingSource;
import androidx.paging.PagingState;

import com.google.android.gms.tasks.Task;

public class FirestorePagingSource extends ListenableFuturePagingSource {

    private final Query query;
    /**
     * Runs the transform and error-mapping steps that follow each load.
     */
    private final Executor executor;
    /**
     * Target type passed to toObject for every loaded document.
     */
    final Class entityClass;

    public FirestorePagingSource(Class entityClass, Query query, Executor executor) {
        this.entityClass = entityClass;
        this.query = query;
        this.executor = executor;
    }

    /*
     * Helpers for updating the custom future
     */
    private ListenableFuture<Page> toListenableFuture(Task<QuerySnapshot> task) {
        // getFuture calls awaitTask at once with a completer, and the future completes when the
        // task's completion listener fires.
        return CallbackToFutureAdapter.getFuture(completer -> awaitTask(task, completer));
    }

    /**
     * Returns null for an empty page. The resulting key is then discarded by completePage, which
     * passes no next key in that case.
     */
    private DocumentSnapshot lastDocument(List<DocumentSnapshot> data) {
        if (data.isEmpty()) {
            return null;
        } else {
            return data.get(data.size() - 1);
        }
    }

    private PageKey pageKeyFrom(QuerySnapshot snapshot) {
        DocumentSnapshot lastDocumentSnapshot = lastDocument(snapshot.getDocuments());

        // With no end cursor, applyTo bounds the next query by the load size.
        return new PageKey(lastDocumentSnapshot, null);
    }

    private void completePage(CallbackToFutureAdapter.Completer<Page> responseFuture, Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            QuerySnapshot snapshot = task.getResult();
            PageKey pageKey = pageKeyFrom(snapshot);
            new StringBuilder().append("getDocuments: Loaded: ").append(snapshot.size()).append(" documents");
            // A null next key tells the Paging library there is nothing more to load.
            if (snapshot.getDocuments().isEmpty()) {
                responseFuture.set(new Page(snapshot.getDocuments(), null));  // if we are at the end of the query stop!
            } else {
                responseFuture.set(new Page(snapshot.getDocuments(), pageKey));
            }
        } else {
            if (task.isCanceled()) {
                responseFuture.setCancelled();
            } else {
                // A failed, non-cancelled task is expected to carry an exception. This throw
                // happens inside the completion listener, not through the future.
                if (task.getException() == null) {
                    throw new IllegalStateException();
                }
                // FirebaseFirestoreException and IOException are turned into LoadResult.Error
                // further on, while other exception types leave the returned future failed.
                responseFuture.setException(task.getException());
            }
        }
    }

    private Object awaitTask(Task<QuerySnapshot> task, CallbackToFutureAdapter.Completer<Page> responseFuture) {
        // Without an executor, the Task completion listener runs on the main thread.
        task.addOnCompleteListener(task1 -> completePage(responseFuture, task1));

        // the returned object only serves as a debug tag for the future
        return responseFuture;
    }

    @Override
    public ListenableFuture loadFuture(PagingSource.LoadParams params) {
        ListenableFuture<Page> result;

        // A null key means an initial load or a refresh, so the query starts from its beginning.
        if (params.getKey() == null) {
            result = toListenableFuture(query.limit(params.getLoadSize()).get());
        } else { // we have a key!
            result = toListenableFuture(
                    ((PageKey) params.getKey()).applyTo(query, params.getLoadSize()).get()
            );
        }

        ListenableFuture<PagingSource.LoadResult> mapdListenableFuture = Futures.transform(result, page -> toLoadResult(page), executor);

        // Catching is chained after the transform, so it also covers failures raised while mapping
        // the page.
        ListenableFuture<PagingSource.LoadResult> otherListenableFuture = Futures.catching(mapdListenableFuture, FirebaseFirestoreException.class, error -> new PagingSource.LoadResult.Error(error), executor);

        ListenableFuture<PagingSource.LoadResult> anotherListenableFuture = Futures.catching(otherListenableFuture, IOException.class, error -> new PagingSource.LoadResult.Error(error), executor);

        return anotherListenableFuture;
    }

    @Override
    public PageKey getRefreshKey(PagingState state) {
        // With no refresh key, a refresh reloads from the first page.
        return null;
    }

    /**
     * Integer.MIN_VALUE is the Paging library's marker for an unknown count of items before and
     * after. The previous key is null, so nothing is prepended.
     */
    protected PagingSource.LoadResult toLoadResult(Page data) {

        List items = new ArrayList();

        for (DocumentSnapshot documentSnapshot : (List<DocumentSnapshot>) data.getDocuments()) {
            items.add(documentSnapshot.toObject(entityClass));
        }

        return new PagingSource.LoadResult.Page(items, null, data.getCursor(), Integer.MIN_VALUE, Integer.MIN_VALUE);
    }
}
