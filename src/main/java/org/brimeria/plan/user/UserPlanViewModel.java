/*
 * Loads the user's plan, its training status and the first-day-of-week setting together as soon as
 * the view model is built. Progress is published as a LoadState through planState, and a
 * successful result is also kept in plan for direct reads. The work runs on the io scheduler and
 * results are delivered on the main thread. The subscription is disposed when the view model is
 * cleared.
 */
package org.brimeria.plan.user;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.plan.PlanStatusSource;
import app.plan.PlanStateSource;
import app.settings.SettingsRepository;
import app.userplan.PlanData;

import state.LoadState;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Optional;

import org.brimeria.core.domain.model.userPlan.UserPlan;
import org.brimeria.core.domain.model.userPlan.UserTrainings;

public class UserPlanViewModel extends ViewModel {
	private final PlanStateSource planRepository;
	private final PlanStatusSource trainingsRepository;
	private final SettingsRepository statsRepository;

	/**
	 * Receives loading first, then either success with the PlanData or an error.
	 */
	private final MutableLiveData planState = new MutableLiveData();
	private final CompositeDisposable disposables = new CompositeDisposable();
	/**
	 * Null until the first successful load.
	 */
	private PlanData plan;

	public UserPlanViewModel(
			PlanStateSource planRepository,
			PlanStatusSource trainingsRepository,
			SettingsRepository statsRepository) {
		this.planRepository = planRepository;
		this.trainingsRepository = trainingsRepository;
		this.statsRepository = statsRepository;
		// Loading starts in the constructor, so an observer that subscribes to planState may see
		// loading at once.
		loadPlan();
	}

	@Override
	protected void onCleared() {
		disposables.clear();
	}

	public PlanData getPlan() {
		return plan;
	}

	public LiveData getPlanState() {
		return planState;
	}

	private void loadPlan() {
		// Because of defaultIfEmpty, an empty plan or status source yields an empty Optional
		// rather than ending the zip. For example, with no stored plan the PlanData still carries
		// the status and the first day of week, and has a null plan. The zip waits for all three
		// sources, and an error from any one of them fails the load.
		disposables.add(Single.zip(
				planRepository.getPlanFlowable()
						.map(Optional::ofNullable)
						.defaultIfEmpty(Optional.empty()),
				trainingsRepository.getStatusFlowable()
						.map(Optional::ofNullable)
						.defaultIfEmpty(Optional.empty()),
				statsRepository.getFirstDayOfWeek2(),
				UserPlanViewModel::createPlanData)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(d -> onLoading((Disposable) d))
				.subscribe(p -> onPlanLoaded((PlanData) p), e -> onError((Throwable) e)));
	}

	private void onLoading(Disposable disposable) {
		planState.setValue(LoadState.loading());
	}

	private void onPlanLoaded(PlanData planData) {
		this.plan = planData;
		planState.setValue(LoadState.success(planData));
	}

	private static PlanData createPlanData(Optional<UserPlan> plan, Optional<UserTrainings> trainings, Integer firstDayOfWeek) {
		// Empty Optionals become null fields in PlanData.
		return new PlanData(plan.orElse(null), trainings.orElse(null), firstDayOfWeek);
	}

	private void onError(Throwable error) {
		planState.setValue(LoadState.error(error));
	}
}
