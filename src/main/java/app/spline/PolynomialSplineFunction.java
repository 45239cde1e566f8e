package app.spline;

import java.util.Arrays;

import org.apache.commons.math3.exception.DimensionMismatchException;
import org.apache.commons.math3.exception.NullArgumentException;
import org.apache.commons.math3.exception.NumberIsTooSmallException;
import org.apache.commons.math3.exception.OutOfRangeException;

import org.apache.commons.math3.exception.util.LocalizedFormats;
import org.apache.commons.math3.util.MathArrays;

/**
 * Piecewise polynomial. Segment i covers [knots[i], knots[i+1]], and its polynomial is evaluated
 * at the offset v - knots[i], not at v.
 */
public class PolynomialSplineFunction {
    private final double knots[];

    private final PolynomialFunction polynomials[];

    private final int segmentCount;

    /**
     * Construct a polynomial spline function with the given segment delimiters
     * and interpolating polynomials.
     * The {@code knots} array must be one element longer than {@code polynomials} and
     * {@code polynomials[i]} must be the interpolating polynomial for the tuples
     * {@code (knot[i], knot[i+1])}.
     *
     * @param knots Spline segment interval delimiters.
     * @param polynomials Polynomial functions that make up the spline.
     * @throws NullArgumentException if either of the input arrays is {@code null}.
     * @throws DimensionMismatchException if the array lengths do not match.
     * @throws NumberIsTooSmallException if the knots array length is smaller than 2.
     */
    public PolynomialSplineFunction(double knots[], PolynomialFunction polynomials[]) {
        if (knots == null ||
            polynomials == null) {
            throw new NullArgumentException();
        }
        if (knots.length < 2) {
            throw new NumberIsTooSmallException(LocalizedFormats.NOT_ENOUGH_POINTS_IN_SPLINE_PARTITION,
                                                2, knots.length, false);
        }
        if (knots.length - 1 != polynomials.length) {
            throw new DimensionMismatchException(polynomials.length,
                                                 knots.length);
        }
        // value relies on sorted knots for its binary search, so ordering is checked before
        // anything is stored.
        MathArrays.checkOrder(knots);

        // Both arrays are copied, so the caller's arrays can change afterwards without affecting
        // the spline.
        this.knots = new double[knots.length];
        System.arraycopy(knots, 0, this.knots, 0, knots.length);
        this.polynomials = new PolynomialFunction[knots.length - 1];
        System.arraycopy(polynomials, 0, this.polynomials, 0,
                         polynomials.length);
        this.segmentCount = polynomials.length;
    }

    public double value(double v) {
        // The range is closed at both ends; exactly knots[0] and knots[segmentCount] are accepted.
        if (v < knots[0] || v > knots[segmentCount]) {
            throw new OutOfRangeException(v, knots[0], knots[segmentCount]);
        }
        // A miss returns -(insertion point) - 1, and -i - 2 turns that into the index of the knot
        // below v. Knots {0, 1, 3} with v = 2 give -3, then segment 1.
        int i = Arrays.binarySearch(knots, v);
        if (i < 0) {
            i = -i - 2;
        }
        // Only an exact hit on the last knot gets here; out-of-range values were rejected above.
        if (i >= polynomials.length) {
            i--;
        }
        // This will handle the case where v is the last knot value
        // There are only n-1 polys, so if v is the last knot, we will use
        // the last poly.
        return polynomials[i].value(v - knots[i]);
    }

}
