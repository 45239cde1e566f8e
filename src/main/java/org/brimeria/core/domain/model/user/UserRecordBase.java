/*
 * Declares an empty abstract base class with no fields or methods.
 */
package org.brimeria.core.domain.model.user;

public abstract class UserRecordBase {
}
