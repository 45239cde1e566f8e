/*
 * Plan list and its errors as LiveData, a Maybe fetch, and refresh.
 */
package repository.api;

import androidx.lifecycle.LiveData;

import io.reactivex.rxjava3.core.Maybe;

public interface PlanListRepository {

	LiveData observeList();

	LiveData observeError();

	Maybe fetchPlanList();

	void refresh();
}
