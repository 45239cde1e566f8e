/*
 * Saves a shoe through ProfilePictureUpdater and reports progress on state as LoadState. setPhoto
 * stores the chosen photo URI, and saveShoes later passes it along with the new-photo flag. The
 * work runs on the io scheduler and its results arrive on the main thread.
 */
package org.brimeria.basic.shoes.create;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.facade.ProfilePictureUpdater;

import state.LoadState;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.brimeria.core.domain.model.user.UserShoes;

public class ShoesCreateViewModel extends ViewModel {

    private final MutableLiveData state;
    private final CompositeDisposable disposables;

    private final ProfilePictureUpdater service;

    /**
     * Stays null until setPhoto is called and is passed to the service as it is.
     */
    private Uri selectedPhoto;

    public ShoesCreateViewModel(final ProfilePictureUpdater service) {
        this.service = service;
        this.state = new MutableLiveData();
        this.disposables = new CompositeDisposable();
    }

    private void emitLoading(final Disposable result) {
        state.setValue(LoadState.loading());
    }

    private void emitSuccess() {
        this.state.setValue(LoadState.success(null));
    }

    private void emitError(final Throwable e) {
        this.state.setValue(LoadState.error(e));
    }

    @Override
    protected void onCleared() {
        // Disposes any save that is still running when the ViewModel is cleared, so no state is
        // posted afterwards.
        disposables.clear();
    }

    public void saveShoes(final UserShoes shoes, final boolean useNewPhoto) {
        // doOnSubscribe sits after subscribeOn, so it runs on the thread that calls saveShoes;
        // that thread must be the main thread for its setValue.
        disposables.add(service.updateProfileImage(shoes, selectedPhoto, useNewPhoto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::emitLoading)
                .subscribe(this::emitSuccess, this::emitError));
    }

    public LiveData getState() {
        return state;
    }

    public void setPhoto(final Uri photo) {
        selectedPhoto = photo;
    }

}
