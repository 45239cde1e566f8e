package org.brimeria.core.common.ui.dialogs.pickers;

/**
 * Injects dependencies into {@link TimePickerDialogFragment}.
 */
public interface Injector {
  /**
   * Implemented by the component from generatedComponent(). It is called at most once per
   * fragment, through inject().
   */
  void inject(TimePickerDialogFragment fragment);
}
