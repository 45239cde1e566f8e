/*
 * Holds one immutable best result of a user, tied to a workout, and creates it only through a
 * nested builder that checks the ids, date and type first. createFromWorkout streams a workout's
 * bests through UserBestMapper. The mapper calls createFromBest, which fills a builder from the
 * workout and the best and then calls build. Distance, duration and enabled are optional on the
 * builder and stay 0, 0 and false if unset. Equality and hashing use all seven fields.
 */
package org.brimeria.core.domain.model.user;

import java.time.Instant;
import java.util.Objects;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;

import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.domain.model.workout.WorkoutBest;
import org.brimeria.core.domain.model.workout.WorkoutBests;

public class UserBest {
    private final String userId;
    private final String workoutId;
    private final Instant date;
    private final int type;
    private final int distance;
    private final int duration;
    private final boolean enabled;

    public static class UserBestBuilder {
        private int distance;
        private int duration;
        private boolean enabled;
        private final Instant date;
        private final int type;
        private final String userId;
        private final String workoutId;

        public UserBestBuilder(String userId, String workoutId, Instant date, int type) {
            this.userId = userId;
            this.workoutId = workoutId;
            this.date = date;
            this.type = type;
        }

        /**
         * Collects every failing rule into one message before throwing, so a caller sees all
         * problems at once. userId, workoutId and date are dereferenced here, so they must be
         * non-null. The future-date check compares against the clock at the moment build is
         * called.
         */
        private void validate() throws IllegalStateException {
            StringBuilder sb = new StringBuilder();
            if (this.userId.isEmpty()) {
                sb.append("UserId must not be empty.");
            }
            if (this.workoutId.isEmpty()) {
                sb.append("WorkoutId must not be empty.");
            }
            if (this.date.isAfter(Instant.now())) {
                sb.append("Date must not be from future.");
            }
            if (!WorkoutBests.isValidBest(this.type)) {
                sb.append("Type must be one of the WorkoutBestType");
            }
            if (sb.length() > 0) {
                throw new IllegalStateException(sb.toString());
            }
        }

        /**
         * Validation runs before the private constructor, so no UserBest exists with an empty id,
         * a future date or a type rejected by WorkoutBests.isValidBest.
         */
        public UserBest build() throws IllegalStateException {
            validate();
            return new UserBest(this);
        }

        public UserBestBuilder setDistance(int distance) {
            this.distance = distance;
            return this;
        }

        public UserBestBuilder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public UserBestBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Takes userId, workoutId and date from the workout, converting its date with toInstant,
         * while the type comes from the caller.
         */
        public UserBestBuilder(Workout workout, int type) {
            this.userId = workout.getUserId();
            this.workoutId = workout.getWorkoutId();
            this.date = workout.getDate().toInstant();
            this.type = type;
        }
    }

    /**
     * Throws IllegalStateException from build when the workout's ids, its date or the best's type
     * fail validation.
     */
    public static UserBest createFromBest(Workout workout, boolean enabled, WorkoutBest workoutBest) {
        return new UserBestBuilder(workout, workoutBest.getType()).setDistance(workoutBest.getDistance()).setDuration(workoutBest.getDuration()).setEnabled(enabled).build();
    }

    /**
     * Returns a new empty list when the workout's bests are null or empty. Otherwise each best
     * becomes one UserBest in stream order, and the first invalid one aborts the whole call with
     * IllegalStateException.
     */
    public static List<UserBest> createFromWorkout(Workout workout, boolean enabled) {
        return (workout.getBests() == null || workout.getBests().isEmpty()) ? new ArrayList<>() : (List) workout.getBests().stream().map(new UserBestMapper(workout, enabled)).collect(Collectors.toList());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UserBest userBest = (UserBest) obj;
        return this.userId.equals(userBest.userId) && this.workoutId.equals(userBest.workoutId) && this.date.equals(userBest.date) && this.type == userBest.type && this.distance == userBest.distance && this.duration == userBest.duration && this.enabled == userBest.enabled;
    }

    public Instant getDate() {
        return this.date;
    }

    public int getDistance() {
        return this.distance;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getType() {
        return this.type;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getWorkoutId() {
        return this.workoutId;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal instances share a hash.
        return Objects.hash(this.userId, this.workoutId, this.date, Integer.valueOf(this.type), Integer.valueOf(this.distance), Integer.valueOf(this.duration), Boolean.valueOf(this.enabled));
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public String toString() {
        return "UserBest{userId='" + this.userId + "', workoutId='" + this.workoutId + "', date=" + this.date + ", type=" + this.type + ", distance=" + this.distance + ", duration=" + this.duration + ", enabled=" + this.enabled + '}';
    }

    /**
     * Copies every builder field, and is reachable only through build, after validate has passed.
     */
    private UserBest(UserBestBuilder userBestBuilder) {
        this.userId = userBestBuilder.userId;
        this.workoutId = userBestBuilder.workoutId;
        this.date = userBestBuilder.date;
        this.type = userBestBuilder.type;
        this.distance = userBestBuilder.distance;
        this.duration = userBestBuilder.duration;
        this.enabled = userBestBuilder.enabled;
    }
}
