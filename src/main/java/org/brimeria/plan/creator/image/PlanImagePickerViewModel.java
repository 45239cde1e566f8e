/*
 * Holds the paged image list for the plan image picker. The list is built once from
 * ImageRepository on the given executor and cached in the ViewModel's coroutine scope, so it
 * outlives the views that observe it.
 */
package org.brimeria.plan.creator.image;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.PagingLiveData;

import java.util.concurrent.ExecutorService;

import kotlinx.coroutines.CoroutineScope;

import app.ImageRepository;

public class PlanImagePickerViewModel extends ViewModel {

    private final ImageRepository imageRepository;
    private final ExecutorService executor;
    private final CoroutineScope scope;
    private LiveData images;

    public PlanImagePickerViewModel(ImageRepository imageRepository, ExecutorService executor) {
        this.imageRepository = imageRepository;
        this.executor = executor;
        this.scope = ViewModelKt.getViewModelScope(this);
    }

    /**
     * Returns null until loadImages has run.
     */
    public LiveData getImages() {
        return images;
    }

    public void loadImages() {
        // Repeated calls keep the existing LiveData, so observers stay on one cached stream.
        if (images != null) return;

        images = PagingLiveData.cachedIn(
                imageRepository.observeItems(executor)
                , scope);
    }
}
