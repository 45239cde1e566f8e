package billing;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.firestore.Query;

import app.firestore.QueryLiveData;

import org.brimeria.core.domain.model.purchase.subscription.SubscriptionPurchaseV2;

/**
 * Proveedor ligero de LiveData para consultas de suscripcion
 */
public class SubscriptionFetcher {

    /**
     * Consulta una suscripcion y la entrega como LiveData
     * @param query Consulta de Firestore
     * @return LiveData con la suscripcion
     */
    public LiveData getSubscription(Query query, MutableLiveData owner) {
        // Each call creates a new QueryLiveData bound to owner, with SubscriptionPurchaseV2 as the
        // model class.
        return new QueryLiveData(SubscriptionPurchaseV2.class, query, owner).listen();
    }
}
