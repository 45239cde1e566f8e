/*
 * Checked exception that carries only a message and adds no fields or behavior.
 */
package org.brimeria.core.common.exceptions;

public class DoNotReportException extends Exception {
    public DoNotReportException(String message) {
        super(message);
    }
}
