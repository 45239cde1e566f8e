/*
 * Holds an ID token, an access token and new-user and multi-factor flags, exposed only through
 * getters.
 */
package app.auth3;

public final class UserData extends com.google.firebase.auth.n_2 {
	private String idToken;
	private String accessToken;
	private boolean newUser = false;
	private boolean mfaEnabled = false;

	public final String getIdToken() {
		return idToken;
	}
	public final String getAccessToken() {
		return accessToken;
	}
	public final boolean isMfaEnabled() {
		return this.mfaEnabled;
	}
	public final boolean hasTokens() {
		// True only when both tokens are non-null; empty strings still count.
		if (this.idToken == null || this.accessToken == null) return false;
		return true;
	}
	public final boolean isNewUser() {
		return this.newUser;
	}
}
