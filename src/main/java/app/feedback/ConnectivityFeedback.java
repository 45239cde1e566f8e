/*
 * Turns the workout session's sensor statuses into connection lost and restored messages, but only
 * after the repository's getAnalyticsEnabled value turns out true. That single value chooses
 * between an empty stream and the status stream. Each status is wrapped in a holder, and scan
 * links each holder to the one before so it knows the previous status. Every holder is then mapped
 * to an optional message group, and empty results are filtered out, so subscribers only see the
 * two transitions.
 */
package app.feedback;

import android.content.res.Resources;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.Optional;

import java.util.Collections;

import app.resources.StringResources;
import app.sensor.SensorStatus;
import app.settings.SettingsRepository;
import app.workout4.WorkoutSession;

import app.feedback2.FeedbackGroup;
import app.feedback2.FeedbackItem;

public class ConnectivityFeedback implements FeedbackFlow {

    private final SettingsRepository connectivity;
    private final WorkoutSession workoutSession;

    public ConnectivityFeedback(SettingsRepository connectivity, WorkoutSession workoutSession) {
        this.connectivity = connectivity;
        this.workoutSession = workoutSession;
    }

    @Override
    public Observable<FeedbackGroup> buildFeedback(Resources resources) {
        // If the flag is false the whole result completes without items, and the status stream is
        // never subscribed.
        return connectivity.getAnalyticsEnabled()
                .flatMapObservable(onEnabled -> feedbackWhenOnline(onEnabled))
                .flatMap(connectivityHolder -> buildConnectivityFeedback(resources, connectivityHolder))
                .filter(feedbackGroup -> feedbackGroup.isPresent())
                .map(feedbackGroup -> feedbackGroup.get());
    }

    private ObservableSource<ConnectivityHolder> feedbackWhenOnline(Boolean onEnabled) {
        if (onEnabled) {
            return connectionStateFeedback();
        } else {
            return Observable.empty();
        }
    }

    /**
     * scan passes the first holder through untouched, so its previous status stays null.
     */
    private Observable<ConnectivityHolder> connectionStateFeedback() {
        return ((Observable<SensorStatus>) this.workoutSession.observeStatus())
                .map(connectivityState -> createState(connectivityState))
                .scan((old, state) -> mergeState(old, state));
    }

    /**
     * Only the newer holder is changed: it takes old's current status as its previous one and is
     * then emitted. Each holder therefore looks back exactly one step.
     */
    private static ConnectivityHolder mergeState(ConnectivityHolder old, ConnectivityHolder state) {
        ConnectivityHolder.setPreviousState(state, old.getCurrentState());
        return state;
    }

    private static ConnectivityHolder createState(SensorStatus connectivityState) {
        ConnectivityHolder state = new ConnectivityHolder();
        ConnectivityHolder.setCurrentState(state, connectivityState);
        return state;
    }

    private ObservableSource<Optional<FeedbackGroup>> buildConnectivityFeedback(Resources resources, ConnectivityHolder connectivityHolder) {
        return deferConnectivityFeedback(connectivityHolder, resources);
    }

    private Observable<Optional<FeedbackGroup>> deferConnectivityFeedback(ConnectivityHolder connectivityHolder, Resources resources) {
        // fromCallable defers the resource lookup until flatMap subscribes for this holder.
        return Observable.fromCallable(() -> selectConnectivityMessage(connectivityHolder, resources));
    }

    private static Optional<FeedbackGroup> selectConnectivityMessage(ConnectivityHolder connectivityHolder, Resources resources) {

        // Worked cases: LOST then ONLINE gives the restored message. Null or ONLINE then LOST
        // gives the lost message, so a first status of LOST is announced. LOST then LOST, or
        // ONLINE then ONLINE, gives nothing, so a repeated loss is not announced again.
        if (connectivityHolder.getPreviousState() == SensorStatus.LOST &&
                connectivityHolder.getCurrentState() == SensorStatus.ONLINE) {
            FeedbackItem item = new FeedbackItem(resources.getString(StringResources.connection_restored));
            return Optional.of(new FeedbackGroup(Collections.singletonList(item)));
        } else if (connectivityHolder.getPreviousState() != SensorStatus.LOST &&
                connectivityHolder.getCurrentState() == SensorStatus.LOST) {
            FeedbackItem item = new FeedbackItem(resources.getString(StringResources.connection_lost));
            return Optional.of(new FeedbackGroup(Collections.singletonList(item)));
        } else {
            return Optional.empty();
        }
    }

    /**
     * Mutable pair of the latest status and the one before it; its static setters are called only
     * from createState and mergeState.
     */
    private static class ConnectivityHolder {

        private SensorStatus previousState;
        private SensorStatus currentState;

        public SensorStatus getPreviousState() {
            return previousState;
        }

        public static void setPreviousState(ConnectivityHolder state, SensorStatus previousState) {
            state.previousState = previousState;
        }

        public SensorStatus getCurrentState() {
            return currentState;
        }

        public static void setCurrentState(ConnectivityHolder state, SensorStatus currentState) {
            state.currentState = currentState;
        }
    }

}
