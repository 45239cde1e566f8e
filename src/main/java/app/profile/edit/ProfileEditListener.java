/*
 * Single-method listener that receives a ProfileEditFragment through onSaved.
 */
package app.profile.edit;

import org.brimeria.basic.profile.edit.ProfileEditFragment;

public interface ProfileEditListener {
    void onSaved(ProfileEditFragment profileEditFragment);
}
