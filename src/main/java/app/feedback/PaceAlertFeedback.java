/*
 * Speaks pace alerts against the current training zone for workouts in mode 1 or 2. After a
 * one-time mode check, each tick from observeElapsed reads speed, zone and the zone's pace bounds
 * into a fresh PaceState, and ticks without GPS data or a zone are dropped. scan hands the
 * previous state to updateState, which carries the streak counters forward and decides whether an
 * alert fires, and buildMessages turns a firing state into a one-item FeedbackGroup. States are
 * handled one per tick in order, so every streak threshold is a count of ticks.
 */
package app.feedback;

import android.content.res.Resources;

import app.feedback2.FeedbackGroup;
import app.feedback2.FeedbackItem;
import app.resources.StringResources;
import app.sensor.SensorStatus;
import app.workout4.WorkoutSession;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.BiFunction;

import java.util.Optional;

import java.util.Collections;

import org.brimeria.core.domain.model.workout.GpsData;
import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.domain.model.zone.TrainingZone;
import io.reactivex.rxjava3.core.ObservableSource;

public class PaceAlertFeedback implements FeedbackFlow {
	/**
	 * Per-tick snapshot; alertMode records the branch that set it (1 markTooFast, 2 markTooSlow, 3
	 * or 4 markInZone, 0 none), and alertActive marks ticks that produce a message.
	 */
	private static class PaceState {
		float speed;
		TrainingZone zone;
		float minPace;
		float maxPace;
		int fastStreak;
		int slowStreak;
		int zoneStreak;
		int alertMode;
		boolean alertActive;
	}

	private final WorkoutSession workoutRepository;

	public PaceAlertFeedback(WorkoutSession workoutRepository) {
		this.workoutRepository = workoutRepository;
	}

	/**
	 * Counts consecutive ticks below minPace; on the 15th, alertActive is set and the count
	 * restarts, so a run of 30 such ticks fires at ticks 15 and 30.
	 */
	private void markTooFast(PaceState state) {
		state.fastStreak++;
		state.slowStreak = 0;
		state.zoneStreak = 0;
		state.alertMode = 1;
		if (state.fastStreak >= 15) {
			state.alertActive = true;
			state.fastStreak = 0;
		} else {
			state.alertActive = false;
		}
	}
	private CharSequence idleMessage(Resources resources) {
		return resources.getString(StringResources.steadyPaceText);
	}

	/**
	 * Adapts updateState to the raw BiFunction scan expects, feeding it (previous, current) state
	 * pairs.
	 */
	private BiFunction combineStates() {
		return (BiFunction)(first, second) -> updateState((PaceState) first, (PaceState) second);
	}
	/**
	 * Zone 0 yields an empty string, and a zone outside 0 to 4 throws, ending the feedback stream
	 * with an error; the two switches below follow the same rule.
	 */
	private CharSequence zoneRateMessage(Resources resources, TrainingZone zone) {
        return switch (zone.getZone()) {
            case 0 -> "";
            case 1 -> resources.getString(StringResources.zone1RateText);
            case 2 -> resources.getString(StringResources.zone2RateText);
            case 3 -> resources.getString(StringResources.zone3RateText);
            case 4 -> resources.getString(StringResources.zone4RateText);
            default -> throw new IllegalStateException("Unexpected value: " + zone.getZone());
        };
    }

	private CharSequence zoneAlertMessage(Resources resources, TrainingZone zone) {
        return switch (zone.getZone()) {
            case 0 -> "";
            case 1 -> resources.getString(StringResources.zone1AlertText);
            case 2 -> resources.getString(StringResources.zone2AlertText);
            case 3 -> resources.getString(StringResources.zone3AlertText);
            case 4 -> resources.getString(StringResources.zone4AlertText);
            default -> throw new IllegalStateException("Unexpected value: " + zone.getZone());
        };
    }
	private Single workoutStateStream() {
		return Single.fromCallable(this::initialState);
	}
	private CharSequence zoneHintMessage(Resources resources, TrainingZone zone) {
        return switch (zone.getZone()) {
            case 0 -> "";
            case 1 -> resources.getString(StringResources.zone1HintText);
            case 2 -> resources.getString(StringResources.zone2HintText);
            case 3 -> resources.getString(StringResources.zone3HintText);
            case 4 -> resources.getString(StringResources.zone4HintText);
            default -> throw new IllegalStateException("Unexpected value: " + zone.getZone());
        };
    }
	private Single modeStream() {
		return Single.fromCallable(this::isTrackedMode);
	}

	/**
	 * Only states with alertActive produce a group; alertMode selects the message, and mode 0 or
	 * any unknown mode produces nothing.
	 */
	private Optional buildMessages(PaceState state, Resources resources) {
        if (!state.alertActive) {
            return Optional.empty();
        }
        FeedbackItem feedbackItem;
        switch (state.alertMode) {
            case 1 -> feedbackItem = new FeedbackItem(zoneAlertMessage(resources, state.zone));
            case 2 -> feedbackItem = new FeedbackItem(zoneRateMessage(resources, state.zone));
            case 3 -> feedbackItem = new FeedbackItem(zoneHintMessage(resources, state.zone));
            case 4 -> feedbackItem = new FeedbackItem(idleMessage(resources));
            default -> {
                return Optional.empty();
            }
        }
        return Optional.of(
                new FeedbackGroup(Collections.singletonList(feedbackItem))
        );
    }

	private static boolean isTrue(Boolean isCountdown) {
		return isCountdown;
	}

	private ObservableSource activeStream(Boolean isTracked) {
		return workoutRepository.observeElapsed();
	}

	private SingleSource tickStream(Long elapsedTick) {
		return workoutStateStream();
	}

	private SingleSource messageStream(Resources resources, PaceState state) {
		return deferredFeedback(resources, state);
	}
	private Single deferredFeedback(Resources resources, PaceState state) {
		return Single.fromCallable(() -> buildMessages(state, resources));
	}

	@Override
	public Observable buildFeedback(Resources resources) {
		// A non-tracked mode empties the Maybe, so the Observable completes at once. scan emits
		// its first state as the seed, with zero streaks and alertActive false, so that tick never
		// speaks.
		return modeStream()
			.filter(tracked -> isTrue((Boolean) tracked))
			.flatMapObservable(tracked -> activeStream((Boolean) tracked))
			.flatMapSingle(tick -> tickStream((Long) tick))
			.filter(state -> ((Optional) state).isPresent())
			.map(state -> ((Optional) state).get())
			.scan(combineStates())
			.flatMapSingle(bundle -> messageStream(resources, (PaceState) bundle))
			.filter(messages -> ((Optional) messages).isPresent())
			.map(messages -> ((Optional) messages).get());
	}

	/**
	 * Throws without a Workout; missing GPS data or zone returns empty, the tick is skipped, and
	 * scan keeps the previous state as its accumulator.
	 */
	private Optional initialState() {
        Workout workout = workoutRepository.getWorkout();
        if (workout == null) {
            throw new IllegalStateException("Workout is null");
        }

        GpsData gpsData = workoutRepository.getGpsData();
        TrainingZone trainingZone = workoutRepository.getZone();

        if (gpsData == null || trainingZone == null) {
            return Optional.empty();
        }

        PaceState state = new PaceState();
        state.alertMode = 0;
        state.speed = gpsData.getSpd();
        state.zone = trainingZone;
        // Bounds are reciprocals of the Workout's zone pace limits compared directly with GPS
        // speed; a zero limit gives Infinity under float division.
        state.minPace = 1.0f / workout.getZonePaceMin(trainingZone.getZone());

        // The top zone has no upper bound
        if (trainingZone.getZone() == 4) {
            state.maxPace = Integer.MAX_VALUE;
        } else {
            state.maxPace = 1.0f / workout.getZonePaceMax(trainingZone.getZone());
        }

        return Optional.of(state);
    }

	private Boolean isTrackedMode() {
        Workout workout = workoutRepository.getWorkout();
        if (workout == null) {
            throw new IllegalStateException("Initialized while Workout was null");
        }
        return workout.getMode() == 1 || workout.getMode() == 2;
    }

    /**
     * Streaks come from the old state, while alertMode and alertActive come from the branch taken;
     * a speed exactly on a bound reaches the last branch and keeps alertMode 0 from initialState.
     */
    private PaceState updateState(PaceState oldState, PaceState state) {
        state.fastStreak = oldState.fastStreak;
        state.slowStreak = oldState.slowStreak;
        state.zoneStreak = oldState.zoneStreak;

        if (state.speed < state.minPace) {
            markTooFast(state);
        } else if (state.speed > state.maxPace) {
            markTooSlow(state);
        } else if (state.speed > state.minPace && state.speed < state.maxPace) {
            markInZone(oldState, state);
        } else {
            state.alertActive = false;
        }

        // Streaks restart when the zone changes or the sensor is not online
        if (state.zone != oldState.zone || workoutRepository.getStatus() != SensorStatus.ONLINE) {
            // Zones are compared by reference, so a different object with the same zone number
            // still resets. alertActive is left as the branch set it, so an alert fired this tick
            // still speaks.
            state.fastStreak = 0;
            state.slowStreak = 0;
            state.zoneStreak = 0;
        }

        return state;
    }

	/**
	 * Reacts to the previous tick's alertMode, not to a fired alert: one in-zone tick right after
	 * any mode 1 or 2 tick fires mode 3, even if that streak never reached 15.
	 */
	private void markInZone(PaceState oldState, PaceState state) {
        state.fastStreak = 0;
        state.slowStreak = 0;
        state.zoneStreak++;

        if (oldState.alertMode == 1 || oldState.alertMode == 2) {
            state.alertMode = 3;
            state.alertActive = true;
            state.zoneStreak = 0;
        } else if (state.zoneStreak >= 30) {
            state.alertMode = 4;
            state.alertActive = true;
            state.zoneStreak = 0;
        } else {
            state.alertActive = false;
        }
    }

	/**
	 * Mirror of markTooFast for speeds above maxPace, with the same 15-tick threshold and restart.
	 */
	private void markTooSlow(PaceState state) {
		state.fastStreak = 0;
		state.slowStreak++;
		state.zoneStreak = 0;
		state.alertMode = 2;
		if (state.slowStreak >= 15) {
			state.alertActive = true;
			state.slowStreak = 0;
		} else {
			state.alertActive = false;
		}
	}
}
