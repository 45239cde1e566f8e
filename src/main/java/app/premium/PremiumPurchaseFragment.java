/*
 * Shows the premium subscription screen as two cards, monthly and yearly. Each card is priced from
 * the cheapest offer tagged for its plan, and tapping a card starts a purchase with that offer's
 * token. Product details arrive through a fragment-scoped purchase ViewModel, and premium status
 * arrives through the activity-scoped main ViewModel; both are observed with the view lifecycle.
 * When premium becomes active, a confirmation dialog appears, and dismissing it pops this fragment
 * off the parent back stack. The host activity must implement MainView.
 */
package app.premium;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewResources;
import app.ui.helpers.FragmentMessages;
import app.view.contract.MainView;

import com.android.billingclient.api.ProductDetails;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import org.brimeria.core.premium.billing.ui.PremiumPurchaseViewModel;
import org.brimeria.core.shared.MainViewModel;

public class PremiumPurchaseFragment extends BaseHiltFragment {

    private PremiumPurchaseViewModel viewModel;
    /**
     * Set in onAttach and cleared in onDetach. It is read only in onCreateView, which runs while
     * the fragment is attached.
     */
    private MainView mainControl;
    private MaterialCardView monthCard, yearCard;
    private TextView monthPrice, yearPrice;
    /**
     * Limits the unavailable snackbar to once per stretch of missing product data, and a non-null
     * product resets it.
     */
    private boolean unavailableNotified;

    public PremiumPurchaseFragment() {}

    public static PremiumPurchaseFragment newInstance() {
        return new PremiumPurchaseFragment();
    }

    private void showPremiumDialog() {

        new MaterialAlertDialogBuilder(requireContext())
            .setTitle(app.resources.StringResources.premiumActiveTitle)
            .setIcon(DrawableIds.premiumIcon)
            .setMessage(app.resources.StringResources.premiumActiveMessage)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener(this::onPurchaseDialogDismissed)
            .show();
    }

    private void onPurchaseDialogDismissed(DialogInterface di) {
        // getParentFragmentManager throws when the fragment has no manager, so the pop is skipped
        // once the fragment is no longer added.
        if (isAdded()) {
            getParentFragmentManager().popBackStack();
        }
    }

    private void updatePlanCards(ProductDetails product) {
        // For example, updates of null, null, product, null show the snackbar on the first and the
        // last update only.
        if (product == null && !unavailableNotified) {
            FragmentMessages.postInfoSnackbar(this,
                StringResources.premiumUnavailable);
            unavailableNotified = true;
        } else if (product != null) {
            unavailableNotified = false;
        }
        // Each call binds one card, and these strings must match the offer tags on the
        // subscription offers.
        bindPlanCard(product, "premium-1m");
        bindPlanCard(product, "premium-12m");
    }

    private void bindPlanCard(ProductDetails product, String planType) {
        // A missing product or an empty offer list hides both cards, once for each plan call.
        if (product == null
            || product.getSubscriptionOfferDetails() == null
            || product.getSubscriptionOfferDetails().isEmpty()) {
            hideCards();
            return;
        }
        List<ProductDetails.SubscriptionOfferDetails> offers =
            filterOffersByTag(product.getSubscriptionOfferDetails(), planType);

        // An empty filtered list gives null here.
        ProductDetails.SubscriptionOfferDetails leastPriced = findLeastPricedOffer(offers);

        if (leastPriced == null) {
            // hideCards hides both cards, so a failure on the yearly pass also hides a monthly
            // card bound just before it.
            hideCards();
            FirebaseCrashlytics.getInstance().recordException(
                new Exception("updateCards: getLeastPricedOffer returned null"));
            return;
        }
        String formattedPrice = getLeastPriceText(leastPriced);
        if (formattedPrice == null) {
            hideCards();
            FirebaseCrashlytics.getInstance().recordException(
                new Exception("updateCards: getFormattedLeastPriceInOffer returned null"));
            return;
        }
        // Any other planType leaves both cards untouched.
        if (planType.equals("premium-1m")) {
            monthPrice.setText(getString(StringResources.monthlyPrice, formattedPrice));
            // The listener captures this offer, so the next update replaces it with the
            // then-cheapest offer.
            monthCard.setOnClickListener(v -> onMonthlyPlanClicked(leastPriced, v));
            monthCard.setVisibility(View.VISIBLE);
        } else if (planType.equals("premium-12m")) {
            yearPrice.setText(getString(StringResources.yearlyPrice, formattedPrice));
            yearCard.setOnClickListener(v -> onYearlyPlanClicked(leastPriced, v));
            yearCard.setVisibility(View.VISIBLE);
        }
    }

    private List<ProductDetails.SubscriptionOfferDetails> filterOffersByTag(List<ProductDetails
        .SubscriptionOfferDetails> offers, String tag) {
        List<ProductDetails.SubscriptionOfferDetails> filtered = new ArrayList<>();
        for (ProductDetails.SubscriptionOfferDetails offer : offers) {
            // A match means the exact tag string is in the offer's tag list.
            if (offer.getOfferTags().contains(tag)) {
                filtered.add(offer);
            }
        }
        return filtered;
    }

    private String getLeastPriceText(ProductDetails.SubscriptionOfferDetails offer) {
        String phase = null;
        // Strict less-than keeps the first phase among equal prices, and an empty phase list
        // returns null.
        long min = Long.MAX_VALUE;
        for (ProductDetails.PricingPhase pricePhase
            : offer.getPricingPhases().getPricingPhaseList()) {
            if (pricePhase.getPriceAmountMicros() < min) {
                min = pricePhase.getPriceAmountMicros();
                phase = pricePhase.getFormattedPrice();
            }
        }
        return phase;
    }

    private ProductDetails.SubscriptionOfferDetails findLeastPricedOffer(
        List<ProductDetails.SubscriptionOfferDetails> details) {
        // Example: offer A has phases of 0 and 4,990,000 micros, and offer B has one phase of
        // 3,990,000. A wins at 0, and getLeastPriceText then returns the formatted price of A's 0
        // phase.
        long min = Long.MAX_VALUE;
        ProductDetails.SubscriptionOfferDetails leastPrice = null;

        for (ProductDetails.SubscriptionOfferDetails offer : details) {
            for (ProductDetails.PricingPhase pricingPhase
                : offer.getPricingPhases().getPricingPhaseList()) {
                if (pricingPhase.getPriceAmountMicros() < min) {
                    min = pricingPhase.getPriceAmountMicros();
                    leastPrice = offer;
                }
            }
        }
        return leastPrice;
    }

    private void onMonthlyPlanClicked(ProductDetails.SubscriptionOfferDetails offer, View v) {
        // Both plans purchase the same product id, so only the offer token tells monthly and
        // yearly apart.
        viewModel.purchase(requireActivity(), "brimeria.premium",
            offer.getOfferToken());
    }

    private void onYearlyPlanClicked(ProductDetails.SubscriptionOfferDetails offer, View v) {
        viewModel.purchase(requireActivity(), "brimeria.premium",
            offer.getOfferToken());
    }

    private void onPremiumChanged(Boolean Active) {
        // Each true value shows a new dialog, including the current value delivered when
        // observation starts.
        if (Active) {
            showPremiumDialog();
        }
    }

    private void hideCards() {
        monthCard.setVisibility(View.GONE);
        yearCard.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach runs first, so injection in the base class finishes before the host cast.
        super.onAttach(context);
        try {
            mainControl = (MainView) context;
        } catch (ClassCastException e) {
            // Rethrown with the context in the message to identify the host that lacks the
            // interface.
            throw new ClassCastException(context + " must implement MainControl");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
        savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragmentPremium, container, false);
        mainControl.setBottomBarVisible(false);
        mainControl.showPage(0);
        monthCard = rootView.findViewById(ViewResources.monthCard);
        yearCard = rootView.findViewById(ViewResources.yearCard);
        monthPrice = rootView.findViewById(ViewResources.monthPrice);
        yearPrice = rootView.findViewById(ViewResources.yearPrice);
        // The card and price fields are assigned before the observers are registered, because the
        // observer callbacks write to them.
        initViewModel();
        return rootView;
    }

    private void initViewModel() {
        // connect to the parent activity view model
        MainViewModel mainViewModel = new ViewModelProvider(requireActivity())
            .get(MainViewModel.class);
        // connect to this fragment's premium purchase view model
        viewModel = new ViewModelProvider(this)
            .get(PremiumPurchaseViewModel.class);

        viewModel.getPremiumProductLive()
            .observe(getViewLifecycleOwner(), this::updatePlanCards);

        mainViewModel.getPremiumActiveLive()
            .observe(getViewLifecycleOwner(), active -> onPremiumChanged((Boolean) active));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment no longer refers to the host activity.
        mainControl = null;
    }
}
