/*
 * Wraps one string value that must be non-null, checked at construction.
 */
package workout.share;

import java.util.Objects;

public class ItemId {

    private final String value;

    public ItemId(String value) {
        this.value = Objects.requireNonNull(value);
    }

    public String getValue() {
        return value;
    }
}
