package app.workout2;


import java.util.Arrays;
import android.location.Location;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Optional;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.exception.InsufficientDataException;
import org.brimeria.core.domain.model.workout.GpsData;
import org.brimeria.core.domain.model.workout.WorkoutBest;
import org.brimeria.core.domain.model.workout.WorkoutBests;

/**
 * Object to calculate best workout for values for workout pace and distance.
 */
public class WorkoutBestFinder {

    /**
     * One point of the workout: its timestamp and the cumulative distance, rounded to whole
     * meters, reached at that point.
     */
    private static class TimedSample {

        private final long timestamp;
        private final int distance; // Distance in meters

        public TimedSample(long timestamp, int distance) {
            this.timestamp = timestamp;
            this.distance = distance;
        }

        // Accessor methods
        static int distanceOf(WorkoutBestFinder.TimedSample timedSample) {
            return timedSample.distance;
        }

        static long timestampOf(WorkoutBestFinder.TimedSample timedSample) {
            return timedSample.timestamp;
        }
    }

    /**
     * Local function helper to create async best calculation for provided target and samples.
     * It uses local sliding window algorithm to find max distance covered in window
     * defined by seconds provided in target.
     *
     * @param processOn       Target identifier stored in the resulting best.
     * @param cumulativeSamples cumulative samples with timestamp and distance
     * @param seconds         how many seconds window must be.
     * @return Rx.Single emitting the best as Optional, empty when none was found.
     */
    private Single timeBestAsync(final int processOn,
                               final List<WorkoutBestFinder.TimedSample> cumulativeSamples,
                               final int seconds) {
        return deferTimeBest(processOn, cumulativeSamples, seconds)
                .subscribeOn(Schedulers.computation())
                .map(Optional::of)
                .defaultIfEmpty(Optional.empty());
    }

    /**
     * Local function helper to create async best calculation for provided target and samples.
     * It uses local sliding window algorithm to find the shortest time to cover the distance
     * defined by meters provided in target.
     *
     * @param processOn       Target identifier stored in the resulting best.
     * @param cumulativeSamples cumulative samples with timestamp and distance
     * @param meters          how many meters window must be.
     * @return Rx.Single emitting the best as Optional, empty when none was found.
     */
    private Single distanceBestAsync(final int processOn,
                                   final List<WorkoutBestFinder.TimedSample> cumulativeSamples,
                                   final int meters) {
        return deferDistanceBest(processOn, cumulativeSamples, meters)
                .subscribeOn(Schedulers.computation())
                .map(Optional::of)
                .defaultIfEmpty(Optional.empty());
    }

    /**
     * Local function to create deferred evaluation of time best window calculation.
     *
     * @param processOn       Target identifier stored in the resulting best.
     * @param cumulativeSamples cumulative samples with timestamp and distance
     * @param seconds         How many seconds the window should be.
     * @return Deferred instance to evaluate max distance for time window.
     */
    private Maybe deferTimeBest(final int processOn,
                                                     final List<WorkoutBestFinder.TimedSample> cumulativeSamples,
                                                     final int seconds) {
        return Maybe.fromCallable(() -> findMaxDistanceInTime(cumulativeSamples, seconds, processOn));
    }

    /**
     * Local function to create deferred evaluation of distance best window calculation.
     *
     * @param processOn       Target identifier stored in the resulting best.
     * @param cumulativeSamples cumulative samples with timestamp and distance
     * @param meters          How many meters the window should be.
     * @return Deferred instance to evaluate fastest pace for distance window.
     */
    private Maybe deferDistanceBest(final int processOn,
                                                         final List<WorkoutBestFinder.TimedSample> cumulativeSamples,
                                                         final int meters) {
        return Maybe.fromCallable(() -> findFastestDistance(cumulativeSamples, meters, processOn));
    }

    /**
     * Finds the shortest time in which the given distance was covered.
     * It uses sliding window technique and keeps track of moving pointers for start and end of
     * window. For each start the end pointer grows until the window covers the distance, and the
     * next start continues from the last end, so the samples are not re-evaluated from the beginning.
     *
     * @param cumulativeSamples cumulative samples with timestamp and distance
     * @param meters    Window size in meters.
     * @param processOn Target identifier stored in the resulting best.
     * @return Fastest window as {@link WorkoutBest}, or null when there is no evaluation.
     */
    private WorkoutBest findFastestDistance(List<WorkoutBestFinder.TimedSample> cumulativeSamples,
                                                      int meters,
                                                      int processOn) {
        // Also returns null on an empty list; a trip shorter than the target can never produce a
        // window.
        if (!hasEnoughDistance(cumulativeSamples, meters)) {
            // No records gotten with low distance
            return null;
        }

        // Starts at the largest value, so the first window covering the distance always becomes
        // the best.
        long timeLowerBound = Long.MAX_VALUE;

        WorkoutBest recordBest = null;
        int i;
        int start = 0;
        // Works because cumulative distance never decreases: the first end covering the distance
        // from start i is never before the end found for i-1.
        for (i = 0; i < cumulativeSamples.size(); i++) {
            for (int j = start; j < cumulativeSamples.size(); j++) {
                // Example: distances 0, 400, 900, 1200 and meters 1000; start 0 first covers the
                // distance at the fourth sample, 1200 m.
                int recordedDistance = TimedSample.distanceOf(cumulativeSamples.get(j)) - TimedSample.distanceOf(cumulativeSamples.get(i));
                if (recordedDistance < meters) {
                    // If even the last sample is short of the distance from this start, later
                    // starts lie further along, so none can cover it and the search ends.
                    if (j == cumulativeSamples.size() - 1) {
                        // Remaining distance is shorter than the window
                        return recordBest;
                    }
                    continue;
                }

                // Milliseconds between start and end; the window may exceed the target distance,
                // since samples are discrete.
                long timeToCompletePace = TimedSample.timestampOf(cumulativeSamples.get(j)) - TimedSample.timestampOf(cumulativeSamples.get(i));
                // Strict comparison keeps the earliest window when two take the same time.
                if (timeToCompletePace < timeLowerBound) {
                    // update to better time found
                    timeLowerBound = timeToCompletePace;

                    recordBest = new WorkoutBest(
                            processOn,
                            TimedSample.timestampOf(cumulativeSamples.get(i)),
                            TimedSample.distanceOf(cumulativeSamples.get(i)),
                            TimedSample.timestampOf(cumulativeSamples.get(j)),
                            TimedSample.distanceOf(cumulativeSamples.get(j)));
                }
                // The next start resumes from this end instead of from the beginning, keeping the
                // scan roughly linear.
                start = j;
                break;
            }
        }

        return recordBest;
    }

    /**
     * Finds the largest distance covered within the given time window.
     * Due sliding window technique, we do not need to evaluate all windows: the next start
     * continues from the last end found.
     *
     * @param cumulativeSamples Trip sample with timestamp and cumulative distance provided.
     * @param seconds           Size of window time in seconds.
     * @param processOn         Target identifier stored in the resulting best.
     * @return Best window as {@link WorkoutBest}, or null when there is no evaluation.
     */
    private WorkoutBest findMaxDistanceInTime(List<WorkoutBestFinder.TimedSample> cumulativeSamples, int seconds, int processOn) {
        // Also returns null on an empty list.
        if (!hasEnoughDuration(cumulativeSamples, seconds)) {
            // No point of process if time window is larger than movement
            return null;
        }

        // Long arithmetic; 60 seconds gives a 60000 ms window, and large targets cannot overflow
        // int.
        long millisecondsWindow = seconds * 1000L;
        // Starts at the smallest value, so the first full window is taken even if it covers zero
        // meters.
        int distanceUpperBound = Integer.MIN_VALUE;
        WorkoutBest recordBest = null;

        int i;
        int start = 0;
        for (i = 0; i < cumulativeSamples.size(); i++) {
            for (int j = start; j < cumulativeSamples.size(); j++) {
                long timestampDelta = TimedSample.timestampOf(cumulativeSamples.get(j)) - TimedSample.timestampOf(cumulativeSamples.get(i));
                // Precondition: timestamps ascend across samples, otherwise the sliding end
                // pointer misses windows.
                if (timestampDelta < millisecondsWindow) {
                    // With ascending timestamps, later starts cannot fill the window either, so
                    // the best found so far is final.
                    if (j == cumulativeSamples.size() - 1) {
                        // journey ended, and we have not spent full window duration
                        return recordBest;
                    }
                    continue;
                }

                // We can to evaluate distance
                int measuredDistance = TimedSample.distanceOf(cumulativeSamples.get(j)) - TimedSample.distanceOf(cumulativeSamples.get(i));
                // Strict comparison keeps the earliest window when distances tie.
                if (measuredDistance > distanceUpperBound) {
                    // We got better candidate
                    distanceUpperBound = measuredDistance;
                    recordBest = new WorkoutBest(
                            processOn,
                            TimedSample.timestampOf(cumulativeSamples.get(i)),
                            TimedSample.distanceOf(cumulativeSamples.get(i)),
                            TimedSample.timestampOf(cumulativeSamples.get(j)),
                            TimedSample.distanceOf(cumulativeSamples.get(j)));
                }
                // The next start resumes from this end instead of from the beginning.
                start = j;
                break;
            }
        }

        return recordBest;
    }

    /**
     * Evaluates bests for the given targets from the tracked points of a workout.
     * Cumulative samples are built first, then every target is evaluated.
     *
     * @param coordinates Samples of tracked points during activity.
     * @param targets     Time or distance targets to evaluate bests for.
     * @return Single emitting one Optional best per target.
     */
    public Single computeBests(final List<GpsData> coordinates, final List<Integer> targets) {
        // Fewer than two coordinates makes buildCumulativeSamples throw InsufficientDataException,
        // so no target is evaluated.
        return buildSamplesAsync(coordinates)
                .flatMap(samples -> bestsObservable(targets, (List<WorkoutBestFinder.TimedSample>) samples));
    }

    /**
     * Combines the evaluations of all targets into a single list of results.
     * @param targets List of targets. These bests will be evaluated over provided samples.
     * @param samples List of samples derived from event gps tracking log.
     * @return list of Optional <pre>WorkoutBest</pre> evaluated for each target.
     */
    private SingleSource bestsObservable(final List<Integer> targets, final List<WorkoutBestFinder.TimedSample> samples) {
        final List<Single> bests = findBestsForTargets(samples, targets);

        if (bests.isEmpty()) {
            return Single.just(new ArrayList<>());
        }
        // Zip waits for all evaluations and combines their results into one list
        return Single.zip((List<SingleSource<Object>>) (List) bests, WorkoutBestFinder::arrayToList);
    }

    /**
     * Tags targets with evaluators.
     *
     * @param samples List of trip samples to evaluate for window.
     * @param targets List of targets where given samples will be evaluated against.
     * @return one deferred evaluation for each target given.
     */
    private List<Single> findBestsForTargets(final List<WorkoutBestFinder.TimedSample> samples, final List<Integer> targets) {
        // A target that is neither time nor distance throws IllegalStateException here, while the
        // evaluations are being built, not later during evaluation.
        return targets.stream().map(new WorkoutBestMapper(this, samples)).collect(Collectors.toList());
    }

    /**
     * Builds cumulative samples asynchronously.
     *
     * @param samples Tracked points of the workout.
     * @return Single of cumulative samples.
     */
    private Single buildSamplesAsync(List<GpsData> samples) {
        return Single.fromCallable(() -> buildCumulativeSamples(samples));
    }

    // Static helpers

    /**
     * Build cumulative trip samples to help with window evaluation speed up.
     *
     * @param coordinates Tracked points of the workout.
     * @return list of timed samples over provided coordinate stream.
     * @throws InsufficientDataException Cumulative samples requires at least 2 points.
     */
    private static List<WorkoutBestFinder.TimedSample> buildCumulativeSamples(List<GpsData> coordinates) throws InsufficientDataException {
        // Fewer than two points cannot form any window.
        if (coordinates.size() < 2) {
            // to few points, can't make evaluation for missing values
            throw new InsufficientDataException();
        }

        List<WorkoutBestFinder.TimedSample> cumulativeSamples = new ArrayList<>();
        // The first point is the origin of the cumulative distance.
        cumulativeSamples.add(new WorkoutBestFinder.TimedSample(coordinates.get(0).getTs(), 0));
        // The total stays a float and is rounded per sample, so rounding error does not pile up:
        // three 0.4 m segments give 1 m, not 0 m.
        float totalDistance = 0;
        for (int i = 1; i < coordinates.size(); i++) {
            Location prevLocation = coordinates.get(i - 1).toLocation();
            Location curLocation = coordinates.get(i).toLocation();
            // distanceTo is in meters and never negative, so cumulative distance never decreases,
            // which the window searches depend on.
            totalDistance += prevLocation.distanceTo(curLocation);
            // Location.getTime is in milliseconds, matching the seconds * 1000 window.
            cumulativeSamples.add(new WorkoutBestFinder.TimedSample(curLocation.getTime(), Math.round(totalDistance)));
        }
        return cumulativeSamples;
    }

    /*** Helper methods for instance evaluation operations.*/

    /**
     * Condition to check if window evaluation is possible only checking distance.
     *
     * @param cumulativeSamples Cumulative samples containing distance and timestamp.
     * @param windowInSeconds   Window size in meters that must be covered.
     * @return True | False evaluation possible.
     */
    private boolean hasEnoughDistance(List<WorkoutBestFinder.TimedSample> cumulativeSamples, int windowInSeconds) {
        if (cumulativeSamples.isEmpty()) return false;
        // The last sample holds the whole trip distance, since values are cumulative; equal to the
        // target counts as enough.
        long totalDistance = TimedSample.distanceOf(cumulativeSamples.get(cumulativeSamples.size() - 1));
        return totalDistance >= windowInSeconds;
    }

    /**
     * Condition to check if there is enough time spent over journey to cover
     * provided window size.
     *
     * @param cumulativeSamples Cumulative samples containing distance and timestamp.
     * @param windowInSeconds   Window size in seconds that must be covered.
     * @return True | False evaluation possible.
     */
    private boolean hasEnoughDuration(List<WorkoutBestFinder.TimedSample> cumulativeSamples, int windowInSeconds) {
        if (cumulativeSamples.isEmpty()) return false;
        long startTimestamp = TimedSample.timestampOf(cumulativeSamples.get(0));
        long endTimestamp = TimedSample.timestampOf(cumulativeSamples.get(cumulativeSamples.size() - 1));
        // Rounded to the nearest second: a 59.5 s trip passes for a 60 s target, then the search
        // finds no 60000 ms window and returns null.
        long seconds = Math.round((endTimestamp - startTimestamp) / (float) 1000);
        return seconds >= windowInSeconds;
    }

    /**
     * Helper to handle Object Optional.
     *
     * @param o Object to be converted
     * @return Optional for given object.
     */
    private static Optional castOptional(Object o) {
        // Any element that is not an Optional fails here with ClassCastException.
        return (Optional) o;
    }

    /**
     * Helper to build list from object array.
     *
     * @param objects Object array to be converted
     * @return List of Optional results
     */
    private static List arrayToList(final Object[] objects) {
        return Arrays.stream(objects)
                .map(WorkoutBestFinder::castOptional)
                .collect(Collectors.toList());
    }

    /**
     * Utility to evaluate for given target and samples best result. There is two different
     * technics to do this, based on target type - distance or duration.
     *
     * @param cumulativeSamples - Timed samples where best value is going to be evaluated per.
     * @param target            Target value for best. It can be duration of distance.
     * @return Deferred calculation for best result.
     */
    private Single bestForTarget(List<WorkoutBestFinder.TimedSample> cumulativeSamples, Integer target) {
        // Time is checked first, so a target matching both kinds is treated as a time best.
        if (WorkoutBests.isTimeBest(target)) {
            return timeBestAsync(target, cumulativeSamples, WorkoutBests.getSeconds(target));
        }

        if (WorkoutBests.isDistanceBest(target)) {
            return distanceBestAsync(target, cumulativeSamples, WorkoutBests.getMeters(target));
        }

        throw new IllegalStateException("Unexpected value: " + target);
    }

    /**
     * Gives {@link WorkoutBestMapper} access to the best evaluation for a target.
     *
     * @param calculator        Finder evaluating the best.
     * @param cumulativeSamples Timed samples where best value is going to be evaluated per.
     * @param target            Target value for best.
     * @return Deferred calculation for best result.
     */
    public static Single bestForTargetOf(WorkoutBestFinder calculator, List cumulativeSamples, Integer target) {
        // Static bridge so the mapper can reach the private bestForTarget.
        return calculator.bestForTarget(cumulativeSamples, target);
    }
}
