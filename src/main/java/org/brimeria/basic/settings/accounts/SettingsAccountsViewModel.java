/*
 * Holds the accounts screen's login state as LiveData and forwards login and logout requests to
 * the player controls. On construction it subscribes to the player's trackChangeStream on an io
 * thread and delivers results on the main thread. Subscribing sets a loading state, each Boolean
 * emission sets a success state, and an error sets an error state. The subscription is kept in a
 * CompositeDisposable, which onCleared clears.
 */
package org.brimeria.basic.settings.accounts;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.spotify.PlayerControls;

import state.LoadState;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SettingsAccountsViewModel extends ViewModel {
    private final MutableLiveData loginState = new MutableLiveData();
    private final CompositeDisposable disposables = new CompositeDisposable();
	private final PlayerControls musicPlayer;

	public SettingsAccountsViewModel(PlayerControls player) {
		musicPlayer = player;
        subscribeLoginStatus();
    }

    private void onLoginStarted(Disposable disposable) {
        loginState.setValue(LoadState.loading());
    }

    private void onLoginResult(Boolean success) {
        // setValue needs the main thread, which observeOn in subscribeLoginStatus provides.
        loginState.setValue(LoadState.success(success));
    }

    private void onLoginError(Throwable error) {
        loginState.setValue(LoadState.error(error));
    }

    private void subscribeLoginStatus() {
        disposables.add(musicPlayer.trackChangeStream()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onLoginStarted)
                .subscribe(this::onLoginResult, this::onLoginError));
    }

    @Override
	protected void onCleared() {
		disposables.clear();
	}

    public LiveData getLoginStatus() {
        return loginState;
    }

    public void login(Activity activity) {
	    musicPlayer.login(activity);
    }

    public void logout() {
        musicPlayer.reconnect();
    }
}
