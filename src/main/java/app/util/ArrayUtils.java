/*
 * Flattens nested Object arrays depth-first into one flat Object array, keeping element order; a
 * null input yields an empty array.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

public abstract class ArrayUtils {

    public static Object[] flatten(Object[] array) {

        List result = new ArrayList();
        if (array != null) {
            for (Object o : array) {
                // Example: {1, {2, {3}}, null} becomes {1, 2, 3, null}, since a null element is
                // added as is.
                if (o instanceof Object[]) {
                    Object[] multiArray = flatten((Object[]) o);
                    for (Object inner : multiArray) {
                        result.add(inner);
                    }
                } else {
                    result.add(o);
                }
            }
        }
        return result.toArray();
    }
}
