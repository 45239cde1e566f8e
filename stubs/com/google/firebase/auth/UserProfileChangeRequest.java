// Stand-in for com.google.firebase.auth.UserProfileChangeRequest (Firebase Auth, not served here).
package com.google.firebase.auth;

/**
 * Carries only a display name; unlike Firebase Auth's request, no photo URI can be set.
 */
public class UserProfileChangeRequest {
    private final String displayName;
    final boolean displayNameSet;

    private UserProfileChangeRequest(Builder b) {
        displayName = b.displayName;
        displayNameSet = b.displayNameSet;
    }

    public String getDisplayName() {
        return displayName;
    }

    public static class Builder {
        private String displayName;
        private boolean displayNameSet;

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            displayNameSet = true;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(this);
        }
    }
}
