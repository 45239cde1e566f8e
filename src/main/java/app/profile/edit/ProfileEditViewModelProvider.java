package app.profile.edit;

import ci.b_2;

import oj.a_2;

/**
 * The result of b_2.d is cast to String, so any other returned type throws ClassCastException.
 */
public abstract class ProfileEditViewModelProvider implements a_2 {
    public static String getViewModel() {
        return (String) b_2.d(ProfileEditViewModelName.getClassName());
    }
}
