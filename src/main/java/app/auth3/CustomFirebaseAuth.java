/*
 * Subclass of FirebaseAuth that only passes the app and both providers to the superclass
 * constructor.
 */
package app.auth3;

import com.google.firebase.auth.FirebaseAuth;

import javax.inject.Provider;

public final class CustomFirebaseAuth extends FirebaseAuth {
	public CustomFirebaseAuth(com.google.firebase.FirebaseApp app, Provider provider1, Provider provider2) {
		super(app, provider1, provider2);
	}
}
