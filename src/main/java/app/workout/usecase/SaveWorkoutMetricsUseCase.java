/*
 * Passes a workout and its GPS, heart-rate and cadence data to WorkoutRepository.saveSensorData in
 * a single call and returns that Completable, so the caller learns of completion or failure by
 * subscribing.
 */
package app.workout.usecase;

import org.brimeria.core.domain.model.workout.CadenceData;
import org.brimeria.core.domain.model.workout.GpsData;
import org.brimeria.core.domain.model.workout.HrData;
import org.brimeria.core.domain.model.workout.Workout;

import repository.api.WorkoutRepository;

public class SaveWorkoutMetricsUseCase {

    private final WorkoutRepository repository;

    public SaveWorkoutMetricsUseCase(WorkoutRepository repository) {
        this.repository = repository;
    }

    public io.reactivex.rxjava3.core.Completable saveMetrics(Workout workout, GpsData gpsData, HrData hrData, CadenceData cadenceData) {
        return repository.saveSensorData(workout, gpsData, hrData, cadenceData);
    }
}
