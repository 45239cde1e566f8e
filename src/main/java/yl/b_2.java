/*
 * Checks whether a double array is monotonic, using the OrderDirection and exception types from
 * Commons Math. a checks strictly increasing order, and b checks any direction and strictness.
 * Both pass abort as true, so a violation throws NonMonotonicSequenceException and a passing array
 * just returns; c does the scan and can instead report a violation as false.
 */
package yl;

import org.apache.commons.math3.exception.MathInternalError;
import org.apache.commons.math3.exception.NonMonotonicSequenceException;
import org.apache.commons.math3.util.MathArrays;

public abstract class b_2 {

    public enum c_2 {
        HEAD,
        TAIL
    }

    public enum b_3 {
        INCREASING,
        DECREASING
    }

    public static void a(double[] values) {
        b(values, MathArrays.OrderDirection.INCREASING, true);
    }

    public static void b(double[] values, MathArrays.OrderDirection direction, boolean strict) {
        c(values, direction, strict, true);
    }

    // Checks that the values are ordered in the given direction; at the first
    // violation it throws when abort is set, otherwise returns false.
    public static boolean c(double[] values, MathArrays.OrderDirection direction, boolean strict, boolean abort) {
        // values[0] is read before the loop, so an empty array throws
        // ArrayIndexOutOfBoundsException; a single element always passes.
        double previous = values[0];
        int length = values.length;
        int i;
        check:
        for (i = 1; i < length; i++) {
            switch (direction) {
                case INCREASING:
                    // Strict mode rejects equal neighbours: {1, 2, 2} in increasing order fails at
                    // index 2 when strict and passes when not.
                    if (strict ? values[i] <= previous : values[i] < previous) {
                        // The labelled break leaves i at the offending index, while a full pass
                        // leaves i equal to length; the test below relies on this.
                        break check;
                    }
                    break;
                case DECREASING:
                    if (strict ? values[i] >= previous : values[i] > previous) {
                        break check;
                    }
                    break;
                default:
                    throw new MathInternalError();
            }
            previous = values[i];
        }
        if (i == length) {
            return true;
        }
        if (abort) {
            // Reports the offending value, the value before it, its index, the direction and the
            // strictness. For {1, 2, 2}, strict increasing, that is 2, 2 and index 2.
            throw new NonMonotonicSequenceException(values[i], previous, i, direction, strict);
        }
        return false;
    }
}
