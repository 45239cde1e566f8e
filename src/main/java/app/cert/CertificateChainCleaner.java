/*
 * Abstract cleaner that turns a presented certificate chain for a hostname into a cleaned list;
 * the static Companion factory builds the concrete cleaner by handing the trust manager to the
 * current OkHttp Platform.
 */
package app.cert;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import javax.net.ssl.X509TrustManager;

import okhttp3.internal.platform.Platform;

public abstract class CertificateChainCleaner {
    public static final Factory Companion = new Factory(null);

    public abstract List cleanChain(List chain, String hostname);

    public static final class Factory {
        /**
         * Kotlin default-constructor bridge; the marker argument is ignored.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        private Factory() {
            super();
        }

        public final CertificateChainCleaner buildCleaner(X509TrustManager trustManager) {
            Intrinsics.checkNotNullParameter(trustManager, "trustManager");
            return Platform.Companion.get().buildCertificateChainCleaner(trustManager);
        }
    }
}
