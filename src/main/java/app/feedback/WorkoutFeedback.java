/*
 * Speaks split announcements as workout distance grows. buildFeedback reads six settings once into
 * a WorkoutFeedbackConfig, then trackSplits turns each total from observeDistance into a
 * SplitState and scans them, so a split fires when the total passes the next mark. Each fired
 * split becomes a FeedbackGroup whose distance, duration, pace and split-pace sections follow the
 * config flags, and a split with every section disabled emits nothing. The scanned SplitState
 * chain is the only state carried between emissions.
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

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;

import speech.text.SpokenText;
import io.reactivex.rxjava3.core.ObservableSource;

public class WorkoutFeedback implements FeedbackFlow {
	private final SettingsRepository settings;
	private final WorkoutSession workoutRepository;
	private final Context context;

	/**
	 * Fields are filled by position from SixWayStateCombiner, so activityType receives the
	 * distance unit setting and splitInterval the distance goal.
	 */
	static class WorkoutFeedbackConfig {
		private final String activityType;
		private final int splitInterval;
		private final boolean distanceEnabled;
		private final boolean durationEnabled;
		private final boolean calorieEnabled;
		private final boolean averageEnabled;

		public WorkoutFeedbackConfig(String activityType, int splitInterval, boolean distanceEnabled, boolean durationEnabled, boolean calorieEnabled, boolean averageEnabled) {
			this.activityType = activityType;
			this.splitInterval = splitInterval;
			this.distanceEnabled = distanceEnabled;
			this.durationEnabled = durationEnabled;
			this.calorieEnabled = calorieEnabled;
			this.averageEnabled = averageEnabled;
		}

		static String getActivityType(WorkoutFeedbackConfig config) {
			return config.activityType;
		}

		static int getSplitInterval(WorkoutFeedbackConfig config) {
			return config.splitInterval;
		}

		static boolean isDistanceEnabled(WorkoutFeedbackConfig config) {
			return config.distanceEnabled;
		}

		static boolean isDurationEnabled(WorkoutFeedbackConfig config) {
			return config.durationEnabled;
		}

		static boolean isCalorieEnabled(WorkoutFeedbackConfig config) {
			return config.calorieEnabled;
		}

		static boolean isAverageEnabled(WorkoutFeedbackConfig config) {
			return config.averageEnabled;
		}
	}

	/**
	 * One distance reading plus split bookkeeping; nextSplit starts at splitLength, and
	 * splitReached stays false until accumulateSplit sets it.
	 */
	private static class SplitState {
		private final int splitLength;
		private int nextSplit;
		private final int totalDistance;
		private boolean splitReached;
		private int splitSeconds;
		private int distanceKm;

		public SplitState(int splitLength, int totalDistance) {
			this.splitLength = splitLength;
			this.nextSplit = splitLength;
			this.totalDistance = totalDistance;
		}

		static int getSplitLength(SplitState state) {
			return state.splitLength;
		}

		static int getNextSplit(SplitState state) {
			return state.nextSplit;
		}

		static boolean isSplitReached(SplitState state) {
			return state.splitReached;
		}

		static int getSplitSeconds(SplitState state) {
			return state.splitSeconds;
		}

		static int getTotalDistance(SplitState state) {
			return state.totalDistance;
		}

		static int getDistanceKm(SplitState state) {
			return state.distanceKm;
		}

		static void setNextSplit(SplitState state, int value) {
			state.nextSplit = value;
		}
		static void setSplitReached(SplitState state, boolean value) {
			state.splitReached = value;
		}
		static void setSplitSeconds(SplitState state, int value) {
			state.splitSeconds = value;
		}
		static void setDistanceKm(SplitState state, int value) {
			state.distanceKm = value;
		}
	}

	public WorkoutFeedback(
			Context context,
			SettingsRepository settingsRepository,
			WorkoutSession workoutRepository) {
		this.context = context;
		this.settings = settingsRepository;
		this.workoutRepository = workoutRepository;
	}

	public static void appendDistanceText(List<FeedbackItem> items, CharSequence text) {
		addDistanceItem(items, text);
	}

	public static void appendDurationText(List<FeedbackItem> items, CharSequence text) {
		addDurationItem(items, text);
	}

	public static void appendCalorieText(List<FeedbackItem> items, CharSequence text) {
		addCalorieItem(items, text);
	}

	/**
	 * Argument order must match SixWayStateCombiner and the WorkoutFeedbackConfig constructor,
	 * because values are matched only by position.
	 */
	private Single combineSettings() {
		return Single.zip(
			settings.getDistanceUnit(),
			settings.getDistanceGoal(),
			settings.getSoundEnabled(),
			settings.getWorkoutReminders(),
			settings.getRemindersEnabled(),
			settings.getUseMetricUnits(),
			new SixWayStateCombiner()
		);
	}

	/**
	 * scan emits the first SplitState unchanged with splitReached false, so the first reading
	 * never fires a split, even past the mark.
	 */
	private Observable trackSplits(int splitInterval) {
		return workoutRepository.observeDistance()
			.map(total -> createSplitState(splitInterval, (Integer) total))
			.scan((a, b) -> accumulateSplit((SplitState) a, (SplitState) b))
			.filter(split -> isSplitReady((SplitState) split));
	}

	private static SplitState createSplitState(int splitInterval, Integer total) {
		return new SplitState(splitInterval, total);
	}

	// A split is completed once the distance passes the next split mark
	private SplitState accumulateSplit(SplitState state, SplitState split) {
		// Strict greater-than against the accumulated mark: with length 1000, totals 400, 1050,
		// 2500, 3000 fire at 1050 and 2500, and 3000 waits because the mark is then 3000. The mark
		// advances one length per reading, so a jump across two marks fires once.
		if (SplitState.getTotalDistance(split) > SplitState.getNextSplit(state)) {
			SplitState.setDistanceKm(split, Math.round(workoutRepository.getElapsed() / 1000f));
			// splitSeconds is the change in the stored rounded elapsed value since the last split,
			// e.g. 610 then 905 gives 295.
			SplitState.setSplitSeconds(split, (int)(SplitState.getDistanceKm(split) - SplitState.getDistanceKm(state)));
			SplitState.setNextSplit(split, SplitState.getNextSplit(state) + SplitState.getSplitLength(split));
			SplitState.setSplitReached(split, true);
		} else {
			// Without a split, the mark and the last split's values carry forward, so the next
			// crossing measures from that split.
			SplitState.setDistanceKm(split, SplitState.getDistanceKm(state));
			SplitState.setSplitSeconds(split, SplitState.getSplitSeconds(state));
			SplitState.setNextSplit(split, SplitState.getNextSplit(state));
		}
		return split;
	}

	private static boolean isSplitReady(SplitState split) {
		return SplitState.isSplitReached(split);
	}

	private static void addDistanceItem(List<FeedbackItem> items, CharSequence text) {
		items.add(new FeedbackItem(text));
	}

	private static void addCalorieItem(List<FeedbackItem> items, CharSequence text) {
		items.add(new FeedbackItem(text));
	}

	private static void addDurationItem(List<FeedbackItem> items, CharSequence text) {
		items.add(new FeedbackItem(text));
	}

	private Optional buildSplitFeedback(SplitState splitState, WorkoutFeedbackConfig config, Resources resources) {
		// Elapsed divided by 1000 and rounded, e.g. 125400 becomes 125.
		int elapsedSeconds = Math.round(workoutRepository.getElapsed() / 1000f);
		// The mark just passed: once nextSplit has advanced to 2000 with length 1000, this is
		// 1000.
		int pace = SplitState.getNextSplit(splitState) - SplitState.getSplitLength(splitState);
		List<FeedbackItem> items = new ArrayList<>();
		if (WorkoutFeedbackConfig.isDistanceEnabled(config)) {
			items.add(new FeedbackItem(resources.getString(StringResources.distanceLabelText)));
			items.add(new FeedbackItem(SpokenText.formatDistance(context, WorkoutFeedbackConfig.getActivityType(config), pace)));
		}
		if (WorkoutFeedbackConfig.isDurationEnabled(config)) {
			SpokenText.splitDuration(resources.getString(StringResources.durationLabelText), elapsedSeconds)
				.forEach(new DistanceTextAppender(items));
		}
		if (WorkoutFeedbackConfig.isCalorieEnabled(config)) {
			// Zero-guarded elapsed over distance covered, e.g. 250 / 1000 = 0.25, converted with
			// the configured unit before being split into spoken parts.
			float secondsPerSplit = pace == 0 ? 0 : (float) elapsedSeconds / pace;
			int convertedPace = TrainingUtils.fromDistanceUnits(context, WorkoutFeedbackConfig.getActivityType(config), secondsPerSplit);
			SpokenText.splitDuration(resources.getString(StringResources.paceLabelText), convertedPace)
				.forEach(new CalorieTextAppender(items));
		}
		if (WorkoutFeedbackConfig.isAverageEnabled(config)) {
			// The same conversion over the last split's time and the split length, e.g. 295 /
			// 1000; a zero interval gives 0 instead of dividing.
			float secondsPerSplit = SplitState.getSplitLength(splitState) == 0 ? 0 : (float) SplitState.getSplitSeconds(splitState) / SplitState.getSplitLength(splitState);
			int convertedPace = TrainingUtils.fromDistanceUnits(context, WorkoutFeedbackConfig.getActivityType(config), secondsPerSplit);
			SpokenText.splitDuration(resources.getString(StringResources.splitPaceLabelText), convertedPace)
				.forEach(new DurationTextAppender(items));
		}
		// An empty list means every section was disabled; returning empty lets splitFeedbackStream
		// drop this split.
		if (items.isEmpty()) {
			return Optional.empty();
		} else {
			return Optional.of(new FeedbackGroup(items));
		}
	}

	private Observable deferredSplits(WorkoutFeedbackConfig config, SplitState splitState, Resources resources) {
		// Observable.fromCallable builds the group at subscription, so elapsed time is read after
		// the split has fired.
		return Observable.fromCallable(() -> buildSplitFeedback(splitState, config, resources));
	}

	private ObservableSource splitFeedbackStream(WorkoutFeedbackConfig config, Resources resources, SplitState splitState) {
		return deferredSplits(config, splitState, resources)
			.filter(feedback -> ((Optional) feedback).isPresent())
			.map(feedback -> ((Optional) feedback).get());
	}

	private ObservableSource trackSplitStream(Resources resources, WorkoutFeedbackConfig config) {
		return trackSplits(WorkoutFeedbackConfig.getSplitInterval(config)).flatMap(split -> splitFeedbackStream(config, resources, (SplitState) split));
	}

	@Override
	public Observable buildFeedback(Resources resources) {
		// combineSettings emits once, so the config stays fixed for the life of the subscription.
		return combineSettings().flatMapObservable(config -> trackSplitStream(resources, (WorkoutFeedbackConfig) config));
	}
}
