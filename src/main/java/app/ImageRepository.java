/*
 * Implements ItemFilterRepository on top of Firestore and an uploader. observeItems pages Image
 * documents from the plan images query into LiveData, and applyFilter passes its list and progress
 * callback straight to the uploader and returns the uploader's Callback.
 */
package app;

import androidx.lifecycle.LiveData;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingLiveData;
import androidx.paging.PagingSource;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.List;
import java.util.concurrent.Executor;

import app.firestore.PlanImages;
import app.paging.FirestorePagingSource;
import app.result.Callback;

import org.brimeria.core.domain.model.shared.Image;

import repository.api.ItemFilterRepository;
import storage.upload.CsvUploader;

public class ImageRepository implements ItemFilterRepository {

	private static PagingSource newImageSourceFactory(Query baseQuery, Executor executor) {
		return new FirestorePagingSource(Image.class, baseQuery, executor);
	}

	private final FirebaseFirestore firestore;

	private final CsvUploader delegate;

	public ImageRepository(FirebaseFirestore firestore, CsvUploader delegate) {
		this.firestore = firestore;
		this.delegate = delegate;
	}

	@Override
	public LiveData observeItems(Executor executor) {
		Query baseQuery = PlanImages.imagesQuery(firestore);

		// Pages hold 8 items, prefetch starts 4 items from the edge, placeholders are off, and the
		// first load is 8. The lambda builds a new PagingSource on each invalidation, as Pager
		// requires, and reuses the same query and executor.
		Pager<Object, Object> pager = new Pager<>(new PagingConfig(8, 4, false, 8),
				() -> newImageSourceFactory(baseQuery, executor));
		return PagingLiveData.getLiveData(pager);
	}

	@Override
	public Callback applyFilter(List callback, Callback progress) {
		return delegate.upload(callback, progress);
	}
}
