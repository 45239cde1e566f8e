/*
 * Screen that loads the review a user left for one plan, lets them change its star rating and
 * text, and saves it. The plan id arrives in the arguments under "PLAN", as newInstance stores it.
 * onCreateView binds the views, sets up the toolbar and listeners, and then asks the view model
 * for the review. The loaded PlanReview is kept in planReview and edited in place: rating changes
 * write into it right away, and the text is copied in when Next is pressed. Load and save results
 * each arrive once through LiveDataObservers.observeOnce. A failed or empty load shows a toast and
 * pops the screen.
 */
package org.brimeria.plan.rating;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import app.navigation.ProgressIndicator;
import app.result.Result;
import app.res2.LayoutIds2;
import res.StringIds;
import app.res2.ViewIds;
import app.screen.ScreenNavigator;
import app.ui.helpers.LiveDataObservers;
import app.view.contract.MainView;

import analytics.AnalyticsTracker;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import toast.Toaster;

import java.text.DateFormat;

import org.brimeria.core.domain.model.planReview.PlanReview;
import org.brimeria.core.shared.toolbars.StandardToolbar;

public class PlanRatingFragment extends ComponentFragment {

	/**
	 * Package-visible so that PlanRatingInjector can assign it. It is read in onResume.
	 */
	AnalyticsTracker analytics;
	/**
	 * Host activity. It is cleared in onDetach, so it is valid only between attach and detach.
	 */
	private MainView mainControl;
	private ProgressIndicator progressBar;

	private StandardToolbar toolbar;
	private RatingBar ratingBar;
	private NestedScrollView scrollView;
	private TextInputEditText reviewInput;
	private TextView dateLabel;

	private PlanRatingViewModel viewModel;
	/**
	 * Null until a load succeeds. The rating listener and submitReview both write into this same
	 * object.
	 */
	private PlanReview planReview;
	private String planId;

	@Override
	public void onAttach(Context context) {
		// The base attach runs first, so injection is done before the host casts below.
		super.onAttach(context);
		try {
			// The host activity must implement MainView. Otherwise the cast fails and is rethrown
			// with a message naming the context.
			mainControl = (MainView) context;
			progressBar = new ScreenNavigator(requireActivity());
		} catch (ClassCastException e) {
			throw new ClassCastException(context + " must implement MainControl and progressBar");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without an arguments bundle planId stays null, and the emptiness check below treats null
		// the same as an empty id.
		if (getArguments() != null) {
			planId = getArguments().getString("PLAN");
		}
		if (TextUtils.isEmpty(planId)) {
			// Passes no exception, so this only shows a toast and pops the screen; nothing is
			// recorded to Crashlytics.
			showError("onCreate: planId is null, cannot create this fragment", null);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds2.fragmentPlanRating, container, false);
		// Hides the host's bottom bar and shows page 0 while this screen is open.
		mainControl.setBottomBarVisible(false);
		mainControl.showPage(0);

		toolbar = view.findViewById(ViewIds.toolbar);
		scrollView = view.findViewById(ViewIds.scrollView);
		ratingBar = view.findViewById(ViewIds.ratingBar);
		reviewInput = view.findViewById(ViewIds.reviewInput);
		dateLabel = view.findViewById(ViewIds.dateLabel);

		// The views must be found before these run, and the view model must exist before
		// loadReview uses it.
		setupToolbar();
		setupListeners();
		initViewModel();
		loadReview();
		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mainControl = null;
		progressBar = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		analytics.trackScreen("PlanRating", "PlanRating");
	}

	private void initViewModel() {
		viewModel = new ViewModelProvider(this).get(PlanRatingViewModel.class);
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) requireContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Needs reviewInput, so the keyboard can only be hidden once the view has been created.
		imm.hideSoftInputFromWindow(reviewInput.getWindowToken(), 0);
	}

	private void setupListeners() {
		// The toolbar is marked selected whenever the content can scroll further up, that is,
		// whenever it is scrolled away from the top.
		scrollView.setOnScrollChangeListener(
				(NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
						toolbar.setSelected(v.canScrollVertically(-1)));

		reviewInput.setHint(requireContext().getString(StringIds.reviewHint));
		ratingBar.setOnRatingBarChangeListener(
				(ratingBar, rating, fromUser) -> {
					// Keeps the rating within one to five stars.
					if (rating < 1.0f || rating > 5.0f) {
						// Example: a rating of 0.5 is out of range and becomes 5.0, not 1.0.
						ratingBar.setRating(5.0f);
					}
					// Before the review has loaded there is nothing to rate yet; bindReview sets the stars.
					if (planReview != null) planReview.setRating((int) ratingBar.getRating());
				});
	}

	private void setupToolbar() {
		// Next stays disabled until bindReview has a review that can be saved.
		toolbar.setNextButtonEnabled(false);
		toolbar.setBackButtonType(2);
		toolbar.setNextButtonType(1);
		toolbar.setNextButtonTitle(requireContext().getString(StringIds.nextButtonTitle));
		toolbar.setOnBackClickListener(this::onBackClicked);
		toolbar.setOnNextClickListener(this::onNextClicked);
	}

	private void onBackClicked(View v) {
		getParentFragmentManager().popBackStack();
	}

	private void onNextClicked(View view) {
		hideKeyboard();
		progressBar.showProgress();
		// Disabled during the save so that repeated taps cannot submit twice. It is enabled again
		// only if the save fails.
		toolbar.setNextButtonEnabled(false);
		submitReview();
	}

	private void submitReview() {
		// A null Editable is saved as an empty review text.
		String reviewText = reviewInput.getText() != null
				? reviewInput.getText().toString()
				: "";
		// planReview is non-null here because Next is enabled only after bindReview has run.
		planReview.setReview(reviewText);
		LiveDataObservers.observeOnce(getViewLifecycleOwner(),
				viewModel.saveReview(planReview), result -> onReviewSubmitted((Result) result));
	}

	private void onReviewSubmitted(Result result) {
		// On success the screen closes. On failure the progress is hidden, Next is enabled again
		// so the user can retry, a toast is shown and any error is recorded.
		if (result.isSuccess()) {
			progressBar.hideProgress();
			getParentFragmentManager().popBackStack();
		} else {
			progressBar.hideProgress();
			toolbar.setNextButtonEnabled(true);
			Toaster.makeToast(requireContext().getApplicationContext(), getString(StringIds.errorMessage)).show();
			if (result.error != null) {
				FirebaseCrashlytics.getInstance().recordException(result.error);
			}
		}
	}

	private void loadReview() {
		LiveDataObservers.observeOnce(getViewLifecycleOwner(),
				viewModel.getPlanReview(planId), result -> onPlanReviewLoaded((Result) result));
	}

	private void onPlanReviewLoaded(Result result) {
		if (result.isSuccess()) {
			// A successful result that carries no value is treated as a missing review and closes
			// the screen.
			if (result.value != null) {
				planReview = (PlanReview) result.value;
				bindReview(planReview);
			} else {
				showError("getPlanReview: PlanReview for planId: " + planId + " not exist", null);
			}
		} else {
			showError("getPlanReview: Cannot get PlanReview for planId: " + planId, result.error);
		}
	}

	private void bindReview(PlanReview review) {
		toolbar.setNextButtonEnabled(true);
		ratingBar.setRating(review.getRating());
		reviewInput.setText(review.getReview());
		// Formats the review's updated time in the device's medium date style, and then puts it
		// into the dateFormat string.
		String date = DateFormat.getDateInstance(DateFormat.MEDIUM).format(review.getUpdated());
		// The label is hidden when formatting yields an empty string.
		if (TextUtils.isEmpty(date)) {
			dateLabel.setVisibility(View.GONE);
		} else {
			dateLabel.setVisibility(View.VISIBLE);
			dateLabel.setText(requireContext().getString(StringIds.dateFormat, date));
		}
	}

	/**
	 * Every error path ends by popping this fragment off the back stack. Only a non-null exception
	 * is sent to Crashlytics.
	 */
	private void showError(String error, Exception e) {
		Toaster.makeResourceToast(requireContext().getApplicationContext(), StringIds.errorMessage).show();
		if (e != null) {
			FirebaseCrashlytics.getInstance().recordException(e);
			new StringBuilder().append(error).append(planId);
		}
		getParentFragmentManager().popBackStack();
	}

	/**
	 * Stores the id under the same "PLAN" key that onCreate reads.
	 */
	public static PlanRatingFragment newInstance(String planId) {
		PlanRatingFragment fragment = new PlanRatingFragment();
		Bundle args = new Bundle();
		args.putString("PLAN", planId);
		fragment.setArguments(args);
		return fragment;
	}
}
