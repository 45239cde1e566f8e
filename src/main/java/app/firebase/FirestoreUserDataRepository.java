/*
 * Exposes the signed-in user's subscription purchases as LiveData. The uid is read at
 * construction, and observeStats either posts a not-signed-in failure or passes the purchases
 * query for that uid, with a fresh MutableLiveData, to SubscriptionFetcher.
 */
package app.firebase;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.internal.api.FirebaseNoSignedInUserException;

import app.purchase.PurchaseQueries;
import app.result.Result;
import billing.SubscriptionFetcher;
import repository.api.SummaryRepository;

public class FirestoreUserDataRepository implements SummaryRepository {
    private final FirebaseFirestore firestore;
    private final String userId;
    /**
     * One fetcher per repository instance, reused by every observeStats call.
     */
    private final SubscriptionFetcher subscriptionFetcher = new SubscriptionFetcher();

    public FirestoreUserDataRepository(
            FirebaseFirestore firestore,
            FirebaseAuth auth
    ) {
        this.firestore = firestore;
        // Read once here. Later changes to auth.getUid() are not seen by this instance.
        userId = auth.getUid();
    }

    @Override
    public LiveData observeStats() {
        MutableLiveData liveData =
                new MutableLiveData();

        if (userId == null) {
            // Posted rather than returned as an error, so observers see it as the LiveData's
            // latest value.
            liveData.postValue(Result.failure(
                    new FirebaseNoSignedInUserException("User not signed in")
            ));

            return liveData;
        }

        // Callers observe what getSubscription returns for PurchaseQueries.purchasesForUser with
        // the stored uid.
        return subscriptionFetcher.getSubscription(
                PurchaseQueries.purchasesForUser(firestore, userId),
                liveData
        );
    }
}
