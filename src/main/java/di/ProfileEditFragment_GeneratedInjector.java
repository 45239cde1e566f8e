package di;

import org.brimeria.basic.profile.edit.ProfileEditFragment;

/**
 * Injector of the edit-profile screen (the generated ProfileEditFragment_GeneratedInjector); the fragment
 * component implements it.
 */
public interface ProfileEditFragment_GeneratedInjector {
    void onSaved(ProfileEditFragment fragment);
}
