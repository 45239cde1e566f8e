/*
 * A source-retained annotation that serves as an int-constant type for workout ratings, from NONE
 * (0) through GREAT (5).
 */
package org.brimeria.core.domain.model.workout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

@Retention(RetentionPolicy.SOURCE)
public @interface WorkoutRating {
    /**
     * Holds all six codes in ascending order, NONE first; the list is fixed-size.
     */
    public static final List<Integer> ALL = Arrays.asList(0, 1, 2, 3, 4, 5);
    public static final int BAD = 2;
    public static final int GOOD = 4;
    public static final int GREAT = 5;
    public static final int NONE = 0;
    public static final int OKAY = 3;
    public static final int TERRIBLE = 1;
}
