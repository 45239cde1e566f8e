// Stand-in for FirebaseUI Auth's sign-in screens (com.firebaseui:firebase-ui-auth, not served here). It shows nothing:
// it signs the local account in through the FirebaseAuth stand-in (no password check) and returns RESULT_OK with an
// IdpResponse for the first offered provider.
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;

public class LocalSignInActivity extends Activity {

    static final String LOCAL_EMAIL = "runner@example.com";
    static final String LOCAL_NAME = "Runner";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> providers = getIntent().getStringArrayListExtra(AuthUI.EXTRA_PROVIDERS);
        String provider = providers == null || providers.isEmpty() ? "password" : providers.get(0);

        FirebaseAuth.getInstance().signInLocalAccount(LOCAL_EMAIL, LOCAL_NAME);

        setResult(RESULT_OK, new Intent()
                .putExtra(IdpResponse.EXTRA_PROVIDER, provider)
                .putExtra(IdpResponse.EXTRA_EMAIL, LOCAL_EMAIL));
        finish();
    }
}
