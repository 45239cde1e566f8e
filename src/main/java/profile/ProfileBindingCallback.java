/*
 * Callback contract with one method that receives a ProfileFragment to bind.
 */
package profile;

import org.brimeria.basic.profile.ProfileFragment;

public interface ProfileBindingCallback {

  void bindProfile(final ProfileFragment item);
}
