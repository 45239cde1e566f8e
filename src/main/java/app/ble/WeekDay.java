/*
 * Source-only annotation holding a constant list of the day numbers 0 through 6.
 */
package app.ble;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

@Retention(RetentionPolicy.SOURCE)
public @interface WeekDay {
	List days = Arrays.asList(new Integer[]{0, 1, 2, 3, 4, 5, 6});
}
