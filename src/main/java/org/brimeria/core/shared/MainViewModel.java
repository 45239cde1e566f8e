/*
 * Holds shared screen state: user, roles, purchases, premium status and location as LiveData, and
 * passes actions on to the premium, logout and location collaborators. The constructor subscribes
 * to the location stream and calls load on the presenter; onCleared disposes the presenter, clears
 * the session and drops that subscription. setUserRoles and setPurchases also inform the
 * PremiumAccessManager, and setPurchases works out the premium flag from the list. Four getters
 * build their source LiveData on first call and return that same instance afterwards.
 */
package org.brimeria.core.shared;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import bests2.BestsViewModel;

import app.location.LocationState;

import app.location2.LocationStateSource;

import app.bridge.StateBridge;

import facades.HistoryLiveData;

import premium.PremiumAccessManager;

import app.units.UnitSystemPresenter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.List;

import org.brimeria.core.domain.model.auth.UserRoles;
import org.brimeria.core.domain.model.purchase.subscription.SubscriptionPurchaseV2;
import org.brimeria.core.domain.model.user.UserProfile;

import usecase.LogoutUseCase;
import usecase.RoleSource;
import usecase.ZoneSource;

public class MainViewModel extends ViewModel {

    /**
     * These holders are untyped, so observers must cast. userLive carries a UserProfile,
     * purchasesLive a List, premiumActiveLive a Boolean and rolesLive a UserRoles.
     */
    private final MutableLiveData userLive = new MutableLiveData();

    private final MutableLiveData purchasesLive = new MutableLiveData();

    private final MutableLiveData premiumActiveLive = new MutableLiveData();

    private final MutableLiveData rolesLive = new MutableLiveData();

    private final MutableLiveData locationsLive = new MutableLiveData();

    /**
     * Holds only the location subscription made in the constructor.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private final ZoneSource zoneSource;

    private final RoleSource roleSource;

    private final HistoryLiveData subscriptionSource;

    private final LogoutUseCase logoutUseCase;

    private final StateBridge purchaseSource;

    private final LocationStateSource billingRepository;

    private final PremiumAccessManager premiumController;

    private final BestsViewModel sessionManager;

    private final UnitSystemPresenter lifecycleHooks;

    /**
     * Keeps the last setUser value so getUser can answer synchronously.
     */
    private UserProfile user;

    private LiveData zonesLiveData;

    private LiveData subscriptionsLiveData;

    private LiveData purchasesLiveData;

    private LiveData rolesLiveData;

    public MainViewModel(final ZoneSource zoneSource,
                         final RoleSource roleSource,
                         final HistoryLiveData subscriptionSource,
                         final LogoutUseCase logoutUseCase,
                         final StateBridge purchaseSource,
                         final LocationStateSource billingRepository,
                         final PremiumAccessManager premiumController,
                         final BestsViewModel sessionManager,
                         final UnitSystemPresenter lifecycleHooks) {
        this.zoneSource = zoneSource;
        this.roleSource = roleSource;
        this.subscriptionSource = subscriptionSource;
        this.logoutUseCase = logoutUseCase;
        this.purchaseSource = purchaseSource;
        this.billingRepository = billingRepository;
        this.premiumController = premiumController;
        this.sessionManager = sessionManager;
        this.lifecycleHooks = lifecycleHooks;
        observeBillingState();
        lifecycleHooks.load();
    }

    /**
     * Errors are recorded rather than rethrown; the location subscription still ends, since RxJava
     * stops a stream after onError.
     */
    private static void logError(final Throwable throwable) {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    /**
     * Values are moved to the main thread because LiveData.setValue must be called there.
     */
    private void observeBillingState() {
        disposables.add(
                billingRepository
                        .observeLocation()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(locationsLive::setValue, error -> logError((Throwable) error)));
    }

    public void logout() {
        logoutUseCase.logout();
    }

    /**
     * setTracking is called only when the requested state differs from the current permission
     * state. Asking to enable when it is already granted does nothing.
     */
    public void setBillingEnabled(final boolean enabled) {
        if (billingRepository.getLocationState().isPermissionGranted() != enabled) {
            billingRepository.setTracking(enabled);
        }
    }

    public void setUser(final UserProfile user) {
        this.user = user;
        userLive.setValue(user);
    }

    public void setUserRoles(final UserRoles roles) {
        rolesLive.setValue(roles);
        premiumController.setUserRoles(roles);
    }

    /**
     * purchasesLive always gets the raw list, null included. With null or an empty list the flag
     * is false. If the second of three purchases is active, the flag becomes true and the method
     * returns without checking the third. If none is active, the flag is false. Each element is
     * cast to SubscriptionPurchaseV2, so any other type throws ClassCastException in the loop.
     */
    public void setPurchases(final List purchases) {
        purchasesLive.setValue(purchases);

        if (purchases != null && !purchases.isEmpty()) {
            for (final SubscriptionPurchaseV2 purchase : (List<SubscriptionPurchaseV2>) purchases) {
                if (purchase.isEntitlementActive()) {
                    premiumActiveLive.setValue(true);
                    premiumController.setPremiumOverride(true);

                    return;
                }
            }
            premiumActiveLive.setValue(false);
            premiumController.setPremiumOverride(false);
        }
        else {
            premiumActiveLive.setValue(false);
            premiumController.setPremiumOverride(false);
        }
    }

    /**
     * The presenter loaded in the constructor is disposed here, along with the session and the
     * location subscription.
     */
    @Override
    protected void onCleared() {
        lifecycleHooks.dispose();
        sessionManager.clear();
        disposables.clear();
    }

    public void loadProducts(final String purchaseId) {
        premiumController.resetAccessState(purchaseId);
    }

    public BestsViewModel getSession() {
        return sessionManager;
    }

    public void restorePurchases(final Activity activity) {
        premiumController.showPremiumDialog(activity);
    }

    public LocationState getBillingConfig() {
        return billingRepository.getLocationState();
    }

    public LiveData getProductLive(final String productId) {
        return premiumController.getAccessState(productId);
    }

    public LiveData getPurchasesLive() {
        return purchasesLive;
    }

    public UserProfile getUser() {
        return user;
    }

    public LiveData getUserLive() {
        return userLive;
    }

    public LiveData getRolesLive() {
        return rolesLive;
    }

    public LiveData getPremiumActiveLive() {
        return premiumActiveLive;
    }

    public LiveData getLocationsLive() {
        return locationsLive;
    }

    public void applyCoupon(final String coupon) {
        premiumController.prepareAccess(coupon);
    }

    /**
     * zoneSource is asked only once; later calls return the first LiveData rather than a new one.
     */
    public LiveData<Boolean> getZones() {
        if (zonesLiveData == null) {
            zonesLiveData = zoneSource.observeZones();
        }
        return zonesLiveData;
    }

    public void launchPurchase(final Activity activity, final String productId) {
        premiumController.requestPremiumContent(activity, productId);
    }

    /**
     * Caches purchaseSource's state stream in purchasesLiveData on first call.
     */
    public LiveData<app.result.Result<List>> getSubscriptions() {
        if (purchasesLiveData == null) {
            purchasesLiveData = purchaseSource.observeState();
        }
        return purchasesLiveData;
    }

    /**
     * The first call triggers loadHistory, and later calls reuse that LiveData without loading
     * again.
     */
    public LiveData<app.result.Result<UserProfile>> getPurchases() {
        if (subscriptionsLiveData == null) {
            subscriptionsLiveData = subscriptionSource.loadHistory();
        }
        return subscriptionsLiveData;
    }

    /**
     * Caches roleSource's role stream on first call, as the other lazy getters do.
     */
    public LiveData<app.result.Result<UserRoles>> getRoles() {
        if (rolesLiveData == null) {
            rolesLiveData = roleSource.observeRoles();
        }
        return rolesLiveData;
    }
}
