/*
 * Satisfies TokenFetcher by building a new WorkoutLoader for each call from the stored
 * repositories and the given id, returning its chain unsubscribed. The resulting Single emits the
 * workout id that the loading ends with.
 */
package app.workout3;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Single;

import repository.api.TokenFetcher;
import repository.api.UserRepository;
import repository.api.WorkoutRepository;

public class WorkoutLoaderImpl implements TokenFetcher {

    private final UserRepository userRepository;

    private final WorkoutRepository workoutRepository;

    public WorkoutLoaderImpl(UserRepository userRepository, WorkoutRepository workoutRepository) {
        this.userRepository = userRepository;
        this.workoutRepository = workoutRepository;
    }

    @NonNull
    @Override
    public Single fetchToken(@NonNull String workoutId) {
        return new WorkoutLoader(userRepository, workoutRepository, workoutId).loadWorkout();
    }
}
