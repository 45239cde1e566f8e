package app.tls;

import android.os.Build;
import android.security.NetworkSecurityPolicy;

import bk.s_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import app.tls.k_2;

import pl.l_2;
import pl.m_2;

import qj.p_2;

/**
 * Platform variant for API 29 and up. It is normally obtained through Companion.buildIfSupported,
 * which returns null when the device check fails.
 */
public final class Android10Platform extends k_2 {

    private final List<m_2> adapters;

    public Android10Platform() {
        // The array order is the priority order. e and g use the first adapter that accepts a
        // socket, so reordering changes which one wins.
        var list = (Iterable) p_2.n(new m_2[] { pl.c_2.a.a(),
                new l_2(pl.h_2.g.d()),
                new l_2(pl.k_2.b.a()),
                new l_2(pl.i_2.b.a()) });
        var result = new ArrayList<m_2>();
        for (Object element : list) {
            m_2 adapter = (m_2) element;
            // Only adapters whose b() is true are kept, so the list can be empty. Then e does
            // nothing and g returns null.
            if (adapter.b()) {
                result.add(adapter);
            }
        }
        adapters = result;
    }

    @Override
    public rl.c_2 c(X509TrustManager trustManager) {
        s_2.e(trustManager, "trustManager");
        rl.c_2 builder = pl.d_2.d.a(trustManager);
        // Falls back to the superclass when pl.d_2.d.a returns null for this trust manager.
        return builder == null ? super.c(trustManager) : builder;
    }

    @Override
    public void e(SSLSocket sslSocket, String hostname, List protocols) {
        s_2.e(sslSocket, "sslSocket");
        s_2.e(protocols, "protocols");
        // Finds the first adapter in list order whose a(sslSocket) is true. If none matches, the
        // socket is left unconfigured.
        Iterator iterator = adapters.iterator();
        Object match;
        while (true) {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
            if (((m_2) match).a(sslSocket)) {
                break;
            }
        }
        m_2 adapter = (m_2) match;
        if (adapter != null) {
            adapter.d(sslSocket, hostname, protocols);
        }
    }

    @Override
    public String g(SSLSocket sslSocket) {
        s_2.e(sslSocket, "sslSocket");
        Iterator iterator = adapters.iterator();
        Object match;
        while (true) {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
            if (((m_2) match).a(sslSocket)) {
                break;
            }
        }
        m_2 adapter = (m_2) match;
        // Null when no adapter accepts the socket.
        return adapter != null ? adapter.c(sslSocket) : null;
    }

    @Override
    public boolean i(String hostname) {
        s_2.e(hostname, "hostname");
        // The cleartext decision per host comes from the platform NetworkSecurityPolicy.
        NetworkSecurityPolicy policy = NetworkSecurityPolicy.getInstance();
        return policy.isCleartextTrafficPermitted(hostname);
    }

    public static final boolean supportedOnDevice() {
        return supported;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(bk.j_2 marker) {
            this();
        }

        public final k_2 buildIfSupported() {
            return isSupported() ? new Android10Platform() : null;
        }

        public final boolean isSupported() {
            return Android10Platform.supportedOnDevice();
        }

    }

    public static final Companion Companion = new Companion(null);

    /**
     * Computed once at class load, and both checks must pass, e.g. SDK_INT 28 gives false even
     * when k_2.c.h() is true.
     */
    private static final boolean supported = k_2.c.h()
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

}
