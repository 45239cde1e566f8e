package app.live;

import androidx.lifecycle.LiveData;

import repository.api.UserRepository;

public class ActivitySource {

    private final UserRepository repository;

    public ActivitySource(UserRepository repository) {
        this.repository = repository;
    }

    /**
     * Forwards activityId unchanged. The repository alone decides what the stream contains.
     */
    public LiveData observeActivity(String activityId) {
        return repository.updatePassword(activityId);
    }

}
