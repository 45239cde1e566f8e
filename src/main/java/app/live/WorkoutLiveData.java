/*
 * Returns the repository's observeSettings LiveData, asking the repository again on every call.
 */
package app.live;

import androidx.lifecycle.LiveData;

import repository.api.UserRepository;

public class WorkoutLiveData {

    private final UserRepository repository;

    public WorkoutLiveData(UserRepository repository) {
        this.repository = repository;
    }

    public LiveData observeWorkout() {
        return repository.observeSettings();
    }
}
