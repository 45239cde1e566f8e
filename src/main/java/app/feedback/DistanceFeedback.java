/*
 * Speaks a workout summary each time the training zone is cleared, for workouts in mode 1 or 2.
 * buildFeedback checks the mode once, then follows zoneChangeStream, which pairs each zone from
 * observeZone with the one before it and keeps only set-to-cleared transitions. For each
 * transition it reads the distance unit setting and builds a FeedbackGroup from the current
 * Workout. With no Workout, the mode check or the summary throws IllegalStateException, which ends
 * the stream with an error.
 */
package app.feedback;

import android.content.Context;
import android.content.res.Resources;

import app.feedback2.FeedbackGroup;
import app.feedback2.FeedbackItem;
import app.resources.StringResources;
import app.settings.SettingsRepository;
import app.ui.helpers.TrainingUtils;
import app.workout4.WorkoutSession;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;

import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.domain.model.zone.TrainingZone;

import speech.text.SpokenText;
import io.reactivex.rxjava3.core.ObservableSource;

public class DistanceFeedback implements FeedbackFlow {
	private final WorkoutSession workoutRepository;
	private final SettingsRepository settings;
	private final Context context;

	public DistanceFeedback(
			Context context,
			SettingsRepository settingsRepository,
			WorkoutSession workoutRepository) {
		this.context = context;
		this.settings = settingsRepository;
		this.workoutRepository = workoutRepository;
	}

	private Single deferredDistance(String unit, Resources resources) {
		return Single.fromCallable(() -> buildDistanceFeedback(unit, resources));
	}

	/**
	 * Single.fromCallable defers the check, so the Workout is read when the stream is subscribed,
	 * not when buildFeedback is called.
	 */
	private Single deferredModeCheck() {
		return Single.fromCallable(this::checkWorkoutMode);
	}

	private static boolean isTrueFlag(Boolean flag) {
		return flag;
	}

	/**
	 * The Boolean is ignored; reaching here already means the mode check passed, and the flow
	 * switches to zone events.
	 */
	private ObservableSource distanceStream(Boolean trigger) {
		return zoneChangeStream();
	}

	/**
	 * Ignores the pair and re-reads the distance unit on every clearing, so a changed unit applies
	 * to the next summary.
	 */
	private SingleSource settingsFor(ZonePair state) {
		return settings.getDistanceUnit();
	}

	private SingleSource distanceFeedback(Resources resources, String unit) {
		return deferredDistance(unit, resources);
	}

	private FeedbackGroup buildDistanceFeedback(String unit, Resources resources) {
		List<FeedbackItem> items = new ArrayList<>();
		Workout workout = workoutRepository.getWorkout();
		if (workout == null) {
			throw new IllegalStateException("Workout is null");
		}

		// A zero distance gives 0 instead of dividing; otherwise duration over distance, e.g. 1800
		// / 5000 = 0.36, before unit conversion.
		float pace = workout.getDistance() == 0 ? 0 : (float) workout.getDuration() / workout.getDistance();
		int convertedPace = TrainingUtils.fromDistanceUnits(context, unit, pace);
		// Items are added in spoken order: intro, distance label, formatted distance, then the
		// duration parts and the pace parts.
		items.add(new FeedbackItem(resources.getString(StringResources.summaryIntroText)));
		items.add(new FeedbackItem(resources.getString(StringResources.distanceLabelText)));
		items.add(new FeedbackItem(SpokenText.formatDistance(context, unit, workout.getDistance())));
		SpokenText.splitDuration(resources.getString(StringResources.durationLabelText), workout.getDuration())
			.forEach(new PaceTextAppender(items));
		SpokenText.splitDuration(resources.getString(StringResources.paceLabelText), convertedPace)
			.forEach(new MessageAppender(items));
		return new FeedbackGroup(items);
	}

	public static void appendSplitText(List<FeedbackItem> items, CharSequence text) {
		addLine(items, text);
	}

	private static void addLine(List<FeedbackItem> items, CharSequence text) {
		items.add(new FeedbackItem(text));
	}

	private static void addText(List<FeedbackItem> items, CharSequence text) {
		items.add(new FeedbackItem(text));
	}

	public static void appendPaceText(List<FeedbackItem> items, CharSequence text) {
		addText(items, text);
	}

	private Boolean checkWorkoutMode() {
		Workout workout = workoutRepository.getWorkout();
		if (workout == null) {
			throw new IllegalStateException("Initialized while Workout was null");
		}
		// Only modes 1 and 2 pass; any other mode empties the filter and buildFeedback completes
		// without emitting.
		return workout.getMode() == 1 || workout.getMode() == 2;
	}

	@Override
	public Observable buildFeedback(Resources resources) {
		 return deferredModeCheck()
				.filter(flag -> isTrueFlag((Boolean) flag))
				.flatMapObservable(trigger -> distanceStream((Boolean) trigger))
				.flatMapSingle(state -> settingsFor((ZonePair) state))
				.flatMapSingle(unit -> distanceFeedback(resources, (String) unit));
	}

	/**
	 * Holds one zone event and the zone just before it; previousZone is set only by mergeZone.
	 */
	private static class ZonePair {
		private TrainingZone previousZone;
		private TrainingZone currentZone;

		static TrainingZone getCurrentZone(ZonePair state) {
            return state.currentZone;
        }

		static TrainingZone getPreviousZone(ZonePair state) {
            return state.previousZone;
        }

		static void setCurrentZone(ZonePair state, TrainingZone zone) {
            state.currentZone = zone;
        }

		static void setPreviousZone(ZonePair state, TrainingZone zone) {
            state.previousZone = zone;
        }
	}

	/**
	 * An empty Optional becomes a null currentZone, which hasZoneChange reads as a cleared zone.
	 */
	private static ZonePair zoneStateFrom(Optional zoneOpt) {
		ZonePair state = new ZonePair();
		TrainingZone trainingZone = (TrainingZone) zoneOpt.orElse(null);
		ZonePair.setCurrentZone(state, trainingZone);
		return state;
	}

	/**
	 * The accumulated pair's currentZone becomes the new pair's previousZone, so each pair spans
	 * two consecutive events.
	 */
	private static ZonePair mergeZone(ZonePair state, ZonePair zonePair) {
		ZonePair.setPreviousZone(zonePair, ZonePair.getCurrentZone(state));
		return zonePair;
	}

	// True when a zone was set before and has just been cleared
	private static boolean hasZoneChange(ZonePair state) {
		return ZonePair.getPreviousZone(state) != null && ZonePair.getCurrentZone(state) == null;
	}

	/**
	 * scan emits the first pair unchanged with previousZone null, so the first zone event never
	 * counts as a change.
	 */
	private Observable zoneChangeStream() {
		return workoutRepository.observeZone()
			.map(zone -> zoneStateFrom((Optional) zone))
			.scan((a, b) -> mergeZone((ZonePair) a, (ZonePair) b))
			.filter(state -> hasZoneChange((ZonePair) state));
	}
}
