/*
 * Keeps one shared Google Play Billing connection for a fixed set of subscription product ids and
 * publishes each product's details through its own LiveData. The constructor builds the LiveData
 * map, reads the signed-in user id and starts the connection. A successful setup triggers a
 * details query, and its response fills or clears the LiveData entries. Setup failures,
 * disconnects and connection errors on the query are retried on the main thread with doubling
 * delays capped at 15 minutes, and each delay resets after a success. launchBillingFlow reads the
 * latest delivered details, so a purchase can only start after a query has succeeded.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.common.collect.ImmutableList;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingManager implements BillingClientStateListener, PurchasesUpdatedListener, ProductDetailsResponseListener
{
    /**
     * Set once by getInstance under a class lock; volatile so the unlocked first null check sees a
     * fully built instance.
     */
    private static volatile BillingManager instance;
    /**
     * Fixed at construction; Arrays.asList gives a fixed-size list backed by the varargs array.
     */
    private final List productIds;
    /**
     * One MutableLiveData per requested id, keyed by product id; the keys never change after
     * construction, so details for any other id are reported rather than stored.
     */
    private final Map productLiveDataMap = new HashMap<>();
    private final BillingClient billingClient;
    private final String userId;
    /**
     * Next delay before reconnecting; doubled after each scheduled attempt and reset to 1000 on a
     * successful setup.
     */
    private long reconnectDelayMs = 1000;
    /**
     * Next delay before re-querying details; doubled the same way and reset to 1000 on an OK
     * details response.
     */
    private long productRetryDelayMs = 1000;
    /**
     * Bound to the main looper, so every retry runs on the main thread whichever thread delivered
     * the failing callback.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The LiveData map is filled before startConnection, because the setup callback queries
     * details and posts into that map.
     */
    private BillingManager(Context context, FirebaseAuth firebaseAuth, String... productIds) {

        if (productIds == null) {

            this.productIds = new ArrayList<>();
        }
        else {

            this.productIds = Arrays.asList(productIds);
        }

        createProductLiveData(this.productIds);

        // The uid is read once here; it is null when nobody is signed in, and then
        // launchBillingFlow refuses every purchase for the life of the singleton.
        userId = firebaseAuth.getUid();

        // This object is also the purchases listener, so purchase results arrive in
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        startConnection();
    }

    private void createProductLiveData(List productIds) {

        for (String productId : (List<String>) productIds) {

            productLiveDataMap.put(productId, new MutableLiveData<ProductDetails>());
        }
    }

    /**
     * Only the first call's arguments are used; later calls return the existing instance and
     * ignore their context, auth and ids.
     */
    public static BillingManager getInstance(Context context, FirebaseAuth firebaseAuth,
                                             String... productIds) {

        if (instance == null) {

            synchronized (BillingManager.class) {

                if (instance == null) {

                    instance = new BillingManager(context, firebaseAuth, productIds);
                }
            }
        }

        return instance;
    }

    private void startConnection() {

        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();

        // On success the reconnect backoff restarts at 1 second and the product query starts; any
        // other code waits for the current delay and tries again.
        if (responseCode == BillingClient.BillingResponseCode.OK) {

            reconnectDelayMs = 1000;
            queryProductDetails();
        }
        else {

            new StringBuilder().append("onBillingSetupFinished: ").append(responseCode).append(" ").append(debugMessage);
            scheduleReconnect();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {

        // A dropped connection goes through the same backoff as a failed setup.
        scheduleReconnect();
    }

    private void queryProductDetails() {

        // With no ids nothing is queried, so every getProductLiveData result would stay without a
        // value.
        if (productIds == null || productIds.isEmpty()) {

            return;
        }

        List<QueryProductDetailsParams.Product>
                productList = new ArrayList<>();

        // Every id is queried as a subscription ("subs"); one-time products in the list would not
        // match.
        for (String productId : (List<String>) productIds) {

            productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType("subs")
                            .build()
            );
        }

        final ImmutableList immutableProductList = ImmutableList.copyOf(productList);
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(immutableProductList)
                .build();

        // The answer arrives asynchronously in onProductDetailsResponse on this same object.
        billingClient.queryProductDetailsAsync(params, this);
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List productDetails) {

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();

        switch (responseCode) {

            // Connection problems: clear the details and query again later
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE: {

                // Posting null tells observers the details are unavailable, and also makes
                // launchBillingFlow refuse until a later query succeeds.
                for (String productId : (Set<String>) productLiveDataMap.keySet()) {

                    MutableLiveData<ProductDetails>
                            liveData = (MutableLiveData) productLiveDataMap.get(productId);

                    if (liveData != null) {

                        liveData.postValue(null);
                    }
                }

                scheduleProductDetailsRetry();
                new StringBuilder().append("onProductDetailsResponse: Connection problem ").append(responseCode).append(" ").append(debugMessage);
                return;
            }
            case BillingClient.BillingResponseCode.OK: {

                // An empty OK result is recorded but leaves the current LiveData values unchanged.
                if (productDetails.isEmpty()) {

                    FirebaseCrashlytics.getInstance().recordException(new Exception("onProductDetailsResponse: Empty ProductDetails. Check to see if the IDs you requested are correctly published in Google Play Console"));
                }
                else {

                    for (ProductDetails p : (List<ProductDetails>) productDetails) {

                        String productId = p.getProductId();
                        MutableLiveData<ProductDetails> liveData = (MutableLiveData) productLiveDataMap.get(productId);

                        if (liveData != null) {

                            liveData.postValue(p);
                        }
                        else {

                            FirebaseCrashlytics.getInstance().recordException(new Exception("onProductDetailsResponse: Unknown productId"));
                        }
                    }
                }

                // The retry backoff restarts only after an OK response, empty or not.
                productRetryDelayMs = 1000;
                break;
            }
            // A cancel neither clears the details nor schedules a retry.
            case BillingClient.BillingResponseCode.USER_CANCELED: {

                new StringBuilder().append("onProductDetailsResponse: ").append(responseCode).append(" ").append(debugMessage);
                break;
            }
            default: {

                // Other errors clear all details and are recorded, but unlike connection problems
                // they schedule no retry.
                for (String productId : (Set<String>) productLiveDataMap.keySet()) {

                    MutableLiveData<ProductDetails>
                            liveData = (MutableLiveData) productLiveDataMap.get(productId);

                    if (liveData != null) {

                        liveData.postValue(null);
                    }
                }

                String errorMessage = "onProductDetailsResponse: " + responseCode + " " + debugMessage;
                FirebaseCrashlytics.getInstance().recordException(new Exception(errorMessage));
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {


    }

    // Exponential backoff, capped at 15 minutes
    private void scheduleReconnect() {

        // The current delay is used before it is doubled: failures wait 1 s, 2 s, 4 s and so on;
        // after ten doublings 1,024,000 ms is capped to 900,000 ms.
        mainHandler.postDelayed(this::startConnection, reconnectDelayMs);

        reconnectDelayMs = Math.min(reconnectDelayMs * 2, 900000);
    }

    private void scheduleProductDetailsRetry() {

        // Same backoff as reconnects but with its own counter, so query retries and reconnects do
        // not speed each other up.
        mainHandler.postDelayed(this::queryProductDetails, productRetryDelayMs);

        productRetryDelayMs = Math.min(productRetryDelayMs * 2, 900000);
    }

    /**
     * Returns null for any id not passed to the first getInstance call.
     */
    public LiveData<ProductDetails> getProductLiveData(String productId) {

        return (LiveData) productLiveDataMap.get(productId);
    }

    public void launchBillingFlow(Activity activity, String productId, String offerToken) {

        // Purchases are tied to the uid captured at construction; without it the flow is not
        // started.
        if (userId == null) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("launchBillingFlow: User is not signed in"));
            return;
        }

        LiveData<ProductDetails>
                liveData = (LiveData) productLiveDataMap.get(productId);
        // postValue applies its value later on the main thread, so a value posted just before this
        // call may not be visible yet.
        ProductDetails
                productDetails = liveData == null ? null : liveData.getValue();

        if (productDetails == null) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("launchBillingFlow: ProductDetails not found for ID: " + productId));
            return;
        }

        // At least one subscription offer must exist; the given offer token itself is passed
        // through unchecked.
        if (productDetails.getSubscriptionOfferDetails() == null || productDetails.getSubscriptionOfferDetails().isEmpty()) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("launchBillingFlow: ProductDetails.getSubscriptionOfferDetails() is null or empty"));
            return;
        }

        ImmutableList productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .setOfferToken(offerToken)
                                .build()
                );

        BillingFlowParams billingFlowParams =
                BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .setIsOfferPersonalized(true)
                        .setObfuscatedAccountId(userId)
                        .build();

        // The returned result only reports whether the flow could be launched; the purchase
        // outcome is delivered to onPurchasesUpdated.
        BillingResult result = billingClient.launchBillingFlow(activity, billingFlowParams);

        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {

            String errorMessage = "launchBillingFlow: Failed: " + result.getDebugMessage();
            FirebaseCrashlytics.getInstance().recordException(new Exception(errorMessage));
        }
    }
}
