/*
 * Implements ExternalAuthHandler by forwarding to BillingManager: startSignIn launches the billing
 * flow for a product, and observeStatus returns that product's LiveData.
 */
package app.firebase;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import app.billing.BillingManager;
import repository.api.ExternalAuthHandler;

public class SocialSignInRepository implements ExternalAuthHandler {
    private final BillingManager billingManager;

    public SocialSignInRepository(
            BillingManager billingManager
    ) {
        this.billingManager = billingManager;
    }

    @Override
    public void startSignIn(Activity activity, String productId, String i) {
        // activity, productId and i pass through unchanged.
        billingManager.launchBillingFlow(activity, productId, i);
    }

    @Override
    public LiveData observeStatus(String productId) {
        return billingManager.getProductLiveData(productId);
    }
}
