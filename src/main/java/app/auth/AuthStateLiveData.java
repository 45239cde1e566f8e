/*
 * Exposes whether a user is signed in as LiveData of Boolean. While it has active observers it is
 * registered with FirebaseAuth, and each auth-state callback publishes true when a current user
 * exists and false otherwise, skipping repeats of the last value.
 */
package app.auth;

import androidx.lifecycle.LiveData;

import com.google.firebase.auth.FirebaseAuth;

public class AuthStateLiveData extends LiveData
    implements FirebaseAuth.AuthStateListener
{

    private final FirebaseAuth auth;
    private Boolean cachedSignedIn = null;

    public AuthStateLiveData(FirebaseAuth auth)
    {
        this.auth = auth;
    }

    @Override
    protected void onActive()
    {
        super.onActive();
        auth.addAuthStateListener(this);
    }

    @Override
    protected void onInactive()
    {
        super.onInactive();
        auth.removeAuthStateListener(this);
    }

    @Override
    public void onAuthStateChanged(FirebaseAuth firebaseAuth)
    {
        boolean signedIn = firebaseAuth.getCurrentUser() != null;
        // A null cache means nothing has been published yet, so the first callback always sets a
        // value.
        if (cachedSignedIn == null || cachedSignedIn != signedIn)
        {
            setValue(signedIn);
            cachedSignedIn = signedIn;
        }
    }

}
