/*
 * Maps an offset i to the day of week i days after a fixed start day, wrapping every seven days,
 * so offsets 0 to 6 give one week in display order.
 */
package calendar;

import java.time.DayOfWeek;

import java.util.function.IntFunction;

public final class DayOfWeekMapper implements IntFunction<DayOfWeek> {
    public final DayOfWeek dayOfWeek;

    public DayOfWeekMapper(DayOfWeek dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    @Override // java.util.function.IntFunction
    public final DayOfWeek apply(int i) {
        return this.dayOfWeek.plus(i);
    }
}
