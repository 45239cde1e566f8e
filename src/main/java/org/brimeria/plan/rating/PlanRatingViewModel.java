/*
 * View model for the rating screen, with two operations. getPlanReview reads a plan's review as
 * LiveData from one source. saveReview passes an edited PlanReview to another source and returns
 * LiveData that the fragment observes for the result. It holds no state beyond the two sources.
 */
package org.brimeria.plan.rating;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import org.brimeria.core.domain.model.planReview.PlanReview;

import viewmodel.source.DetailLiveDataSource;
import viewmodel.source.PlanReviewLiveDataSource;

public class PlanRatingViewModel extends ViewModel {
	private final DetailLiveDataSource planReviewRepository;
	private final PlanReviewLiveDataSource reviewRepository;

	public PlanRatingViewModel(
			DetailLiveDataSource planReviewRepository,
			PlanReviewLiveDataSource reviewRepository) {
		this.planReviewRepository = planReviewRepository;
		this.reviewRepository = reviewRepository;
	}

	/**
	 * PlanRatingFragment casts each value from this LiveData to Result.
	 */
	LiveData getPlanReview(String planId) {
		return planReviewRepository.observeDetail(planId);
	}

	LiveData saveReview(PlanReview planReview) {
		return reviewRepository.observeReview(planReview);
	}
}
