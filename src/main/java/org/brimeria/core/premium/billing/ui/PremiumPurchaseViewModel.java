/*
 * Thin ViewModel over two bridges. purchase passes the activity, product code and offer id
 * straight to the NavigationBridge. getPremiumProductLive asks the ValueBridge to observe product
 * details under one fixed key.
 */
package org.brimeria.core.premium.billing.ui;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.android.billingclient.api.ProductDetails;

import app.bridge.NavigationBridge;
import app.bridge.ValueBridge;

public class PremiumPurchaseViewModel extends ViewModel {

    private final ValueBridge productRepository;

    private final NavigationBridge billingLauncher;

    public PremiumPurchaseViewModel(final ValueBridge productRepository,
                                    final NavigationBridge billingLauncher) {
        this.productRepository = productRepository;
        this.billingLauncher = billingLauncher;
    }

    /**
     * Nothing is checked here; null or unknown ids reach the bridge unchanged.
     */
    public void purchase(final Activity activity, final String ProductCode, final String offerId) {
        billingLauncher.openScreen(activity, ProductCode, offerId);
    }

    public LiveData<ProductDetails> getPremiumProductLive() {
        // The key is a fixed literal, so every caller observes the same product regardless of
        // context.
        return productRepository.observeValue("brimeria.premium");
    }
}
