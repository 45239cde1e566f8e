/*
 * Contract for the user's plans: the current plan and the plan list each have a LiveData observer
 * and a fetch, and savePlan writes a plan with its trainings and standard zones as a Completable.
 */
package repository.api;

import androidx.lifecycle.LiveData;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;

import org.brimeria.core.domain.model.userPlan.UserPlan;
import org.brimeria.core.domain.model.userPlan.UserTrainings;
import org.brimeria.core.domain.model.zone.StandardZones;

public interface UserPlanRepository {

	LiveData observeCurrent();

	LiveData observeUserPlans();

	Completable savePlan(UserPlan plan, UserTrainings trainings, StandardZones zones);

	/**
	 * The fetch methods return Maybe, unlike the LiveData observers.
	 */
	Maybe fetchPlans();

	Maybe fetchCurrent();
}
