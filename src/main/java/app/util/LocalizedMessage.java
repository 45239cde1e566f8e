/*
 * Supplies a message pattern for a locale; implementations must be serializable.
 */
package app.util;

import java.io.Serializable;
import java.util.Locale;

public interface LocalizedMessage extends Serializable {
    String getPattern(Locale locale);
}
