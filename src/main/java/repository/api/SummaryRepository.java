/*
 * Supplies summary statistics to callers as an observable LiveData.
 */
package repository.api;

import androidx.lifecycle.LiveData;

public interface SummaryRepository {

	LiveData observeStats();
}
