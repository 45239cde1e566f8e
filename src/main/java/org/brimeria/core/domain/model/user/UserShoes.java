/*
 * Holds an immutable record of one pair of shoes: its identity, usage window, distance figures,
 * retirement flag, running totals, and the workouts and photo attached to it. Instances come only
 * from UserShoesBuilder. Its constructor fixes shoesId and name, and its chained setters fill the
 * rest before build validates and calls the private constructor. Builder fields left unset stay 0,
 * false or null. Equality and hashing cover all twelve fields.
 */
package org.brimeria.core.domain.model.user;

import java.time.Instant;
import java.util.Objects;

import java.util.List;

import org.brimeria.core.domain.model.shared.PhotoInfo;
import org.brimeria.core.domain.model.workout.SimpleWorkout;

public class UserShoes {
    private final String shoesId;
    private final Instant startDate;
    private final Instant endDate;
    private final String name;
    private final int initialDistance;
    private final int limitDistance;
    private final boolean retired;
    private final int count;
    private final int distance;
    private final int duration;
    private final List<SimpleWorkout> workouts;
    private final PhotoInfo photo;

    public static class UserShoesBuilder {
        private int count;
        private int distance;
        private int duration;
        private Instant endDate;
        private int initialDistance;
        private int limitDistance;
        private final String name;
        private PhotoInfo photo;
        private boolean retired;
        private final String shoesId;
        private Instant startDate;
        private List<SimpleWorkout> workouts;

        public UserShoesBuilder(String shoesId, String name) {
            this.shoesId = shoesId;
            this.name = name;
        }

        /**
         * Checks only the name and the distance pair, and the name must be non-null because
         * isEmpty is called on it. Both distances default to 0. Setting initialDistance to 100
         * without a limit gives 100 > 0 and fails, while leaving both unset passes.
         */
        private void validate() throws IllegalStateException {
            StringBuilder sb = new StringBuilder();
            if (this.name.isEmpty()) {
                sb.append("Name must not be empty.");
            }
            if (this.initialDistance > this.limitDistance) {
                sb.append("InitialDistance must not be greater than LimitDistance");
            }
            if (sb.length() > 0) {
                throw new IllegalStateException(sb.toString());
            }
        }

        /**
         * Throws IllegalStateException carrying every failed rule. On success the builder's
         * current values are copied, so later setter calls on the same builder do not change an
         * object already built.
         */
        public UserShoes build() throws IllegalStateException {
            validate();
            return new UserShoes(this);
        }

        public UserShoesBuilder setCount(int count) {
            this.count = count;
            return this;
        }

        public UserShoesBuilder setDistance(int distance) {
            this.distance = distance;
            return this;
        }

        public UserShoesBuilder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public UserShoesBuilder setEndDate(Instant endDate) {
            this.endDate = endDate;
            return this;
        }

        public UserShoesBuilder setInitialDistance(int initialDistance) {
            this.initialDistance = initialDistance;
            return this;
        }

        public UserShoesBuilder setLimitDistance(int limitDistance) {
            this.limitDistance = limitDistance;
            return this;
        }

        public UserShoesBuilder setPhoto(PhotoInfo photoInfo) {
            this.photo = photoInfo;
            return this;
        }

        public UserShoesBuilder setRetired(boolean retired) {
            this.retired = retired;
            return this;
        }

        public UserShoesBuilder setStartDate(Instant startDate) {
            this.startDate = startDate;
            return this;
        }

        /**
         * Keeps the list reference as given, with no copy in the builder or constructor. Later
         * changes to that list show through getWorkouts and affect equals and hashCode.
         */
        public UserShoesBuilder setWorkouts(List<SimpleWorkout> workouts) {
            this.workouts = workouts;
            return this;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UserShoes userShoes = (UserShoes) obj;
        // Compares every reference field null-safely except name, which build cannot leave null
        // because validate calls isEmpty on it.
        return Objects.equals(this.shoesId, userShoes.shoesId) && Objects.equals(this.startDate, userShoes.startDate) && Objects.equals(this.endDate, userShoes.endDate) && this.name.equals(userShoes.name) && this.initialDistance == userShoes.initialDistance && this.limitDistance == userShoes.limitDistance && this.retired == userShoes.retired && this.count == userShoes.count && this.distance == userShoes.distance && this.duration == userShoes.duration && Objects.equals(this.workouts, userShoes.workouts) && Objects.equals(this.photo, userShoes.photo);
    }

    public int getCount() {
        return this.count;
    }

    public int getDistance() {
        return this.distance;
    }

    public int getDuration() {
        return this.duration;
    }

    public Instant getEndDate() {
        return this.endDate;
    }

    public int getInitialDistance() {
        return this.initialDistance;
    }

    public int getLimitDistance() {
        return this.limitDistance;
    }

    public String getName() {
        return this.name;
    }

    public PhotoInfo getPhoto() {
        return this.photo;
    }

    public String getShoesId() {
        return this.shoesId;
    }

    public Instant getStartDate() {
        return this.startDate;
    }

    /**
     * Adds the starting distance to the tracked distance: an initialDistance of 50 and a distance
     * of 120 give 170.
     */
    public int getTotalDistance() {
        return this.initialDistance + this.distance;
    }

    public List<SimpleWorkout> getWorkouts() {
        return this.workouts;
    }

    @Override
    public int hashCode() {
        // Hashes the same twelve fields that equals compares, so equal instances share a hash.
        return Objects.hash(this.shoesId, this.name, this.startDate, this.endDate, Integer.valueOf(this.initialDistance), Integer.valueOf(this.limitDistance), Boolean.valueOf(this.retired), Integer.valueOf(this.count), Integer.valueOf(this.distance), Integer.valueOf(this.duration), this.workouts, this.photo);
    }

    public boolean isRetired() {
        return this.retired;
    }

    @Override
    public String toString() {
        return "UserShoes{shoesId='" + this.shoesId + "', name='" + this.name + "', startDate=" + this.startDate + ", endDate=" + this.endDate + ", initialDistance=" + this.initialDistance + ", limitDistance=" + this.limitDistance + ", retired=" + this.retired + ", count=" + this.count + ", distance=" + this.distance + ", duration=" + this.duration + ", workouts=" + this.workouts + ", photo=" + this.photo + '}';
    }

    /**
     * Reachable only through build, so every instance has passed validate.
     */
    private UserShoes(UserShoesBuilder userShoesBuilder) {
        this.shoesId = userShoesBuilder.shoesId;
        this.startDate = userShoesBuilder.startDate;
        this.endDate = userShoesBuilder.endDate;
        this.name = userShoesBuilder.name;
        this.initialDistance = userShoesBuilder.initialDistance;
        this.limitDistance = userShoesBuilder.limitDistance;
        this.retired = userShoesBuilder.retired;
        this.count = userShoesBuilder.count;
        this.distance = userShoesBuilder.distance;
        this.duration = userShoesBuilder.duration;
        this.workouts = userShoesBuilder.workouts;
        this.photo = userShoesBuilder.photo;
    }
}
