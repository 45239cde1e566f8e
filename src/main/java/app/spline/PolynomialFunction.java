package app.spline;

import java.io.Serializable;
import java.util.Arrays;

import org.apache.commons.math3.exception.NoDataException;

import org.apache.commons.math3.exception.util.LocalizedFormats;
import org.apache.commons.math3.util.FastMath;
import org.apache.commons.math3.util.MathUtils;

/**
 * Immutable polynomial. Trailing zero coefficients are trimmed on construction, so equal
 * polynomials have equal arrays.
 */
public class PolynomialFunction implements Serializable {
    /** Serializable version identifier. */
    private static final long serialVersionUID = -7726511984200295583L;
    /** The coefficients of the polynomial, ordered by degree -- i.e.,
     * coefficients[0] is the constant term and coefficients[n] is the
     * coefficient of x^n where n is the degree of the polynomial. */
    private final double coefficients[];

    public PolynomialFunction(double coefficients[]) {
        super();

        MathUtils.checkNotNull(coefficients);

        int n = coefficients.length;
        // An empty array has no constant term and is rejected; null is rejected before this.
        if (n == 0) {
            throw new NoDataException(LocalizedFormats.EMPTY_POLYNOMIALS_COEFFICIENTS_ARRAY);
        }
        // Drops trailing zeros but keeps at least one coefficient: {1, 2, 0, 0} stores {1, 2}, and
        // {0, 0} stores {0}.
        while ((n > 1) && (coefficients[n - 1] == 0))
            --n;
        // A copy is stored, so later changes to the caller's array do not alter this polynomial.
        this.coefficients = new double[n];
        System.arraycopy(coefficients, 0, this.coefficients, 0, n);
    }

    /**
     * Compute the value of the function for the given argument.
     *
     * @param x Argument for which the function value should be computed.
     * @return the value of the polynomial at the given point.
     */
    public double value(double x) {
        return evaluate(coefficients, x);
    }

    /**
     * Returns a hashCode for the function.
     *
     * @return a hash code value for this object.
     */
    @Override
    public int hashCode() {
        // Uses only the trimmed coefficients, as equals does, so {1, 2} and {1, 2, 0} give the
        // same hash.
        return 31 + Arrays.hashCode(coefficients);
    }

    /**
     * Test for the equality of two polynomial functions.
     *
     * @param obj Object to test for equality to this
     * @return true if two polynomial functions are equal, false otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PolynomialFunction)) {
            return false;
        }
        final PolynomialFunction other = (PolynomialFunction) obj;
        if (!Arrays.equals(coefficients, other.coefficients)) {
            return false;
        }
        return true;
    }

     /**
      * Uses Horner's Method to evaluate the polynomial with the given coefficients at
      * the argument.
      *
      * @param coefficients Coefficients of the polynomial to evaluate.
      * @param argument Input value.
      * @return the value of the polynomial.
      * @throws NoDataException if {@code coefficients} is empty.
      */
      protected static double evaluate(double[] coefficients, double argument) {
          MathUtils.checkNotNull(coefficients);

          int n = coefficients.length;
          if (n == 0) {
              throw new NoDataException(LocalizedFormats.EMPTY_POLYNOMIALS_COEFFICIENTS_ARRAY);
          }
          // Horner, highest degree first. For {1, -3, 0, 1} at x = 2: 1, then 2*1+0 = 2, then
          // 2*2-3 = 1, then 2*1+1 = 3.
          double result = coefficients[n - 1];
          for (int j = n - 2; j >= 0; j--) {
              result = argument * result + coefficients[j];
          }
          return result;
      }

      /**
       * Returns a string representation of the polynomial.
       *
       * <p>The representation is user oriented. Terms are displayed lowest
       * degrees first. The multiplications signs, coefficients equals to
       * one and null terms are not displayed (except if the polynomial is 0,
       * in which case the 0 constant term is displayed). Addition of terms
       * with negative coefficients are replaced by subtraction of terms
       * with positive coefficients except for the first displayed term
       * (i.e. we display <code>-3</code> for a constant polynomial equal to
       * <code>-3</code>, but<code>1 - 3 x + x<sup>3</sup></code> for a
       * polynomial with constant term equal to <code>1</code>,
       * <code>-3</code> as coefficient of degree <code>1</code> and
       * <code>1</code> as coefficient of degree <code>3</code>). Power
       * departing from one are displayed
       * using <code>^</code> as a separator, and linear coefficients are
       * displayed as is (i.e. we display <code>-3 x</code> for a polynomial
       * containing the single term <code>-3 x<sup>1</sup></code>).</p>
       *
       * @return a string representation of the polynomial.
       */
       @Override
       public String toString() {
           final StringBuilder s = new StringBuilder();
           // A zero constant is printed only when it is the whole polynomial. After trimming, that
           // means a length of 1.
           if (coefficients[0] == 0.0) {
               if (coefficients.length == 1) {
                   return "0";
               }
           } else {
               s.append(formatCoefficient(coefficients[0]));
           }

           for (int i = 1; i < coefficients.length; ++i) {
               if (coefficients[i] != 0) {
                   // Append the +/- sign separating the terms.
                   if (s.length() > 0) {
                       if (coefficients[i] < 0) {
                           s.append(" - ");
                       } else {
                           s.append(" + ");
                       }
                   } else if (coefficients[i] < 0) {
                       s.append("-");
                   }

                   // Append the current monomial.
                   final double absAi = FastMath.abs(coefficients[i]);
                   // A magnitude of exactly 1 is not printed: -1 on x^2 shows as "-x^2".
                   if (absAi - 1 != 0) {
                       s.append(formatCoefficient(absAi));
                       s.append(' ');
                   }
                   s.append("x");
                   if (i > 1) {
                       s.append('^');
                       s.append(Integer.toString(i));
                   }
               }
           }
           return s.toString();
       }

       private static String formatCoefficient(double coefficient) {
           final String stringValue = Double.toString(coefficient);
           // Double.toString(3.0) gives "3.0", which becomes "3"; 2.5 stays "2.5".
           if (stringValue.endsWith(".0")) {
               return stringValue.substring(0, stringValue.length() - 2);
           }
           return stringValue;
       }
}
