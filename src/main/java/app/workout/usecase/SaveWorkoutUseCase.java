/*
 * Hands a workout and its UserTraining to WorkoutRepository.calculateStats and returns that
 * Single, so the caller receives one result or an error.
 */
package app.workout.usecase;

import io.reactivex.rxjava3.core.Single;

import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.workout.Workout;

import repository.api.WorkoutRepository;

public class SaveWorkoutUseCase {

    private final WorkoutRepository repository;

    public SaveWorkoutUseCase(WorkoutRepository repository) {
        this.repository = repository;
    }

    public Single save(Workout workout, UserTraining userTraining) {
        return repository.calculateStats(workout, userTraining);
    }
}
