/*
 * Single-method callback that hands an EditDialogFragment to its implementer.
 */
package app.profile.edit;

import org.brimeria.basic.profile.edit.EditDialogFragment;

public interface ProfileEditCallback {
    void onEdit(EditDialogFragment dialogFragment);
}
