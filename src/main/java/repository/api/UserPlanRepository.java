package repository.api;

import androidx.lifecycle.LiveData;

import io.reactivex.rxjava3.core.a_2;
import io.reactivex.rxjava3.core.j_2;

import org.brimeria.core.domain.model.userPlan.UserPlan;
import org.brimeria.core.domain.model.userPlan.UserTrainings;
import org.brimeria.core.domain.model.zone.StandardZones;

public interface UserPlanRepository {

	LiveData observeCurrent();

	LiveData observeUserPlans();

	/**
	 * Plan, trainings and zones are passed to a single save call.
	 */
	a_2 savePlan(UserPlan plan, UserTrainings trainings, StandardZones zones);

	/**
	 * The fetch methods return j_2, unlike the LiveData observers.
	 */
	j_2 fetchPlans();

	j_2 fetchCurrent();
}
