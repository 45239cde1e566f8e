// Stand-in for FirebaseUI Auth (com.firebaseui:firebase-ui-auth, not served here): AuthUI with the sign-in intent
// builder and provider configs that AuthActivity uses. The intent opens LocalSignInActivity, which signs a local account
// in through the FirebaseAuth stand-in; no real identity provider is contacted.
package com.firebase.ui.auth;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class AuthUI {

    static final String EXTRA_PROVIDERS = "com.firebase.ui.auth.PROVIDERS";
    static final String EXTRA_TOS_URL = "com.firebase.ui.auth.TOS_URL";
    static final String EXTRA_PRIVACY_URL = "com.firebase.ui.auth.PRIVACY_URL";
    static final String EXTRA_THEME = "com.firebase.ui.auth.THEME";

    private static final AuthUI INSTANCE = new AuthUI();

    private AuthUI() {
    }

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /** One sign-in method offered on the picker. */
    public static final class IdpConfig {
        private final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public String getProviderId() {
            return providerId;
        }

        public static final class EmailBuilder {
            public IdpConfig build() {
                return new IdpConfig("password");
            }
        }

        public static final class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig("google.com");
            }
        }
    }

    public final class SignInIntentBuilder {
        private final List<IdpConfig> providers = new ArrayList<>();
        private String tosUrl;
        private String privacyUrl;
        private int theme;

        SignInIntentBuilder() {
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            providers.clear();
            providers.addAll(idpConfigs);
            return this;
        }

        public SignInIntentBuilder setTosAndPrivacyPolicyUrls(String tosUrl, String privacyPolicyUrl) {
            this.tosUrl = tosUrl;
            this.privacyUrl = privacyPolicyUrl;
            return this;
        }

        /**
         * The layout is ignored here, while FirebaseUI draws its method picker from it.
         */
        public SignInIntentBuilder setAuthMethodPickerLayout(AuthMethodPickerLayout layout) {
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        /**
         * The flag is ignored here, while FirebaseUI uses it to turn Smart Lock credential saving
         * on or off.
         */
        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            return this;
        }

        /** The intent FirebaseAuthUIActivityResultContract sends to LocalSignInActivity. */
        public Intent build() {
            ArrayList<String> ids = new ArrayList<>();
            for (IdpConfig config : providers) {
                ids.add(config.getProviderId());
            }
            // This intent has no component, unlike FirebaseUI's, which targets its own sign-in
            // activity; the contract's createIntent supplies LocalSignInActivity.
            return new Intent()
                    .putStringArrayListExtra(EXTRA_PROVIDERS, ids)
                    .putExtra(EXTRA_TOS_URL, tosUrl)
                    .putExtra(EXTRA_PRIVACY_URL, privacyUrl)
                    .putExtra(EXTRA_THEME, theme);
        }
    }
}
