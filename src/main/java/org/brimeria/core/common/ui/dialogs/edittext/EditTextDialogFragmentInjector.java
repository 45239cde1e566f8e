/*
 * Contract for injecting dependencies into an EditTextDialogFragment.
 */
package org.brimeria.core.common.ui.dialogs.edittext;

public interface EditTextDialogFragmentInjector {
  void inject(EditTextDialogFragment editTextDialogFragment);
}
