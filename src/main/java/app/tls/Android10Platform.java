/*
 * Serves as the TLS platform on Android 10 and later. The constructor builds a fixed, ordered list
 * of socket adapters, keeping only those the device supports. Setting TLS extensions and reading
 * the negotiated protocol both hand off to the first adapter in that list whose matchesSocket
 * accepts the socket. Certificate-chain cleaning prefers the Android cleaner and otherwise uses
 * the superclass. Cleartext checks defer to the system NetworkSecurityPolicy. The companion
 * returns an instance only when the static support flag is true.
 */
package app.tls;

import android.os.Build;
import android.security.NetworkSecurityPolicy;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import kotlin.collections.CollectionsKt;

import okhttp3.internal.platform.Platform;
import okhttp3.internal.platform.android.Android10SocketAdapter;
import okhttp3.internal.platform.android.AndroidCertificateChainCleaner;
import okhttp3.internal.platform.android.AndroidSocketAdapter;
import okhttp3.internal.platform.android.BouncyCastleSocketAdapter;
import okhttp3.internal.platform.android.ConscryptSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;
import okhttp3.internal.tls.CertificateChainCleaner;

public final class Android10Platform extends Platform {

    /**
     * Set once in the constructor and never changed afterwards. It keeps the array order, which is
     * the lookup order.
     */
    private final List<SocketAdapter> adapters;

    public Android10Platform() {
        // The array order is the priority order. configureTlsExtensions and getSelectedProtocol
        // use the first adapter that accepts a socket, so reordering changes which one wins.
        var list = (Iterable) CollectionsKt.listOfNotNull(new SocketAdapter[] { Android10SocketAdapter.Companion.buildIfSupported(),
                new DeferredSocketAdapter(AndroidSocketAdapter.Companion.getPlayProviderFactory()),
                new DeferredSocketAdapter(ConscryptSocketAdapter.Companion.getFactory()),
                new DeferredSocketAdapter(BouncyCastleSocketAdapter.Companion.getFactory()) });
        var result = new ArrayList<SocketAdapter>();
        for (Object element : list) {
            SocketAdapter adapter = (SocketAdapter) element;
            // Only adapters whose isSupported() is true are kept, so the list can be empty. Then
            // configureTlsExtensions does nothing and getSelectedProtocol returns null.
            if (adapter.isSupported()) {
                result.add(adapter);
            }
        }
        adapters = result;
    }

    @Override
    public CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager trustManager) {
        Intrinsics.checkNotNullParameter(trustManager, "trustManager");
        CertificateChainCleaner builder = AndroidCertificateChainCleaner.Companion.buildIfSupported(trustManager);
        // Falls back to the superclass when AndroidCertificateChainCleaner.Companion.buildIfSupported
        // returns null for this trust manager.
        return builder == null ? super.buildCertificateChainCleaner(trustManager) : builder;
    }

    /**
     * Only sslSocket and protocols are null-checked. hostname may be null and is passed as is to
     * the matching adapter.
     */
    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List protocols) {
        Intrinsics.checkNotNullParameter(sslSocket, "sslSocket");
        Intrinsics.checkNotNullParameter(protocols, "protocols");
        // Finds the first adapter in list order whose matchesSocket(sslSocket) is true. If none
        // matches, the socket is left unconfigured.
        Iterator iterator = adapters.iterator();
        Object match;
        while (true) {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
            if (((SocketAdapter) match).matchesSocket(sslSocket)) {
                break;
            }
        }
        SocketAdapter adapter = (SocketAdapter) match;
        if (adapter != null) {
            adapter.configureTlsExtensions(sslSocket, hostname, protocols);
        }
    }

    /**
     * Searches the adapters the same way configureTlsExtensions does, with a separate copy of the
     * loop, so a change to the matching rule has to be made in both. Returns null when no adapter
     * matches, and otherwise whatever that adapter reports.
     */
    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) {
        Intrinsics.checkNotNullParameter(sslSocket, "sslSocket");
        Iterator iterator = adapters.iterator();
        Object match;
        while (true) {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
            if (((SocketAdapter) match).matchesSocket(sslSocket)) {
                break;
            }
        }
        SocketAdapter adapter = (SocketAdapter) match;
        return adapter != null ? adapter.getSelectedProtocol(sslSocket) : null;
    }

    @Override
    public boolean isCleartextTrafficPermitted(String hostname) {
        Intrinsics.checkNotNullParameter(hostname, "hostname");
        // The policy singleton is fetched on each call, so per-host rules come from the platform
        // configuration at call time.
        NetworkSecurityPolicy policy = NetworkSecurityPolicy.getInstance();
        return policy.isCleartextTrafficPermitted(hostname);
    }

    public static final boolean supportedOnDevice() {
        return supported;
    }

    /**
     * Static facade over the support check. Callers use buildIfSupported so that on older or
     * non-Android runtimes they get null and no instance.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Platform buildIfSupported() {
            return isSupported() ? new Android10Platform() : null;
        }

        public final boolean isSupported() {
            return Android10Platform.supportedOnDevice();
        }

    }

    /**
     * Static fields initialise in textual order, so this runs before supported is assigned. The
     * Companion constructor must not read the flag; its methods read it only later.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Computed once at class load, and both checks must pass, e.g. SDK_INT 28 gives false even
     * when Platform.Companion.isAndroid() is true.
     */
    private static final boolean supported = Platform.Companion.isAndroid()
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

}
