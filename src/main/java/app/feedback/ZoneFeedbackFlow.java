/*
 * Schedules announcements ahead of each change to the next training zone while the workout's mode
 * is 1 or 2. A mode check runs once per subscription. If it passes, every elapsed tick from the
 * session creates a fresh ZoneState, and scan feeds it with the previous state into
 * computeZoneState. That method reads the workout's current zone and seconds left and raises at
 * most one flag. selectFeedback turns the raised flag into a countdown, a next-zone notice or a
 * timed zone description, and states with no flag are filtered out.
 */
package app.feedback;

import android.content.res.Resources;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.BiFunction;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;

import app.resources.StringResources;
import app.time.TimeSource;
import app.workout4.WorkoutSession;

import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.domain.model.zone.TrainingZone;

import app.feedback2.FeedbackGroup;
import app.feedback2.FeedbackItem;

import speech.text.SpokenText;

public class ZoneFeedbackFlow implements FeedbackFlow {

    private final TimeSource clock;
    private final WorkoutSession workoutSession;

    public ZoneFeedbackFlow(TimeSource clock, WorkoutSession workoutSession) {
        this.clock = clock;
        this.workoutSession = workoutSession;
    }

    @Override
    public Observable<FeedbackGroup> buildFeedback(Resources resources) {
        // When the mode check gives false, the Maybe from filter is empty and elapsed ticks are
        // never observed.
        return deferModeCheck()
                .filter(zoneAllowed -> isTrue(zoneAllowed))
                .flatMapObservable(zoneData -> awaitStop(zoneData))
                .map(tick -> newStateFrom(tick))
                .scan(zoneCombiner())
                .flatMapSingle(zoneState -> zoneFeedback(resources, zoneState))
                .filter(feedbackGroup -> feedbackGroup.isPresent())
                .map(feedbackGroup -> feedbackGroup.get());
    }

    private static boolean isTrue(Boolean zoneAllowed) {
        return zoneAllowed;
    }

    /**
     * The flag argument is ignored; once the check has passed, the session's elapsed stream drives
     * the rest.
     */
    private ObservableSource<Long> awaitStop(Boolean zoneAllowed) {
        return workoutSession.observeElapsed();
    }

    private SingleSource<Optional<FeedbackGroup>> zoneFeedback(Resources resources, ZoneState zoneState){
        return deferredFeedback(resources, zoneState);
    }

    private Single<Optional<FeedbackGroup>> deferredFeedback(Resources resources, ZoneState zoneState) {
        return Single.fromCallable(() -> selectFeedback(zoneState, resources));
    }

    /**
     * Flags are checked in the order lower bound, short, long. computeZoneState raises at most one
     * per state, so only one branch applies.
     */
    private Optional<FeedbackGroup> selectFeedback(ZoneState zoneState, Resources resources) {

        if (zoneState.isLowerBoundReached()) {
            FeedbackGroup feedbackGroup =buildTimeFeedback(resources, zoneState);
            return Optional.of(feedbackGroup);
        } else if (zoneState.isShortZoneReached()) {
            FeedbackGroup feedbackGroup= buildCountdown(zoneState);
            return Optional.of(feedbackGroup);
        } else if (zoneState.isLongZoneReached()) {
            FeedbackGroup feedbackGroup= buildZoneFeedback(resources, zoneState);
            return Optional.of(feedbackGroup);
        } else {
            return Optional.empty();
        }
    }

    /**
     * The tick value is not used; all timing comes from the workout in computeZoneState.
     */
    private static ZoneState newStateFrom(Long tick) {
        return new ZoneState();
    }

    /**
     * scan passes the very first ZoneState through without calling this combiner, so the first
     * tick never yields feedback.
     */
    private BiFunction<ZoneState, ZoneState, ZoneState> zoneCombiner() {
        return (lastState, newState) -> computeZoneState(lastState, newState);
    }

    private ZoneState computeZoneState(ZoneState lastState, ZoneState newState) {
        // The workout is read again on every tick, and if it is missing here the stream fails with
        // IllegalStateException.
        Workout workout = this.workoutSession.getWorkout();
        if (workout == null || workout.getTrainingZones() == null) {
            throw new IllegalStateException("Workout/TrainingZones = null");
        }
        // The three markers are carried forward before any early return, so they survive ticks
        // that compute nothing.
        newState.setBaseTime(lastState.getBaseTime());
        newState.setShortTimeBest(lastState.getShortTimeBest());
        newState.setLongTimeBest(lastState.getLongTimeBest());
        // Both lookups use workout.getDuration(), not the tick. A result of -1 from either one
        // ends the step with no flag set.
        int timeLeft = workout.getZoneTimeLeftByDuration(workout.getDuration());
        if (timeLeft == -1) {
            return newState;
        }
        int zoneNumber = workout.getZoneNumberByDuration(workout.getDuration());
        if (zoneNumber != -1) {
            try {
                // The zone stored is the one after the current zone. When the current zone is the
                // last, get throws and no flag is raised.
                newState.setZone(workout.getTrainingZones().get(zoneNumber + 1));
            } catch (IndexOutOfBoundsException e) {
                return newState;
            }
        } else {
            return newState;
        }
        newState.setTimeLeft(timeLeft);
        // zoneNumber now holds the next zone's index, which the markers below compare against.
        newState.setZoneNumber(zoneNumber + 1);
        // Worked bands: 5 or fewer seconds left raises the lower bound flag, and 6 to 8 raises the
        // short flag. 9 to 35 raises the long flag, but only when the current zone's getTime is at
        // least 60. Above 35, nothing is raised.
        if (newState.getTimeLeft() <= 5) {
            markZoneIfHigher(lastState, newState);
            return newState;
        } else if (newState.getTimeLeft() <= 8) {
            markNextZone(lastState, newState);
            return newState;
        } else if (newState.getTimeLeft() <= 35) {
            try {
                // Index zoneNumber is the current zone, unlike the next zone stored above.
                TrainingZone currentZone = workout.getTrainingZones().get(zoneNumber);
                if (currentZone != null && currentZone.getTime() >= 60) {
                    markLongZone(lastState, newState);
                    return newState;
                }
            } catch (IndexOutOfBoundsException ex) {
                // no current zone, nothing to announce
            }
            return newState;
        } else {
            return newState;
        }
    }

    /**
     * Example: with 8, 7 and 6 seconds left before next zone 1, the first tick sees 1 above
     * shortTimeBest and raises the flag. The next two see 1 equal to the marker and stay silent,
     * so the countdown fires once per zone index.
     */
    private void markNextZone(ZoneState lastState, ZoneState newState) {
        if (newState.getZoneNumber() > lastState.getShortTimeBest()) {
            newState.setShortTimeBest(newState.getZoneNumber());
            newState.setShortZoneReached(true);
        }
    }

    /**
     * Same one-shot rule as markNextZone, using longTimeBest as the marker.
     */
    private void markLongZone(ZoneState lastState, ZoneState newState) {
        if (newState.getZoneNumber() > lastState.getLongTimeBest()) {
            newState.setLongTimeBest(newState.getZoneNumber());
            newState.setLongZoneReached(true);
        }
    }

    /**
     * Same one-shot rule, using baseTime as the marker for the last five seconds.
     */
    private void markZoneIfHigher(ZoneState lastState, ZoneState newState) {
        if (newState.getZoneNumber() > lastState.getBaseTime()) {
            newState.setBaseTime(newState.getZoneNumber());
            newState.setLowerBoundReached(true);
        }
    }

    /**
     * Three items for the numbers 3, 2 and 1, each with a 400 ms delay. The end time is now plus
     * the seconds left; for example, 7 seconds gives now + 7000 ms.
     */
    private FeedbackGroup buildCountdown(ZoneState zoneState) {
        List<FeedbackItem> messages = new ArrayList<FeedbackItem>();

        for (int idx = 3; idx > 0; idx--) {
            CharSequence text = SpokenText.formatNumber(idx);
            FeedbackItem item = new FeedbackItem(text);
            item.setDelayMillis(400L);
            messages.add(item);
        }
        FeedbackGroup feedbackGroup = new FeedbackGroup(messages);
        feedbackGroup.setEndTime(clock.currentTimeMillis() + (zoneState.getTimeLeft() * 1000L));
        return feedbackGroup;
    }

    /**
     * Pieces from splitDuration with the empty in and 30 go through AverageTextAppender first.
     * Then one string is appended, chosen by zone value 1 to 4, or the default when the zone is
     * null. Other zone values add no zone string.
     */
    private FeedbackGroup buildZoneFeedback(Resources resources, ZoneState zoneState) {
        List<FeedbackItem> messages = new ArrayList<FeedbackItem>();
        String in = "";
        Iterable<CharSequence> textList = SpokenText.splitDuration(in, 30);
        textList.forEach(new AverageTextAppender(messages));

        if (zoneState.getZone() == null) {
            messages.add(new FeedbackItem(resources.getString(StringResources.next_zone_default, in)));
        } else {
            switch (zoneState.getZone().getZone()) {
                case 1:
                    messages.add(new FeedbackItem(resources.getString(StringResources.next_zone_1, in)));
                    break;
                case 2:
                    messages.add(new FeedbackItem(resources.getString(StringResources.next_zone_2, in)));
                    break;
                case 3:
                    messages.add(new FeedbackItem(resources.getString(StringResources.next_zone_3, in)));
                    break;
                case 4:
                    messages.add(new FeedbackItem(resources.getString(StringResources.next_zone_4, in)));
                    break;
            }
        }
        FeedbackGroup feedbackGroup = new FeedbackGroup(messages);
        // The start time is 30 seconds before the zone change: 35 seconds left gives now + 5000
        // ms, and below 30 the offset turns negative.
        long delayMillis = (zoneState.getTimeLeft() - 30) * 1000L;
        feedbackGroup.setStartTime(clock.currentTimeMillis() + delayMillis);
        return feedbackGroup;
    }

    /**
     * The zone was stored in computeZoneState before the lower bound flag could be raised. Its
     * count label and time are split by splitDuration, and each piece goes through
     * ZoneTextAppender. The group starts at now plus the seconds left; for example, 4 gives now +
     * 4000 ms.
     */
    private FeedbackGroup buildTimeFeedback(Resources resources, ZoneState zoneState) {
        List<FeedbackItem> messages = new ArrayList<FeedbackItem>();
        CharSequence zoneLabel = SpokenText.getCountLabel(resources, zoneState.getZone().getZone());
        Iterable<CharSequence> timeText =
                SpokenText.splitDuration(zoneLabel, zoneState.getZone().getTime());

        timeText.forEach(new ZoneTextAppender(messages));

        FeedbackGroup feedbackGroup = new FeedbackGroup(messages);
        long delayMillis = zoneState.getTimeLeft() * 1000L;
        feedbackGroup.setStartTime(clock.currentTimeMillis() + delayMillis);
        return feedbackGroup;
    }

    private Single<Boolean> deferModeCheck() {
        return Single.fromCallable(this::isActiveMode);
    }

    /**
     * Runs via deferModeCheck on each subscription. A missing workout throws, which reaches the
     * subscriber as an error, and only modes 1 and 2 pass.
     */
    private Boolean isActiveMode() {
        Workout workout = this.workoutSession.getWorkout();
        if (workout == null) {
            throw new IllegalStateException("Workout = null");
        }
        return workout.getMode() == 1 || workout.getMode() == 2;
    }

    /**
     * appendZoneText and appendText each append one FeedbackItem wrapping the text to the end of
     * the list.
     */
    public static void appendZoneText(List<FeedbackItem> messages, CharSequence text) {
        appendMessageItem(messages, text);
    }

    public static void appendText(List<FeedbackItem> messages, CharSequence text) {
        addTextItem(messages, text);
    }

    private static void addTextItem(List<FeedbackItem> messages, CharSequence text) {
        messages.add(new FeedbackItem(text));
    }

    private static void appendMessageItem(List<FeedbackItem> messages, CharSequence text) {
        messages.add(new FeedbackItem(text));
    }

    /**
     * Per-tick state. The three markers start at 0x80000000, which as an int is Integer.MIN_VALUE,
     * so any zone index beats them on first use. They then hold the highest next-zone index for
     * which each flag was raised. The flags start false on every new instance.
     */
    private static class ZoneState {

        private int baseTime = 0x80000000;
        private int shortTimeBest = 0x80000000;
        private int longTimeBest = 0x80000000;

        private int timeLeft;
        private TrainingZone zone;
        private int zoneNumber;
        private boolean shortZoneReached;
        private boolean longZoneReached;
        private boolean lowerBoundReached;

        public int getBaseTime() {
            return baseTime;
        }

        public void setBaseTime(int timeThreshold) {
            this.baseTime = timeThreshold;
        }

        public int getShortTimeBest() {
            return shortTimeBest;
        }

        public void setShortTimeBest(int bestBound) {
            this.shortTimeBest = bestBound;
        }

        public int getLongTimeBest() {
            return longTimeBest;
        }

        public void setLongTimeBest(int bestBound) {
            this.longTimeBest = bestBound;
        }

        public int getTimeLeft() {
            return timeLeft;
        }

        public void setTimeLeft(int timeLeft) {
            this.timeLeft = timeLeft;
        }

        public TrainingZone getZone() {
            return zone;
        }

        public void setZone(TrainingZone zone) {
            this.zone = zone;
        }

        public int getZoneNumber() {
            return zoneNumber;
        }

        public void setZoneNumber(int zoneNumber) {
            this.zoneNumber = zoneNumber;
        }

        public boolean isShortZoneReached() {
            return shortZoneReached;
        }

        public void setShortZoneReached(boolean zoneReached) {
            this.shortZoneReached = zoneReached;
        }

        public boolean isLongZoneReached() {
            return longZoneReached;
        }

        public void setLongZoneReached(boolean zoneReached) {
            this.longZoneReached = zoneReached;
        }

        public boolean isLowerBoundReached() {
            return lowerBoundReached;
        }

        public void setLowerBoundReached(boolean boundReached) {
            this.lowerBoundReached = boundReached;
        }
    }

}
