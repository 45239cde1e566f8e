// Stand-in for FirebaseUI Auth's IdpResponse (com.firebaseui:firebase-ui-auth, not served here): the outcome of one
// sign-in, read back from the result intent of LocalSignInActivity. The local sign-in never fails, so a response
// carries no error.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {

    static final String EXTRA_PROVIDER = "com.firebase.ui.auth.RESPONSE_PROVIDER";
    static final String EXTRA_EMAIL = "com.firebase.ui.auth.RESPONSE_EMAIL";

    private IdpResponse() {
    }

    /** Null when the intent carries no response (the user backed out). */
    public static IdpResponse fromResultIntent(Intent resultIntent) {
        if (resultIntent == null || !resultIntent.hasExtra(EXTRA_PROVIDER)) {
            return null;
        }
        return new IdpResponse();
    }

    public FirebaseUiException getError() {
        return null;
    }
}
