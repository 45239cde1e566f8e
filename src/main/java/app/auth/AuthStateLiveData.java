package app.auth;

import androidx.lifecycle.LiveData;

import com.google.firebase.auth.FirebaseAuth;

public class AuthStateLiveData extends LiveData
    implements FirebaseAuth.a_2
{

    private final FirebaseAuth auth;
    private Boolean cachedSignedIn = null;

    public AuthStateLiveData(FirebaseAuth auth)
    {
        this.auth = auth;
    }

    @Override
    protected void n()
    {
        super.n();
        auth.d(this);
    }

    @Override
    protected void o()
    {
        super.o();
        auth.o(this);
    }

    @Override
    public void b(FirebaseAuth firebaseAuth)
    {
        boolean signedIn = firebaseAuth.i() != null;
        // cachedSignedIn starts null, so the first callback always publishes. After that, only a
        // change between signed in and signed out is published.
        if (cachedSignedIn == null || cachedSignedIn != signedIn)
        {
            s(signedIn);
            cachedSignedIn = signedIn;
        }
    }

}
