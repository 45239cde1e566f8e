/*
 * Adapts ProfileFragment.updateBests to a Consumer: each UserBests accepted is passed along with
 * the fragment held in binder.
 */
package profile;

import bests2.UserBests;

import java.util.function.Consumer;

import org.brimeria.basic.profile.ProfileFragment;

public final class ProfileBinderConsumer
    implements Consumer<UserBests> {

  public final ProfileFragment binder;

  public ProfileBinderConsumer(final ProfileFragment f) {
    this.binder = f;
  }

  @Override
  public void accept(final UserBests bests) {
    ProfileFragment.updateBests(binder, bests);
  }

}
