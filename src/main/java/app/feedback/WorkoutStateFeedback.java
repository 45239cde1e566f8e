/*
 * Produces workout started, resumed and paused messages from the session's plan status stream. The
 * first training zone is looked up once, when a subscriber arrives, and is then copied into every
 * state holder. scan links each holder to the previous status so the started case can tell a fresh
 * start from a resume. Each holder is mapped to an optional message group and empty results are
 * dropped. If the session has no workout at subscription time, the stream fails with
 * IllegalStateException before any status is read.
 */
package app.feedback;

import android.content.res.Resources;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.resources.StringResources;
import app.runner.RunnerStatus;
import app.workout4.WorkoutSession;

import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.domain.model.zone.TrainingZone;

import app.feedback2.FeedbackGroup;
import app.feedback2.FeedbackItem;

import speech.text.SpokenText;

public class WorkoutStateFeedback implements FeedbackFlow {

    private final WorkoutSession workoutSession;

    public WorkoutStateFeedback(WorkoutSession workoutSession) {
        this.workoutSession = workoutSession;
    }

    @Override
    public Observable<FeedbackGroup> buildFeedback(Resources res) {
        // The zone lookup is wrapped in Single.fromCallable, so it runs on every subscription
        // rather than at construction. A thrown exception reaches the subscriber as an error.
        return deferZoneFeedback()
                .flatMapObservable(firstZone -> zoneStateFeedback(firstZone))
                .flatMap(workoutStateHolder -> deferredFeedback(res, workoutStateHolder))
                .filter(feedbackGroup -> feedbackGroup.isPresent())
                .map(feedbackGroup -> feedbackGroup.get());

    }

    private ObservableSource<Optional<FeedbackGroup>> deferredFeedback(Resources res, WorkoutStateHolder workoutState) {
        Observable<Optional<FeedbackGroup>> selection = deferSelection(res, workoutState);
        return selection;
    }

    private ObservableSource<WorkoutStateHolder> zoneStateFeedback(Optional<TrainingZone> firstZone) {
        // A workout without zones gives a null zone here, which buildStartedFeedback checks before
        // adding zone text.
        TrainingZone zone = firstZone.orElse(null);
        return zoneStateObservable(zone);
    }

    private Single<Optional<TrainingZone>> deferZoneFeedback() {
        return Single.fromCallable(this::firstTrainingZone);
    }

    private Observable<WorkoutStateHolder> zoneStateObservable(TrainingZone zone) {
        // scan emits the first holder unchanged, so its lastState is null.
        return ((Observable<RunnerStatus>) this.workoutSession.observePlan())
                .map(workoutState -> createState(zone, workoutState))
                .scan((old, state) -> mergeState(old, state));
    }

    /**
     * Writes old's current status into the newer holder and emits that holder, so each holder
     * reaches back exactly one status.
     */
    private static WorkoutStateHolder mergeState(WorkoutStateHolder old, WorkoutStateHolder state) {
        WorkoutStateHolder.setLastState(state, old.getCurrentState());
        return state;
    }

    private static WorkoutStateHolder createState(TrainingZone zone, RunnerStatus workoutState) {
        WorkoutStateHolder state = new WorkoutStateHolder();
        WorkoutStateHolder.setZone(state, zone);
        WorkoutStateHolder.setCurrentState(state, workoutState);
        return state;
    }

    private Observable<Optional<FeedbackGroup>> deferSelection(Resources res, WorkoutStateHolder workoutState) {
        return Observable.fromCallable(() -> selectStateFeedback(workoutState, res));
    }

    private Optional<FeedbackGroup> selectStateFeedback(WorkoutStateHolder workoutState, Resources res) {
        // Worked cases: TO_BE_STARTED then STARTED gives the started group. Any other arrival at
        // STARTED gives resumed, including a first status of STARTED with a null lastState. Every
        // PAUSED status gives paused, even a repeated one. Other statuses give nothing.
        if (workoutState.getLastState() == RunnerStatus.TO_BE_STARTED &&
                workoutState.getCurrentState() == RunnerStatus.STARTED) {
            return Optional.of(buildStartedFeedback(res, workoutState));
        } else if (workoutState.getCurrentState() == RunnerStatus.STARTED) {
            String text = res.getString(StringResources.workout_resumed);
            FeedbackItem item = new FeedbackItem(text);
            FeedbackGroup group = new FeedbackGroup(Collections.singletonList(item));
            return Optional.of(group);
        } else if (workoutState.getCurrentState() == RunnerStatus.PAUSED) {
            String text = res.getString(StringResources.workout_paused);
            FeedbackItem item = new FeedbackItem(text);
            FeedbackGroup group = new FeedbackGroup(Collections.singletonList(item));
            return Optional.of(group);
        } else {
            return Optional.empty();
        }
    }

    /**
     * Mutable holder of the first zone, the latest plan status and the status before it; only
     * createState and mergeState fill it.
     */
    private static class WorkoutStateHolder {

        private TrainingZone zone;
        private RunnerStatus currentState;
        private RunnerStatus lastState;

        public TrainingZone getZone() {
            return zone;
        }

        public static void setZone(WorkoutStateHolder state, TrainingZone zone) {
            state.zone = zone;
        }

        public RunnerStatus getCurrentState() {
            return currentState;
        }

        public static void setCurrentState(WorkoutStateHolder state, RunnerStatus currentState) {
            state.currentState = currentState;
        }

        public RunnerStatus getLastState() {
            return lastState;
        }

        public static void setLastState(WorkoutStateHolder state, RunnerStatus lastState) {
            state.lastState = lastState;
        }
    }

    /**
     * Called through deferZoneFeedback. A null zone list and an empty one both yield an empty
     * Optional, and only index 0 is used.
     */
    private Optional<TrainingZone> firstTrainingZone() {
        Workout workout = this.workoutSession.getWorkout();
        if (workout == null) {
            throw new IllegalStateException("Initialized while Workout was null");
        }
        if (workout.getTrainingZones() != null && !workout.getTrainingZones().isEmpty()) {
            TrainingZone trainingZone = workout.getTrainingZones().get(0);
            return Optional.of(trainingZone);
        } else {
            return Optional.empty();
        }
    }

    private FeedbackGroup buildStartedFeedback(Resources res, WorkoutStateHolder workoutState) {
        List<FeedbackItem> messages = new ArrayList<FeedbackItem>();
        String text = res.getString(StringResources.workout_started);
        FeedbackItem item = new FeedbackItem(text);
        messages.add(item);

        // After the started item, the first zone's count label and its time are split into pieces
        // by SpokenText.splitDuration. Each piece becomes one more item through
        // ZoneMessageAppender, in iteration order.
        if (workoutState.getZone() != null) {
            CharSequence zoneLabel = SpokenText.getCountLabel(res, workoutState.getZone().getZone());
            Iterable<CharSequence> timeText =
                    SpokenText.splitDuration(zoneLabel, workoutState.getZone().getTime());

            timeText.forEach(new ZoneMessageAppender(messages));
        }

        return new FeedbackGroup(messages);
    }

    /**
     * ZoneMessageAppender calls this for each text piece; it appends one FeedbackItem wrapping the
     * text at the end of the list.
     */
    public static void addText(List<FeedbackItem> messages, CharSequence text) {
        addTextItem(messages, text);
    }

    private static void addTextItem(List<FeedbackItem> messages, CharSequence text) {
        messages.add(new FeedbackItem(text));
    }

}
