/*
 * The view model shared by the settings screens. It wraps the sources for user data, roles, email,
 * logout and pace-zone updates, and runs the voice lookup for a locale, publishing its loading,
 * success or error state through getResult. getUser returns null until loadUser has been called.
 */
package org.brimeria.basic.settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.live.UserEmailSource;
import app.ui.helpers.TextToSpeechManager;

import facades.HistoryLiveData;
import facades.WeightEntryLiveData;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Locale;

import state.LoadState;

import usecase.LogoutUseCase;
import usecases.UserRolesSource;

public class SettingsViewModel extends ViewModel {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final HistoryLiveData userSource;
    private final UserRolesSource rolesSource;
    /**
     * Holds the latest LoadState of the voice lookup; it is raw-typed here and exposed as typed
     * LiveData by getResult.
     */
    private final MutableLiveData resultData = new MutableLiveData();
    private final TextToSpeechManager localeRepository;
    private final UserEmailSource emailProvider;
    private final LogoutUseCase logoutUseCase;
    private final WeightEntryLiveData paceZoneRepository;
    private LiveData userLiveData;
    private LiveData rolesLiveData;

    public SettingsViewModel(HistoryLiveData userSource, UserRolesSource rolesSource, WeightEntryLiveData paceZoneRepository, UserEmailSource emailProvider, LogoutUseCase logoutUseCase, TextToSpeechManager localeRepository) {
        this.userSource = userSource;
        this.rolesSource = rolesSource;
        this.paceZoneRepository = paceZoneRepository;
        this.emailProvider = emailProvider;
        this.logoutUseCase = logoutUseCase;
        this.localeRepository = localeRepository;
    }

    private void showLoading(Disposable disposable) {
        resultData.setValue(LoadState.loading());
    }

    private void showResult(TextToSpeechManager.VoiceInfo result) {
        resultData.setValue(LoadState.success(result));
    }

    private void showError(Throwable exception) {
        resultData.setValue(LoadState.error(exception));
    }

    @Override
    protected void onCleared() {
        // Clearing stops any voice lookup still running when the view model is dropped.
        disposables.clear();
    }

    public String getEmail() {
        return emailProvider.getEmail();
    }

    public LiveData<LoadState<TextToSpeechManager.VoiceInfo>> getResult() {
        return resultData;
    }

    public LiveData getUser() {
        return userLiveData;
    }

    public void syncLocale(final Locale locale) {
        // The lookup runs on the io scheduler and its result arrives on the main thread. The
        // loading state is set synchronously during subscription on the caller's thread, and
        // setValue requires that thread to be the main thread.
        disposables.add(localeRepository
                .loadVoiceFor(locale)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .subscribe(this::showResult, this::showError));
    }

    public void loadUser() {
        // Each call replaces the LiveData, so observers of an earlier instance are not moved to
        // the new one.
        userLiveData = userSource.loadHistory();
    }

    public LiveData getRoles() {
        // Created on the first call and reused afterwards, so every later caller observes the same
        // roles source.
        if (rolesLiveData == null)
            rolesLiveData = rolesSource.loadRoles();

        return rolesLiveData;
    }

    public void logout() {
        logoutUseCase.logout();
    }

    /**
     * Package-private; passes the zone number and pace to the repository and returns the update's
     * result as LiveData.
     */
    LiveData updatePaceZone(int zoneId, float pace) {
        return paceZoneRepository.setWeight(zoneId, pace);
    }
}
