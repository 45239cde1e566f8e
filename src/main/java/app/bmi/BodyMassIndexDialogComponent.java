/*
 * Declares the injection entry point that the dialog's base class casts its component to.
 */
package app.bmi;

public interface BodyMassIndexDialogComponent {
  void injectInto(BodyMassIndexDialog bodyMassIndexDialog);
}
