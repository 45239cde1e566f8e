/*
 * Holds an immutable summary of one workout: its ids, start instant, distance and duration.
 * Instances come from the nested Builder, which starts either from explicit ids and a date or from
 * a full Workout. build() checks the values before copying them into the final fields. equals and
 * hashCode cover the same five fields, so summaries with equal values behave as the same key in
 * hashed collections.
 */
package org.brimeria.core.domain.model.workout;

import java.time.Instant;
import java.util.Objects;

public class SimpleWorkout {
    private final Instant date;
    private final int distance;
    private final int duration;
    private final String userId;
    private final String workoutId;

    /**
     * Collects values for a SimpleWorkout. The ids and date are fixed at construction; distance
     * and duration stay 0 until set.
     */
    public static class Builder {
        private final Instant date;
        private int distance;
        private int duration;
        private final String userId;
        private final String workoutId;

        public Builder(String workoutId, String userId, Instant date) {
            this.workoutId = workoutId;
            this.userId = userId;
            this.date = date;
        }

        public Builder(Workout workout) {
            this.workoutId = workout.getWorkoutId();
            this.userId = workout.getUserId();
            this.date = workout.getDate().toInstant();
            // For distance here and duration below, a nonzero user-entered value wins over the
            // recorded one. A userDistance of 0 with a distance of 5000 gives 5000, while a
            // userDistance of 4800 gives 4800.
            this.distance = workout.getUserDistance() != 0 ? workout.getUserDistance() : workout.getDistance();
            this.duration = workout.getUserDuration() != 0 ? workout.getUserDuration() : workout.getDuration();
        }

        /**
         * Gathers every failed check into one message, so a single exception reports all problems;
         * the messages are joined with no separator. A null id or date raises NullPointerException
         * here instead. A distance or duration of zero passes.
         */
        private void validate() throws IllegalStateException {
            StringBuilder errorBuilder = new StringBuilder();
            if (this.workoutId.isEmpty()) {
                errorBuilder.append("WorkoutId must not be empty.");
            }
            if (this.userId.isEmpty()) {
                errorBuilder.append("UserId must not be empty.");
            }
            // The date is compared against the clock at build time, so a slightly future date
            // fails now but passes if the builder is built later.
            if (this.date.isAfter(Instant.now())) {
                errorBuilder.append("Date must not be from future.");
            }
            if (this.distance < 0) {
                errorBuilder.append("Distance must be greater than 0.");
            }
            if (this.duration < 0) {
                errorBuilder.append("Duration must be greater than 0.");
            }
            if (errorBuilder.length() > 0) {
                throw new IllegalStateException(errorBuilder.toString());
            }
        }

        /**
         * A failed check throws before any SimpleWorkout exists.
         */
        public SimpleWorkout build() throws IllegalStateException {
            validate();
            return new SimpleWorkout(this);
        }

        public Builder setDistance(int distance) {
            this.distance = distance;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }
    }

    /**
     * Copies the builder's values as they are, without running validate().
     */
    public SimpleWorkout(Builder builder) {
        this.workoutId = builder.workoutId;
        this.userId = builder.userId;
        this.date = builder.date;
        this.distance = builder.distance;
        this.duration = builder.duration;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SimpleWorkout that = (SimpleWorkout) obj;
        // Reference fields are compared with equals called on this side, so they must be non-null,
        // which a successful build() ensures.
        if (!this.workoutId.equals(that.workoutId) || !this.userId.equals(that.userId) || !this.date.equals(that.date) || this.distance != that.distance || this.duration != that.duration) {
            equal = false;
        } else {
            equal = true;
        }
        return equal;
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

    public String getUserId() {
        return this.userId;
    }

    public String getWorkoutId() {
        return this.workoutId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.workoutId, this.userId, this.date, this.distance, this.duration);
    }

    @Override
    public String toString() {
        return "SimpleWorkout{workoutId='" + this.workoutId + "', userId='" + this.userId + "', date=" + this.date + ", distance=" + this.distance + ", duration=" + this.duration + '}';
    }
}
