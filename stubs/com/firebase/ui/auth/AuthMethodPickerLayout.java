// Stand-in for FirebaseUI Auth's AuthMethodPickerLayout (com.firebaseui:firebase-ui-auth, not served here): the custom
// picker layout and its button ids. The local sign-in stand-in shows no picker, so nothing reads them.
package com.firebase.ui.auth;

public final class AuthMethodPickerLayout {

    private AuthMethodPickerLayout() {
    }

    public static final class Builder {

        public Builder(int mainLayout) {
        }

        public Builder setEmailButtonId(int emailButtonId) {
            return this;
        }

        public Builder setGoogleButtonId(int googleButtonId) {
            return this;
        }

        public AuthMethodPickerLayout build() {
            return new AuthMethodPickerLayout();
        }
    }
}
