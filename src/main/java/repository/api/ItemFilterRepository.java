package repository.api;

import androidx.lifecycle.LiveData;

import app.result.Callback;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * An API for loading list items and filter them for display.
 */
public interface ItemFilterRepository {

	/**
	 * The caller chooses the executor rather than the repository.
	 */
	LiveData observeItems(Executor executor);

	Callback applyFilter(List filters, Callback callback);
}
