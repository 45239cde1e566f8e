/*
 * Holds the onboarding answers for OnboardingFragment. Setters fill the profile and the weight
 * list, and a single ValueHolder reports step changes through fitnessLevelLiveData. saveProfile
 * stores the profile and weights on the io scheduler and reports loading, success or error as
 * LoadState values on resultLiveData. A text-to-speech voice load starts at construction, and
 * every subscription is disposed when the ViewModel is cleared.
 */
package org.brimeria.basic.onboarding;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.onboarding.ValueHolder;

import app.crash.ReportingSink;

import app.ui.helpers.TextToSpeechManager;

import state.LoadState;

import facades.WeightsSaver;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Date;

import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.user.UserWeight;
import org.brimeria.core.domain.model.user.UserWeights;
import org.brimeria.core.domain.model.zone.StandardZones;

public class OnboardingViewModel extends ViewModel {
    private final WeightsSaver weightsSaver;
    private final ValueHolder fitnessLevelState = new ValueHolder();
    private final UserProfile profile = new UserProfile();
    private final UserWeights userWeights = new UserWeights();
    private final MutableLiveData profileLiveData = new MutableLiveData();
    private final MutableLiveData fitnessLevelLiveData = new MutableLiveData();
    private final MutableLiveData resultLiveData = new MutableLiveData();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Separate from fitnessLevelState; it starts at 1 and feeds the fragment's analytics label.
     */
    private int fitnessLevel = 1;

    private final TextToSpeechManager ttsManager;
    private final ReportingSink reportingSink;

    public OnboardingViewModel(WeightsSaver weightsSaver,
                               TextToSpeechManager ttsManager,
                               ReportingSink reportingSink) {
        this.weightsSaver = weightsSaver;
        this.ttsManager = ttsManager;
        this.reportingSink = reportingSink;

        // Published at once, so the first observer receives the holder as soon as it registers.
        fitnessLevelLiveData.setValue(fitnessLevelState);

        loadInitialState();
    }

    private void loadInitialState() {
        // The load runs on the io scheduler with no observeOn. The loaded voice is discarded, and
        // failures go to reportingSink.
        disposables.add(
                ((io.reactivex.rxjava3.core.Single<TextToSpeechManager.VoiceInfo>) ttsManager.loadVoice())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                OnboardingViewModel::onLoadSuccess,
                                reportingSink::recordException
                        )
        );
    }

    public void updateWeight(float weight) {
        profile.setWeight(weight);

        // The list is rebuilt on each call, so it holds at most one entry. updateWeight(72.5f)
        // leaves one weight dated now, while updateWeight(0) leaves it empty and sets the profile
        // weight to 0.
        userWeights.getWeights().clear();

        if (weight != 0) {
            UserWeight userWeight = new UserWeight();
            userWeight.setDate(new Date());
            userWeight.setWeight(weight);
            userWeights.addUserWeight(userWeight);
        }

        profileLiveData.setValue(profile);
    }

    @Override
    protected void onCleared() {
        // Cancels the voice load and any save still running.
        disposables.dispose();
    }

    void saveProfile() {
        // subscribeOn calls onSubscribe on the calling thread, so onSaveStarted's setValue runs
        // there and saveProfile must be called on the main thread. Success and error arrive on the
        // main thread through observeOn.
        Disposable disposable =
                weightsSaver
                        .saveWeights(profile, userWeights)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::onSaveStarted)
                        .subscribe(this::onSaveSucceeded, this::onSaveFailed);

        disposables.add(disposable);
    }

    private static void onLoadSuccess(TextToSpeechManager.VoiceInfo voiceInfo) {
        // The loaded value is not used.
    }

    private void onSaveFailed(Throwable th) {
        resultLiveData.setValue(LoadState.error(th));
    }

    private void onSaveSucceeded() {
        resultLiveData.setValue(LoadState.success(null));
    }

    private void onSaveStarted(Disposable d) {
        resultLiveData.setValue(LoadState.loading());
    }

    public int getFitnessLevel() {
        return fitnessLevel;
    }

    public LiveData getFitnessLevelLiveData() {
        return fitnessLevelLiveData;
    }

    public UserProfile getProfile() {
        return profile;
    }

    LiveData getResultLiveData() {
        return resultLiveData;
    }

    public LiveData getProfileLiveData() {
        return profileLiveData;
    }

    public UserWeights getUserWeights() {
        return userWeights;
    }

    public void setFitnessLevel(int i) {
        fitnessLevel = i;
    }

    public void setHeight(int i) {
        profile.setHeight(i);
        profileLiveData.setValue(profile);
    }

    public void setPaceZones(StandardZones standardZones) {
        profile.setPaceZones(standardZones);
        profileLiveData.setValue(profile);
    }

    public void updateFitnessLevel(int i) {
        // An unchanged value is not posted; on a change, the same holder instance is set again so
        // observers are notified.
        if (i != fitnessLevelState.getValue()) {
            fitnessLevelState.setValue(i);
            fitnessLevelLiveData.setValue(fitnessLevelState);
        }
    }
}
