package org.brimeria.basic.shoes.create;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.d0_2;

import app.facade.ProfilePictureUpdater;

import state.LoadState;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.brimeria.core.domain.model.user.UserShoes;

public class ShoesCreateViewModel extends ViewModel {

    private final d0_2 state;
    private final CompositeDisposable disposables;

    private final ProfilePictureUpdater service;

    private Uri selectedPhoto;

    public ShoesCreateViewModel(final ProfilePictureUpdater service) {
        this.service = service;
        this.state = new d0_2();
        this.disposables = new CompositeDisposable();
    }

    /**
     * The Disposable parameter is there only to match the callback and is ignored.
     */
    private void emitLoading(final Disposable result) {
        state.s(LoadState.loading());
    }

    private void emitSuccess() {
        // Success carries no payload.
        this.state.s(LoadState.success(null));
    }

    private void emitError(final Throwable e) {
        this.state.s(LoadState.error(e));
    }

    @Override
    protected void onCleared() {
        disposables.d();
    }

    /**
     * The photo is read when this is called, so setPhoto must come first. The photo is null if
     * none was chosen.
     */
    public void saveShoes(final UserShoes shoes, final boolean useNewPhoto) {
        disposables.b(service.updateProfileImage(shoes, selectedPhoto, useNewPhoto)
                .w(Schedulers.d())
                .r(AndroidSchedulers.mainThread())
                .n(this::emitLoading)
                .subscribe(this::emitSuccess, this::emitError));
    }

    public LiveData getState() {
        return state;
    }

    /**
     * Stores the choice only; nothing is saved until saveShoes.
     */
    public void setPhoto(final Uri photo) {
        selectedPhoto = photo;
    }

}
