/*
 * Shows the user's profile: name, avatar, workout totals, BMI, training plan, personal bests,
 * shoes and premium status, each bound as its data arrives. onViewCreated looks up the views and
 * wires click listeners that go through the host's navigation interface. It then subscribes to
 * activity-scoped data (user, purchases, billing session) and fragment-scoped data (history,
 * avatar, plan, trainings, weights). Handlers keep the latest user, weights, plan and trainings in
 * fields, so the second of two related results can finish a binding that needs both. The motion
 * layout's progress is saved on pause and restored on resume and in onViewCreated, so the header
 * keeps its collapse state across navigation.
 */
package org.brimeria.basic.profile;

import app.res.AppColors;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.PluralIds;
import app.res.StringIds2;
import app.res.ViewIds;

import app.crash.ReportingSink;
import app.result.Result;
import state.LoadState;
import app.statusbar.StatusBarStyler;
import app.ui.helpers.GlideHelper;
import app.ui.helpers.LiveDataObservers;
import app.ui.helpers.UiUtils;
import app.ui.helpers.UnitConverter;
import app.units.UnitFormatter;
import app.view.contract.MainView;
import app.view.contract.AppNavigator;
import analytics.AnalyticsTracker;
import bests2.UserBests;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.motion.widget.TransitionAdapter;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.storage.StorageMetadata;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.brimeria.basic.settings.SettingsActivity;
import org.brimeria.basic.shoes.card.ShoesCard;
import org.brimeria.core.common.ui.bests.UserBestsCard;
import org.brimeria.core.domain.model.purchase.subscription.SubscriptionPurchaseV2;
import org.brimeria.core.domain.model.shared.Image;
import org.brimeria.core.domain.model.user.UserBest;
import org.brimeria.core.domain.model.user.UserHistory;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.user.UserShoesSimple;
import org.brimeria.core.domain.model.user.UserWeights;
import org.brimeria.core.domain.model.userPlan.UserPlan;
import org.brimeria.core.domain.model.userPlan.UserTrainings;
import org.brimeria.core.premium.billing.ui.PremiumInfoView;
import org.brimeria.core.shared.MainViewModel;
import org.brimeria.core.shared.views.BasicDataHeaderView;
import org.brimeria.core.shared.views.UserPlanView;
import org.brimeria.core.shared.views.bmi.BmiView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.signature.MediaStoreSignature;

/**
 * Profile screen. The host activity must implement both AppNavigator and MainView. View fields are
 * nulled in onDestroyView, which is why the asynchronous handlers null-check them.
 */
public class ProfileFragment extends HiltFragmentBase {
    private ProfileViewModel viewModel;
    private MainViewModel mainViewModel;
    /**
     * Assigned through ProfileFragmentInjector before use; its unit system picks the distance
     * conversion and whether the kilometre or mile plural labels the total.
     */
    UnitFormatter unitSystem;
    ReportingSink errorReporter;
    AnalyticsTracker analytics;
    /**
     * Keeps the status bar scrim in step with the app bar's elevation, both at setup and on every
     * lift change.
     */
    StatusBarStyler elevationController;
    private MainView mainControl;
    private AppNavigator navigation;

    private AppBarLayout appBarLayout;
    private MaterialToolbar toolbar;
    private MotionLayout motionLayout;
    private ImageView avatarView;
    private TextView nameView;
    private BasicDataHeaderView headerView;
    private UserProfile user;
    private UserPlan userPlan;
    private UserTrainings userTrainings;
    private UserWeights userWeights;
    private UserPlanView userPlanView;
    private BmiView bmiView;
    private ImageView premiumIcon;
    private UserBestsCard bestsCard;
    private PremiumInfoView premiumInfoView;
    private ShoesCard shoesCard;

    /**
     * A plain instance field, so it outlives onDestroyView; it starts at 0, the motion layout's
     * start progress, until the first pause records a real value.
     */
    private float scrollProgress;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // Both casts must succeed, so a host implementing only one interface fails at attach time
        // instead of on the first click or visibility call.
        try {
            navigation = (AppNavigator) context;
            mainControl = (MainView) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context
                    + " must implement MainNavigation and MainControl");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        return inflater.inflate(LayoutIds.fragmentProfile, container, false);
    }

    @Override
    public void onDestroyView() {
        appBarLayout = null;
        toolbar = null;
        motionLayout = null;
        avatarView = null;
        nameView = null;
        headerView = null;
        userPlanView = null;
        bmiView = null;
        premiumIcon = null;
        bestsCard = null;
        premiumInfoView = null;
        shoesCard = null;
        // Views are cleared before the super call so observers or Glide callbacks that run late
        // see null and skip binding.
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Click handlers dereference navigation without a check, so they rely on the fragment
        // still being attached.
        navigation = null;
        mainControl = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (motionLayout != null) {
            // Recorded here and reapplied in onResume so returning to the tab restores the same
            // collapse position.
            scrollProgress = motionLayout.getProgress();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (motionLayout != null) {
            motionLayout.setProgress(scrollProgress);
        }
        analytics.trackScreen("Profile", "Profile");
    }

    @Override
    public void onViewCreated(final View view,
                              final Bundle savedInstanceState) {

        postponeEnterTransition();
        // Posting to the view defers starting the postponed enter transition until after the first
        // layout pass, when views have their sizes and positions.
        view.post(this::startPostponedEnterTransition);
        mainControl.setBottomBarVisible(true);
        motionLayout = view.findViewById(ViewIds.profileMotionLayout);
        appBarLayout = view.findViewById(ViewIds.profileAppBar);
        toolbar = view.findViewById(ViewIds.profileToolbar);
        avatarView = view.findViewById(ViewIds.profileAvatar);
        premiumIcon = view.findViewById(ViewIds.profilePremiumIcon);
        nameView = view.findViewById(ViewIds.profileName);
        headerView = view.findViewById(ViewIds.basicDataHeader);
        bestsCard = view.findViewById(ViewIds.userBestsCard);
        userPlanView = view.findViewById(ViewIds.profileUserPlan);
        bmiView = view.findViewById(ViewIds.bmiCard);
        premiumInfoView = view.findViewById(ViewIds.profilePremiumInfo);
        shoesCard = view.findViewById(ViewIds.profileShoesCard);
        // The BMI card may be absent from the layout, unlike the cards below that are checked with
        // requireNonNull.
        if (bmiView != null) bmiView.setupInfoButton(requireActivity());
        final Button userPlanButton = view.findViewById(ViewIds.userPlanButton);

        userPlanButton.setOnClickListener(this::onPlanButtonClick);

        if (motionLayout != null) {
            motionLayout.setProgress(scrollProgress);
        }
        // initViewModel must come first because every observe method dereferences viewModel or
        // mainViewModel; the setup calls attach card listeners before any data arrives.
        initViewModel();
        setupMotionListener();
        setupAppBar();
        setupBestsCard();
        setupShoesCard();
        observeUserLiveData();
        observeAvatar();
        observeWeights();
        observeUserPlan();
        observeTrainings();
        observeProfile();
        observeBillingState();
    }

    private void initViewModel() {
        // Scoped to the activity, so user, purchase and billing data are shared with other screens
        // of the same host; the ProfileViewModel below is scoped to this fragment.
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        // Observing with the view lifecycle owner stops delivery at onDestroyView, so a recreated
        // view gets a fresh subscription rather than duplicates.
        mainViewModel.getPurchasesLive().observe(
                getViewLifecycleOwner(),
                result -> handleSubscriptionResult((List<SubscriptionPurchaseV2>) result)
        );
        viewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
    }

    private void observeProfile() {
        viewModel.getHistory().observe(
                getViewLifecycleOwner(),
                this::handleHistoryResult
        );
    }

    private void observeUserLiveData() {
        mainViewModel.getUserLive().observe(
                getViewLifecycleOwner(),
                user -> {
                    bindUser((UserProfile) user);
                }
        );
    }

    private void observeAvatar() {
        LiveDataObservers.observeOnce(getViewLifecycleOwner(), viewModel.getProfileImage(),
                this::handleAvatarResult
        );
    }

    private void observeUserPlan() {
        LiveDataObservers.observeOnce(getViewLifecycleOwner(), viewModel.getUserPlan(),
                this::handleUserPlanResult
        );
    }

    private void observeTrainings() {
        LiveDataObservers.observeOnce(getViewLifecycleOwner(), viewModel.getUserTrainings(),
                this::handleTrainingsResult
        );
    }

    private void observeWeights() {
        LiveDataObservers.observeOnce(getViewLifecycleOwner(), viewModel.getUserWeights(),
                this::handleWeightsResult
        );
    }

    private void observeBillingState() {
        mainViewModel.getSession().getResult().observe(
                getViewLifecycleOwner(),
                state -> handleBillingState((LoadState) state)
        );
    }

    private void setupMotionListener() {
        // Throws at view creation if the layout lacks the motion layout, instead of failing later
        // inside a callback.
        Objects.requireNonNull(motionLayout);
        motionLayout.setTransitionListener(new TransitionAdapter() {
            @Override
            public void onTransitionStarted(final MotionLayout motionLayout,
                                            final int startId,
                                            final int endId) {

                if (appBarLayout != null) {
                    // The bar drops its lift while the header moves and is lifted again only when
                    // the transition settles on the end state.
                    appBarLayout.setLifted(false);
                }
            }

            @Override
            public void onTransitionCompleted(final MotionLayout motionLayout, final int currentId) {
                if (appBarLayout != null) {
                    appBarLayout.setLifted(currentId == ViewIds.profileEndState);
                }
            }
        });
    }

    private void setupAppBar() {
        Objects.requireNonNull(toolbar);
        Objects.requireNonNull(appBarLayout);
        // Seeds the scrim with the bar's current elevation; the lift listener added next keeps it
        // updated.
        elevationController.setStatusBarScrim(appBarLayout.getElevation());
        appBarLayout.addLiftOnScrollListener(this::onAppBarElevationChanged);

        // Set toolbar item icons color
        if (toolbar.getMenu().size() > 0) {
            // Only the first menu item's icon is tinted; the theme attribute resolves to a color
            // resource id that supplies the tint list.
            final Drawable icon = toolbar.getMenu().getItem(0).getIcon();

            if (icon != null) {
                final int colorId = UiUtils.getThemeResourceId(requireContext(), android.R.attr.textColorPrimary);
                icon.setTintList(ContextCompat.getColorStateList(requireContext(), colorId));
            }
        }
        toolbar.setOnMenuItemClickListener(this::onToolbarMenuItemClick);
    }

    private void onAppBarElevationChanged(final float elevation, final int backgroundColor) {
        elevationController.setStatusBarScrim(elevation);
    }

    private boolean onToolbarMenuItemClick(final MenuItem item) {
        // Returning false for other items lets the toolbar fall back to its default menu handling.
        if (item.getItemId() != ViewIds.actionSettings) {
            return false;
        }
        startActivity(new Intent(requireActivity(), SettingsActivity.class));
        return true;
    }

    private void setupBestsCard() {
        Objects.requireNonNull(bestsCard);
        bestsCard.setOnButtonClickListener(this::onBestsButtonClick);
        bestsCard.setOnItemClickListener(this::onBestsItemClick);
    }

    private void onBestsButtonClick(final View view) {
        navigation.showBestsList(true);
    }

    private void onBestsItemClick(final View view, final UserBest item) {
        navigation.showBest(item.getType(), true, view);
    }

    private void setupShoesCard() {
        Objects.requireNonNull(shoesCard);
        shoesCard.setButtonText(getString(StringIds2.shoesFragmentTitle));
        shoesCard.setOnButtonClickListener(this::onShoesButtonClick);
        shoesCard.setOnItemClickListener(this::onShoesItemClick);
    }

    private void onShoesButtonClick(final View view) {
        navigation.showShoesList(true);
    }

    private void onShoesItemClick(final View view, final UserShoesSimple item) {
        navigation.showShoeDetail(item.getShoesId(), true, view);
    }

    /**
     * Static entry point for pushing bests into a specific fragment; the update is skipped if that
     * fragment's view is gone.
     */
    public static void updateBests(final ProfileFragment fragment, final UserBests bests) {
        fragment.updateBestsCard(bests);
    }

    private void updateBestsCard(final UserBests bests) {
        if (bestsCard != null) {
            bestsCard.setBests(bests.getBestsOfTheBests());
        }
    }

    private void onPlanButtonClick(final View view) {
        navigation.showProfileEdit(true);
    }

    private void handleBillingState(final LoadState state) {
        // Status 1 calls onPaymentFlowDone, 0 reports the error, and 2 expects UserBests data; any
        // other status is ignored.
        switch (state.status) {
            case 1:
                onPaymentFlowDone();
                break;

            case 0:
                // A missing error becomes a NullPointerException, so the reporter always receives
                // a throwable.
                showError((Throwable) state.getError().orElse(new NullPointerException()));
                break;

            case 2:
                @SuppressWarnings("CodeBlock2Expr")
                final Runnable nullHandler = () -> handleNullError();
                ((LoadState<UserBests>) state).getData().ifPresentOrElse(this::updateBestsCard, nullHandler);
                break;
        }
    }

    private void handleNullError() {
        showError(new NullPointerException());
    }

    private void showError(final Throwable e) {
        errorReporter.recordException(e);
        // Passing null to the card clears the bests it shows after any reported failure.
        if (bestsCard != null) bestsCard.setBests(null);
    }

    private void onPaymentFlowDone() {
    }

    private void handleHistoryResult(final Result result) {
        if (result.isSuccess()) {
            updateHistoryStats((UserHistory) result.value);
            return;
        }

        // An UNAVAILABLE error is dropped without reporting; other failures are recorded, and a
        // missing error is replaced by a generic exception.
        if (result.error instanceof FirebaseFirestoreException
                && ((FirebaseFirestoreException) result.error)
                .getCode() == FirebaseFirestoreException.Code.UNAVAILABLE) {
            return;
        }

        if (result.error != null) {
            errorReporter.recordException(result.error);
        } else {
            errorReporter.recordException(new Exception("Unexpected error"));
        }
    }

    private void handleAvatarResult(final Result result) {
        if (result.isSuccess() && result.value != null) {
            // The value is a Pair of Image (first) and StorageMetadata (second); the storage
            // update time later becomes the Glide cache signature.
            final long timestamp = ((StorageMetadata) ((Pair) result.value).second).getUpdatedTimeMillis();
            final Object thumbUrl = ((Image) ((Pair) result.value).first).getThumbForGlide();
            loadAvatar(thumbUrl, timestamp);
            new StringBuilder().append("getUserProfileImage: User images received OK. Update timestamp: ").append(new Date(timestamp));
        } else {
            // A failed or empty result shows the tinted placeholder instead.
            loadAvatar(null, 0);
        }
    }

    private void handleWeightsResult(final Result result) {
        if (result.isSuccess()) {
            userWeights = (UserWeights) result.value;

            // BMI needs both height and weights; bindUser makes the same check, so whichever of
            // the two results arrives last draws the card.
            if (user != null && bmiView != null && userWeights != null && userWeights.getWeights() != null) {
                bmiView.bindData(user.getHeight(), userWeights.getWeights());
            }
        }
    }

    private void handleUserPlanResult(final Result result) {
        if (result.isSuccess()) {
            userPlan = (UserPlan) result.value;
            refreshUserPlan();
        } else if (result.error instanceof FirebaseFirestoreException
                && ((FirebaseFirestoreException) result.error).getCode() == FirebaseFirestoreException.Code.NOT_FOUND) {
            userPlan = (UserPlan) result.value;
            refreshUserPlan();
        } else if (result.error != null) {
            errorReporter.recordException(result.error);
        }
    }

    private void handleTrainingsResult(final Result result) {
        if (result.isSuccess()) {
            userTrainings = (UserTrainings) result.value;
            refreshUserPlan();
        } else if (result.error instanceof FirebaseFirestoreException
                && ((FirebaseFirestoreException) result.error).getCode() == FirebaseFirestoreException.Code.NOT_FOUND) {
            userTrainings = (UserTrainings) result.value;
            refreshUserPlan();
        } else if (result.error != null) {
            errorReporter.recordException(result.error);
        }
    }

    private void refreshUserPlan() {
        if (userPlanView == null) {
            return;
        }

        userPlanView.showPlan(userPlan, userTrainings);
        // Both plan and trainings must be present. With a plan but no trainings yet, a click opens
        // the plan library; once trainings arrive, clicks open the plan itself.
        final View.OnClickListener listener = userPlan == null || userTrainings == null
                ? this::onUserPlanEmptyClick
                : this::onUserPlanClick;
        userPlanView.setOnClickListener(listener);
    }

    private void onUserPlanClick(final View view) {
        navigation.showUserPlan(true, false);
        new StringBuilder().append("Opening UserPlan: ").append(userPlan.getUserId());
    }

    private void onUserPlanEmptyClick(final View view) {
        navigation.showPlanLibrary();
    }

    private void bindUser(final UserProfile user) {
        this.user = user;

        if (user != null && nameView != null) {
            nameView.setText(user.getName());
        }

        if (user != null && bmiView != null
                && userWeights != null && userWeights.getWeights() != null) {
            bmiView.bindData(this.user.getHeight(), userWeights.getWeights());
        }

        if (user != null && shoesCard != null) {
            shoesCard.setShoes(
                    user.getShoes() != null ? new ArrayList<>(user.getShoes().values()) : null,
                    false
            );
        }
    }

    private void updateHistoryStats(final UserHistory value) {
        if (headerView == null) {
            return;
        }

        // Totals are summed across every recorded day; a null history or day list leaves all three
        // at zero.
        int workoutsCount = 0;
        int distance = 0;
        int calories = 0;

        if (value != null && value.getAllUserDays() != null) {

            for (int i = 0; i < value.getAllUserDays().size(); i++) {
                workoutsCount += value.getAllUserDays().get(i).getCount();
                distance += value.getAllUserDays().get(i).getDistance();
                calories += value.getAllUserDays().get(i).getCalories();
            }
        }

        final String workoutsText = getResources()
                .getQuantityString(PluralIds.workoutsPlural, workoutsCount);
        headerView.setFirstPair(UiUtils.formatCompactNumber(workoutsCount, Locale.getDefault()), workoutsText);

        // The converted distance is cast to int, dropping the fraction, so 12.9 becomes 12 before
        // plural selection and formatting.
        final int goalDistance = (int) UnitConverter.metersToDistanceUnit(
                requireContext(),
                unitSystem.getUnitSystem(),
                distance);

        // Only an exact match with the metric string resource gets the kilometre plural; any other
        // unit system value gets the mile plural.
        final String distanceText = unitSystem.getUnitSystem().equals(getString(StringIds2.unitMetric))
                ? getResources().getQuantityString(PluralIds.distanceKmPlural, goalDistance)
                : getResources().getQuantityString(PluralIds.distanceMilesPlural, goalDistance);
        headerView.setSecondPair(UiUtils.formatCompactNumber(goalDistance, Locale.getDefault()), distanceText);

        final String caloriesText = getResources().getQuantityString(PluralIds.caloriesPlural, calories);
        headerView.setThirdPair(UiUtils.formatCompactNumber(calories, Locale.getDefault()), caloriesText);
    }

    private void loadAvatar(final Object model, final long userTimestamp) {
        // requireContext throws once the fragment is detached, so the load is skipped then, as it
        // is when the view is gone.
        if (isAdded() && avatarView != null) {
            if (model == null) {
                final Drawable placeholder = ContextCompat.getDrawable(requireContext(),
                        DrawableIds.avatarPlaceholder
                );
                final TypedValue typedValue = new TypedValue();
                // The theme attribute resolves to a color resource id, which tints the placeholder
                // to match the theme.
                requireContext().getTheme()
                        .resolveAttribute(AppColors.avatarTintAttr, typedValue, true);

                if (placeholder != null) {
                    placeholder.setTintList(ContextCompat.getColorStateList(
                            requireContext(),
                            typedValue.resourceId
                    ));
                }
                GlideHelper.requestsForFragment(this)
                        .load(placeholder)
                        .dontTransform()
                        .into(avatarView);
            } else {
                GlideHelper.requestsForFragment(this)
                        .load(model)
                        .signature(new MediaStoreSignature("", userTimestamp, 0))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .circleCrop()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .override(Integer.MIN_VALUE)
                        .into(avatarView);
            }
        }
    }

    private void updatePremiumInfo(final SubscriptionPurchaseV2 subscription) {
        // Both premium views must be present; otherwise the whole update is skipped.
        if (premiumInfoView == null || premiumIcon == null) return;

        premiumInfoView.bindSubscription(subscription);

        // Without an active subscription the badge is hidden and a click opens the purchase
        // screen; with one, the badge shows and a click opens the store's subscription page.
        if (subscription == null) {
            premiumIcon.setVisibility(View.GONE);
            premiumInfoView.setOnClickListener(this::onPremiumInfoClick);
        } else {
            premiumIcon.setVisibility(View.VISIBLE);
            final Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setPackage("com.android.vending")
                    .setData(Uri.parse("https://play.google.com/store/account/subscriptions?sku=brimeria.premium&package=org.brimeria"));
            premiumInfoView.setOnClickListener(view -> openPlayStoreSubscriptions(intent, view));
        }
    }

    private void onPremiumInfoClick(final View view) {
        navigation.showPremiumPurchase(true);
    }

    private void handleSubscriptionResult(final List<SubscriptionPurchaseV2> result) {
        // A null or empty list is treated the same as having no active subscription.
        if (result == null || result.isEmpty()) {
            updatePremiumInfo(null);
            return;
        }

        final SubscriptionPurchaseV2 activeSubscription = findActiveSubscription(result);
        updatePremiumInfo(activeSubscription);
    }

    private SubscriptionPurchaseV2 findActiveSubscription(final List<SubscriptionPurchaseV2> subscriptions) {
        // Returns the first entry with an active entitlement, or null when none has one, so a list
        // of only lapsed purchases also shows the non-premium state.
        for (final SubscriptionPurchaseV2 subscription : subscriptions) {
            if (subscription.isEntitlementActive()) {
                return subscription;
            }
        }
        return null;
    }

    private void openPlayStoreSubscriptions(final Intent intent, final View view) {
        startActivity(intent);
    }

}
